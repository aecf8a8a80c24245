package com.torvitec.video.module.action

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStoreOwner
import app.action.ViewModelFactory
import app.face.ActionProcessor
import app.dorberen.CartoonViewModel
import app.helper.HelperUtils
import app.util2.TimestampHelper
import com.torvitec.video.R
import com.torvitec.video.module.album.video.FakeVideoState
import util.CameraUtils

class VideoCartoonAction: BaseAction(), ViewModelFactory {

    override fun create(owner: ViewModelStoreOwner): ActionProcessor {
        return CameraUtils.getViewModel(owner, CartoonViewModel::class.java)
    }

    override val actionId: String
        get() = "video_cartoon"

    override val category: String
        get() = "Cartoon Video"

    override val subCategory: String
        get() = label

    override val isMultiSelect: Boolean
        get() = false

    /**
     * Reuses the photo cartoon string, so both actions show the same name.
     */
    override val nameResId: Int
        get() = R.string.action_photo_face_cartoon

    override val albumType: AlbumType
        get() = AlbumType.Video

    override val saveResultType: SaveResultType
        get() = SaveResultType.Video

    override fun getSaveFileName(): String {
        // Same prefix as the photo cartoon file. Only the ".mp4" extension tells the two apart.
        return CameraUtils.concatThree("ArtPlay_FACE_CARTOON_", TimestampHelper.current(), ".mp4")
    }

    /**
     * Replaces the base size limit with 768 for video input.
     */
    override fun getSizeLimit(): Int {
        return 768
    }

    override fun openResult(activity: FragmentActivity, result: BaseState) {
        // result must be a FakeVideoState or null, otherwise the cast throws.
        HelperUtils.startTemplateResultActivity(activity, this, result as FakeVideoState?)
    }
}
