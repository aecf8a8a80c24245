package app.album

import app.aging.ActionStateHandler

import com.torvitec.video.module.album.AlbumActivity
import com.torvitec.video.module.album.PictureUriData
import com.torvitec.video.module.face.viewmodel.DetectFaceSuspend
import com.torvitec.video.module.face.viewmodel.LoadingFaceSuspend
import com.torvitec.video.module.face.viewmodel.DetectionErrorSuspend

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class PictureFaceCoroutine(val pictureData: PictureUriData?, val activity: AlbumActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without picture data or a URI there is nothing to detect, so the coroutine returns
        // without doing anything.
        pictureData ?: return
        val pictureUri = pictureData.uri ?: return
        val loader = activity.viewModel
        // The same flag goes to the detection, loading and error stages, so all three see the same
        // value.
        val videoFlag = pictureData.videoFlag
        val detectFlow = flow(DetectFaceSuspend(pictureUri, loader, videoFlag, null) as suspend FlowCollector<Any?>.() -> Unit).flowOn(loader.enabled)
        val loadingFlow = detectFlow.onStart(LoadingFaceSuspend(videoFlag, null) as suspend FlowCollector<Any?>.() -> Unit)
        val resultFlow = loadingFlow.onEach(DetectionErrorSuspend(videoFlag, null) as suspend (Any?) -> Unit)
        resultFlow.collect(ActionStateHandler(5, pictureData, activity))
    }
}
