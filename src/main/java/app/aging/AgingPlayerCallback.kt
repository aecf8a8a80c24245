package app.aging

import app.player2.PlayerCallback
import app.player2.PlayerException
import com.torvitec.video.module.aging.AgingResultActivity

/**
 * The aging result's player listener (AgingResultActivity sets it on its ExoVideoView). Its caller
 * only hands it the page; the page drives the video from its own state, so the events need no work.
 */
class AgingPlayerCallback(@JvmField val activity: AgingResultActivity) : PlayerCallback {
    override fun onDestroy2(obj: Any?) = Unit
    override fun onEnded(obj: Any?) = Unit
    override fun onErrorOccurred(playerException: PlayerException?, obj: Any?) = Unit
    override fun onPauseChanged(obj: Any?, z10: Boolean) = Unit
    override fun onPrepared(obj: Any?) = Unit
    override fun onProgress(obj: Any?, j10: Long, j11: Long) = Unit
    override fun onStart2(obj: Any?) = Unit
    override fun onStop(obj: Any?) = Unit
}
