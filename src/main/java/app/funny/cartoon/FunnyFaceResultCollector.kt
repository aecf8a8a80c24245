package app.funny.cartoon

import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Failure
import app.result2.Result
import com.torvitec.video.common.network.dto.DorbeRenResult
import com.torvitec.video.module.action.FunnyFaceAction
import com.torvitec.video.module.face.viewmodel.CombineState
import com.torvitec.video.module.funny.FunnyFaceState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Turns a successful face swap result into a [FunnyFaceState] carrying the
 * decoded source and result bitmaps; failures are forwarded unchanged.
 */
class FunnyFaceResultCollector(
    private val viewModel: FunnyFaceViewModel,
    private val action: FunnyFaceAction,
    private val combineState: CombineState,
    private val collector: FlowCollector<Result>,
) : FlowCollector<Result> {

    /**
     * Only a CartoonSuccess with a non-null value takes the swap path. Everything else falls
     * through to the Failure check below.
     */
    override suspend fun emit(value: Result) {
        val payload = (value as? CartoonSuccess)?.state
        if (payload != null) {
            // Throws if the payload is not a DorbeRenResult. An unsuccessful swap emits failure
            // code 4 and nothing else.
            val state = (payload as DorbeRenResult).takeIf { it.isSuccess() }
            if (state == null) {
                collector.emit(ActionResults.failure(4, action, "funny get swap fail!!!"))
                return
            }
            // Bitmap work runs on Default. The before bitmap is null when combineState has no
            // image bitmap, and the !! calls throw if data or resultUrl is null.
            val pair = withContext(Dispatchers.Default) {
                val before = combineState.img?.bitmap?.let { viewModel.decodeBitmap(it) }
                val after = viewModel.loadBitmap(state.data!!.resultUrl!!)
                before to after
            }
            val funnyResult = FunnyFaceState(
                action,
                state.data!!.resultUrl!!,
                pair.first,
                pair.second,
            )
            collector.emit(CartoonSuccess(funnyResult))
            return
        }
        // Anything else, such as an idle value or a null success, is dropped.
        if (value is Failure) {
            collector.emit(value)
        }
    }
}
