/*
 * Stand-in for the alpha-video player library's ExoPlayer backend, class app.player.ExoMediaPlayer
 * (not served by the registry; the tree's copy, src/main/java/app/player/ExoMediaPlayer.java, stays
 * out of the build, so this file has another name). It plays on the real ExoPlayer 2: one media item
 * from a path or uri, drawn on the surface it is given.
 */
package app.player

import android.content.Context
import android.net.Uri
import android.view.Surface
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import java.io.File

class ExoMediaPlayer(@JvmField val context: Context) {
    @JvmField var player: ExoPlayer? = null
    /** 0 until the player reports the first video size. */
    @JvmField var videoWidth = 0
    @JvmField var videoHeight = 0
    @JvmField var listener: Player.Listener? = null

    /** Builds the player on the calling thread's looper, once. */
    fun initPlayer(): ExoPlayer {
        player?.let { return it }
        val p = ExoPlayer.Builder(context).build()
        p.addListener(object : Player.Listener {
            override fun onVideoSizeChanged(size: VideoSize) {
                videoWidth = size.width
                videoHeight = size.height
            }
        })
        listener?.let { p.addListener(it) }
        player = p
        return p
    }

    fun setSurface(surface: Surface?) {
        player?.setVideoSurface(surface)
    }

    /** A path of an existing file or any uri string. */
    fun setDataSource(source: String, loop: Boolean) {
        val p = initPlayer()
        val uri = if (File(source).exists()) Uri.fromFile(File(source)) else Uri.parse(source)
        p.setMediaItem(MediaItem.fromUri(uri))
        p.repeatMode = if (loop) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
        p.prepare()
    }

    fun start() { player?.play() }

    fun pause() { player?.pause() }

    fun stop() { player?.stop() }

    fun reset() {
        player?.let { it.stop(); it.clearMediaItems() }
    }

    fun release() {
        player?.release()
        player = null
    }
}
