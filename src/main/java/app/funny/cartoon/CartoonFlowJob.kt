/*
 * First stage of the cartoon pipeline: each ActionResult of flow1 goes to a
 * CartoonResultCollector, which forwards failures and, on success, starts loading the cartoon.
 */
package app.funny.cartoon

import com.torvitec.video.module.action.FunnyCartoonAction
import com.torvitec.video.module.face.viewmodel.CombineState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.result2.ActionResult

class CartoonFlowJob(val service: FunnyCartoonViewModel, val action: FunnyCartoonAction,
                     val state: CombineState, val flow1: Flow<ActionResult>) {

    /**
     * Returns only after flow1 completes.
     */
    suspend fun invokeSuspend(collector: FlowCollector<ActionResult>) {
        flow1.collect(CartoonResultCollector(service, action, state, collector))
    }
}
