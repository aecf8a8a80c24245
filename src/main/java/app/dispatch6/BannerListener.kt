package app.dispatch6

import android.util.Size
import app.album.task.ActiveState
import app.album.task.ErrorState
import app.album.task.IdleState
import app.result2.CartoonSuccess
import app.result2.Failure
import com.torvitec.video.module.action.BaseState
import com.torvitec.video.module.face.SimpleDetectActivity
import com.torvitec.video.module.face.viewmodel.AnimationState
import kotlinx.coroutines.flow.FlowCollector

/**
 * The face scan screen's collector: kind 0 takes the tracker's face states (the decoded photo and
 * its landmarks), kind 1 its result states. The phases: ActiveState while the scan runs,
 * ErrorState once the result is there (the screen hands it on), IdleState after a failure (the
 * tip dialog). While the landmark animation plays, the face view applies the phase when a run
 * ends; without it the phase is applied at once.
 */
class BannerListener(val activity: SimpleDetectActivity, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val faceView = activity.faceView
        when (kind) {
            0 -> {
                if (value is CartoonSuccess && value.state is AnimationState) {
                    val state = value.state
                    faceView.setImageBitmap(state.animationBmp)
                    val landmarks = state.lankmarkDTO ?: return
                    if (activity.phase !is ErrorState && activity.phase !is IdleState) {
                        activity.phase = ActiveState.INSTANCE
                    }
                    faceView.setLandmarks(Size(state.animationBmp.width, state.animationBmp.height), landmarks)
                } else if (value is Failure) {
                    fail()
                }
            }

            else -> {
                if (value is CartoonSuccess && value.state is BaseState) {
                    activity.currentState = value.state
                    activity.phase = ErrorState.INSTANCE
                    if (faceView.landmarks == null) activity.tryExit()
                } else if (value is Failure) {
                    fail()
                }
            }
        }
    }

    private fun fail() {
        activity.phase = IdleState.INSTANCE
        if (activity.faceView.landmarks == null) activity.showTipDialog()
    }
}
