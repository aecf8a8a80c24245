package app.albumui

import app.camera2.VideoEventCollector
import com.torvitec.video.module.album.fragment.CameraVideoFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The camera video page's recording events (TaskDispatchRunnable kind 21 launches it in the view's
 * lifecycle scope): the view model's event flow goes to the page's VideoEventCollector mode 1.
 */
class CameraVideoLauncher(
    private val fragment: CameraVideoFragment,
    completion: Continuation<*>?,
    private val page: CameraVideoFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.switchFlow.collect(VideoEventCollector(page, 1))
    }
}
