package app.camera2

import android.view.View
import com.torvitec.video.module.album.fragment.CameraVideoFragment
import kotlinx.coroutines.flow.FlowCollector
import app.subscribe.binding.CameraBinding2

/**
 * Mode 0 expects Boolean values (true once the camera is loaded and the preview set up); a value
 * of another type throws ClassCastException. The PictureEvent mode nothing builds is in
 * VideoEventCollectorLibraryKinds.
 */
class VideoEventCollector(private val fragment: CameraVideoFragment, val mode: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            // Only true shows the loading view. False leaves its visibility unchanged.
            0 -> { if (value as Boolean) { (fragment.binding as CameraBinding2).coverView.visibility = View.VISIBLE } }
        }
    }
}
