package app.funny.cartoon

import app.action.ActionTask
import app.result2.Result
import com.torvitec.video.module.action.FunnyFaceAction
import com.torvitec.video.module.face.viewmodel.CombineState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Collects [upstream] with an [ActionTask] that emits into the returned flow.
 */
fun actionTaskFlow(
    upstream: Flow<Result>,
    viewModel: FunnyFaceViewModel,
    action: FunnyFaceAction,
    combineState: CombineState,
): Flow<Result> = flow {
    // This flow's collector is handed to ActionTask, so whatever it emits becomes the output of
    // the returned flow.
    upstream.collect(ActionTask(this, action, combineState, viewModel, 3))
}
