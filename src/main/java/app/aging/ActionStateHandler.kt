package app.aging

import app.dialog.BaseActivity
import com.torvitec.video.R
import com.torvitec.video.module.album.AlbumActivity
import com.torvitec.video.module.album.PictureUriData
import com.torvitec.video.module.face.viewmodel.FaceDetectState
import kotlinx.coroutines.flow.FlowCollector
import toast.ToastUtils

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
                        AlbumActivity.postPictureEvent(first as PictureUriData?)
                    }
                    is FaceDetectState -> {
                        activity.dismissLoading()
                        ToastUtils.show(R.string.string_atmosphere_tips_title)
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (first as? FlowCollector<Any?>)?.emit(value)
            }
        }
    }
}
