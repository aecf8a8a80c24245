/*
 * Runs PreAnimalTestCoroutine for the inner fragment each time the outer fragment's view lifecycle
 * reaches STARTED, and cancels it when the lifecycle falls below STARTED. The call suspends until
 * that lifecycle is destroyed.
 */
package app.cartoon2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.torvitec.video.module.funcPre.PreAnimalTestFragment
import kotlinx.coroutines.CoroutineScope

suspend fun PreAnimalLifecycleCoroutine(outer: PreAnimalTestFragment, inner: PreAnimalTestFragment) {
    val viewLifecycleOwner = outer.getViewLifecycleOwner()
    val lifecycle = viewLifecycleOwner.lifecycle
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, PreAnimalTestCoroutine(null, inner) as suspend CoroutineScope.() -> Unit)
}
