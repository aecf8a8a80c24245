/*
 * Collects the view model's actionFlow into an AnimalFaceFlowCollector that is bound to the same
 * view model. invoke suspends until that flow completes.
 */
package animal.face.morph

import app.result2.ActionResults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class CollectAnimalFaceLambda(
    private val viewModel: AnimalFaceViewModel
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel.actionFlow as Flow<ActionResults>).collect(AnimalFaceFlowCollector(viewModel))
    }
}
