/*
 * Turns one combination of input image, output mode and chosen action into the values emitted to
 * the view model's uiState. With no input it emits DefaultScheduler and stops; otherwise it emits
 * ActionResults, then a CartoonSuccess wrapping an AgingResultState. For an action with a positive
 * ageValue, the result comes straight from vm.resultCache, from a video built on a cached aged
 * image, or from a request through vm.limiter whose results are then cached. Any other action gets
 * the input image back. The cache lookups happen when run is called, and the cache writes happen
 * inside flows run on Dispatchers.IO.
 */
package app.aging

import app.network.requestAging
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.DefaultScheduler
import com.torvitec.video.common.network.dto.S3ImageInfo
import com.torvitec.video.module.aging.AgingResultState
import com.torvitec.video.shared.domain.ReportParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class AgingTask(
    private val vm: AgingViewModel,
    private val pendingInfo: S3ImageInfo?,
    private val useVideo: Boolean,
    private val pendingAction: UploadOptions
) {

    /**
     * Emits through collector and returns only after the chosen result flow completes, so the
     * caller's combine transform stays busy until then.
     */
    suspend fun run(collector: FlowCollector<Any>) {
        val localInfo = pendingInfo
        if (localInfo == null) {
            collector.emit(DefaultScheduler)
            return
        }
        val localAction = pendingAction.action
        if (localAction != null && localAction.ageValue > 0) {
            collector.emit(ActionResults)
            // Results are cached per action id, separately for image and video output
            val videoKey = "${localAction.ageValue}video"
            val imageKey = "${localAction.ageValue}image"
            // Example: ageValue 60 with useVideo true looks up "60video"; "60image" is still
            // checked below to see whether the aged image can be reused.
            val key = if (useVideo) videoKey else imageKey
            val cache = vm.resultCache
            val resultFlow: Flow<Any> = if (cache.containsKey(key)) {
                flow { emit(CartoonSuccess(cache.getValue(key))) }
            } else {
                val params = ReportParams(localAction, localInfo.imageUrl, localInfo)
                if (useVideo && cache.containsKey(imageKey)) {
                    // The aged image is cached, only the video still has to be built
                    flow {
                        val imageState = cache.getValue(imageKey)
                        val video = AgingViewModel.buildAgingVideo(vm, localInfo.imageUrl, imageState.imageUrl)
                        // A failed video build is not cached, so a later run for this id
                        // builds it again.
                        val videoState = AgingResultState(true, localAction, video?.absolutePath, localInfo)
                        if (video != null) cache[videoKey] = videoState
                        emit(CartoonSuccess(videoState))
                    }.flowOn(Dispatchers.IO)
                } else {
                    // Each URL the request yields is cached as the image result before any video
                    // is built, so a later video request for the same ageValue skips the request.
                    val requestFlow = vm.limiter.requestAging(params)
                    flow {
                        requestFlow.collect { resultUrl ->
                            val imageState = AgingResultState(false, localAction, resultUrl, localInfo)
                            cache[imageKey] = imageState
                            if (useVideo) {
                                val video = AgingViewModel.buildAgingVideo(vm, localInfo.imageUrl, resultUrl)
                                // When the build fails, the emitted state still carries a null
                                // path.
                                val videoState = AgingResultState(true, localAction, video?.absolutePath, localInfo)
                                if (video != null) cache[videoKey] = videoState
                                emit(CartoonSuccess(videoState))
                            } else {
                                emit(CartoonSuccess(imageState))
                            }
                        }
                    }.flowOn(Dispatchers.IO)
                }
            }
            collector.emitAll(resultFlow)
            return
        }
        // An action with ageValue 0 or below gets the input image back after a 1.5 s pause, and a
        // null action gets it at once.
        collector.emit(ActionResults)
        if (localAction != null) {
            delay(1500)
        }
        // The first flag is false here, as for the other image results above; only the crossfade
        // video states use true.
        val localState = AgingResultState(false, localAction, localInfo.imageUrl, localInfo)
        collector.emit(CartoonSuccess(localState))
    }
}
