/*
 * Starts a coroutine in this lifecycle scope that runs block once the lifecycle is at least
 * RESUMED, returning its Job.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun LifecycleCoroutineScopeImpl.launchWhenResumed(block: suspend CoroutineScope.() -> Unit): Job =
    launch { lifecycle.whenStateAtLeast(Lifecycle.State.RESUMED, block) }
