package androidx.camera.camera2.internal

import app.player.PlayerEventRelay
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.MediaSource

/**
 * The app's own class filed under this name: what PlayerEngine keeps of one player. v is the
 * ExoPlayer, w the media source being played, X the listener the relay Y reports to (Y is the
 * PlayerEventRelay of this holder, kind other than 0 and 1). kind is the constructor's tag.
 */
class r0_2(@JvmField val kind: Int) {
    @JvmField var v: Any? = null
    @JvmField var w: Any? = null
    @JvmField var X: Any? = null
    @JvmField val Y: Any = PlayerEventRelay(2, this)

    /** Stops the player, if there is one, and drops its media source. */
    fun B() {
        (v as ExoPlayer?)?.stop()
        w = null
    }
}
