/*
 * Acts as a flow collector in one of two modes, fixed by the public constructor used. Mode 0 comes
 * from the constructor taking a session: it reads an image URL from an upload result and forwards
 * every item of the report flow built from it, or a failure when no URL is found. Mode 1 reads the
 * foreground from a segmentation result and emits it as a success, or a failure when it is
 * missing. Both failures use code 4.
 */
package app.aging2

import app.aging.FlowUtils
import app.cartoon3.EffectRequestHandler
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Result
import app.util2.AlarmConfig
import com.torvitec.video.common.network.dto.AliUploadInfo
import com.torvitec.video.common.network.dto.BodySegResult
import com.torvitec.video.module.action.AgingBodySegAction
import com.torvitec.video.shared.domain.ReportParams
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/*
 * 两种用法：
 * mode 0：取上传结果中的图片地址，转发对应请求流的全部结果；
 * mode 1：取分割结果中的前景，包装成成功结果，缺失时发出失败结果。
 */
class SegBodyReporter private constructor(
    private val collector: FlowCollector<Any?>,
    private val mode: Int,
    private val action: AgingBodySegAction,
) : FlowCollector<Any?> {

    /**
     * Selects mode 1, the foreground path.
     */
    constructor(
        collector: FlowCollector<Any?>,
        action: AgingBodySegAction,
    ) : this(collector, 1, action)

    // session 只占位，处理过程中不使用
    constructor(
        collector: FlowCollector<Any?>,
        session: AgingVideoRecorder,
        action: AgingBodySegAction,
    ) : this(collector, 0, action)

    override suspend fun emit(value: Any?) {
        // Any mode other than 0 takes the foreground path.
        when (mode) {
            0 -> {
                AlarmConfig.prepare()
                // decoded is null when valueOr yields null or when the image info or its URL is
                // null.
                val decoded = (ActionResults.valueOr(value, null) as AliUploadInfo?)?.imageInfo?.imageUrl
                if (!decoded.isNullOrEmpty()) {
                    // emitAll suspends until the report flow completes, so this emit returns only
                    // after every report item is forwarded.
                    collector.emitAll(
                        FlowUtils.reportFlow(
                            EffectRequestHandler(1),
                            ReportParams(action, decoded, null)
                        )
                    )
                } else {
                    collector.emit(
                        ActionResults.failure(
                            4,
                            action,
                            "combine upload and seg body fail",
                        )
                    )
                }
            }
            else -> {
                // Unwrapped the same way as the upload info in mode 0.
                val result = ActionResults.valueOr(value, null) as BodySegResult?
                val foreground = result?.foreground
                // A null foreground and an empty one both lead to the failure.
                val next = if (!foreground.isNullOrEmpty()) {
                    CartoonSuccess(foreground)
                } else {
                    ActionResults.failure(
                        4,
                        action,
                        "aging seg body report foreground fail!",
                    )
                }
                // Exactly one item is emitted per input in this mode.
                collector.emit(next)
            }
        }
    }
}
