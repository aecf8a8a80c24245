/*
 * Routes RecyclerView scroll events to one of several owners, chosen by kind, with target cast to
 * the type that kind expects. Kind 0 goes to a snap helper, 1 to a snap recycler view, 2 to the
 * sticker result activity, 3 to a list adapter, 4 to the template details activity and 5 to the
 * object read in onScrolled. Other kinds do nothing, and a target of the wrong type fails at the
 * cast. Most branches only flip flags or post tasks on their owner, while kinds 2 and 5 do their
 * own position math.
 */
package app.carousel

import androidx.recyclerview.widget.RecyclerView
import app.sticker.StickerConfig
import app.sticker.result.RecenterRunnable
import com.torvitec.video.activity.BaseListAdapter
import com.torvitec.video.activity.TemplateDetailsActivity
import com.torvitec.video.activity.TemplateDetailsTask
import com.torvitec.video.module.animal.sticker.StickerResultActivity
import com.torvitec.video.module.gif.GravitySnapRecyclerViewEx
import e1.s_2
import kotlin.math.min

class ScrollListener(
   private val kind: Int,
   private val target: Any,
) :
   RecyclerView.OnScrollListener() {


   override fun onScrollStateChanged(
      recyclerView: RecyclerView,
      newState: Int,
   ) {
      when (kind) {
         0 -> {

            val helper = target as CarouselSnapHelper
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
               // Called when scrolling completely stops
               helper.positionListener?.let { listener ->
                  if (helper.isSnapPending) {
                     // A pending position wins. Otherwise the view the helper would snap to now is
                     // resolved to its adapter position, so the listener only ever hears of a real
                     // position.
                     val pos = helper.getPendingPosition()
                     if (pos != RecyclerView.NO_POSITION) {
                        listener.onPositionChanged(pos)
                     } else {
                        val lm = helper.getRecyclerView().layoutManager
                        if (lm != null) {
                           val snapView =
                                 helper.findSnapView(lm,false)
                           if (snapView != null) {
                              val position =
                                 helper.getRecyclerView().getChildAdapterPosition(snapView)
                              if (position != RecyclerView.NO_POSITION) {
                                 helper.positionListener?.onPositionChanged(
                                       position
                                 )
                              }
                           }
                        }
                     }
                  }
               }
            }
            // This runs after the idle check, so the idle event that ends a scroll still sees the
            // flag set by the earlier non-idle state, and only then clears it.
            helper.isSnapPending = newState != RecyclerView.SCROLL_STATE_IDLE
         }

         1 -> {
            (target as GravitySnapRecyclerViewEx).setSnapUnderway(
                  newState != RecyclerView.SCROLL_STATE_IDLE
            )
         }

         2 -> {
            val activity = target as StickerResultActivity
            if (newState == RecyclerView.SCROLL_STATE_IDLE && activity.isAutoScrolling) {
               activity.isAutoScrolling = false
            }
            // Any non-idle state sets userScrolled, even during an auto scroll.
            if (!activity.userScrolled && newState != RecyclerView.SCROLL_STATE_IDLE) {
               activity.userScrolled = true
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE && activity.pendingRecenter) {
               activity.pendingRecenter = false
               // The recenter is posted rather than run, so it happens after this scroll callback
               // returns.
               recyclerView.post(
                     RecenterRunnable(
                           activity,
                           0
                     )
               )
            }
         }

         3 -> {
            (target as BaseListAdapter).bindRecyclerView(recyclerView, newState)
         }

         4 -> {
            val activity = target as TemplateDetailsActivity
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
               TemplateDetailsActivity.centerCurrentItem(activity)
               // On idle the item is centered at once and task 6 is posted for the next frame. A
               // drag posts task 7 instead, and settling does neither.
               recyclerView.postOnAnimation(TemplateDetailsTask(activity, 6))
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
               recyclerView.postOnAnimation(TemplateDetailsTask(activity, 7))
            }
         }

         else -> {
         }
      }
   }

   override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

      when( kind) {
      2 -> {
         val activity = target as StickerResultActivity
         if (!activity.isAutoScrolling && activity.userScrolled) {
            val lm=activity.drawerLazy.value
            // Despite the names, rightMost holds the first visible position and leftMost the last.
            val rightMost = lm.findFirstVisibleItemPosition()
            val leftMost = lm.findLastVisibleItemPosition()
            if (rightMost == RecyclerView.NO_POSITION || leftMost == RecyclerView.NO_POSITION) return
            // With dx > 0 the last visible item is tracked, otherwise the first, so visible items
            // 4..9 with dx 12 give 9.
            val position = if (dx > 0) leftMost else rightMost
            val categories = (StickerConfig.categoryMap.value).values.toTypedArray()
            // The matching key's index in categoryMap becomes the category index. Only the first
            // match counts, and nothing changes if it is already selected.
            for (catId in categories.indices) {
               if (ArrayList(StickerConfig.categoryMap.value.keys)[catId] == activity.selectedStickers[position].category) {
                  if (catId != activity.selectedCategory) {
                     activity.selectedCategory = catId
                     activity.mediaLazy.value.s0(activity.selectedCategory)
                     activity.pendingLazy.value.f()
                  }
                  return
               }
            }
         }
      }

      4 -> {
         if( dy==0) {
            val activity=target as TemplateDetailsActivity
             TemplateDetailsActivity.centerCurrentItem(activity)
         }
      }

      5 -> {
         val offsetX = recyclerView.computeHorizontalScrollOffset()
         val offsetY = recyclerView.computeVerticalScrollOffset()

         // Recomputes the fast scroller's thumb visibility, positions and sizes
         val scroller = target as s_2
         val verticalScrollRange = scroller.s.computeVerticalScrollRange() // Total height
         val height = scroller.r
         val minimumLength = scroller.a
         // t requires content taller than r and r at least a. u applies the same test to width
         // with q.
         scroller.t = (verticalScrollRange - height > 0) && height >= minimumLength
         val horizontalScrollRange = scroller.s.computeHorizontalScrollRange() // Total width
         val width = scroller.q
         scroller.u = (horizontalScrollRange - width > 0) && width >= minimumLength
         val av = scroller.t || scroller.u
         if (av) {
            val verticalScrollOffset = offsetY
            if (scroller.t) {
               // l places the view's midpoint within the content, scaled to r. For example, r
               // 1000, range 4000 and offset 1000 give 1000*1500/4000 = 375.
               scroller.l =
                  ((height.toFloat()) * (verticalScrollOffset.toFloat() + height.toFloat() / 2.00f) / verticalScrollRange.toFloat()).toInt()
               // k is r scaled by the visible fraction and capped at r, in integer math. The same
               // numbers give min(1000, 250) = 250.
               scroller.k =
                  min(
                     height,
                     height * height / verticalScrollRange
                  )
            }
            if (scroller.u) {
               val horizontalScrollOffset = offsetX

               scroller.o =
                  ((width.toFloat()) * (horizontalScrollOffset.toFloat() + width.toFloat() / 2.00f) / horizontalScrollRange.toFloat()).toInt()
               scroller.n =
                  min(
                     width,
                     width * width / horizontalScrollRange
                  )
            }
            // g(1) is called only while v is 0 or 1. g(0) is called only when neither axis
            // qualifies and v is not already 0.
            if (scroller.v == 0 || scroller.v == 1) {
               scroller.g(1)
            }
         } else if (scroller.v != 0) {
            scroller.g(0)
         }
      }


   }
}
}
