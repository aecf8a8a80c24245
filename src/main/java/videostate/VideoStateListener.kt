package videostate

import android.view.View
import com.torvitec.exoplayer.player.ExoVideoTextureView
import com.torvitec.video.module.result.TemplateResultActivity
import helper.StateListener

/**
 * The template result page's playback listener (kind 4, the only one built): the loading
 * progress hides once the video is prepared and the seek bar takes input, the video shows from its
 * first frame, the seek bar follows the position, and the play button is deselected when playback
 * pauses or ends.
 */
class VideoStateListener(
    private val kind: Int,
    private val activity: TemplateResultActivity,
    private val player: ExoVideoTextureView,
) : StateListener {
    override fun onPrepared() {
        activity.progressBar.visibility = View.GONE
        activity.binding2.seekBar.isEnabled = true
    }

    override fun onRenderedFirstFrame() {
        player.alpha = 1f
    }

    override fun onProgress(position: Long, duration: Long) {
        val seekBar = activity.binding2.seekBar
        seekBar.max = duration.toInt()
        seekBar.progress = position.toInt()
    }

    override fun onPaused() {
        activity.binding2.playButton.isSelected = false
    }

    override fun onComplete() {
        activity.binding2.playButton.isSelected = false
    }
}
