/*
 * Shows one section's cards and decides which cards may play video. Each item's view type picks
 * one of two layouts, createItemBinding sizes the card from the screen width, and bindItem sets up
 * the thumbnail, new badge, tag and click handler. onListScrolled starts, switches or stops
 * playback for the visible children. It runs after a scroll settles, on lifecycle pause, resume
 * and destroy, and when called from TitleSectionAdapter. Those deferred calls go through the
 * recyclerView field, which is set on attach and cleared on detach.
 */
package com.torvitec.video.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvitec.exoplayer.player.ExoVideoView
import com.torvitec.video.R
import com.torvitec.video.module.action.EmojiAction
import com.torvitec.video.module.action.PhotoFaceCartoonAction
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.e_2
import app.util2.ViewUtils
import model.ActionCategory
import model.ActionItem
import java.util.ArrayList
import java.util.Locale
import androidx.viewbinding.ViewBinding
import app.subscribe.binding.ContainerBinding
import app.subscribe.binding.ContainerBinding2
import app.action.StateInstances
import kotlin.math.roundToInt
import com.blankj.utilcode.util.ScreenUtils
import kotlin.math.abs

class VideoCardAdapter(
    list: ArrayList<ActionItem>,
    private val moduleType: ActionCategory,
    private val sectionIndex: Int
) : BaseListAdapter<ActionItem, AdCardBinder>(list, R.layout.video_card_item),
    ListScrollListener {


    companion object {
        /**
         * These are the card width as a share of screen width and the card's width over its
         * height. Example: a 1080 px screen gives (1080 × 0.33333334 + 0.5).toInt() = 360 px wide
         * and (360 / 0.5607477 + 0.5).toInt() = 642 px high.
         */
        private const val CARD_W_PRO = 0.33333334f
        private const val CARD_H_W_PRO = 0.5607477f
    }

    /**
     * Serves both as a view type and as the layout inflated for it; createItemBinding compares the
     * type against it.
     */
    val childLayoutId = R.layout.video_card_item_child

    /**
     * Actions with actionId "photo_face_cartoon", and "ai_emoji" actions whose templateType
     * differs from StateInstances.tertiary, use the child layout. Every other action keeps the
     * inherited viewType.
     */
    override fun getItemViewType(position: Int): Int {
        val action = items[position].action
        if (action.actionId != "photo_face_cartoon") {
            if (action.actionId != "ai_emoji") return viewType
            val emoAction = action as? EmojiAction
            if (emoAction?.templateType == StateInstances.tertiary)
                return viewType
        }
        return childLayoutId
    }

    /**
     * Removing before adding keeps one registration of updater, and the lifecycle observer is
     * added only when the context is a LifecycleOwner. A cache size of 0 sends off-screen holders
     * straight to the recycled pool, so onViewRecycled runs and stops their video.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(updater)
        recyclerView.addOnScrollListener(updater)
        (recyclerView.context as? LifecycleOwner)?.let {
            it.lifecycle.addObserver(lifecycleObserver)
        }
        recyclerView.setItemViewCacheSize(0)
        this.recyclerView = recyclerView
    }

    /**
     * With recyclerView cleared, later lifecycle events and pending settle tasks do nothing for
     * this list.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(updater)
        (recyclerView.context as? LifecycleOwner)?.let {
            it.lifecycle.removeObserver(lifecycleObserver)
        }
        this.recyclerView = null
    }

    override fun onViewRecycled(holder: AdCardBinder) {
        holder.stopVideo()
        holder.clearAdImage()
    }

    /**
     * The video layer starts fully transparent while the thumbnail loads; onListScrolled later
     * decides whether this card plays.
     */
    override fun bindItem(item: ActionItem, position: Int, holder: AdCardBinder) {
        holder.getPlayerView()?.attachPlayView()
        holder.getPlayerView()?.setVideoAlpha(0f)
        holder.loadAdImage(item, false)

        clearNewFlagNew(item, holder, position)
    }


    /**
     * Reads the time stored under the item's materialId, where -1 marks it cleared. An item that
     * is cleared or not new shows no badge. A time under three days old shows the badge and hides
     * the tag. An older time is overwritten with -1, so later binds take the first branch.
     * Example: a time 86,400,000 ms (one day) old is below 259,200,000 ms, so the badge stays.
     */
    private fun clearNewFlagNew(item: ActionItem, holder: AdCardBinder, position: Int) {
        val viewRoot = holder.itemView
        val action = item.action
        val spObj = e_2.u("home_moduleId_sp")
        val key = action.materialId
        val clickTime = spObj.mmkv!!.decodeLong(key)

        val threeDays = 3 * 24 * 60 * 60 * 1000L

        val tagView = viewRoot.findViewById<AppCompatImageView>(R.id.sticker_tag_view)

        if (clickTime == -1L || !item.isNew) {
            viewRoot.findViewById<AppCompatImageView>(R.id.tv_new).visibility = View.INVISIBLE
            // The tag shows only for enabled actions or PhotoFaceCartoonAction.
            if (action.enabled || action is PhotoFaceCartoonAction) {
                tagView.visibility = View.VISIBLE
            } else {
                ViewUtils.hide(tagView)
            }
        } else if (System.currentTimeMillis() - clickTime < threeDays) {
            viewRoot.findViewById<AppCompatImageView>(R.id.tv_new).visibility = View.VISIBLE
            ViewUtils.hide(tagView)
        } else {
            spObj.put(-1L, action.materialId)
            viewRoot.findViewById<AppCompatImageView>(R.id.tv_new).visibility = View.INVISIBLE
            if (action.enabled || action is PhotoFaceCartoonAction) {
                tagView.visibility = View.VISIBLE
            } else {
                ViewUtils.hide(tagView)
            }
        }
        viewRoot.findViewById<AppCompatImageView>(R.id.ad_icon_play)
            .setImageResource(if (action is PhotoFaceCartoonAction) R.drawable.ic_stick_pic_play_img_29x16 else R.drawable.ic_stick_pic_play_star_29x16)

        // A fresh handler is installed on every bind with this position and the adapter's items
        // list. The handler scans that list to decide whether the whole section has been seen.
        ViewUtils.setClickAction(
            holder.owner.root,
            ModuleClickHandler(item, position, holder, sectionIndex, items, moduleType)
        )

        val tVDes = viewRoot.findViewById<AppCompatTextView>(R.id.tvDescription)
        val des = action.note
        // A null note hides the description, and tvSource is hidden for every card.
        if (des != null) {
            tVDes.visibility = View.VISIBLE
            tVDes.text = des

        } else {
            ViewUtils.hide(viewRoot.findViewById<AppCompatTextView>(R.id.tvDescription))
        }
        val tvSource = viewRoot.findViewById<AppCompatTextView>(R.id.tvSource)
        tvSource?.visibility = View.GONE
    }

    override fun createItemBinding(
        type: Int,
        inflater: LayoutInflater,
        group: ViewGroup,
    ): ViewBinding {
        val binding: ViewBinding
        // Each branch checks its layout's required children in order and throws, naming the first
        // missing one. Only the standard layout needs card_content and video_view.
        if (type == childLayoutId) {
            val view = inflater.inflate(R.layout.video_card_item_child, group, false)
            val missingId = when {
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.tv_new) == null -> R.id.tv_new
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_thumb) == null -> R.id.iv_thumb
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ad_icon_play) == null -> R.id.ad_icon_play
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.sticker_tag_view) == null -> R.id.sticker_tag_view
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvSource) == null -> R.id.tvSource
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvDescription) == null -> R.id.tvDescription
                else -> null
            }
            if (missingId != null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            binding = ContainerBinding(view as ConstraintLayout, 1)
        } else {
            val view = inflater.inflate(R.layout.video_card_item, group, false)
            val missingId = when {
                ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.card_content) == null -> R.id.card_content
                ViewBindings.findChildViewById<ExoVideoView>(view, R.id.video_view) == null -> R.id.video_view
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.tv_new) == null -> R.id.tv_new
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_thumb) == null -> R.id.iv_thumb
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ad_icon_play) == null -> R.id.ad_icon_play
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.sticker_tag_view) == null -> R.id.sticker_tag_view
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvSource) == null -> R.id.tvSource
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvDescription) == null -> R.id.tvDescription
                else -> null
            }
            if (missingId != null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            binding = ContainerBinding2(view as ConstraintLayout, 2)
        }

        // Card is a third of the screen wide, height follows the fixed aspect ratio
        val cardWidth = (ScreenUtils.getScreenWidth() * CARD_W_PRO + 0.5f).toInt()
        val cardHeight = (cardWidth / CARD_H_W_PRO + 0.5f).toInt()
        val root = binding.root
        // A freshly inflated root has not been laid out, so its size reads 0 and the params
        // normally receive the computed card size here.
        if (root.width != cardWidth || root.height != cardHeight) {
            val layoutParams = root.layoutParams as ViewGroup.LayoutParams
            layoutParams.width = cardWidth
            layoutParams.height = cardHeight
            root.layoutParams = layoutParams
        }
        return binding
    }


    override fun onListScrolled(
        recyclerView: RecyclerView,
        isVisible: Boolean,
        isPause: Boolean,
    ) {
        val layoutManager = (recyclerView.layoutManager as LinearLayoutManager)
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        val childCount = layoutManager.childCount
        // This returns early for a list with no children and no visible positions.
        if (childCount == 0 && firstVisibleItemPosition == -1 && lastVisibleItemPosition == -1) return
        String.format(
            Locale.US,
            "isVisible:%s, isPaused:%s, firstVisible:%d, lastVisible:%d, childCount:%d",
            isVisible, isPause,
            firstVisibleItemPosition, lastVisibleItemPosition,
            childCount
        )

        val containerW = recyclerView.width
        val containerH = recyclerView.height
        // Returns unless the list has a parent and grandparent, and the grandparent holds a
        // RecyclerView with id list, whose height is subtracted below.
        val parentView = recyclerView.parent as? ViewGroup ?: return
        val pParentView = parentView.parent as? ViewGroup ?: return
        val headerView = pParentView.findViewById<RecyclerView>(R.id.list) ?: return

        val relaTop: Int = parentView.top + recyclerView.top
        val relaBottom: Int = parentView.bottom - headerView.height + headerView.paddingBottom
        // Example: a 600 px tall list gives a maxOffset of 90. A relaTop of -100 therefore marks
        // the whole list hidden, while -50 keeps isVisible as passed.
        val maxOffset = containerH * 0.15f

        // The list counts as hidden once more than 15% of its height is out of view
        val rvVisible = if (relaBottom > 0 && relaBottom > maxOffset || relaTop < 0 && abs(relaTop) > maxOffset) {
            String.format(Locale.US, "parentView relaTop:%d, relaBottom:%d", relaTop, relaBottom)
            false
        } else {
            isVisible
        }

        for (i in 0 until childCount) {
            val child: View? = layoutManager.getChildAt(i)
            val holder = child?.let { recyclerView.findContainingViewHolder(it) }
            val layoutPosition = holder?.layoutPosition ?: -1
            // A child counts as on screen only when the list is visible, not paused, and the
            // child's position lies within the first-to-last visible range.
            var currentInScreen =
                rvVisible && !isPause && firstVisibleItemPosition <= layoutPosition && layoutPosition <= lastVisibleItemPosition
            if (child != null) {
                val activeChild = child.takeIf { currentInScreen }

                activeChild?.let {
                    // A child with more than half its width past the left edge, or past the list's
                    // right edge, no longer counts. Example: a 360 px card has a halfWidth of 180,
                    // so a left of -200 drops it while -150 keeps it.
                    val halfWidth = (child.width * .5f).roundToInt()
                    val left1 = child.left < 0 && halfWidth < abs(child.left)
                    val right = child.right
                    val right1 = right > containerW && right - containerW > halfWidth
                    if (left1 || right1) currentInScreen = false
                    String.format(
                        Locale.US,
                        "child width:%s, left:%d, right:%s",
                        child.width, child.left, child.right
                    )
                }
            }

            String.format(
                Locale.US,
                "child in %d, layoutPosition:%d inVisibleChild:%s",
                i, layoutPosition, currentInScreen
            )

            if (holder !is AdCardBinder)
                continue
            // A missing item skips only this child.
            val childItem = items.getOrNull(layoutPosition) ?: continue

            // A card that should be on screen but is not playing is bound to its item.
            if (currentInScreen && !holder.isVideoPlaying) {
                holder.bindAd(childItem, false)
                continue
            }

            // A card on screen whose queued source is not this item's extraData is rebound, so a
            // reused holder does not keep another item's video.
            val holderMedia = holder.getPlayerView()?.player?.queuedMedia
            val isMediaEqual =
                holderMedia?.let { it.source == childItem.action.extraData } ?: false

            if (currentInScreen && !isMediaEqual) {
                holder.bindAd(childItem, false)
                continue
            }

            // An off-screen playing card is stopped. On pause its image is cleared, otherwise the
            // video layer turns transparent and the thumbnail reloads. On-screen cards already
            // playing the right media, and idle off-screen ones, are left as they are.
            if (!currentInScreen && holder.isVideoPlaying) {
                holder.stopVideo()
                if (isPause) {
                    holder.clearAdImage()
                } else {
                    holder.getPlayerView()?.setVideoAlpha(0f)
                    holder.loadAdImage(childItem, false)
                }
                continue
            }
        }
    }


    /**
     * Pause and destroy treat every card as off screen and paused, while resume rechecks with the
     * list visible. super still receives each event afterwards.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE,
            Lifecycle.Event.ON_DESTROY,
                -> {
                recyclerView?.let { onListScrolled(it, false, true) }
            }

            Lifecycle.Event.ON_RESUME -> {
                recyclerView?.let { onListScrolled(it, true, false) }
            }
            else -> {}
        }
        super.onStateChanged(source, event)
    }

    // Once scrolling settles, the visible cards are checked again.
    private val scrollSettleTask = Runnable { recyclerView?.let { onListScrolled(it, true, false) } }

    /**
     * Repeated idle states within 100 ms cancel the pending task and post it again, so only the
     * last one triggers a recheck.
     */
    override fun bindRecyclerView(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.removeCallbacks(scrollSettleTask)
            recyclerView.postDelayed(scrollSettleTask, 100)
        }
    }

}
