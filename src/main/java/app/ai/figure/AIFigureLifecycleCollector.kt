/*
 * Each time activity's lifecycle reaches STARTED, this runs StartObserversCoroutine for
 * targetActivity and cancels it again when the lifecycle drops below STARTED; invoke returns only
 * once that lifecycle is destroyed.
 */
package app.ai.figure

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.torvitec.video.module.ai.figure.AIFigure2Activity
import kotlinx.coroutines.CoroutineScope

class AIFigureLifecycleCollector(
    private val activity: AIFigure2Activity,
    private val targetActivity: AIFigure2Activity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.lifecycle.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            StartObserversCoroutine(targetActivity)
        )
    }
}
