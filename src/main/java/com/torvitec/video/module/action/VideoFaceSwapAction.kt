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
import util.CameraUtils

class VideoFaceSwapAction: BaseAction(), ViewModelFactory {

    override fun create(owner: ViewModelStoreOwner): ActionProcessor {
        // Always the same processor; there is no zip-based switch here.
        return CameraUtils.getViewModel(owner, FaceSwapViewModel::class.java)
    }

    override val actionId: String
        get() = "video_faceSwap"

    override val category: String
        get() = "Swap Face"

    override val subCategory: String
        get() = label

    override val isMultiSelect: Boolean
        get() = true

    override val nameResId: Int
        get() = R.string.action_video_faceSwap

    /**
     * Pictures are selected as input, but saveResultType is Video.
     */
    override val albumType: AlbumType
        get() = AlbumType.Picture

    override val isPriteTo: Boolean
        get() = true

    override val saveResultType: SaveResultType
        get() = SaveResultType.Video

    override fun getSaveFileName(): String {
        // Same prefix as VideoDorbeRenAction. Only the timestamp keeps the names distinct.
        return CameraUtils.concatThree("ArtPlay_AI_FACE_", TimestampHelper.current(), ".mp4")
    }

    override fun openResult(activity: FragmentActivity, result: BaseState) {
        // result must be a FakeVideoState or null, otherwise the cast throws.
        HelperUtils.startTemplateResultActivity(activity, this, result as FakeVideoState?)
    }
}
