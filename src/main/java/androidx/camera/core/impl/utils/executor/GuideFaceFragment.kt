package androidx.camera.core.impl.utils.executor

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.dialog.AllowType
import app.dialog.ConfirmDialog
import com.torvitec.video.module.album.PictureUriData

/**
 * The face-detection consent the crop page asks before it hands a cropped face photo on; the
 * answer comes back as AlbumParams. Without allowType the crop ends as soon as consent is given.
 */
object GuideFaceFragment {
    @JvmStatic
    fun show(manager: FragmentManager, pictureUriData: PictureUriData?, allowType: AllowType?) {
        ConfirmDialog().apply {
            arguments = bundleOf("pictureUriData" to pictureUriData, "allowType" to allowType)
        }.show(manager, null)
    }
}
