package app.face

import kotlin.collections.F_2
import la.i_2

suspend fun pairEmitSuspend(collector: i_2<Pair<F_2, F_2>>) {
    val d = F_2.d
    // Both halves of the pair are the same F_2.d value.
    collector.a(Pair(d, d))
}
