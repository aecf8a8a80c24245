package app.face

import kotlinx.coroutines.flow.FlowCollector

suspend fun pairEmitSuspend(collector: FlowCollector<Pair<List<Any?>, List<Any?>>>) {
    val d = emptyList<Any?>()
    // Both halves of the pair are the same empty list.
    collector.emit(Pair(d, d))
}
