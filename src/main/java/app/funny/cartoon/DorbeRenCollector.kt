/*
 * Turns a DorbeRenResult success into output for the action. Flipped actions stream a frame-pair
 * flow, and other actions emit one FunnyFaceState built from decoded bitmaps. A Failure is passed
 * on, and every other non-success value is dropped.
 */
package app.funny.cartoon

import com.torvitec.video.common.network.dto.DorbeRenResult
import com.torvitec.video.module.action.FunnyFaceAction
import com.torvitec.video.module.face.viewmodel.CombineState
import com.torvitec.video.module.funny.FunnyFaceState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Failure
import app.result2.Result

internal class DorbeRenCollector(
    private val repository: FunnyFaceViewModel,
    private val action: FunnyFaceAction,
    private val state: CombineState,
    private val delegate: FlowCollector<Result>,
) : FlowCollector<Result> {

    override suspend fun emit(value: Result) {
        val data = (value as? CartoonSuccess)?.data
        // Loading and any other result that is not a Failure, or a success without data, emits
        // nothing here.
        if (value !is CartoonSuccess || data == null) {
            // emit error result
            if (value is Failure) {
                delegate.emit(value)
            }
            return
        }

        // An unsuccessful DorbeRenResult and a missing resultUrl both lead to the same failure.
        val cartoonResult = (data as DorbeRenResult).takeIf { it.isSuccess() }?.data
        val result = cartoonResult?.resultUrl
        if (result == null) {
            // Failure code 4, with the action attached, so downstream can tell which action
            // failed.
            delegate.emit(ActionResults.fail(4, action, "funny get cartoon fail!!!"))
            return
        }

        // Flipped actions hand the result URL to loadFramePair. emitAll suspends until that flow,
        // collected through FramePairCollectBlock, ends.
        if (action.flipped) {
            val combineFlow = repository.loadFramePair(result)
            delegate.emitAll(flow<Result> { FramePairCollectBlock(repository, action, state, combineFlow)(this) })
            return
        }

        // source stays null when the combine state has no decoded image or bitmap, while the
        // result URL is still decoded into fake.
        val source = state.decodeImg?.bitmap?.let { repository.decodeSource(it) }
        val fake = repository.decodeBitmap(result)
        val data2 = FunnyFaceState(action, result, source, fake)
        delegate.emit(CartoonSuccess(data2))
    }


}
