/*
 * Animator update listener that pushes each animated value into one of several views or the splash
 * screen, as chosen by targetType. The view cases store an offset or text positions and call
 * invalidate so the view redraws with them. The splash case moves the progress bar, turns the
 * percent into elapsed milliseconds and calls reportFallbackState when that value changes or
 * reaches the maximum.
 */
package ui.anim

import android.animation.ValueAnimator
import android.os.Build
import com.torvitec.video.activity.SplashActivity
import com.torvitec.video.subscribe.view.HollowOut2Textview
import com.torvitec.video.subscribe.view.HollowOutTextview
import com.torvitec.video.subscribe.view.RollingDigitalTextView
import app.subscribe.binding.SplashBinding
import math.MathUtils
import kotlin.math.roundToInt

/**
 * 动画值更新监听器
 *
 * 这个监听器用于根据动画的当前值更新目标对象的相关属性
 */
class AnimationUpdateListener(
    val targetType: Int, // 目标类型标识
    val target: Any // 目标对象
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * targetType picks the casts; a mismatched target or value throws ClassCastException. Type 7
     * expects Int values, types 0 to 2 Float; any other type does nothing.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (targetType) {
            // HollowOut2Textview相关动画
            0 -> {
                val offset = animation.animatedValue as Float
                with(target as HollowOut2Textview) {
                    offsetValue = offset
                    invalidate()
                }
            }
            // HollowOutTextview相关动画
            1 -> {
                val offset = animation.animatedValue as Float
                with(target as HollowOutTextview) {
                    offsetValue = offset
                    invalidate()
                }
            }
            // RollingDigitalTextView相关动画
            2 -> {
                val progress = animation.animatedValue as Float
                with(target as RollingDigitalTextView) {
                    // oldTextY moves linearly from 0 at progress 0 to centerTextY at progress 1,
                    // for example half of centerTextY at 0.5.
                    oldTextY = centerTextY * progress
                    newTextY = MathUtils.interpolate(height.toFloat() + digitHeight, centerTextY, progress, centerTextY)
                    invalidate()
                }
            }
            // SplashActivity相关动画
            7 -> {
                val progress = animation.animatedValue as Int
                with(target as SplashActivity) {
                    // The animated setProgress overload exists from API 24 (N); older versions set
                    // the bar directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        (binding as SplashBinding).progress.setProgress(progress, true)
                    } else {
                        (binding as SplashBinding).progress.progress = progress
                    }
                    // progress is a percent of maxWaitMillis: with maxWaitMillis 3000, progress 40
                    // gives 1200 ms.
                    val currentMillis = (maxWaitMillis * (progress / 100f)).roundToInt()
                    // Frames that repeat the same millisecond value stay silent unless the maximum
                    // is reached, where every frame reports.
                    val changed = elapsedMillis != currentMillis || currentMillis >= maxWaitMillis
                    elapsedMillis = currentMillis
                    if (changed) {
                        reportFallbackState("onProgressUpdate")
                    }
                }
            }
            else -> {
                // Types 3 to 6, 8 and above: AnimationUpdateListenerLibraryKinds.kt
            }
        }
    }
}
