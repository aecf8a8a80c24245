/*
 * Sets up turning photo faces into cartoons: it supplies a PhotoFaceCartoonProcessor view model,
 * lets several pictures be chosen from the album, saves a PNG and opens
 * CartoonTemplateResultActivity with the resulting CartoonState. Opening template details starts
 * the action right away through the base class's permission path rather than showing a template
 * list.
 */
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
import androidx.lifecycle.ViewModelProvider

/**
 * Photo face to cartoon
 *
 * 1. Image to cartoon
 */
class PhotoFaceCartoonAction: BaseAction(), ViewModelFactory {

    override fun create(owner: ViewModelStoreOwner): ActionProcessor {
        // Scoped to the owner's view model store, so the same owner gets back the same processor.
        return ViewModelProvider(owner)[PhotoFaceCartoonProcessor::class.java]
    }

    override fun getActionId(): String =
        "photo_face_cartoon"

    override fun getCategory(): String =
        "Cartoon Pic"

    override fun getSubCategory(): String =
        label

    override fun isMultiSelect(): Boolean =
        true

    override fun getNameResId(): Int =
        R.string.action_photo_face_cartoon

    override fun getAlbumType(): AlbumType =
        AlbumType.Picture

    override fun getSaveResultType(): SaveResultType =
        SaveResultType.Picture

    override fun getSaveFileName(): String {
        return "ArtPlay_FACE_CARTOON_" + TimestampHelper.current() + ".png"
    }

    override fun openResult(activity: FragmentActivity, result: BaseState) {
        // Only a CartoonState or null passes the cast; other states throw.
        CartoonTemplateResultActivity.open(activity, this, result as CartoonState?)
    }

    var selectedTemplate: CartoonTemplateDTO? = null

    override fun openTemplateDetails(activity: FragmentActivity, list: MutableList<BaseAction>,
        categoryIndex: Int, templateIndex: Int) {

        // The list and both indices are ignored; every call goes to startWithPermissions.
        startWithPermissions(activity)
    }
}
