/*
 * Converts upstream values before passing them to collector, with type picking the conversion.
 * Mode 0 turns combine results into aging results, mode 2 extracts image info from upload values,
 * and any other mode turns an upload info into success or failure. Each emit forwards at most one
 * value downstream.
 */
package app.aging

import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Failure
import app.result2.IdleState
import app.result2.Result
import app.upload.UploadException
import com.torvitec.video.common.network.dto.AliUploadInfo
import com.torvitec.video.module.action.PhotoFaceAgingAction
import com.torvitec.video.module.aging.AgingState
import com.torvitec.video.module.face.viewmodel.CombineException
import com.torvitec.video.module.face.viewmodel.CombineState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards values to [collector] after mapping them; [type] selects which mapping is applied.
 */
internal class AgingStateCollector2(
    val collector: FlowCollector<Any?>,
    val type: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                // The value must be an ActionResults; a CartoonSuccess with a null state, or any
                // result kind not listed, emits nothing.
                when (val combineState = value as ActionResults) {
                    is CartoonSuccess -> {
                        val cs = combineState.state as CombineState?
                        if (cs != null) {
                            // A non-null combine state is required to carry imageInfo; its
                            // imageUrl becomes the aging state's URL.
                            val imageInfo = cs.imageInfo!!
                            collector.emit(CartoonSuccess(
                                AgingState(imageInfo.imageUrl, imageInfo))
                            )
                            return
                        }
                    }
                    is IdleState -> {
                        collector.emit(ActionResults.idle)
                        return
                    }
                    is Failure -> {
                        val exception = combineState.exception
                        // Failures in this mode must carry a CombineException, which maps itself
                        // to the failure result.
                        val combineException = exception as CombineException
                        collector.emit(combineException.toFailure())
                        return
                    }
                }
            }
            2 -> {
                // Upload info that is missing or has a null or empty imageUrl maps to null, so
                // downstream sees null rather than partial info.
                val value1 = ActionResults.valueOr(value, null) as AliUploadInfo?
                val info = value1?.takeIf {
                    it.imageInfo?.imageUrl?.isNotEmpty() == true
                }?.imageInfo
                if (info != null) {
                    collector.emit(info)
                } else {
                    collector.emit(null)
                }
            }
            else -> {
                val value3 = value as AliUploadInfo
                // Status 1 counts as success; any other status becomes a Failure whose
                // UploadException carries the error when present.
                if (value3.status == 1) {
                    collector.emit(CartoonSuccess(value3))
                } else {
                    val error = value3.error
                    collector.emit(Failure(if (error != null) UploadException(error) else UploadException()))
                }
            }
        }
    }
}
