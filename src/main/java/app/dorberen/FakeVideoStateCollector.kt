/*
 * Handles each upstream value in one of two ways. A CartoonSuccess holding a FakeVideoState is
 * replaced by everything the view model's renderFlow yields for it, mapped back through
 * CombineStateCollectJob. Any other value, including failures, goes downstream unchanged.
 */
package app.dorberen

import app.result2.CartoonSuccess
import com.torvitec.video.module.album.video.FakeVideoState
import com.torvitec.video.module.face.viewmodel.CombineState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class FakeVideoStateCollector(
    private val downstream: FlowCollector<Any?>,
    private val handler: DorbeRenBlendViewModel,
    private val state: CombineState,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val cartoonSuccess = value as? CartoonSuccess
        val payload = cartoonSuccess?.state
        if (payload != null) {
            // A CartoonSuccess whose payload is not a FakeVideoState throws ClassCastException
            // here.
            val carrier = payload as FakeVideoState
            val dorbeRenJob = handler.renderFlow(carrier)
            downstream.emitAll(flow<Any?> { CombineStateCollectJob(dorbeRenJob, state)(this) })
        } else {
            downstream.emit(value)
        }
    }
}
