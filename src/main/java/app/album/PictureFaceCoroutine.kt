package app.album

import app.aging.ActionStateHandler

import com.torvitec.video.module.album.AlbumActivity
import com.torvitec.video.module.album.PictureUriData
import com.torvitec.video.module.face.viewmodel.DetectFaceSuspend
import com.torvitec.video.module.face.viewmodel.LoadingFaceSuspend
import com.torvitec.video.module.face.viewmodel.DetectionErrorSuspend

import kotlinx.coroutines.CoroutineScope

import la.P_2
import la.V_2
import la.r_2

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
        val detectFlow = V_2.q(P_2(DetectFaceSuspend(pictureUri, loader, videoFlag, null)), loader.enabled)
        val loadingFlow = r_2(LoadingFaceSuspend(videoFlag, null), detectFlow)
        val resultFlow = r_2(loadingFlow, DetectionErrorSuspend(videoFlag, null))
        resultFlow.b(ActionStateHandler(5, pictureData, activity))
    }
}
