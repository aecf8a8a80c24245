package app.priteto

import app.dispatch3.LambdaDispatcher
import com.torvitec.video.module.ai.comb.PriteToView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class CombViewFlowCoroutine(
    val data: Pair<*, *>,
) {
    suspend fun invokeSuspend() {
        // The pair must hold a flow first and an PriteToView second. Other types throw
        // ClassCastException.
        val view = data.second as PriteToView
        val flow = (data.first as Flow<Any?>).flowOn(Dispatchers.IO)
        val startedFlow = flow.onStart(FunctionClassMatch(view, null) as suspend FlowCollector<Any?>.() -> Unit)
        val handledFlow = startedFlow.onEach(ErrorHandlingLambda(0, null, view) as suspend (Any?) -> Unit)
        handledFlow.collect(LambdaDispatcher(2, view))
    }
}
