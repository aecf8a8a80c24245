/*
 * Sets up face swapping into video: it lets several pictures be selected, hands them to a
 * FaceSwapViewModel, saves the output as an MP4 video and opens the template result screen with
 * the FakeVideoState it produced.
 */
package com.torvitec.video.module.action

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStoreOwner
import app.action.ViewModelFactory
import app.face.ActionProcessor
import app.dorberen.FaceSwapViewModel
import app.helper.HelperUtils
import app.util2.TimestampHelper
import com.torvitec.video.R
import com.torvitec.video.module.album.video.FakeVideoState
import androidx.lifecycle.ViewModelProvider

class VideoFaceSwapAction: BaseAction(), ViewModelFactory {

    override fun create(owner: ViewModelStoreOwner): ActionProcessor {
        // ViewModelProvider reuses one FaceSwapViewModel per owner's store.
        return ViewModelProvider(owner)[FaceSwapViewModel::class.java]
    }

    override fun getActionId(): String =
        "video_faceSwap"

    override fun getCategory(): String =
        "Swap Face"

    override fun getSubCategory(): String =
        label

    /**
     * Several pictures may be chosen at once.
     */
    override fun isMultiSelect(): Boolean =
        true

    override fun getNameResId(): Int =
        R.string.action_video_faceSwap

    /**
     * Input comes from the picture album even though the saved result is video.
     */
    override fun getAlbumType(): AlbumType =
        AlbumType.Picture

    /**
     * isPriteTo is true here, as in VideoDorbeRenAction.
     */
    override fun isPriteTo(): Boolean =
        true

    override fun getSaveResultType(): SaveResultType =
        SaveResultType.Video

    override fun getSaveFileName(): String {
        // Same prefix as VideoDorbeRenAction. Only the timestamp keeps the names distinct.
        return "ArtPlay_AI_FACE_" + TimestampHelper.current() + ".mp4"
    }

    override fun openResult(activity: FragmentActivity, result: BaseState) {
        // result must be a FakeVideoState, otherwise the cast throws.
        HelperUtils.startTemplateResultActivity(activity, this, result as FakeVideoState)
    }
}
