/*
 * Flow builder body that emits at most one value: the path of the view model's current result,
 * read through ActionResults.valueOr with a null fallback.
 */
package app.aging

import com.torvitec.video.module.aging.AgingResultActivity
import com.torvitec.video.module.aging.AgingResultState
import kotlinx.coroutines.flow.FlowCollector
import app.result2.ActionResults

/**
 * Emits the path of the current result, if there is one.
 */
class ResultStateLoader(
    val activity: AgingResultActivity
) : suspend (FlowCollector<String>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<String>) {
        val state = ActionResults.valueOr(activity.agingViewModel.resultState.value, null) as AgingResultState?
        if (state != null) {
            val path = state.path
            if (path != null) {
                collector.emit(path)
            }
        }
    }
}
