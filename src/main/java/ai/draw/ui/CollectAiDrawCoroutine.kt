package ai.draw.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import relay.RelayCollector

internal suspend fun collectAiDrawCoroutine(
    collector: FlowCollector<Any?>,
    source: SharedFlow<Any?>,
    viewModel: AIDrawViewModel
) {
    // Collecting a SharedFlow never completes normally, so this suspends until cancelled.
    source.collect(RelayCollector(3, collector, viewModel))
}
