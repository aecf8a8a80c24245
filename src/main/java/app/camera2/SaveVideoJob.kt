package app.camera2

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.torvitec.video.module.album.fragment.CameraVideoFragment
import com.bumptech.glide.Glide
import app.util2.ViewUtils
import app.dialog.TipProgressDialog
import java.io.File
import kotlinx.coroutines.launch
import app.album.task.MediaSaveTask
import app.album.task.VideoRecordViewModel
import com.blankj.utilcode.util.UriUtils
import app.file.FileUtils

/**
 * Releases the camera and hands the recorded video on. In mode 0 the video is
 * processed by [MediaSaveTask] into the target path behind a progress dialog;
 * otherwise its uri is posted directly.
 */
fun saveVideoJob(fragment: CameraVideoFragment) {
    val viewModel = fragment.viewModel

    // Glide requests for this fragment are paused only when the camera list is empty.
    if (viewModel.cameraList.size == 0) {
        Glide.with(fragment).pauseRequests()
    }
    viewModel.releaseCamera()

    // Any nonzero cameraIndex (not the front camera) skips processing and posts the recorded uri as is. Nothing is
    // posted when there is no uri.
    if (viewModel.cameraIndex != 0) {
        val uri = fragment.videoUri ?: return
        ViewUtils.postEvent(UriHolder(uri))
        return
    }

    val videoUri = fragment.videoUri ?: return
    val owner = viewModel
    val activity = fragment.requireActivity()

    val srcFile = UriUtils.uri2File(videoUri)
    val outFile = File(VideoRecordViewModel.targetVideoPath)
    FileUtils.prepareFile(outFile)

    // Main-thread handler given to the save task, which runs in viewModelScope.
    val handler = Handler(Looper.getMainLooper())
    val progress = TipProgressDialog()
    // The user cannot dismiss the progress dialog while the save runs.
    progress.setCancelable(false)
    progress.setExtraTips(ViewUtils.getAppString(2131820757))

    // The save runs in the view model's scope, so it is tied to the view model and not to the
    // fragment.
    owner.viewModelScope.launch(
        block = MediaSaveTask(viewModel, srcFile, outFile, handler, progress, activity),
    )
}
