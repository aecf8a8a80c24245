package app.aging

import app.priteto.PriteToViewModel
import app.priteto.CombStyleRepositoryCoroutine
import com.torvitec.video.module.action.PriteToAction
import app.result2.Completed
import app.dialog.BaseActivity
import com.torvitec.video.R
import com.torvitec.video.module.album.AlbumActivity
import com.torvitec.video.module.album.PictureUriData
import com.torvitec.video.module.face.viewmodel.FaceDetectState
import kotlinx.coroutines.flow.FlowCollector
import media.picture.PictureBean
import toast.ToastUtils
import app.dorberen.DorbeRenViewModel
import app.emoji.EmojiOverlayAction
import app.emoji.runEmojiRequest
import app.dorberen.runFaceFakeVideoRequest
import app.dorberen.runFaceSwapVideoRequest
import app.dorberen.runCartoonVideoRequest
import com.torvitec.video.module.action.VideoCartoonAction
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Failure
import com.torvitec.video.common.network.body.TemplateToVideoRequestBody
import com.torvitec.video.module.action.VideoDorbeRenAction
import com.torvitec.video.module.action.VideoFaceSwapAction
import com.torvitec.video.module.face.viewmodel.CombineException
import com.torvitec.video.module.face.viewmodel.CombineState

/**
 * One collector for the state flows of the picker and the processors, chosen by kind. Kind 5
 * takes the face check of a picked photo (first: its PictureUriData, second: the AlbumActivity):
 * loading while it runs, then a photo with one upright face is selected in the grid and any other
 * outcome is told to the user. The other kinds pass each state on to the flow collector they were
 * made with (first).
 */
class ActionStateHandler(val kind: Int, val first: Any?, val second: Any?) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            5 -> {
                val activity = second as AlbumActivity
                when (value) {
                    is FaceDetectState.LOADINGFACE -> BaseActivity.postRefresh(activity)
                    is FaceDetectState.HUMANFACE -> {
                        activity.dismissLoading()
                        val data = first as PictureUriData?
                        // A camera photo has no cell (-1) to select: it goes on as one picked
                        // photo, as the camera's photo does without the face check.
                        if (data?.position == -1) {
                            activity.requestPermissionsAndRun(true, arrayOf(PictureBean(pictureUri = data.uri)), data.isFromCamera)
                        } else {
                            AlbumActivity.postPictureEvent(data)
                        }
                    }
                    is FaceDetectState -> {
                        activity.dismissLoading()
                        ToastUtils.show(R.string.string_atmosphere_tips_title)
                    }
                }
            }
            // The uploaded photo of the video face swap (10), the face-fake video (9) and the AI
            // emoji (14), and the uploaded video of the video cartoon (7), goes to the server's
            // effect; a failure of the face work is passed on.
            7, 9, 10, 14 -> {
                @Suppress("UNCHECKED_CAST")
                val out = first as FlowCollector<Any?>
                val data = (value as? CartoonSuccess)?.state as? CombineState
                when {
                    data == null -> out.emit((value as? Failure)?.let { (it.exception as CombineException).toFailure() } ?: value)
                    data.imageUrl().isEmpty() -> out.emit(ActionResults.failure(4, data.action, "upload img is null"))
                    kind == 14 -> out.runEmojiRequest(data, second as EmojiOverlayAction)
                    kind == 7 -> out.runCartoonVideoRequest(data.action as VideoCartoonAction,
                        TemplateToVideoRequestBody(videoUrl = data.imageUrl()))
                    kind == 10 -> out.runFaceSwapVideoRequest(data.action as VideoFaceSwapAction,
                        TemplateToVideoRequestBody(0, "", data.imageUrl(), data.action.tag ?: ""))
                    else -> out.runFaceFakeVideoRequest(data.action as VideoDorbeRenAction,
                        TemplateToVideoRequestBody(0, "", data.imageUrl(), data.action.tag ?: ""), second as DorbeRenViewModel)
                }
            }
            // The AI combo's uploaded photo (2): its URL (PriteToViewModel.prompt) is drawn in each
            // style but the photo's own (style1), one after another, each drawing to its view; then
            // the page's loading ends (Completed). A failure is passed on.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val out = first as FlowCollector<Any?>
                val data = (value as? CartoonSuccess)?.state as? CombineState
                if (data == null) {
                    out.emit(value)
                } else {
                    val viewModel = second as PriteToViewModel
                    viewModel.prompt = data.imageUrl()
                    viewModel.styles.drop(1).forEach {
                        CombStyleRepositoryCoroutine(it, viewModel, data.action as PriteToAction).invokeSuspend(out)
                    }
                    out.emit(Completed)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (first as? FlowCollector<Any?>)?.emit(value)
            }
        }
    }
}
