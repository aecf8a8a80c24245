package app.priteto

import ka.q_2
import la.h_2

class CombFlowCollectCoroutine(
    val flow: h_2,
    val source: q_2,
) {
    suspend fun invokeSuspend() {
        // Kind 0 adapter, so every collected value must be a Result.
        this.flow.b(FlowCollectorAdapter(this.source, 0))
    }
}
