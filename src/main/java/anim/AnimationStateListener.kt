package anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.torvitec.video.subscribe.view.RollingDigitalTextView

/**
 * Kind 0: when a roll of the paywall's counter (a RollingDigitalTextView) ends, the next one
 * starts a second later, so the counter keeps climbing while it is shown.
 */
class AnimationStateListener(val kind: Int, val target: Any) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val view = target as RollingDigitalTextView
        if (view.isAttachedToWindow) {
            view.postDelayed({ view.rollNumber() }, 1000L)
        }
    }
}
