package app.ai.figure

import com.torvitec.video.common.network.body.AiDrawRequestBody
import com.torvitec.video.common.network.dto.AIDrawBean
import com.torvitec.video.module.action.AIStyleAction
import com.torvitec.video.module.ai.draw.AIDrawResultState
import errors.ErrorMapper
import kotlinx.coroutines.flow.FlowCollector
import app.remote.ServiceLocator
import app.log.ActionLogger
import app.result2.ActionResults
import app.result2.CartoonSuccess
import device.getDeviceId

/**
 * 执行 AI 图像绘制的协程。
 *
 * 该类负责将风格、描述词、图片路径等信息封装成请求体，
 * 调用接口（postAiDraw）后处理返回结果，
 * 并发射成功或失败事件到流收集器。
 *
 * @property action 触发绘制的 [AIStyleAction] 实例，包含风格、提示词等配置。
 * @property prompt 用户输入的纯文本描述词。
 * @property repository 用于获取当前选中的图像缩放配置。
 * @property imagePath 输入图片的路径，可空。
 */
internal class AiStyleDrawCoroutine(
    private val action: AIStyleAction,
    private val prompt: String,
    private val repository: AIFigureViewModel,
    private val imagePath: String?,
) : suspend (FlowCollector<Any>) -> Unit {
    /**
     * 执行绘制请求的协程体。
     *
     * @param collector 流收集器，用于发射操作结果。
     */
    override suspend fun invoke(collector: FlowCollector<Any>) {
        // 此处 action.config 不应当为空，使用 !! 强制解包快速失败。
        val config = action.config!!

        // 组装最终提示词，前缀 addPromptFront + 自定义 prompt + 后缀 addPromptEnd
        // 各部分通过逗号分隔
        val finalPrompt = buildString {
            // A comma is added only next to a part that is present, so a missing prefix or suffix
            // leaves no stray comma. For example, front "anime", prompt "cat" and end "hd" give
            // "anime,cat,hd".
            config.addPromptFront?.let { append(it).append(",") }
            append(prompt)
            config.addPromptEnd?.let { append(",").append(it) }
        }

        // 提取 LoRA 的 style 值为 IntArray，ratio 值组装为 FloatArray
        // 若 LoRA 列表仅含一项则取其 ratio，否则过滤 null 后打包，结果为空时为 null
        val loras = config.loras
        // An empty LoRA list yields an empty array here, while the ratios below become null for
        // it.
        val styles = loras?.map { it.style }?.toIntArray()
        // Null ratios are dropped, so with several LoRAs the ratio array can be shorter than the
        // styles array. Ratios 0.5, null and 0.8 give two values against three styles. A single
        // LoRA with a null ratio gives null.
        val ratios = loras?.takeIf { it.isNotEmpty() }
            ?.let { if (it.size == 1) it[0].ratio?.let { r -> floatArrayOf(r) } else it.mapNotNull { l -> l.ratio }.takeIf { list -> list.isNotEmpty() }?.toFloatArray() }

        val negativePrompt = config.negativePrompt

        // 图片路径若为空，使用空字符串代替
        val imgPath = imagePath ?: ""

        // 从仓库获取当前图像缩放策略
        val scaleCode = repository.drawSettings.imageScaleType.value.code
        val modelNum = config.baseModelNum
        val samplerId = config.samplerId
        val steps = config.steps

        // 构建请求体：最终提示词、反向提示词、参考图片路径、缩放比例，
        // 以及采样器 ID、基础模型 ID、LoRA 样式 ID 列表、LoRA 权重比例列表和步数
        val req = AiDrawRequestBody(
            finalPrompt, negativePrompt, imgPath, scaleCode,
            samplerId = samplerId, baseModel = modelNum,
            styleList = styles, styleRatioList = ratios, steps = steps,
        )

        // 错误捕获变量，用于失败时构造错误结果
        var errTip: String? = null
        var errMsg: String = ""

        // actionEff runs inside runCatching, so an exception it throws also takes the failure
        // path.
        val result = runCatching {
            action.reportEffect()
            // 发起实际 API 调用，参数为 api_key、设备标识和客户端时间戳
            ServiceLocator.api.postAiDraw(
                "/api/public/v1/graphics/intelligent_art?api_key=YOUR_API_KEY&device=${getDeviceId()}&timestamp=${System.currentTimeMillis()}",
                req,
            )
        }.onFailure {
            // 请求失败：记录异常信息并构造错误信息
            errTip = it.message
            errMsg = ErrorMapper.describe(it)
        }

        // 提取响应体 data，最终 data 为 AIDrawBean 或 null
        val resp: AIDrawBean? = result.getOrNull()?.data

        if (resp != null && result.getOrNull()!!.isSuccess()) {
            // 成功路径：构造成功状态并发射 CartoonSuccess
            action.reportSuccess()
            val state = AIDrawResultState(resp.resultUrl!!)
            collector.emit(CartoonSuccess(state))
        } else {
            // 失败路径：解析远程错误文本，构造失败结果
            val remoteMsg: String? = result.getOrNull()?.errorMessage
            // The tip prefers the server message, then the exception message, then the fixed text.
            // errHint falls back to the mapped exception text, which stays empty when the call
            // returned without errorText.
            val tip = remoteMsg ?: errTip ?: "ai style report data !!!"
            val errHint = result.getOrNull()?.errorMessage ?: errMsg
            // 设置当前步骤标签为错误提示
            action.setLabel(errHint)
            // 上报失败信息
            ActionLogger.logFailure(action, errHint, tip)
            // 发射失败结果
            collector.emit(ActionResults.failure(4, action, tip))
        }
    }
}
