package app.camera2

import com.torvitec.video.module.album.AlbumActivity
import com.torvitec.video.module.album.fragment.CameraFragment

class CameraFragmentSupplier(
    private val fragment: CameraFragment,
    private val action: Int
) : Function0<Any> {
    /**
     * 0 returns the host as AlbumActivity and fails on any other host, 1 builds a new orientation
     * listener, other values go back (handleBack).
     */
    override fun invoke(): Any {
        return when (action) {
            0 -> {
                val activity = fragment.requireActivity()
                activity as AlbumActivity
            }
            1 -> {
                val activity = fragment.requireActivity()
                CameraOrientationListener(fragment, activity)
            }
            else -> {
                fragment.handleBack()
                Unit
            }
        }
    }
}
