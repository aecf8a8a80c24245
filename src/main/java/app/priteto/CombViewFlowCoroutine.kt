package app.priteto

import app.dispatch3.LambdaDispatcher
import com.torvitec.video.module.ai.comb.PriteToView
import ia.F_2
import la.V_2
import la.h_2
import la.r_2

class CombViewFlowCoroutine(
    val data: Pair<*, *>,
) {
    suspend fun invokeSuspend() {
        // The pair must hold a flow first and an PriteToView second. Other types throw
        // ClassCastException.
        val view = data.second as PriteToView
        val flow = V_2.q(data.first as h_2, F_2.b)
        val startedFlow = r_2(FunctionClassMatch(view, null), flow)
        val handledFlow = r_2(startedFlow, ErrorHandlingLambda(0, null, view))
        handledFlow.b(LambdaDispatcher(2, view))
    }
}
