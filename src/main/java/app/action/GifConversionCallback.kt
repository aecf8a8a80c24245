package app.action

import androidx.fragment.app.FragmentActivity
import app.album.AlbumActionProvider
import app.dialog.TipProgressDialog
import app.transition.AppInstallChecks
import com.coder.ffmpeg.call.IFFmpegCallBack
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.GifPictureAction
import com.torvitec.video.module.action.GifToGifAction
import com.torvitec.video.module.action.GifVideoAction
import toast.ToastUtils

/**
 * The ffmpeg listener of the GIF flows that cut their input into frames (kind 0: the frames of a
 * picked GIF, GifToGifAction; kind 1: the frames of a short video, GifVideoAction). The progress
 * dialog shows while ffmpeg runs; when it completes, the frames (in name order) open in the GIF
 * editor as GifPictureActions and the album callback runs.
 */
class GifConversionCallback(
    private val dialog: TipProgressDialog,
    private val action: BaseAction,
    private val activity: FragmentActivity,
    private val callback: AlbumActionProvider?,
    private val kind: Int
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
        val frameDir = if (kind == 0) (action as GifToGifAction).decodeDir else (action as GifVideoAction).decodeDir
        val frames = frameDir.listFiles().orEmpty().sortedBy { it.name }.map { file ->
            GifPictureAction().apply { source = file.absolutePath } as BaseAction
        }
        AppInstallChecks.startEditor(activity, ArrayList(frames), action)
        callback?.invoke()
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        dialog.dismissAllowingStateLoss()
        ToastUtils.showShort(com.torvitec.video.R.string.tip_generate_failed)
    }
}
