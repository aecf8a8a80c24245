/*
 * A flow builder block that collects the shared flow through FakeVideoUploadCollector and forwards
 * its translated results to the builder's collector.
 */
package app.dorberen

import app.result2.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FakeVideoUploadFlowTask(
    private val sharedFlow: Flow<*>,
    private val holder: DorbeRenBlendViewModel
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        sharedFlow.collect(FakeVideoUploadCollector(collector, holder))
    }

}
