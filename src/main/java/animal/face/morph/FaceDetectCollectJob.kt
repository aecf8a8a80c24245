package animal.face.morph

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import state.Result

class FaceDetectCollectJob(
    private val collector: FlowCollector<Result>,
    private val flow: Flow<Result>,
    private val model: AnimalFaceViewModel
) {

    /**
     * Every value from the flow passes through FaceDetectCollector, and this suspends until the
     * flow completes.
     */
    suspend fun run() {
        val morph = FaceDetectCollector(collector, model)
        flow.collect(morph)
    }
}
