package app.norbevel

import app.result2.ActionResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * Outer flow body of MuscleEditorViewModel's uiState: each body-edit state is first kept in the
 * view model's stateFlow (the progress holds at 99% while it is idle), then passed on. The
 * continuation argument is unused (null).
 */
class FullScreenCallback(
    private val upstream: Flow<*>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val viewModel: MuscleEditorViewModel
) : suspend (FlowCollector<ActionResults>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ActionResults>) {
        upstream.collect {
            viewModel.stateFlow.emit(it)
            collector.emit(it as ActionResults)
        }
    }
}
