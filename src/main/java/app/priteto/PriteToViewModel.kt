/*
 * Holds the comb screen's four style presets, the prompt and the flows the screen observes.
 * Detection requests from process and detectImage go to processDetection. requestImage posts the
 * draw request for one style and returns that style with its result URL. stateFlow is cold, so
 * each collector starts its own CombSubmitCoroutine, which reads actionFlow through an
 * ActionStateHandler.
 */
package app.priteto

import app.face.ActionProcessor
import app.remote.ServiceLocator
import app.result2.Result
import com.torvitec.video.module.action.BaseAction
import device.getDeviceId
import com.torvitec.video.common.network.body.AiDrawRequestBody
import com.torvitec.video.common.network.dto.AIDrawResult
import com.torvitec.video.module.action.PriteToAction
import com.torvitec.video.module.face.SimpleDetectExtra
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow

class PriteToViewModel: ActionProcessor() {
    /**
     * Order and names both matter here. CombClickHandler picks entries by index 1 to 3, and
     * CombStateCollector matches on the names, so renaming or reordering breaks the link to the
     * style views. Neither of them ever requests style1.
     */
    val styles = arrayListOf(
        PriteToAction.CombStyle.CombStyleImpl(
            name = "style1",
            isOneClickAnime = false,
            styleRatios = null,
            baseModelNum = 0,
            samplerId = null,
            extraPrompt = null,
        ),
        PriteToAction.CombStyle.CombStyleImpl(
            name = "style2",
            isOneClickAnime = true,
            styleNums = null,
            styleRatios = null,
            baseModelNum = 11,
            samplerId = 14,
            extraPrompt = "<(worst quality, normal quality, low quality:1.7)>, freckles, monochrome, grayscale,  bad proportions, nsfw, nipples, watermark, signature, text, nsfw, curvy, plump, fat, muscular female, extra hand, extra arm, extra finger, fused fingers,",
        ),
        PriteToAction.CombStyle.CombStyleImpl(
            name = "style3",
            isOneClickAnime = true,
            styleNums = intArrayOf(10004, 10003),
            styleRatios = floatArrayOf(0.8f, 0.5f),
            baseModelNum = 11,
            samplerId = 8,
            extraPrompt = "<(worst quality, normal quality, low quality:1.7)>, freckles, monochrome, grayscale,  bad proportions, nsfw, nipples, watermark, signature, text, nsfw, curvy, plump, fat, muscular female, extra hand, extra arm, extra finger, fused fingers,",
        ),
        PriteToAction.CombStyle.CombStyleImpl(
            name = "style4",
            isOneClickAnime = true,
            styleNums = null,
            styleRatios = null,
            baseModelNum = 11,
            samplerId = 27,
            extraPrompt = "ng_deepnegative_v1_75t, easynegative, (worst quality:2), (low quality:2), (normal quality:2), drawn by bad-artist, (bad_prompt:0.8), (artist name, signature, watermark:1.4), (ugly:1.2), (worst quality:2), (low quality:2), (normal quality:2), bad-hands-5, blurry, nsfw",
        ),
    )
    /**
     * CombClickHandler checks this before any style request. Unless it is a web URL, detection
     * runs instead.
     */
    var prompt: String = ""
    /**
     * The replay is 1, so a new collector first receives the most recent value.
     */
    val eventFlow: MutableSharedFlow<Any?> = MutableSharedFlow(1)
    @JvmField
    val stateFlow = flow((CombSubmitCoroutine(scope = actionFlow, viewModel = this))::invoke)

    override fun observeResult(): Flow<Any?> {
        return this.stateFlow
    }

    /**
     * The action is cast to PriteToAction, so any other BaseAction throws ClassCastException here.
     */
    override suspend fun process(action: BaseAction, extra: SimpleDetectExtra): Any? =
        detectImage(action as PriteToAction, extra)

    suspend fun detectImage(
            action: PriteToAction,
            extra: SimpleDetectExtra
    ) {
        processDetection(action, extra)
    }

    suspend fun requestImage(
            action: PriteToAction,
            imageUrl: String,
            v: PriteToAction.CombStyle
    ): Pair<PriteToAction.CombStyle, String?> {
        // Any failure while building or sending the request is printed and treated as a null
        // result, so a network error still returns a pair.
        val aiResult = try {
            val body = AiDrawRequestBody(
                prompt = v.prompt,
                negativePrompt = v.extraPrompt,
                imageUrl = imageUrl,
                oneClickAnime = v.isOneClickAnime,
                denoisingStrength = v.strength,
                samplerId = v.samplerId ?: 0,
                baseModel = v.baseModelNum,
                styleList = v.styleNums,
                styleRatioList = v.styleRatios
            )
            // The query carries the device id and the current time in milliseconds, so each call
            // builds a new URL.
            ServiceLocator.apiSession.postAiDraw(url = "/api/public/v1/graphics/intelligent_art?api_key=YOUR_API_KEY&device=${getDeviceId()}&timestamp=${System.currentTimeMillis()}", body = body) as AIDrawResult?
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        // The URL is kept only when the result reports success. A failed or missing result pairs
        // the style with null; for example, a thrown request gives Pair(v, null).
        return Pair(v, aiResult?.takeIf { it.isSuccess() }?.data?.resultUrl)
    }
}
