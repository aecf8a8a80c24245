/*
 * Starts processing for the result activity. It takes the action and detection extra from the
 * activity's lazy holders, which may initialize them on first access, and passes both to the view
 * model's decodeAndProcess.
 */
package app.norbevel

import com.torvitec.video.module.action.AiNorbeVelAction
import com.torvitec.video.module.face.SimpleDetectExtra
import com.torvitec.video.module.muscle.AiNorbeVelResultActivity
import kotlinx.coroutines.CoroutineScope

class SubmitActionCoroutine(
    private val self: AiNorbeVelResultActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val viewModel = self.muscleViewModel
        val action = self.actionLazy.value as AiNorbeVelAction
        val extra = self.extraLazy.value as SimpleDetectExtra
        viewModel.decodeAndProcess(action, extra)
    }
}
