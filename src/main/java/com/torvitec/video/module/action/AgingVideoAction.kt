package com.torvitec.video.module.action

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.action.ViewModelFactory
import app.aging.AgingVideoViewModel
import app.face.ActionProcessor
import app.util2.TimestampHelper
import com.torvitec.video.module.aging.AgingVideoActivity
import com.torvitec.video.module.aging.AgingVideoState
import com.torvitec.video.module.home.bean.ModuleContentBean

/**
 * Aging video made by a server task (131317 contents whose otherMsg is a preset): moduleContent
 * and presetJson go with the task; moduleId is the task id once one exists.
 */
class AgingVideoAction : BaseAction(), ViewModelFactory {
    var moduleContent: ModuleContentBean? = null
    var moduleId: String? = null

    /** The task preset (a LifespanVideoBody JSON), taken from the content's otherMsg. */
    val presetJson: String?
        get() = moduleContent?.otherMsg

    override fun create(owner: ViewModelStoreOwner): ActionProcessor {
        return ViewModelProvider(owner)[AgingVideoViewModel::class.java]
    }

    override fun getActionId(): String = "aging_video"

    override fun getCategory(): String = "Time Machine"

    override fun getSubCategory(): String = label

    override fun isMultiSelect(): Boolean = true

    override fun getAlbumType(): AlbumType = AlbumType.Picture

    override fun getSaveResultType(): SaveResultType = SaveResultType.Video

    override fun getSaveFileName(): String = "ArtPlay_AGING_VIDEO_" + TimestampHelper.current() + ".mp4"

    /**
     * The state must be an AgingVideoState, or the cast throws.
     */
    override fun openResult(activity: FragmentActivity, state: BaseState) {
        activity.startActivity(Intent(activity, AgingVideoActivity::class.java).apply {
            putExtra("extra_action", this@AgingVideoAction)
            putExtra("extra_result", state as AgingVideoState)
        })
    }
}
