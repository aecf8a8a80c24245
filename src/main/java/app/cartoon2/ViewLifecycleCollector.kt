/*
 * Each time fragment's view lifecycle reaches STARTED, runs a PreCartoonCoroutine built for
 * collectorFragment and cancels it when the lifecycle drops below STARTED. invoke suspends until
 * that lifecycle is destroyed, and fragment must already have a view.
 */
package app.cartoon2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.torvitec.video.module.funcPre.PreCartoonFragment
import kotlinx.coroutines.CoroutineScope

class ViewLifecycleCollector(
    private val fragment: PreCartoonFragment,
    private val collectorFragment: PreCartoonFragment
) {
    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(
            state = Lifecycle.State.STARTED,
            block = PreCartoonCoroutine(null, collectorFragment) as suspend CoroutineScope.() -> Unit
        )
    }
}
