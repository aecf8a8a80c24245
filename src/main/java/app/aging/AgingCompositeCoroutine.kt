/*
 * Composes an aging video from a cached result and emits the outcome: on success the new state is
 * cached under cacheKey before it is emitted, and a null video emits failure code 4.
 */
package app.aging

import app.result2.ActionResults
import app.result2.CartoonSuccess
import com.torvitec.video.common.network.dto.S3ImageInfo
import com.torvitec.video.module.action.PhotoFaceAgingAction
import com.torvitec.video.module.aging.AgingResultState
import kotlinx.coroutines.flow.FlowCollector

suspend fun AgingCompositeCoroutine(
    collector: FlowCollector<Any?>,
    repository: AgingRepository,
    imageInfo: S3ImageInfo,
    sourceKey: String,
    action: PhotoFaceAgingAction,
    cacheKey: String
) {
    // Throws if nothing is cached under sourceKey or if the entry is not an AgingResultState.
    val agingResult = repository.resultCache[sourceKey]!! as AgingResultState
    val video = repository.buildAgingVideo(imageInfo.imageUrl, agingResult.title)
    if (video != null) {
        val state = AgingResultState(true, action, video.absolutePath, imageInfo)
        repository.resultCache[cacheKey] = state
        collector.emit(CartoonSuccess(state))
    } else {
        collector.emit(ActionResults.failure(4, action, "video composition fail"))
    }
}
