/*
 * Runs face detection for one album picture as a suspend function. It builds a flow that emits a
 * loading state first, runs detection on the loader's coroutine context, and turns errors into an
 * error state. Every emitted state goes to an ActionStateHandler with kind 5.
 */
package app.album

import app.aging.ActionStateHandler

import com.torvitec.video.module.album.AlbumActivity
import com.torvitec.video.module.album.PictureUriData
import com.torvitec.video.module.face.viewmodel.FaceDetectState
import com.torvitec.video.module.face.viewmodel.detectFaceSuspend
import com.torvitec.video.module.face.viewmodel.detectionErrorSuspend
import com.torvitec.video.module.face.viewmodel.loadingFaceSuspend

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class PictureFaceCoroutine(val pictureData: PictureUriData?, val activity: AlbumActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Returns without doing anything when the picture data or its uri is null.
        pictureData ?: return
        val pictureUri = pictureData.uri ?: return
        val loader = activity.viewModel
        val videoFlag = pictureData.isGif
        // flowOn moves only this detection block onto the loader's context. The onStart and catch
        // steps added after it run in the collector's context.
        val detectFlow = flow<FaceDetectState> { detectFaceSuspend(pictureUri, loader, videoFlag, this) }.flowOn(loader.coroutineContext)
        val loadingFlow = detectFlow.onStart { loadingFaceSuspend(this, videoFlag) }
        // catch sees exceptions from detection and from the loading step, but not from the
        // collector.
        val resultFlow = loadingFlow.catch { detectionErrorSuspend(this, it, videoFlag) }
        resultFlow.collect(ActionStateHandler(5, pictureData, activity))
    }
}
