/*
 * Runs one UI step on a SimpleDetectActivity, chosen by taskId, reading its phase, tracker, action
 * and binding and writing back its lottieView and the tracker's view reference.
 */
package app.dispatch6

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

import androidx.lifecycle.lifecycleScope

import app.album.task.ActiveState
import app.album.task.ErrorState
import app.album.task.IdleState
import app.dialog.BaseActivity
import kotlinx.coroutines.launch

import com.torvitec.video.module.face.SimpleDetectActivity
import com.torvitec.video.module.face.SimpleDetectExtra
import com.torvitec.video.module.seg.ILottieSpaceView
import com.torvitec.video.module.seg.LottieSpaceView

import java.lang.ref.WeakReference

class ActivityTask(val activity: SimpleDetectActivity, val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> {
                // Redraws only in the active phase and only with a positive source size and
                // non-null landmarks; otherwise the task does nothing.
                if (activity.phase is ActiveState) {

                    val faceView = activity.faceView

                    (if (faceView.sourceSize.width > 0 && faceView.sourceSize.height > 0 && faceView.landmarks != null) faceView else null)?.run {
                        setLandmarks(sourceSize, landmarks!!)
                    }
                }
            }

            // Phases other than these two do nothing.
            1 -> if (activity.phase is ErrorState) {
                activity.tryExit()
            } else if (activity.phase is IdleState) {
                activity.showTipDialog()
            }

            // 初始化
            2 -> {
                if (activity.action.isFunnyCartoon()) {
                    if (activity.tracker is ILottieSpaceView) {
                        // Inflates the stub only when no lottie view is stored yet, then stores it
                        // for reuse; the tracker gets only a weak reference to it.
                        val spaceView = activity.lottieView
                            ?: activity.binding.lottieSpaceStub.inflate() as LottieSpaceView
                        activity.lottieView = spaceView
                        (activity.tracker as ILottieSpaceView).viewRef = WeakReference(spaceView)
                    }
                }

                // 人脸动画
                activity.binding.faceAnimationView.apply {
                    val faceAnimationView = this
                    // The scan factor falls linearly from 1.1 to 0 over 2000 ms, e.g. 0.55 at 1000
                    // ms, then restarts at 1.1 and repeats with no end.
                    animator = ValueAnimator.ofFloat(1.1f, 0f).apply {
                        interpolator = LinearInterpolator()
                        duration = 2000
                        repeatMode = ValueAnimator.RESTART
                        repeatCount = ValueAnimator.INFINITE
                        addUpdateListener { faceAnimationView.scanView?.translationYFactor = it.animatedValue as Float }
                        start()
                    }
                }

                // Launched in the activity's lifecycle scope, so the suspending start is cancelled
                // when the activity is destroyed.
                activity.lifecycleScope.launch {
                    activity.tracker.start(activity.action, activity.helper.value as SimpleDetectExtra)
                }
            }

            // Any id other than 0 to 3 dismisses the loading indicator.
            3 -> BaseActivity.postRefresh(activity)

            else -> activity.dismissLoading()
        }
    }
}
