package app.albumui

import androidx.lifecycle.lifecycleScope
import app.subscribe.binding.FragmentAlbumBinding
import com.torvitec.video.module.album.fragment.AlbumFragment
import kotlinx.coroutines.launch

/**
 * What the album page does once its storage permissions are granted (TaskDispatchRunnable kind
 * 19 builds it with kind 2): reads the albums and shows the current one in the page's list.
 */
class AlbumPermissionAction(private val fragment: AlbumFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.albumLoader.load((fragment.binding as FragmentAlbumBinding).recyclerView, fragment.dialogHeight)
        }
    }
}
