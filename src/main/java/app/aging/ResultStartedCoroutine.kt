/*
 * Restarts ResultObserverCoroutine for resultActivity each time hostActivity reaches STARTED and
 * cancels it below STARTED. The call resumes only after that lifecycle is destroyed.
 */
package app.aging

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.torvitec.video.module.aging.AgingResultActivity
import kotlinx.coroutines.CoroutineScope

class ResultStartedCoroutine(
    val hostActivity: AgingResultActivity,
    val resultActivity: AgingResultActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        hostActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, ResultObserverCoroutine(resultActivity))
    }
}
