package app.dorberen

import app.result2.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FakeVideoUploadFlowTask(
    private val sharedFlow: Flow<Result<*>>,
    private val holder: FullScreenCallback
) : suspend (FlowCollector<Result<*>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<*>>) {
        // Returns only when sharedFlow completes or the calling coroutine is cancelled.
        sharedFlow.collect(FakeVideoUploadCollector(collector, holder))
    }

}
