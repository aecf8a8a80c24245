package app.funny.cartoon

import com.torvitec.video.common.network.dto.DorbeRenResult
import com.torvitec.video.module.action.FunnyCartoonAction
import com.torvitec.video.module.face.viewmodel.CombineState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import app.result2.ActionResult
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Failure

/**
 * A successful DorbeRenResult starts loading and combining its cartoon image. Other values either
 * pass through as failures or are dropped.
 */
class CartoonResultCollector(val service: FunnyCartoonViewModel, val action: FunnyCartoonAction,
                             val state: CombineState,
                             val collector: FlowCollector<ActionResult>) : FlowCollector<ActionResult> {

    override suspend fun emit(value: ActionResult) {
        val it = value as? CartoonSuccess
        val data = it?.data
        if (data == null){
            // anything that is not a success with data only passes on when it is a failure
            val its = value as? Failure ?: return
            collector.emit(its)
            return
        }
        val result1 = (data as DorbeRenResult).takeIf { r -> r.isSuccess() }
        if(result1 != null){
            // A successful result is expected to carry a cartoon with a url. A null here throws
            // NullPointerException.
            val fp = result1.data!!
            val imagePath = fp.resultUrl!!
            val cartoonFlow = service.loadCartoon(imagePath, action)
            // Everything CartoonCombineJob emits goes downstream before this emit returns.
            collector.emitAll(flow {
                CartoonCombineJob(
                    service,
                    action,
                    state,
                    cartoonFlow
                ).invokeSuspend(this)
            })
        }else{
            // A result whose isSuccess is false becomes a failure with code 4.
            collector.emit(ActionResults.failure(4, action, "funny get cartoon fail!!!"))
        }
    }



}
