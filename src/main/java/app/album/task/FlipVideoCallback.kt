package app.album.task

import androidx.fragment.app.FragmentActivity
import app.camera2.UriHolder
import app.dialog.TipProgressDialog
import app.helper.HelperUtils
import app.util2.ViewUtils
import com.coder.ffmpeg.call.IFFmpegCallBack
import java.io.File
import toast.ToastUtils

/**
 * The ffmpeg listener of FlipVideoJob (the front camera's recording mirrored into outputFile): the
 * progress dialog shows while ffmpeg runs; on completion the mirrored video's uri is posted as a
 * UriHolder, which the album screen takes as the recorded video.
 */
class FlipVideoCallback(
    private val dialog: TipProgressDialog,
    private val outputFile: File,
    viewModel: VideoRecordViewModel,
    private val activity: FragmentActivity,
) : IFFmpegCallBack {

    override fun onStart() {
        dialog.showDialog(activity.supportFragmentManager)
    }

    override fun onProgress(progress: Int, pts: Long) {
        dialog.setProgress(progress)
    }

    override fun onCancel() {
        dialog.dismissAllowingStateLoss()
    }

    override fun onComplete() {
        dialog.dismissAllowingStateLoss()
        // No uri (the output is missing) posts nothing, as for a recording without one.
        val uri = HelperUtils.getFileUri(outputFile) ?: return
        ViewUtils.postEvent(UriHolder(uri))
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        dialog.dismissAllowingStateLoss()
        ToastUtils.showShort(com.torvitec.video.R.string.tip_generate_failed)
    }
}
