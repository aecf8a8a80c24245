package com.torvitec.video.module.action

import android.net.Uri
import com.blankj.utilcode.util.UriUtils
import com.torvitec.video.module.face.SimpleDetectExtra
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.action.ViewModelFactory
import app.face.ActionProcessor
import app.norbevel.MuscleEditorViewModel
import app.util2.TimestampHelper
import com.torvitec.video.module.muscle.AiNorbeVelResultActivity
import com.torvitec.video.module.muscle.NorbeVelState

/**
 * AI body edit (scene 147759). featureId is the body style sent to the server ("7601" or "7602":
 * the home card's preset, the gender the camera page asks for, or the picker's style toggle while
 * isEditing); pendingFlag (set by the home card, the preset) asks for the gender before the camera's
 * photo or the crop is taken.
 */
class AiNorbeVelAction : BaseAction(), ViewModelFactory {
    var isEditing: Boolean = true
    var featureId: String = "7601"
    var pendingFlag: Boolean = false

    override fun create(owner: ViewModelStoreOwner): ActionProcessor {
        return ViewModelProvider(owner)[MuscleEditorViewModel::class.java]
    }

    override fun getActionId(): String = "body_editor"

    /** The camera page's title: the home card's ("New"). */
    override fun getNameResId(): Int = com.torvitec.video.R.string.New_Description

    override fun getCategory(): String = "body_editor"

    override fun getSubCategory(): String = label

    override fun isMultiSelect(): Boolean = true

    override fun getAlbumType(): AlbumType = AlbumType.Picture

    override fun getSaveResultType(): SaveResultType = SaveResultType.Picture

    override fun getSaveFileName(): String = "ArtPlay_BODY_EDITOR_" + TimestampHelper.current() + ".png"

    /**
     * The state must be a NorbeVelState, or the cast throws.
     */
    override fun openResult(activity: FragmentActivity, state: BaseState) {
        activity.startActivity(Intent(activity, AiNorbeVelResultActivity::class.java).apply {
            putExtra("extra_action", this@AiNorbeVelAction)
            putExtra("extra_result", state as NorbeVelState)
        })
    }

    /**
     * The picked photo goes to the result page, which uploads it and asks for the body edit itself
     * (it reads the photo as "extra_result").
     */
    override fun startDetect(activity: FragmentActivity, uri: Uri?, cropFace: Boolean) {
        val file = uri?.let { UriUtils.uri2File(it) } ?: return
        activity.startActivity(Intent(activity, AiNorbeVelResultActivity::class.java).apply {
            putExtra("extra_action", this@AiNorbeVelAction)
            putExtra("extra_result", SimpleDetectExtra(file, uri.toString(), cropFace))
        })
    }
}
