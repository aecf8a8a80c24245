/*
 * Runs one deferred UI step chosen by type, with value used as a position or a frame. Type 0
 * refreshes one row of a SelectionAdapter with the "selected" payload, and type 9 sets a Lottie
 * frame. Any other type switches a SubscribeScrollView's pager to the video at value: it starts
 * that row's muted, non-looping player, then destroys the player on the old currentPage before
 * recording the new page.
 */
package ai.draw.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.helper.PlayerMediaSource
import app.subscribe.data.SubscribeScrollView
import app.util.compat.MultiHolder
import com.torvitec.exoplayer.player.ExoVideoTextureView
import com.torvitec.video.R
import com.torvitec.video.module.seg.LottieSpaceView
import com.torvitec.video.utils.AppCompatRtlImageView

class CallbackRunnable(val value: Int, val type: Int, val target: Any?) : Runnable {
    override fun run() {
        when (type) {

            (0) -> (target as RecyclerView).run {
                (adapter as SelectionAdapter).notifyItemRangeChanged(value, 1, "selected")
            }

            (9) -> (target as LottieSpaceView).run {
                lottieView.setFrame(value)
            }

            else -> (target as SubscribeScrollView).run {
                val scrollView = this
                val layoutManager: RecyclerView? = pagerRecyclerView
                // Returns early when the row at value is not laid out, which leaves currentPage
                // unchanged.
                val itemView = layoutManager?.layoutManager?.findViewByPosition(value) ?: return

                val playerView: ExoVideoTextureView? = itemView.findViewById(R.id.img_view)
                val iconStatus: AppCompatRtlImageView = itemView.findViewById(R.id.img_status)

                val videoUrl = subVideoList[value].videoUrl
                playerView?.run {
                    volume = 0f
                    looping = false
                    autoPlay = true
                    setMedia(PlayerMediaSource.create(context, videoUrl))
                    setOnStateListener(MultiHolder(scrollView, this, iconStatus))
                }

                // 2. 停止する現在の動画
                val currentHolder = pagerRecyclerView?.layoutManager?.findViewByPosition(currentPage)
                currentHolder?.run {
                    val playerView: ExoVideoTextureView = this.findViewById(R.id.img_view)
                    val iconStatus: AppCompatRtlImageView = this.findViewById(R.id.img_status)
                    iconStatus.visibility = View.VISIBLE
                    playerView.destroy()
                }
                // Set last so the lookup above still finds the previous page's row.
                currentPage = value
            }
        }
    }
}
