/*
 * Decides on each move event whether a drag on an OverScrollRecyclerView enters over-scroll.
 * handleMove fills a ScrollDelta from the event. When the owner view can no longer scroll that
 * way, it records pointer, offset and direction in touchData, makes overScrollState active and
 * forwards the event to it.
 */
package app.dispatch7

import android.view.MotionEvent
import com.torvitec.video.utils.OverScrollRecyclerView
import app.util2.ScrollDelta
import app.util2.OverScrollStrategy

class TypedDelegate(@JvmField val kind: Int) : OverScrollStrategy {

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    /**
     * This constructor sets both untyped fields to the types that handleMove casts them to.
     */
    constructor(view: OverScrollRecyclerView) : this(8) {
        this.secondary = view
        this.primary = ScrollDelta()
    }

    override fun handleMove(motionEvent: MotionEvent): Boolean {
        val recyclerView = this@TypedDelegate.secondary as OverScrollRecyclerView
        val attributes = primary as ScrollDelta
        val targetView = recyclerView.ownerView
        if (OverScrollRecyclerView.fillScrollDelta(recyclerView, targetView, attributes, motionEvent)) {
            // A downward drag needs the view at its top (it cannot scroll by -1). An upward drag
            // needs it at its bottom (it cannot scroll by 1).
            if ((!attributes.downward || !targetView.canScrollVertically(-1)) && (attributes.downward || !targetView.canScrollVertically(1))) {
                val currentTouchId = motionEvent.getPointerId(0)
                val overScrollTouchData = recyclerView.touchData
                overScrollTouchData.pointerId = currentTouchId
                overScrollTouchData.offset = attributes.delta
                overScrollTouchData.isForward = attributes.downward
                recyclerView.activeOverScroll = recyclerView.overScrollState
                recyclerView.overScrollState.handleMove(motionEvent)
                return true
            }
            // The view can still scroll, so the event is left unconsumed.
            return false
        }
        return false
    }
}
