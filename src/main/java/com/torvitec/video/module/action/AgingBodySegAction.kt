/*
 * Sets up the aging body-seg effect. Because multi-select is on, a picked photo goes through face
 * detection first. An AgingVideoRecorder view model does the processing, and the MP4 result opens
 * on the template result page.
 */
package com.torvitec.video.module.action

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.action.ViewModelFactory
import app.aging2.AgingVideoRecorder
import app.face.ActionProcessor
import app.helper.HelperUtils
import app.util2.TimestampHelper
import com.torvitec.video.module.seg.AgingBodySegState

/**
 * Aging body-seg template video (scenes 800001, 800002, and 131317 templates with a .zip): the
 * whole body ages in a template video (AgingVideoRecorder).
 */
class AgingBodySegAction : BaseAction(), ViewModelFactory {

    /**
     * The recorder is scoped to the owner, so repeated calls with one owner share one recorder.
     */
    override fun create(owner: ViewModelStoreOwner): ActionProcessor {
        return ViewModelProvider(owner)[AgingVideoRecorder::class.java]
    }

    override fun getActionId(): String = "aging_bodyseg"

    override fun getCategory(): String = "Time Machine"

    override fun getSubCategory(): String = label

    override fun isMultiSelect(): Boolean = true

    override fun isAgingBodySeg(): Boolean = true

    override fun getAlbumType(): AlbumType = AlbumType.Picture

    override fun getSaveResultType(): SaveResultType = SaveResultType.Video

    override fun getSaveFileName(): String = "ArtPlay_FACE_AGING_" + TimestampHelper.current() + ".mp4"

    /**
     * The cast throws unless the state is an AgingBodySegState.
     */
    override fun openResult(activity: FragmentActivity, state: BaseState) {
        HelperUtils.startTemplateResultActivity(activity, this, state as AgingBodySegState)
    }
}
