package app.dorberen

import com.torvitec.video.module.album.video.FakeVideoState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * The blend of a downloaded face-fake video (DorbeRenBlendViewModel.renderFlow): its music and
 * frame rate first, then the frames through the exporter's render flow.
 */
class StateCollectFunctionFlow(
    private val vm: DorbeRenBlendViewModel,
    private val state: FakeVideoState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.runDorbeRenBlendPipeline(vm, state)
    }
}
