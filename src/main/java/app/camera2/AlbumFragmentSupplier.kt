package app.camera2

import com.torvitec.video.module.album.AlbumActivity
import com.torvitec.video.module.album.fragment.AlbumFragment

/**
 * The album list's lazies, by kind: 0 the picker's action, any other its album loader.
 */
class AlbumFragmentSupplier(val fragment: AlbumFragment, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val activity = fragment.requireActivity() as AlbumActivity
        return if (kind == 0) activity.action else activity.viewModel
    }
}
