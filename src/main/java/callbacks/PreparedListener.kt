package callbacks

import android.media.MediaPlayer

/** The paywall's background video ([kind] 1): once prepared it plays in a loop, without sound. */
class PreparedListener(val kind: Int) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        mp.isLooping = true
        mp.setVolume(0f, 0f)
    }
}
