package app.funny.cartoon

import kotlinx.coroutines.flow.FlowCollector
import la.N_2

/**
 * Used as a flow builder block; each call suspends until flowHolder.d completes.
 */
class FrameFlowLambda(
    val flowHolder: N_2,
    val source: FunnyFaceViewModel,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(pendingInput: FlowCollector<Any?>) {
        flowHolder.d.collect(CombineStateCollector2(pendingInput, source))
    }
}
