package app.priteto

import app.result2.Result
import ka.p_2
import ka.q_2
import la.i_2
import ma.c_2

class FlowCollectorAdapter(
    val source: q_2,
    val kind: Int,
) :
    i_2 {
    /**
     * Kind 0 requires a Result, and kind 2 replaces null with c_2.b.
     */
    override suspend fun a(value: Any?) {
        when (kind) {
            0 -> (source as p_2).v.e(value as Result)
            1 -> (source as p_2).v.e(value)
            else -> (source as p_2).v.e(value ?: c_2.b)
        }
    }
}
