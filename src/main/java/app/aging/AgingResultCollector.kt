/*
 * Adapts an incoming flow of UI states into result states for the screen. Failures pass through
 * unchanged, any Loading becomes the shared LOADING state, and anything that is not a Success
 * becomes Idle. A Success has its data cast to a string path, is wrapped as a photo result and
 * cached under taskKey. Photo tasks emit that result at once; video tasks compose a video on the
 * IO dispatcher, cache it under resultKey and emit it, or emit a failure with code 4 when no file
 * comes back.
 */
package app.aging

import com.torvitec.video.common.network.dto.S3ImageInfo
import com.torvitec.video.module.action.PhotoFaceAgingAction
import com.torvitec.video.module.aging.AgingResultState
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.result2.Failure
import state.Idle
import state.Loading
import state.Success
import state.UiState
import state.UiStates

/**
 * Turns upload states into result states, caching each result and composing
 * a video when [isVideo] is set.
 */
class AgingResultCollector(
    val delegate: FlowCollector<UiState>,
    val photoAction: PhotoFaceAgingAction,
    val imageInfo: S3ImageInfo,
    val viewModel: AgingResultViewModel,
    val taskKey: String,
    val isVideo: Boolean,
    val resultKey: String
) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        if (value is Failure) {
            delegate.emit(value)
            return
        }
        if (value is Loading) {
            delegate.emit(UiStates.LOADING)
            return
        }
        if (value is Success) {
            val path = value.data as String?
            var result = AgingResultState(false, photoAction, path, imageInfo)
            viewModel.resultCache[taskKey] = result
            if (!isVideo) {
                delegate.emit(Success(result))
                return
            }
            // Only the video result is emitted here, but the photo result cached above stays under
            // taskKey even when composition returns null.
            val videoFile: File? = withContext(Dispatchers.IO) {
                viewModel.composeVideo(imageInfo, value)
            }
            if (videoFile != null) {
                result = AgingResultState(true, photoAction, videoFile.absolutePath, imageInfo)
                viewModel.resultCache[resultKey] = result
                delegate.emit(Success(result))
            } else {
                delegate.emit(UiStates.failure(4, photoAction, "video composition fail"))
            }
            return
        }
        delegate.emit(Idle)
    }
}
