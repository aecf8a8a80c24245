package listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.torvitec.video.activity.SplashActivity

/** Listens to the splash progress bar (kind 2): at its end the wait is over and the fallback check decides where to go. */
class BuildString(val kind: Int, val target: Any) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        (target as SplashActivity).reportFallbackState("onProgressEnd")
    }
}
