package callbacks

import android.media.MediaPlayer

/** The paywall's background video starts again from the beginning when it ends. */
class CompletionListener : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        mp.seekTo(0)
        mp.start()
    }
}
