package app.camera2

import app.subscribe.binding.CameraBinding2
import androidx.lifecycle.viewModelScope
import com.torvitec.video.module.album.fragment.CameraVideoFragment
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.album.task.PreviewAttachTask

/**
 * Gives the view model a fresh single-thread executor, starts attaching the
 * preview to the previewView, then signals completion.
 */
internal suspend fun setupPreviewJob(collector: FlowCollector<Unit>, fragment: CameraVideoFragment) {
    val viewModel = fragment.viewModel
    val activity = fragment.requireActivity()
    val previewView = (fragment.binding as CameraBinding2).previewView
    // A new executor on every call, assigned before PreviewAttachTask is launched.
    viewModel.executor = Executors.newSingleThreadExecutor()
    viewModel.viewModelScope.launch {
        PreviewAttachTask(viewModel, activity, previewView)
    }
    // Completion is emitted once the attach task is launched, not when it finishes.
    collector.emit(Unit)
}
