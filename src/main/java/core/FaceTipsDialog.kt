package core

import androidx.core.os.bundleOf
import app.dialog.AllowType
import app.dialog.ConfirmDialog

/**
 * The face-detection consent asked before the picker checks a photo for a face; its answer comes
 * back as AlbumParams.
 */
object FaceTipsDialog {
    /** A new dialog each time; the picker adds the photo it asks about. */
    val instance: ConfirmDialog
        get() = ConfirmDialog().apply { arguments = bundleOf("allowType" to AllowType.FACE_DETECT) }
}
