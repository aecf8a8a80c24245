// Branches of AnimationUpdateListener for kinds nothing in the app constructs: copies of Lottie and CameraX internals (and app branches no caller builds), kept out of the build.

package ui.anim

import aidraw.AiDrawViewModel
import android.animation.ValueAnimator
import android.os.Build
import androidx.camera.view.ScreenFlashView
import com.torvitec.video.activity.FSplashActivity
import com.torvitec.video.activity.SplashActivity
import com.torvitec.video.module.face.view.FaceAnimationView
import com.torvitec.video.module.seg.LottieSpaceView
import com.torvitec.video.subscribe.view.HollowOut2Textview
import com.torvitec.video.subscribe.view.HollowOutTextview
import com.torvitec.video.subscribe.view.RollingDigitalTextView
import androidx.camera.core.Logger
import app.subscribe.binding.ProgressBinding
import app.subscribe.binding.SplashBinding
import drawable.LottieDrawable
import drawable.PlayState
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
     * Each tick dispatches on targetType, which is fixed at construction, and casts target to the
     * type that kind expects. A target of another type fails the cast on the first frame. Every
     * kind other than 3, 4, 5, 6 and 8 falls to the AiDrawViewModel branch.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (targetType) {
            // LottieDrawable相关动画
            3 -> {
                with(target as LottieDrawable) {
                    // While playState is ENABLED, a tick only invalidates the drawable so that the
                    // next draw picks up the frame. Otherwise the frame callback, when one is set,
                    // gets the frame source's current frame.
                    if (playState == PlayState.ENABLED) {
                        invalidateSelf()
                    } else {
                        frameCallback?.onFrame(frameSource.currentFrame)
                    }
                }
            }
            // ScreenFlashView相关动画
            4 -> {
                with(target as ScreenFlashView) {
                    // Kinds 4, 5 and the default branch expect a Float animated value, while kind
                    // 6 expects an Int.
                    val alpha = animation.animatedValue as Float
                    Logger.d("ScreenFlashView", "animateToFullOpacity: value = $alpha")
                    this@with.alpha = alpha
                }
            }
            // FaceAnimationView相关动画
            5 -> {
                with(target as FaceAnimationView) {
                    // When there is no scanView, the tick is dropped.
                    scanView?.translationYFactor = animation.animatedValue as Float
                }
            }
            // FSplashActivity相关动画
            6 -> {
                val progress = animation.animatedValue as Int
                with(target as FSplashActivity) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        (binding as ProgressBinding).progress.setProgress(progress, true)
                    } else {
                        (binding as ProgressBinding).progress.progress = progress
                    }
                    // The animated value is read as a percentage of splashTimeoutMillis. With a
                    // 5000 ms timeout, progress 60 gives 3000 ms, the first value at which an
                    // early finish is allowed.
                    val currentMillis = (splashTimeoutMillis * (progress / 100f)).roundToInt()
                    if (canFinishEarly && currentMillis >= 3000) {
                        finishProgressAnimation()
                        // Later ticks can pass the 3000 ms check again, so hasFinished keeps
                        // finish() to a single call, even though finishProgressAnimation runs on
                        // each passing tick.
                        if (!hasFinished) {
                            hasFinished = true
                            finish()
                        }
                    }
                }
            }
            // LottieSpaceView相关动画
            8 -> {
                // The animator's value is not read here; the view works out its frame by itself.
                LottieSpaceView.updateAnimationFrame(target as LottieSpaceView)
            }
            // AiDrawViewModel相关动画
            else -> {
                val alpha = animation.animatedValue as Float
                with(target as AiDrawViewModel) {
                    view.alpha = alpha
                }
            }
        }
    }
}
