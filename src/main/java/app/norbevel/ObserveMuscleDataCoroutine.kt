/*
 * Collects the activity's view-model uiState into a LambdaDispatcher bound to the activity,
 * suspending while collection runs; the scope argument goes unused.
 */
package app.norbevel

import app.dispatch3.LambdaDispatcher
import com.torvitec.video.module.muscle.AiNorbeVelResultActivity
import kotlinx.coroutines.CoroutineScope

class ObserveMuscleDataCoroutine(
    private val self: AiNorbeVelResultActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        self.muscleViewModel.uiState.collect(LambdaDispatcher(20, self))
    }
}
