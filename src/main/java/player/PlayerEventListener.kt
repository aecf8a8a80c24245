package player

import app.player2.PlayerCallback
import app.player2.PlayerException
import com.torvitec.video.R
import toast.ToastUtils

/**
 * The player callbacks of a result video (kind 3: the animal-face result screen, 4: its save dialog). A playback error
 * is shown as a toast; the other player events need nothing from the screen.
 */
class PlayerEventListener(private val kind: Int, private val target: Any) : PlayerCallback {

    override fun onErrorOccurred(playerException: PlayerException, obj: Any?) {
        ToastUtils.show(R.string.m3u8_data_source_error)
    }

    override fun onDestroy2(obj: Any?) {}

    override fun onEnded(obj: Any?) {}

    override fun onPauseChanged(obj: Any?, z10: Boolean) {}

    override fun onPrepared(obj: Any?) {}

    override fun onProgress(obj: Any?, j10: Long, j11: Long) {}

    override fun onStart2(obj: Any?) {}

    override fun onStop(obj: Any?) {}
}
