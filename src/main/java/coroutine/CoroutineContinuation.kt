/*
 * Declares a continuation contract: a coroutine context, plus resumeWith, which takes an untyped
 * result.
 */
package coroutine

import kotlin.coroutines.CoroutineContext

interface CoroutineContinuation<T> {

    val context: CoroutineContext

    /**
     * Takes Any? rather than T, so callers pass the raw outcome value.
     */
    fun resumeWith(result: Any?)
}
