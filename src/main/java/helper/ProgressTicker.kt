package helper

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * The body of the progress dialog's ticker flow: emits 0 to 100, one step every [STEP_MS], so the
 * dialog's bar moves while the work runs and closes when 100 arrives.
 */
class ProgressTicker(private val kind: Int, continuation: Continuation<*>?) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        for (progress in 0..100) {
            collector.emit(progress)
            delay(STEP_MS)
        }
    }

    companion object {
        const val STEP_MS = 100L
    }
}
