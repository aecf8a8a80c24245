package app.priteto

import app.dispatch3.LambdaDispatcher
import com.torvitec.video.module.ai.comb.PriteToView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.catch
import app.result2.Failure
import app.result2.Loading
import kotlinx.coroutines.flow.onStart

class CombViewFlowCoroutine(
    val data: Pair<*, *>,
) {
    suspend fun invokeSuspend() {
        // The pair must hold a flow first and an PriteToView second. Other types throw
        // ClassCastException.
        val view = data.second as PriteToView
        val flow = (data.first as Flow<Any?>).flowOn(Dispatchers.IO)
        // The view shows its loading state first; a failed request shows its error state.
        val startedFlow = flow.onStart { emit(Loading) }
        val handledFlow = startedFlow.catch { emit(Failure(it)) }
        handledFlow.collect(LambdaDispatcher(2, view))
    }
}
