package app.funny.cartoon

import com.torvitec.video.module.action.FunnyFaceAction
import com.torvitec.video.module.face.viewmodel.CombineState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.result2.Result

internal class DorbeRenCollectBlock(
    private val repository: FunnyFaceViewModel,
    private val action: FunnyFaceAction,
    private val state: CombineState,
    private val flow: Flow<Result>,
) {

    /**
     * A new DorbeRenCollector wraps each collector, so every collection emits to its own delegate.
     */
    suspend operator fun invoke(collector: FlowCollector<Result>) {
        flow.collect(DorbeRenCollector(repository, action, state, collector))
    }
}
