/*
 * Turns an upstream result flow into a flow-builder body, routing every collected item through a
 * FaceDetectCollector that re-emits into the builder's collector.
 */
package animal.face.morph

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.result2.ActionResults as Result

class FaceDetectCollectJob(
    private val flow: Flow<Result>,
    private val model: AnimalFaceViewModel
) : suspend (FlowCollector<Result>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result>) {
        val morph = FaceDetectCollector(collector, model)
        flow.collect(morph)
    }
}
