/*
 * Turns each upstream result into what the aging screen receives. A CombineState success becomes
 * either a task-creation flow or a local aging state, depending on the d_2.N() check. Loading
 * passes through, and failures are converted from their combine exception.
 */
package app.aging

import com.torvitec.video.module.face.viewmodel.CombineException
import com.google.gson.Gson
import app.remote.TemplateActionFactory
import app.result2.ActionResult
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Failure
import app.result2.Loading
import com.torvitec.video.common.network.body.LifespanVideoBody
import com.torvitec.video.common.network.body.TaskCreateBody
import com.torvitec.video.module.action.AgingVideoAction
import com.torvitec.video.module.aging.AgingVideoState
import com.torvitec.video.module.face.viewmodel.CombineState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal class AgingStateCollector(
    private val downstream: FlowCollector<ActionResult>,
    private val viewModel: AgingVideoViewModel,
) : FlowCollector<ActionResult> {
    /**
     * A value that is not a CartoonSuccess, or has no state, is checked below as Loading or
     * Failure; anything else emits nothing.
     */
    override suspend fun emit(value: ActionResult) {
        val successData = (value as? CartoonSuccess)?.state
        if (successData != null) {
            val state = successData as CombineState
            if (com.bumptech.glide.d_2.N()) {
                val action = state.action as AgingVideoAction
                // An empty upload URL ends the run with failure code 4 before any request is
                // built.
                if (state.imageUrl().length == 0) {
                    downstream.emit(ActionResults.failure(4, action, "upload image url is empty"))
                    return
                }
                val imageUrls = listOf(state.imageUrl())
                // Reuse the stored preset when it parses, otherwise start from a default body.
                val presetBody = runCatching {
                    val presetJson = action.presetJson
                    if (presetJson != null && TemplateActionFactory.isValidJson(presetJson)) {
                        Gson().fromJson(action.presetJson ?: "", LifespanVideoBody::class.java)
                    } else {
                        null
                    }
                }.getOrNull()
                // Only usrImgList is replaced: a valid preset keeps its other fields, while a
                // missing, invalid or unparsable preset falls back to a default body with just the
                // image list.
                val lifespanBody = presetBody?.copy(usrImgList = imageUrls) ?: LifespanVideoBody(usrImgList = imageUrls)
                val taskBody = TaskCreateBody(lifespanBody)
                // emitAll forwards every result of the task creation, so this emit suspends until
                // that flow completes.
                downstream.emitAll(
                    flow {
                        AgingTaskCreateCoroutine(action, taskBody, viewModel).run(this)
                    },
                )
                return
            }
            // Otherwise no task is created; after a 200 ms pause the state uses the view model's
            // file path, or an empty path when no file is set.
            delay(200L)
            val path = viewModel.imageFile?.absolutePath ?: ""
            downstream.emit(CartoonSuccess(AgingVideoState(path, viewModel.imagePath)))
            return
        }
        if (value is Loading) {
            downstream.emit(ActionResults.loading)
            return
        }
        if (value is Failure) {
            // The cast assumes every Failure carries a CombineException.
            downstream.emit((value.exception as CombineException).toFailure())
        }
    }
}
