/*
 * Second stage of the cartoon pipeline. Results without success state pass straight through. A
 * CartoonSuccess carrying state is replaced by the whole render flow for that state, mapped
 * through StateFlowCollectBlock.
 */
package app.funny.cartoon

import com.torvitec.video.module.face.viewmodel.CombineState
import com.torvitec.video.module.funny.FunnyFaceState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import app.result2.CartoonSuccess
import app.result2.Result

internal class CombineStateCollector(
    private val delegate: FlowCollector<Result>,
    private val model: FunnyCartoonViewModel,
    private val combineState: CombineState,
) : FlowCollector<Result> {

    override suspend fun emit(value: Result) {
        val data = (value as? CartoonSuccess)?.state
        if (data == null) {
            // anything but a success with data is passed on unchanged
            delegate.emit(value)
            return
        }
        // The cast throws ClassCastException if a success carries state that is not a
        // FunnyFaceState.
        val actionFlow = model.renderFlow(data as FunnyFaceState)
        // emitAll suspends until the render flow completes, so the next upstream value waits
        // behind it.
        delegate.emitAll(flow<Result> { StateFlowCollectBlock(actionFlow, combineState)(this) })
    }
}
