package app.funny.cartoon

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

/**
 * Used as a flow builder block; each call suspends until flowHolder completes.
 */
class FrameFlowLambda(
    val flowHolder: SharedFlow<Any?>,
    val source: FunnyFaceViewModel,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(pendingInput: FlowCollector<Any?>) {
        flowHolder.collect(CombineStateCollector2(pendingInput, source))
    }
}
