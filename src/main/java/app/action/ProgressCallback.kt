package app.action

import androidx.fragment.app.FragmentActivity
import app.dialog.ProgressDialog
import com.torvitec.video.module.action.StickerAction
import kotlinx.coroutines.flow.FlowCollector
import model.ActionGroup
import model.ActionItem

/**
 * Progress collector shared by several flows; the last argument picks the branch. Kind 0: the
 * sticker upload's progress (0..100) is shown in the action's progress dialog, which closes at 100.
 * Kind 3: a home group's mapped cards replace the group's cards in place, and the group goes on to
 * the combined home flow. The other callers' branches (SegmentUploader, DorbeRenMusicExtractor)
 * belong to their areas and are not written here.
 */
class ProgressCallback(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Any?
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val action = first as StickerAction
                val dialog = second as ProgressDialog
                val activity = third as FragmentActivity
                val progress = (value as Number).toInt()
                dialog.showDialog(activity.supportFragmentManager)
                StickerAction.showProgress(progress, dialog, action)
                if (progress >= 100) {
                    StickerAction.dismissDialog(dialog, action)
                }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val collector = first as FlowCollector<Any?>
                val group = second as ActionGroup
                group.items.clear()
                @Suppress("UNCHECKED_CAST")
                group.items.addAll(value as List<ActionItem>)
                collector.emit(group)
            }
            4 -> {
                // SegmentUploader: the aged body's foreground (a success with its address) goes on
                // paired after the source body's foreground (second); a failure passes through.
                @Suppress("UNCHECKED_CAST")
                val collector = first as FlowCollector<Any?>
                val foreground = app.result2.ActionResults.valueOr(value, null) as String?
                collector.emit(if (foreground != null) app.result2.CartoonSuccess(Pair(second as String, foreground)) else value)
            }
            else -> throw IllegalStateException("ProgressCallback kind $kind has no branch")
        }
    }
}
