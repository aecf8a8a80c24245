/*
 * Packages the inputs for one body-segmentation step. Invoking it routes every upstream value
 * through a new CartoonBodySegCollector that writes into the given collector.
 */
package app.funny.cartoon

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.result2.Result
import com.torvitec.video.module.action.FunnyCartoonAction
import com.torvitec.video.module.face.viewmodel.CombineState

class CartoonBodySegLambda(
    private val source: FunnyCartoonViewModel,
    private val action: FunnyCartoonAction,
    private val state: CombineState,
    private val flow: Flow<Result>
) {

    suspend operator fun invoke(collector: FlowCollector<Result>) {
        // This suspends until the upstream flow completes or throws.
        flow.collect(
            CartoonBodySegCollector(
                source = source,
                action = action,
                combineState = state,
                collector = collector
            )
        )
    }
}
