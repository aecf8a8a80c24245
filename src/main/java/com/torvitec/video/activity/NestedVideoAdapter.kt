/*
 * Adapts a horizontal list of video cards, each card with a thumbnail, a title and an alpha-video
 * view whose player is created when the card is bound and released when it is recycled. When
 * scrolling goes idle, a check task is posted 100 ms later. onListScrolled then marks the page dot
 * under the screen centre and decides, card by card, whether its video should play. A card plays
 * only if the caller says the list is visible, the enclosing row is not pushed too far past the
 * outer list's edges, and at most half the card lies outside this list horizontally.
 */
package com.torvitec.video.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.tasks.AlphaHolder
import callback.AlphaConfig
import app.util2.ViewUtils
import com.torvitec.video.R
import com.torvitec.video.module.home.alphavideo.VideoAlphaView
import com.torvitec.video.utils.AppCompatRobotoMediumTextView
import databinding.AdItemBinding
import app.ui.dispatch2.RunnableDispatcher
import app.priteto.ViewClickLambda
import app.player.ExoMediaPlayer
import model.ActionItem
import overlay.AlphaOverlayView
import com.blankj.utilcode.util.ScreenUtils
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

class NestedVideoAdapter(
    list: ArrayList<ActionItem>
) : BaseListAdapter<ActionItem, AdCardBinder>(list, R.layout.item_home_video2), ListScrollListener {
    val alphaListener = AlphaConfig(28)
    val scrollCheckTask = RunnableDispatcher(19, this)

    override fun onListScrolled(view: RecyclerView, isVisible: Boolean, isPaused: Boolean) {
        val manager = view.layoutManager as LinearLayoutManager
        val firstVisible = manager.findFirstVisibleItemPosition()
        val lastVisible = manager.findLastVisibleItemPosition()
        val childCount = manager.childCount
        // An empty list has nothing to select or play, so the method stops here.
        if (childCount == 0 && firstVisible == RecyclerView.NO_POSITION && lastVisible == RecyclerView.NO_POSITION) {
            return
        }
        "isVisible:%s, isPaused:%s, firstVisible:%d, lastVisible:%d, childCount:%d"
            .format(Locale.US, isVisible, false, firstVisible, lastVisible, childCount)
        val totalWidth = view.width
        val totalHeight = view.height

        val parent = view.parent as? ViewGroup ?: return

        // 中间点：所在子项有焦点
        var midIndex = 0
        // The focused index is the first visible position whose right edge reaches the screen
        // centre, for example midLine 540 on a 1080 px screen picks an item whose right is 600; if
        // none qualifies it stays 0.
        val midLine = ScreenUtils.getScreenWidth() / 2
        for (i in firstVisible..lastVisible) {
            val childView = manager.findViewByPosition(i)
            if (childView != null && childView.right >= midLine) {
                midIndex = i
                break
            }
        }

        // 子项选择背景标签视图处理
        val dotViews: ViewGroup? = parent.findViewById<LinearLayout>(R.id.ll_dot)
        // Dots are matched by index against the adapter position, so dot 3 is selected when
        // position 3 is at the centre.
        if (dotViews != null) {
            for (i in 0 until dotViews.childCount) {
                dotViews.getChildAt(i).isSelected = i == midIndex
            }
        }

        // 父项垂直位置是否满足自动播放条件
        val viewPager = parent.parent as? ViewGroup ?: return
        val recyclerByPager = viewPager.findViewById<RecyclerView>(R.id.list) ?: return
        // relaTop is the list's top within the outer container, and relaBottom is how far the
        // row's bottom reaches past the outer list's height less its bottom padding; positive
        // values mean the row sticks out below.
        val relaTop = parent.top + view.top
        val relaBottom = parent.bottom - recyclerByPager.height + recyclerByPager.paddingBottom
        // The allowed overshoot is 35% of this list's height, for example 140 px for a 400 px
        // list, so a relaBottom of 200 or a relaTop of -150 disables playback.
        val verticalOffset = totalHeight * 0.35F
        // 上下有一个偏移量的条件，才能满足自动播放
        val newIsVisible = if (relaBottom > 0 && relaBottom > verticalOffset
            || relaTop < 0 && abs(relaTop) > verticalOffset) {
            "parentView relaTop:%d, relaBottom:%d".format(Locale.US, relaTop, relaBottom)
            false
        } else {
            isVisible
        }

        for (i in 0 until childCount) {
            val childView = manager.getChildAt(i)
            val holder = if (childView != null) view.getChildViewHolder(childView) else null
            val position = holder?.bindingAdapterPosition ?: RecyclerView.NO_POSITION
            // A card can only play when both the caller's flag and the vertical check pass and its
            // position lies in the visible range.
            var needPlay = isVisible && newIsVisible && position in firstVisible..lastVisible
            // An item more than half outside the list bounds does not play
            if (childView != null && needPlay) {
                // The tolerance is half the card's width, for example 250 for a 500 px card, so a
                // left edge at -300 hides more than half and stops playback.
                val availableWidth = (childView.width * 0.5F).roundToInt()
                if (childView.left < 0 && availableWidth < abs(childView.left)
                    || childView.right > totalWidth && childView.right - totalWidth > availableWidth) {
                    needPlay = false
                }
            }
            // Holders of other types are skipped, and so are positions outside the items
            // (including NO_POSITION, which getOrNull maps to null).
            val alphaHolder = holder as? AdCardBinder ?: continue
            val item = items.getOrNull(position) ?: continue
            // State only changes when the wanted and current playing states differ, so repeated
            // checks leave a running video alone.
            if (needPlay && !alphaHolder.isVideoPlaying) {
                alphaHolder.bindAd(item, true)
            } else if (!needPlay && alphaHolder.isVideoPlaying) {
                alphaHolder.itemView.findViewById<VideoAlphaView>(R.id.videoView)
                    ?.alphaPlayer
                    ?.send(AlphaHolder.createMessage(4, null))
            }
        }
    }

    /**
     * The listener is removed before being added so that attaching again never registers it twice.
     */
    override fun onAttachedToRecyclerView(view: RecyclerView) {
        val listener = updater
        view.removeOnScrollListener(listener)
        view.addOnScrollListener(listener)
        (view.context as? LifecycleOwner)?.lifecycle?.addObserver(lifecycleObserver)
        // A cache size of zero sends off-screen views straight to recycling, so onViewRecycled
        // runs for them and releases their players.
        view.setItemViewCacheSize(0)
        recyclerView = view
    }

    override fun onDetachedFromRecyclerView(view: RecyclerView) {
        view.removeOnScrollListener(updater)
        (view.context as? LifecycleOwner)?.lifecycle?.removeObserver(lifecycleObserver)
        recyclerView = null
    }

    /**
     * Detaches the overlay, sends a message to the player and clears both fields, so the next bind
     * of this view builds a fresh player.
     */
    override fun onViewRecycled(holder: AdCardBinder) {
        val videoView = holder.itemView.findViewById<VideoAlphaView>(R.id.videoView)
        if (videoView != null) {
            val player = videoView.alphaPlayer
            if (player != null) {
                (player.overlay as AlphaOverlayView).detach(videoView)
                player.send(AlphaHolder.createMessage(7, null))
            }
            videoView.playerListener = null
            videoView.alphaPlayer = null
        }
    }

    override fun bindItem(obj: ActionItem, i: Int, holder: AdCardBinder) {
        val binding = holder.owner as AdItemBinding
        val videoView = binding.videoView
        // A player is built only once per view and picks up the view's scale type and video
        // parameters; later binds reuse it.
        if (videoView.alphaPlayer == null) {
            val activity = videoView.context as AppCompatActivity
            val alphaView = binding.videoView
            val context = alphaView.context
            alphaView.playerListener = alphaListener
            val player = AlphaHolder(context, activity, ExoMediaPlayer(context))
            alphaView.alphaPlayer = player
            player.scaleType = alphaView.scaleType
            player.videoParams = alphaView.videoParams
            (player.overlay as AlphaOverlayView).attach(alphaView)
        }
        // Opacity is reset to 1 on every bind before the image loads, so the value from an earlier
        // bind does not carry over.
        binding.imageView.alpha = 1f
        holder.loadAdImage(obj, true)
        val title = obj.title
        binding.titleView.text = if (androidx.camera.camera2.internal.w_2.l(title)) title else null
        val clickAction = ViewClickLambda(binding, obj, i, this)
        ViewUtils.setOnClick(binding.root, clickAction)
    }

    override fun createItemBinding(
        viewType: Int,
        inflater: LayoutInflater,
        parent: ViewGroup
    ): androidx.viewbinding.ViewBinding {
        // missingId always names the next view to be looked up, so the exception reports the first
        // required child that is absent.
        val view = inflater.inflate(R.layout.item_home_video2, parent, false)
        var missingId = R.id.iv_thumb
        val imageView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.iv_thumb) as AppCompatImageView?
        if (imageView != null) {
            missingId = R.id.space_bottom
            if (androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.space_bottom) as Space? != null) {
                missingId = R.id.tv_video_title
                val titleView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_video_title) as AppCompatRobotoMediumTextView?
                if (titleView != null) {
                    missingId = R.id.videoView
                    val videoView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.videoView) as VideoAlphaView?
                    if (videoView != null) {
                        val root = view as ConstraintLayout
                        val binding = AdItemBinding(root, imageView, titleView, videoView)
                        // The width is 51.67% of the screen width, rounded, and the height is the
                        // width divided by 0.9789; on a 1080 px screen that gives 558 by 570.
                        val itemWidth = (ScreenUtils.getScreenWidth() * 0.51666665F + 0.5F).toInt()
                        val itemHeight = (itemWidth / 0.97894734F + 0.5F).toInt()
                        if (root.width != itemWidth || root.height != itemHeight) {
                            root.updateLayoutParams<ViewGroup.LayoutParams> {
                                width = itemWidth
                                height = itemHeight
                            }
                        }
                        return binding
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bindRecyclerView(view: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val task = scrollCheckTask
            // Removing the pending task before posting means a run of idle events leads to a
            // single check 100 ms after the last one.
            view.removeCallbacks(task)
            view.postDelayed(task, 100L)
        }
    }
}
