/*
 * A RecyclerView that reports which item sits nearest its horizontal centre after each scroll
 * settles, and whose touch handling can be switched off. While touch is enabled, the start and the
 * end of a gesture reach the callback given to setTouchEvent. While it is disabled, both touch
 * methods return false, so the list neither scrolls nor reports touches.
 */
package com.torvitec.video.module.gif

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.carousel.CarouselPositionListener

class GravitySnapRecyclerViewEx : RecyclerView {

    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context,
        attributeSet
    )


    private var touchCallback: ((isTouch: Boolean) -> Unit)? = null

    private var touchEnable = true
    fun setTouchEvent(touchCallback1:(isTouch: Boolean) -> Unit){
        this.touchCallback=touchCallback1
    }
    /**
     * The listener hears the adapter position of the item nearest the list's centre each time a
     * scroll comes to rest.
     */
    fun setSnapListener(listener: CarouselPositionListener) {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only settled scrolls count; nothing is reported during a drag or a fling.
                if (newState != SCROLL_STATE_IDLE) return
                val centre = width / 2f
                var best: android.view.View? = null
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    val mid = (child.left + child.right) / 2f
                    // The nearest centre wins. For example, a width of 1000 gives a centre of 500,
                    // and children centred at 420 and 610 pick the first, at 80 against 110. On a
                    // tie the earlier child stays. Only attached children are checked, so with
                    // none there is no callback.
                    if (best == null || Math.abs(mid - centre) < Math.abs((best.left + best.right) / 2f - centre)) best = child
                }
                val position = best?.let { getChildAdapterPosition(it) } ?: NO_POSITION
                // NO_POSITION, as for a child not bound to an adapter item, is never reported.
                if (position != NO_POSITION) listener.onPositionChanged(position)
            }
        })
    }

    fun setInterceptTouchEvent(isScroll:Boolean){
        touchEnable = isScroll
        invalidate()
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return if (touchEnable){
            super.onTouchEvent(e)
        }
        else {
            // Returning false declines the gesture, so no scrolling happens.
            false
        }
    }



    // reports the start and end of a touch while touch handling is enabled
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (touchEnable){
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    touchCallback?.invoke(true)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                    touchCallback?.invoke(false)
                }
            }
            return super.onInterceptTouchEvent(e)
        }

        else{
            return false
        }

    }
}
