/*
 * Sets the opacity of the iv_video_thumb image beside a VideoAlphaView, chosen by mode: mode 0
 * makes it fully opaque, and any mode other than 0, 1 or 2 makes it transparent. Each branch reads
 * the VideoAlphaView from the holder's dispatcher. It acts only when that dispatcher and the
 * view's player are present.
 */
package app.ui.tasks

import androidx.appcompat.widget.AppCompatImageView
import com.torvitec.video.R
import com.torvitec.video.module.home.alphavideo.VideoAlphaView
import android.view.ViewGroup

/**
 * holder.dispatcher.target must be a VideoAlphaView, or the cast in run throws ClassCastException.
 */
class AlphaUpdateTask(
    val holder: AlphaHolder,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                holder.dispatcher?.let { dispatcher ->
                    val videoAlphaView = dispatcher.target as VideoAlphaView
                    val videoPlayer = videoAlphaView.videoPlayer
                    
                    videoPlayer?.let {
                        // Show static image view
                        val videoAlphaContainer = videoAlphaView.parent as ViewGroup
                        val staticImageView = videoAlphaContainer.findViewById<AppCompatImageView>(R.id.iv_video_thumb)
                        staticImageView?.alpha = 1f
                    }
                }
            }
            1 -> {
                holder.dispatcher?.let { dispatcher ->
                    val videoAlphaView = dispatcher.target as VideoAlphaView
                    val videoPlayer = videoAlphaView.videoPlayer
                }
            }
            2 -> {
                holder.dispatcher?.let { dispatcher ->
                    val videoAlphaView = dispatcher.target as VideoAlphaView
                    val videoPlayer = videoAlphaView.videoPlayer
                }
            }
            else -> {
                holder.dispatcher?.let { dispatcher ->
                    val videoAlphaView = dispatcher.target as VideoAlphaView
                    val videoPlayer = videoAlphaView.videoPlayer
                    
                    videoPlayer?.let {
                        // Hide static image view
                        val videoAlphaContainer = videoAlphaView.parent as ViewGroup
                        val staticImageView = videoAlphaContainer.findViewById<AppCompatImageView>(R.id.iv_video_thumb)
                        // Alpha 0 hides the thumbnail, but the view keeps its layout space.
                        staticImageView?.alpha = 0f
                    }
                }
            }
        }
    }
}
