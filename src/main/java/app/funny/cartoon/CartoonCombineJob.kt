/*
 * Feeds every value of the loaded cartoon flow through a CartoonBodySegCollector, which turns it
 * into results for the downstream collector.
 */
package app.funny.cartoon

import com.torvitec.video.module.action.FunnyCartoonAction
import com.torvitec.video.module.face.viewmodel.CombineState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.result2.ActionResult

class CartoonCombineJob(val vm: FunnyCartoonViewModel, val action: FunnyCartoonAction,
                        val state: CombineState, val flow2: Flow<Any?>) {

    /**
     * Suspends until flow2 completes, and exceptions from flow2 reach the caller.
     */
    suspend fun invokeSuspend(collector: FlowCollector<ActionResult>) {
        flow2.collect(CartoonBodySegCollector(vm, action, state, collector))
    }
}
