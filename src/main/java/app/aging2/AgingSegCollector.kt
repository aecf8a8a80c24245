/*
 * Turns each upstream ActionResults into an aging segmentation state for the downstream collector.
 * A success holding a pair of non-empty strings leads to loading two bitmaps through FetchPairJob
 * on the IO dispatcher. Bounds are then computed by FaceBoundsDetector, also on IO, and a success
 * wrapping AgingBodySegState is emitted. An empty string or a missing bitmap yields a failure with
 * code 4, failures pass through unchanged, idle results become the shared idle value, and any
 * other kind is dropped.
 */
package app.aging2

import android.graphics.Bitmap
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Failure
import app.result2.IdleState
import app.result2.Result
import app.util2.AlarmConfig
import com.torvitec.video.module.action.AgingBodySegAction
import com.torvitec.video.module.face.viewmodel.CombineState
import com.torvitec.video.module.seg.AgingBodySegState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/*
 * 收到原图与老化图地址后，在后台加载两张位图并计算区域，生成老化分割状态；
 * 失败结果原样转发，空闲结果转成统一的空闲状态。
 */
class AgingSegCollector(
    private val collector: FlowCollector<ActionResults>,
    private val session: AgingVideoRecorder,
    private val action: AgingBodySegAction,
    private val state: CombineState,
) : FlowCollector<ActionResults> {
    override suspend fun emit(value: ActionResults) {
        // Each branch emits at most one item per input, and the else branch emits nothing.
        when (value) {
            is CartoonSuccess -> {
                // A null state ends the call with nothing emitted, so downstream gets no result
                // for this value.
                val payload = value.state as Pair<String, String>? ?: return
                // Both strings must be non-empty; one empty string is enough to take the failure
                // branch below.
                if (payload.first.isNotEmpty() && payload.second.isNotEmpty()) {
                    // Called before each of the two background steps.
                    AlarmConfig.prepare()
                    // The fetch receives the IO coroutine scope through this, and the call
                    // suspends until the pair is ready; either member may come back null.
                    val imageBitmap = withContext(
                        Dispatchers.IO,
                        { FetchPairJob(
                            payload.first,
                            session,
                            payload.second,
                        ).fetch(this) }
                    )
                    // The non-null casts in the state constructor below depend on this check.
                    if (imageBitmap.first != null && imageBitmap.second != null) {
                        AlarmConfig.prepare()
                        // Bounds are computed from both bitmaps and the combine state, and only
                        // after both bitmaps loaded.
                        val bounds = withContext(
                            Dispatchers.IO,
                            { FaceBoundsDetector(
                                session,
                                imageBitmap,
                                state
                            ).detect() }
                        )
                        // Bitmaps are passed in the same order as the fetched pair, first then
                        // second.
                        val immutableState = AgingBodySegState(
                            action,
                            "",
                            imageBitmap.first as Bitmap,
                            imageBitmap.second as Bitmap,
                            bounds,
                        )
                        // Wrapping the state in a success lets downstream handle it like any other
                        // success.
                        collector.emit(CartoonSuccess(immutableState))
                    } else {
                        // Uses the same code 4 as the string check below, so only the message
                        // tells the two cases apart.
                        collector.emit(
                            ActionResults.failure(
                                4,
                                action,
                                "get src bmp or aging bmp is invalid!!",
                            )
                        )
                    }
                } else {
                    collector.emit(
                        ActionResults.failure(
                            4,
                            action,
                            "src url or aging url is invalid!!",
                        )
                    )
                }
            }
            is Failure -> collector.emit(value)
            is IdleState -> collector.emit(ActionResults.idle)
            else -> {
                // ignore
            }
        }
    }
}
