/*
 * Wraps the given collector, action, body and view model in an ActionTask and collects
 * collectBlock into it. Every element of collectBlock therefore passes through the ActionTask, and
 * invoke suspends until collectBlock completes.
 */
package animal.face.morph

import com.torvitec.video.common.network.body.AnimalBody
import com.torvitec.video.module.action.AnimalFaceAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.action.ActionTask

class ProcessAnimalFaceLambda(
    private val collectBlock: Flow<Any?>,
    private val action: AnimalFaceAction,
    private val body: AnimalBody,
    private val viewModel: AnimalFaceViewModel
) {
    suspend fun invoke(collector: FlowCollector<Any?>) {
        ActionTask(
            collector,
            action,
            body,
            viewModel,
        ).let {
            collectBlock.collect(it)
        }
    }
}
