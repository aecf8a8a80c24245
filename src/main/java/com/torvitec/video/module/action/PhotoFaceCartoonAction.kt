package com.torvitec.video.module.action

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStoreOwner
import app.action.ViewModelFactory
import app.cartoon.PhotoFaceCartoonProcessor
import app.face.ActionProcessor
import app.util2.TimestampHelper
import com.torvitec.video.R
import com.torvitec.video.common.network.dto.CartoonTemplateDTO
import com.torvitec.video.module.cartoon.CartoonState
import com.torvitec.video.module.cartoon.CartoonTemplateResultActivity
import util.CameraUtils

/**
 * Photo face to cartoon
 *
 * 1. Image to cartoon
 */
class PhotoFaceCartoonAction: BaseAction(), ViewModelFactory {

    override fun create(owner: ViewModelStoreOwner): ActionProcessor {
        return CameraUtils.getViewModel(owner, PhotoFaceCartoonProcessor::class.java)
    }

    override val actionId: String
        get() = "photo_face_cartoon"

    override val category: String
        get() = "Cartoon Pic"

    override val subCategory: String
        get() = label

    override val isMultiSelect: Boolean
        get() = true

    override val nameResId: Int
        get() = R.string.action_photo_face_cartoon

    override val albumType: AlbumType
        get() = AlbumType.Picture

    override val saveResultType: SaveResultType
        get() = SaveResultType.Picture

    override fun getSaveFileName(): String {
        // Extension matches saveResultType Picture.
        return CameraUtils.concatThree("ArtPlay_FACE_CARTOON_", TimestampHelper.current(), ".png")
    }

    override fun openResult(activity: FragmentActivity, result: BaseState) {
        // result must be a CartoonState or null, otherwise the cast throws ClassCastException.
        CartoonTemplateResultActivity.open(activity, this, result as CartoonState?)
    }

    /**
     * Stays null until something assigns it; nothing in this class sets it.
     */
    var selectedTemplate: CartoonTemplateDTO? = null

    /**
     * list, categoryIndex and templateIndex are not read. Choosing a template goes straight to the
     * permission-gated start, and selectedTemplate is left unchanged.
     */
    override fun openTemplateDetails(activity: FragmentActivity, list: MutableList<TemplateDTO>,
        categoryIndex: Int, templateIndex: Int) {

        startWithPermissions(activity)
    }
}
