/*
 * Runs the animal sticker action on a single picture: it supplies a StickerProcessor view model,
 * and showProgressDialog mirrors that processor's progress into a non-cancelable ProgressDialog
 * while also watching its results. When a CartoonSuccess carrying a StickerState arrives,
 * openResult starts StickerResultActivity with that state and the loaded sticker table. The label
 * is fixed, and the companion helpers update or dismiss the dialog's views.
 */
package com.torvitec.video.module.action

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStoreOwner
import app.action.ProgressCallback
import app.action.ViewModelFactory
import app.face.ActionProcessor
import app.dialog.ProgressDialog
import app.sticker.result.StickerProcessor
import app.util2.AlarmConfig
import app.util2.TimestampHelper
import com.torvitec.video.R
import com.torvitec.video.module.animal.sticker.StickerResultActivity
import com.torvitec.video.module.animal.sticker.StickerState
import kotlinx.coroutines.Job
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.remote.StickerTableLoader
import app.result2.CartoonSuccess
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class StickerAction : BaseAction(), ViewModelFactory {

    /**
     * Job of the result-watching coroutine started in showProgressDialog; each call replaces it
     * with a new one.
     */
    var stickerProcessor: Job? = null

    override fun getNameResId(): Int =
        R.string.action_sticker_name

    override fun getActionId(): String =
        "animal_sticker"

    override fun getLabel(): String =
        "sticker"
    /**
     * Ignores its argument, so the label always stays "sticker".
     */
    override fun setLabel(label: String) {

        }

    override fun create(owner: ViewModelStoreOwner): ActionProcessor {
        return ViewModelProvider(owner)[StickerProcessor::class.java]
    }

    override fun getCategory(): String =
        "animal"

    /**
     * label reads through getLabel(), so the subcategory is "sticker".
     */
    override fun getSubCategory(): String =
        label

    override fun getSaveFileName(): String {
        return "ArtPlay_FACE_STICKER_" + TimestampHelper.current() + ".png"
    }

    override fun isMultiSelect(): Boolean =
        false
    override fun getAlbumType(): AlbumType =
        AlbumType.Picture

    override fun getSaveResultType(): SaveResultType =
        SaveResultType.Picture


    override fun openResult(activity: FragmentActivity, mediaUrl: BaseState) {
        // runBlocking holds the calling thread until the sticker table flow emits its first value;
        // the list is copied into an ArrayList so it can travel in the intent as a Serializable
        // extra.
        activity.startActivity(android.content.Intent(activity, StickerResultActivity::class.java)
            .putExtra("extra_action", this).putExtra("state", mediaUrl as StickerState?)
            // The stickers offered (assets sticker/stickertable.json).
            .putExtra("stickers", ArrayList(runBlocking { StickerTableLoader().load().first() })))
    }

    override fun openTemplateDetails(activity: FragmentActivity, list: MutableList<BaseAction>,
                                categoryIndex: Int, templateIndex: Int) {

        startWithPermissions(activity)
    }

    internal suspend fun showProgressDialog(activity: FragmentActivity) {
        val dialog: ProgressDialog = ProgressDialog()
        dialog.setCancelable(false)
        // Taken from the activity's store, so it is the same StickerProcessor that
        // create(activity) returns.
        val model = ViewModelProvider(activity)[StickerProcessor::class.java]
        // The processor's results while the picker is open: a sticker state opens the sticker page.
        stickerProcessor = activity.lifecycleScope.launch {
            model.observeResult().collect { result ->
                ((result as? CartoonSuccess)?.state as? StickerState)?.let { openResult(activity, it) }
            }
        }

        // collect suspends here, so this function does not return until progress collection ends
        // or the scope is cancelled.
        model.progressHolder.collect(ProgressCallback(this, dialog, activity, 0))
    }

    companion object {

        /**
         * 更新进度条文本和进度条
         */
        internal fun showProgress(progress: Int, dialog: ProgressDialog, action: StickerAction) {
            // While dialog.view is null, all three updates are skipped.
            dialog.view?.findViewById<ProgressBar>(R.id.progress_bar)?.let {
                AlarmConfig.defaultValue.setProgressCompat(it, progress)
            }
            dialog.view?.findViewById<AppCompatTextView>(R.id.progress_text_view)?.let {
                // For example, progress 42 shows as "42%".
                it.text = "$progress%"
            }
            dialog.view?.findViewById<AppCompatTextView>(R.id.progress_text_title)?.let {
                it.setText(R.string.action_photo_face_blend)
            }
        }

        /**
         * 清除自定义dialog
         */
        internal fun dismissDialog(dialog: ProgressDialog, action: StickerAction) {
            // Returns early only when the dialog is neither added nor dismissed; a dialog that is
            // still added gets dismissed.
            if (!dialog.isAdded && !dialog.isDismissed) {
                return
            }
            dialog.dismiss()
        }
    }
}
