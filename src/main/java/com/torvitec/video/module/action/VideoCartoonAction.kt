/*
 * Defines cartoon processing for a single video: it picks one video from the album, supplies a
 * CartoonViewModel to process it, saves an MP4 and opens the template result screen with the
 * resulting FakeVideoState.
 */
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
import androidx.lifecycle.ViewModelProvider

class VideoCartoonAction: BaseAction(), ViewModelFactory {

    override fun create(owner: ViewModelStoreOwner): ActionProcessor {
        // Same owner, same CartoonViewModel instance from ViewModelProvider.
        return ViewModelProvider(owner)[CartoonViewModel::class.java]
    }

    override fun getActionId(): String =
        "video_cartoon"

    override fun getCategory(): String =
        "Cartoon Video"

    override fun getSubCategory(): String =
        label

    override fun isMultiSelect(): Boolean =
        false

    /**
     * Shares its display name string with PhotoFaceCartoonAction.
     */
    override fun getNameResId(): Int =
        R.string.action_photo_face_cartoon

    override fun getAlbumType(): AlbumType =
        AlbumType.Video

    override fun getSaveResultType(): SaveResultType =
        SaveResultType.Video

    override fun getSaveFileName(): String {
        // Same file prefix as PhotoFaceCartoonAction, but with an .mp4 extension.
        return "ArtPlay_FACE_CARTOON_" + TimestampHelper.current() + ".mp4"
    }

    override fun getSizeLimit(): Int {
        // Returns 768 in place of the base value.
        return 768
    }

    override fun openResult(activity: FragmentActivity, result: BaseState) {
        // result must be a FakeVideoState, otherwise the cast throws.
        HelperUtils.startTemplateResultActivity(activity, this, result as FakeVideoState)
    }
}
