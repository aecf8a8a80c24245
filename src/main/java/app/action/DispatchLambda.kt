package app.action

import androidx.fragment.app.DialogFragment
import app.history.HistoryTaskAdapter
import com.tencent.mmkv.MMKV

/**
 * One-argument callback shared by several screens; kind picks the branch.
 * Kinds 2 (subscribe retain dialogs) and 9 (subscribe page) fill a statistics event: the event is
 * handed to the caller's own filler (second), if any.
 * Kind 6: the face-fake video tips dialog's start button: the tips are marked as seen
 * ("is_showed_face_fake_tips" in sp_common, which AlbumActivity checks) and the dialog closes.
 * Kind 12: a task history row's tap (first the row's task, second its adapter).
 */
class DispatchLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            2, 9 -> (second as ((Any?) -> Any?)?)?.invoke(value)
            6 -> {
                MMKV.mmkvWithID("sp_common").encode("is_showed_face_fake_tips", true)
                (first as DialogFragment).dismissAllowingStateLoss()
            }
            // The history row's tap: the task goes to the adapter's row callback (HistoryClickHandler kind 2).
            12 -> (second as HistoryTaskAdapter).callback.invoke(first)
            else -> throw IllegalStateException("DispatchLambda kind $kind has no branch")
        }
    }
}
