package app.albumui

import androidx.lifecycle.lifecycleScope
import app.camera2.AlbumFlowCollector
import com.torvitec.video.module.album.fragment.AlbumFragment
import kotlinx.coroutines.launch

/**
 * What the album page does once its storage permissions are granted (TaskDispatchRunnable kind
 * 19 builds it with kind 2): reads the albums off the main thread and lists them (AlbumFlowCollector).
 */
class AlbumPermissionAction(private val fragment: AlbumFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            AlbumFlowCollector(fragment).invokeSuspend()
        }
    }
}
