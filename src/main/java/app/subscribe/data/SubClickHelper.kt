package app.subscribe.data

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

/** The paywall's pulsing animation for its buttons and cover. */
object SubClickHelper {
    const val ANIM_DURATION = 1000L

    /** Scales view up by 10% and back over time ms, repeated repeat more times (INFINITE for ever). */
    @JvmStatic
    fun scale(view: View, repeat: Int = 0, time: Long = ANIM_DURATION): ObjectAnimator =
        ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f),
        ).apply {
            duration = time
            repeatCount = repeat
        }
}
