/*
 * Lists BaseAction entries as cards, each with a preview player, a thumbnail view and the action's
 * label. Every created player observes the activity's lifecycle. Binding resolves the preview
 * source, and recycling resets the player. A click records the action and opens its template
 * details with the whole list, the tapped position and a mode index taken from the current
 * action's category. It then posts an ActivityConstants event and closes the activity.
 */
package com.torvitec.video.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import model.ActionCategory
import device.info.ClickThrottle
import com.torvitec.exoplayer.player.ExoVideoView
import com.torvitec.video.R
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.utils.AppCompatRobotoTextView
import app.subscribe.binding.PlayerOverlayBinding
import app.helper.PlayerMediaSource
import app.util2.ViewUtils

class SaveVideoActionAdapter(private val activity: SaveVideoSuccessActivity, private val actions: List<BaseAction>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    override fun getItemCount(): Int {
        return actions.size
    }

    /**
     * The lifecycle observer is registered once per holder at creation, not on every bind, so a
     * reused holder keeps a single registration.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        LayoutInflater.from(parent.context).inflate(R.layout.edit_video_success_action_item, parent, false).run {
            return VideoItemViewHolder(
                PlayerOverlayBinding.bind(
                    this
                ).apply {
                    (topView as ExoVideoView).observeLifecycle(activity)
                }
            )
        }
    }

    /**
     * The position goes into the item view's tag so the one shared click listener can find the
     * action. The player is attached and made fully transparent, and the thumbnail is shown before
     * the new source is set.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val action = actions[position]
        (holder as VideoItemViewHolder).apply {
            player.apply {
                attachPlayView()
                setVideoAlpha(0f)
                thumbnail.apply {
                    visibility = View.VISIBLE
                    val path = action.outputPath
                    if (androidx.camera.camera2.internal.w_2.l(path)) {
                        (com.bumptech.glide.d_2.b(com.bumptech.glide.d_2.P(this, path))
                            ?: com.bumptech.glide.d_2.P(this, path)).into(this)
                    }
                }
                // No source is set when previewVideo is neither an Int nor a String.
                getSuperMediaSource(action)?.let { setSource(it) }
            }
            title.text = action.getLabel()
            holder.itemView.tag = position
            holder.itemView.setOnClickListener(this@SaveVideoActionAdapter)
        }
    }

    /**
     * An Int is used as a raw resource id. A String is first looked up as a raw resource name in
     * the app package and used as a file path only when getIdentifier returns 0. For example, a
     * name matching a file in res/raw resolves to that resource, while a path string finds no
     * resource and goes to fromPath.
     */
    private fun VideoItemViewHolder.getSuperMediaSource(action: BaseAction): PlayerMediaSource? {
        return when (val data = action.previewVideo) {
            is Int -> {
                PlayerMediaSource.fromResourceId(player.context.applicationContext, data)
            }

            is String -> {
                val resId = activity.resources.getIdentifier(data, "raw", ViewUtils.getAppPackageName())
                if (resId != 0) {
                    PlayerMediaSource.fromResourceId(player.context.applicationContext, resId)
                } else {
                    PlayerMediaSource.fromPath(player.context.applicationContext, data)
                }
            }

            else -> {
                null
            }
        }
    }


    /**
     * Resetting here keeps a reused holder from carrying the previous item's playback into its
     * next bind.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as VideoItemViewHolder).player.resetPlayer()
    }

    override fun onClick(v: View) {
        // Clicks rejected by the shared throttle are dropped before anything is reported or
        // opened.
        if (!ClickThrottle.getInstance().allowClick()) return
        val position = v.tag as Int
        val action = actions[position]
        action.reportClick()
        // Index of the source action's category, shifted back by one
        var modeIndex = 0
        // Enum names are unique, so at most one entry matches. If the current action's category is
        // the third entry, modeIndex becomes 1; a match on the first gives -1, and no match leaves
        // 0.
        ActionCategory.entries.forEachIndexed { index, category ->
            if (activity.getAction().category == category.name) {
                modeIndex = index - 1
            }
        }
        action.openTemplateDetails(activity, actions, position, modeIndex)
        ViewUtils.postEvent(ActivityConstants())
        // TemplateDetailsActivity subscribes to ActivityConstants and finishes when it receives
        // one.
        activity.finish()
    }

    /**
     * The binding's top, bottom and middle views are cast to player, title and thumbnail, so the
     * item layout must provide those exact view types or binding throws a ClassCastException.
     */
    inner class VideoItemViewHolder(binding: PlayerOverlayBinding) : RecyclerView.ViewHolder(binding.root) {
        val player: ExoVideoView = binding.topView as ExoVideoView
        val title: AppCompatRobotoTextView = binding.bottomView as AppCompatRobotoTextView
        val thumbnail: AppCompatImageView = binding.middleView as AppCompatImageView
    }
}
