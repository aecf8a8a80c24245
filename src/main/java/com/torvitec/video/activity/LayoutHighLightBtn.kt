/*
 * Sets up a layout that, once its children are inflated, schedules a highlight animation task on
 * each of two child views, indexed 0 and 1. When the layout leaves the window, it cancels
 * whichever of the two stored animators are set.
 */
package com.torvitec.video.activity

import android.content.Context
import android.util.AttributeSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvitec.video.R

class LayoutHighLightBtn(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    var firstAnimator: ObjectAnimator? = null
    var secondAnimator: ObjectAnimator? = null

    var firstView: View? = null
    var secondView: View? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Either animator may still be null, and then its cancel is skipped; cancelling here stops
        // an animation from running on views that are no longer attached.
        secondAnimator?.cancel()
        firstAnimator?.cancel()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The task is posted for the next animation frame, so it runs after inflation has
        // completed; a missing view gets no task and leaves the field null.
        firstView = findViewById<View?>(R.id.tvAction).also { view ->
            view?.postOnAnimation(HighLightBtnAnimTask(this, view, 0))
        }
        secondView = findViewById<View?>(R.id.tvAction3).also { view ->
            view?.postOnAnimation(HighLightBtnAnimTask(this, view, 1))
        }
    }
}
