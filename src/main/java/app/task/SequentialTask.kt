/*
 * Runs one task picked by kind. Only kind 5 does work: it reads payload as a CameraVideoFragment
 * and target as a RecordFinalizeEvent, turns off the fragment's dimAmount view, stores the
 * recorded output URI, then shows a storage permission dialog unless one is already open. Other
 * kinds do nothing.
 */
package app.task

import com.torvitec.video.R
import com.torvitec.video.base.NormalTipsType
import com.torvitec.video.base.TwoButtonTipsDialog
import com.torvitec.video.module.album.fragment.CameraVideoFragment
import androidx.core.os.bundleOf
import recording.RecordFinalizeEvent

/*
* 根据 kind 执行不同任务的 Runnable
* */
class SequentialTask : Runnable {
    @JvmField
    val kind: Int
    /**
     * Only payload can be reassigned after construction.
     */
    @JvmField
    var payload: Any? = null
    @JvmField
    val target: Any?

    constructor(kind: Int, payload: Any?, target: Any?) {
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    override fun run() {
        when (kind) {
            5 -> {
                // Both casts throw ClassCastException if kind 5 gets a payload or target of
                // another type.
                val fragment = payload as CameraVideoFragment
                fragment.dimAmount.isSelected = false
                fragment.dimAmount.isEnabled = false
                fragment.videoUri = (target as RecordFinalizeEvent).outputUri
                var dialog: TwoButtonTipsDialog? = null
                // The return@forEach only ends the current lambda call, so the scan continues, and
                // any TwoButtonTipsDialog found leaves dialog non-null.
                fragment.childFragmentManager.fragments.forEach {
                    if (it is TwoButtonTipsDialog) {
                        dialog = it
                        return@forEach
                    }
                }
                // The URI and button state above are set even when an open dialog stops this
                // branch.
                if (dialog != null) {
                    return
                }
                val title =
                    fragment.getString(R.string.permission_storage_description)
                // Each label is paired with true; a Kotlin Pair is Serializable, so the bundle can
                // hold it.
                val tvPositive = (fragment.getString(R.string.go_authorize) to true)
                val tvNegative = (fragment.getString(R.string.cancel) to true)
                val childFragmentManager = fragment.childFragmentManager
                val type = NormalTipsType.CameraVideoType
                val tipsDialog = TwoButtonTipsDialog()
                val bundle = bundleOf("title" to title, "tvPositive" to tvPositive)
                bundle.putSerializable("tvNegative", tvNegative)
                bundle.putSerializable("type", type)
                bundle.putBoolean("isExitMode", false)
                tipsDialog.arguments = bundle
                tipsDialog.showDialog(childFragmentManager)
            }
            else -> {
                // The kinds nothing in the app builds (copies of library internals): SequentialTaskLibraryKinds.kt
            }
        }
    }
}
