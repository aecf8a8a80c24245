/*
 * A frame layout that, once inflated, runs an animator from SubClickHelper.scale on itself, set to
 * repeat without end. The animator starts on the next animation frame, after any earlier one is
 * cancelled. It is cancelled again when the view leaves the window.
 */
package com.torvitec.video.subscribe.subcover

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.Toast
import android.animation.ObjectAnimator
import android.animation.ValueAnimator

class SubToast1Layout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private var animator : ObjectAnimator? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        postOnAnimation {
            animator?.cancel()
            animator = app.subscribe.data.SubClickHelper.scale(this, repeat = ValueAnimator.INFINITE, time = app.subscribe.data.SubClickHelper.ANIM_DURATION)
            animator?.start()
        }
    }

    var toast: Toast? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Without this cancel, the infinite animator would keep running after the view is
        // detached.
        animator?.cancel()
    }

}
