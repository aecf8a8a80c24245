/*
 * Binds an ad item to one RecyclerView row. It fills the ad image through Glide, starts either an
 * ExoVideoView stream or an alpha-video overlay, reports whether either player is running, and
 * tears both down again. Every method looks its views up by id on each call, so a layout without a
 * given view simply skips that part. bindAd hands off to loadAdImage when the item should stay
 * idle, while stopVideo and clearAdImage undo what the bind calls set up.
 */
package com.torvitec.video.activity

import app.ui.tasks.AlphaHolder
import app.value.NullableValue
import app.value.ScaleType
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.aging.BranchLambda
import com.torvitec.exoplayer.player.ExoVideoView
import com.torvitec.video.R
import com.torvitec.video.module.action.DefaultAction
import com.torvitec.video.module.home.alphavideo.VideoAlphaView
import app.helper.PlayerMediaSource
import model.ActionItem
import playback.PlayerState
import androidx.recyclerview.widget.RecyclerView

class AdCardBinder(val owner: ViewBinding) : RecyclerView.ViewHolder(owner.root) {
    /**
     * Picks the image source in priority order: a DefaultAction always shows the item's
     * placeholder, loadUrl loads item.imageUrl, and otherwise the action's outputPath is used. If
     * the row has no image view, nothing happens.
     */
    fun loadAdImage(item: ActionItem, loadUrl: Boolean) {
        val adView = this.itemView
        if (item.action is DefaultAction) {
            val imageView = adView.findViewById<AppCompatImageView?>(R.id.ad_image_view)
            if (imageView != null) {
                com.bumptech.glide.d_2.P(imageView, item.placeholder).into(imageView)
            }
            return
        } else if (loadUrl) {
            val imageView = adView.findViewById<AppCompatImageView?>(R.id.ad_image_view)
            if (imageView != null) {
                com.bumptech.glide.d_2.F(imageView, item.imageUrl, BranchLambda(15, item) as (com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable>) -> com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable>)
            }
            return
        } else {
            val view = adView.findViewById<AppCompatImageView?>(R.id.ad_image_view)
            if (view != null) {
                val str = item.action.outputPath
                // An outputPath that fails the URL check leaves the view untouched, so whatever
                // image it showed before stays visible.
                if (app.util2.ViewUtils.isValidUrl(str)) {
                    // Falls back to a plain request when no error request could be built
                    val loader = com.bumptech.glide.d_2.b(
                        com.bumptech.glide.d_2.P(view, str).placeholder(item.placeholder)
                    )
                    (loader ?: com.bumptech.glide.d_2.P(view, str)).into(view)
                }
            }
            return
        }
    }

    fun clearAdImage() {
        val imageView = this.itemView.findViewById<AppCompatImageView?>(R.id.ad_image_view)
        if (imageView != null) {
            val activity = imageView.context as FragmentActivity
            // Glide.with refuses to start work for a destroyed activity, so the clear is skipped
            // once the activity is finishing or gone.
            if (!activity.isFinishing && !activity.isDestroyed) {
                val requestManagerInstance = com.bumptech.glide.Glide.with(imageView.context)
                requestManagerInstance.clear(imageView)
            }
        }
    }

    fun getPlayerView(): ExoVideoView? {
        return this.itemView.findViewById<ExoVideoView?>(R.id.ad_player_view)
    }

    /**
     * When the row has an alpha view, only its player's STARTED state counts and the ExoVideoView
     * is never consulted; otherwise a ready ExoVideoView counts as playing.
     */
    val isVideoPlaying: Boolean
        get() {
            val view = this.itemView.findViewById<VideoAlphaView?>(
                R.id.alpha_video_view
            )
            if (view != null) {
                val player = view.alphaPlayer
                if (player != null && player.playerState == PlayerState.STARTED) return true
            } else {
                val view = this.getPlayerView()
                if (view != null && view.isPlayerReady()) return true
            }
            return false
        }

    /**
     * Unless force is set, an item marked hideWhenIdle gets only a still image through loadAdImage
     * with loadUrl false. Otherwise the ExoVideoView and the alpha overlay are each set up
     * independently.
     */
    fun bindAd(item: ActionItem, force: Boolean) {
        if (!force && item.hideWhenIdle) {
            val view = this.getPlayerView()
            if (view != null) {
                // INVISIBLE rather than GONE keeps the player's layout space, so the row does not
                // change size.
                view.visibility = View.INVISIBLE
            }
            this.loadAdImage(item, false)
            return
        }

        val extraData = item.action.extraData
        val exoVideoView = this.getPlayerView()
        // The player is started only when extraData's string form is non-empty.
        if (exoVideoView != null && extraData.toString().length != 0) {
            exoVideoView.visibility = View.VISIBLE
            // The view's context must be an AppCompatActivity, because the player is tied to that
            // activity's lifecycle.
            exoVideoView.observeLifecycle(exoVideoView.context as AppCompatActivity)
            exoVideoView.setMedia(PlayerMediaSource.create(exoVideoView.context.applicationContext, extraData))
        }
        val alphaView = this.itemView.findViewById<VideoAlphaView?>(R.id.alpha_video_view)
        if (alphaView != null) {
            val color = item.tint
            // A null or zero tint skips the overlay entirely and leaves the alpha player as it
            // was.
            if (color != null && color != 0) {
                val config = NullableValue()
                config.value = color
                config.scaleType = ScaleType.ScaleAspectFill
                config.enabled = true
                config.hasValue()

                val targetPlayer = alphaView.alphaPlayer
                if (targetPlayer != null) {
                    // When the config holds a value, the overlay is raised above its siblings and
                    // the config is posted to the player, returning before the reset path.
                    // Otherwise the player is reset and its holder cleared.
                    if (config.hasValue()) {
                        targetPlayer.overlayView.visibility = View.VISIBLE
                        targetPlayer.overlayView.bringToFront()
                        targetPlayer.post(
                            AlphaHolder.message(2, config)
                        )
                        return
                    }
                    targetPlayer.reset()
                    AlphaHolder.clearHolder(targetPlayer)
                }
            }
        }
    }

    /**
     * The two players are stopped separately, so a row holding either one or both is handled.
     */
    fun stopVideo() {
        val alphaView = this.itemView.findViewById<VideoAlphaView?>(R.id.alpha_video_view)
        if (alphaView != null) {
            val targetPlayer = alphaView.alphaPlayer
            if (targetPlayer != null) {
                targetPlayer.post(
                    AlphaHolder.message(
                        9, null
                    )
                )
            }
        }

        val exoVideo = this.getPlayerView()
        if (exoVideo != null) {
            exoVideo.resetPlayer()
        }
    }
}
