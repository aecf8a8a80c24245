package app.norbevel

import app.result2.ActionResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * Flow body of MuscleEditorViewModel's body-edit states: each state of the face work (upstream,
 * the processor's actionFlow) goes through CombineStateCollector, which turns an uploaded photo
 * into the body-editor request. The continuation argument is unused (null).
 */
class AppOpenFullScreenListener(
    private val upstream: Flow<*>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val viewModel: MuscleEditorViewModel
) : suspend (FlowCollector<ActionResults>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ActionResults>) {
        val combine = CombineStateCollector(collector, viewModel)
        upstream.collect { combine.emit(it as ActionResults) }
    }
}
