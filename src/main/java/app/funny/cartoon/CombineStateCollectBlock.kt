/*
 * Turns an upstream result flow into a collect step: each invocation collects the flow once,
 * routing every value through a new CombineStateCollector bound to the view model and combine
 * state.
 */
package app.funny.cartoon

import com.torvitec.video.module.face.viewmodel.CombineState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.result2.Result

internal class CombineStateCollectBlock(
    private val flow: Flow<Result>,
    private val model: FunnyCartoonViewModel,
    private val state: CombineState,
) {

    suspend operator fun invoke(collector: FlowCollector<Result>) {
        flow.collect(CombineStateCollector(collector, model, state))
    }
}
