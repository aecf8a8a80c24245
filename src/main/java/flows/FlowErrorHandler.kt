package flows

import kotlinx.coroutines.flow.FlowCollector

/**
 * The catch step of a screen's state flow (GifEditorActivity uses kind 3): the error that ended the
 * flow is printed and nothing more is emitted. The other two arguments are the continuation slot
 * and arity of the compiled lambda and are not used.
 */
class FlowErrorHandler(private val kind: Int, unused: Any?, arity: Int) :
    suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        error.printStackTrace()
    }
}
