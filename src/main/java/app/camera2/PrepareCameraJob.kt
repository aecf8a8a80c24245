package app.camera2

import com.torvitec.video.module.album.fragment.CameraVideoFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs the view model's camera loading step, then signals completion.
 */
internal suspend fun prepareCameraJob(collector: FlowCollector<Unit>, fragment: CameraVideoFragment) {
    fragment.viewModel.loadCameraList(fragment.requireActivity(), false)
    // Emits only after loadCameraList returns, so the combine waits for the camera list.
    collector.emit(Unit)
}
