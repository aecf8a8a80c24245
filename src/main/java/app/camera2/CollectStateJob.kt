package app.camera2

import com.torvitec.video.module.album.fragment.CameraVideoFragment
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flow

/**
 * Runs camera loading and preview setup, emits true once both are done (false
 * on failure) and delivers the result to a [VideoEventCollector].
 */
internal suspend fun collectStateJob(fragment: CameraVideoFragment) {
    // Emits only after both flows have emitted once, so it follows camera loading and preview
    // setup.
    combineTransform<Unit, Unit, Any?>(
        flow { prepareCameraJob(this, fragment) },
        flow { setupPreviewJob(this, fragment) },
    ) { _, _ ->
        loadAnimalPropsJob(this, 0)
    }.catch {
        // Any upstream exception emits false instead, leaving the loading view as it is.
        resetFlagJob(this, 0)
    }.collect(VideoEventCollector(fragment, 0))
}
