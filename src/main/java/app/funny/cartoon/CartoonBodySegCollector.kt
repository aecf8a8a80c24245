/*
 * Turns an upstream flow of results into cartoon face states. A success holding a
 * body-segmentation result is decoded into a pair of bitmaps. Those bitmaps are wrapped in a
 * FunnyFaceState and emitted downstream as a CartoonSuccess. Failures are passed on unchanged, and
 * any other value is dropped.
 */
package app.funny.cartoon

import android.graphics.Bitmap
import kotlinx.coroutines.flow.FlowCollector
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Failure
import app.result2.Result
import com.torvitec.video.common.network.dto.BodySegResult
import com.torvitec.video.module.action.FunnyCartoonAction
import com.torvitec.video.module.face.viewmodel.CombineState
import com.torvitec.video.module.funny.FunnyFaceState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CartoonBodySegCollector(
    val source: FunnyCartoonViewModel,
    val action: FunnyCartoonAction,
    val combineState: CombineState,
    val collector: FlowCollector<Result>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val result = ((value as? CartoonSuccess)?.data ?: run {
            // Anything other than a success carrying data: only failures are forwarded
            if (value is Failure) {
                collector.emit(value)
            }
            return
        }) as BodySegResult
        // A segmentation response that reports no success becomes failure code 4 for this action,
        // and no bitmaps are decoded.
        if (!result.isSuccess()) {
            collector.emit(ActionResults.failure(4, action, "cartoon body seg fail!!!"))
            return
        }
        // Decoding runs on the Default dispatcher, and this method suspends until both bitmaps
        // exist. The coroutine object is invoked with this scope as its receiver.
        val bitmapPair: Pair<Bitmap, Bitmap> = withContext(Dispatchers.Default) {
            @Suppress("UNCHECKED_CAST")
            (DecodeBitmapPairCoroutine(combineState, source, result, null) as suspend CoroutineScope.() -> Pair<Bitmap, Bitmap>)(this)
        }
        val state = FunnyFaceState(
            action,
            "",
            bitmapPair.first,
            bitmapPair.second
        )
        collector.emit(CartoonSuccess(state))
    }
}
