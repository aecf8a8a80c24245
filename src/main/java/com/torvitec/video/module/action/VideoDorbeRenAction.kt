/*
 * Defines the face video action that takes pictures and saves video. When isZipPath() is true and
 * the file named by getZipFileName() exists in workDir, three things change: create returns
 * DorbeRenBlendViewModel instead of DorbeRenViewModel, isSelectable returns false, and getScale
 * returns 0.75. Each method repeats the file check on every call, so their answers can disagree if
 * the file appears or disappears between calls.
 */
package com.torvitec.video.module.action

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStoreOwner
import app.action.ViewModelFactory
import app.face.ActionProcessor
import app.dorberen.DorbeRenBlendViewModel
import app.dorberen.DorbeRenViewModel
import app.helper.HelperUtils
import app.file.FileUtils
import app.util2.TimestampHelper
import com.torvitec.video.R
import com.torvitec.video.module.album.video.FakeVideoState
import androidx.lifecycle.ViewModelProvider
import java.io.File

class VideoDorbeRenAction: BaseAction(), ViewModelFactory {

    override fun create(owner: ViewModelStoreOwner): ActionProcessor {
        // Both conditions must hold; a zip path whose file is missing still gets
        // DorbeRenViewModel.
        if (isZipPath() && FileUtils.isFileExists(File(workDir, getZipFileName()))) {
            return ViewModelProvider(owner)[DorbeRenBlendViewModel::class.java]
        }
        return ViewModelProvider(owner)[DorbeRenViewModel::class.java]
    }

    override fun getActionId(): String =
        "video_face_fake"

    override fun getCategory(): String =
        "Mayiyahei"

    override fun getSubCategory(): String =
        label

    override fun getNameResId(): Int =
        R.string.action_video_face_fake

    override fun getAlbumType(): AlbumType =
        AlbumType.Picture

    override fun isSelectable(): Boolean {
        // Without the zip, selectability falls back to BaseAction's rule.
        if (isZipPath() && FileUtils.isFileExists(File(workDir, getZipFileName()))) {
            return false
        }
        return super.isSelectable()
    }

    override fun isPriteTo(): Boolean =
        true

    override fun isMultiSelect(): Boolean =
        true

    override fun getSaveResultType(): SaveResultType =
        SaveResultType.Video

    override fun getSaveFileName(): String {
        return "ArtPlay_AI_FACE_" + TimestampHelper.current() + ".mp4"
    }

    override fun openResult(activity: FragmentActivity, result: BaseState) {
        HelperUtils.startTemplateResultActivity(activity, this, result as FakeVideoState)
    }
    var hasFakeModel: Boolean = false

    override fun getScale(): Float {
        // For example, with the zip present the scale is 0.75 whatever the base would return.
        if (isZipPath() && FileUtils.isFileExists(File(workDir, getZipFileName()))) {
            return 0.75f
        }
        return super.getScale()
    }
}
