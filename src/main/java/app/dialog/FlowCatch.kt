@file:JvmName("FlowCatch")

package app.dialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/**
 * Flow.catch for the Java callers (BaseActivity, FlowLoadCoroutine): `catch` is a Java keyword, so
 * FlowKt.catch can't be named from Java.
 */
fun <T> catchErrors(flow: Flow<T>, action: suspend FlowCollector<T>.(Throwable) -> Unit): Flow<T> =
    flow.catch(action)
