/*
 * Face action processed by the owner's FunnyFaceViewModel. It saves a timestamped
 * ArtPlay_FACE_FUNNY_ .mp4 and opens the template result screen through HelperUtils with the state
 * unchanged.
 */
package com.torvitec.video.module.action

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStoreOwner
import app.action.ViewModelFactory
import app.face.ActionProcessor
import app.funny.cartoon.FunnyFaceViewModel
import app.helper.HelperUtils
import app.util2.TimestampHelper
import androidx.lifecycle.ViewModelProvider
import com.torvitec.video.module.result.TemplateResultActivity

/**
 * 人脸变形
 */
class FunnyFaceAction : BaseAction(), ViewModelFactory {
    /**
     * faceIndex, flipped and actionName are mutable settings defaulting to 0, false and empty.
     * This class never reads them, so they matter only to code that holds the action.
     */
    var faceIndex = 0
    var flipped = false
    var actionName = ""

    override fun getSaveFileName(): String  {
        return "ArtPlay_" + "FACE_FUNNY_" + TimestampHelper.timestamp() + ".mp4"
    }

    override fun getSaveResultType(): SaveResultType  {
        return SaveResultType.Video
    }

    override fun getMainTitle(): Int  {
        // Shares its title resource with DynamicFaceAction.
        return 2131755057
    }

    override fun getActionId(): String  {
        return "funny_face"
    }

    override fun create(owner: ViewModelStoreOwner): ActionProcessor  {
        return ViewModelProvider(owner)[FunnyFaceViewModel::class.java]
    }

    override fun getCategory(): String  {
        return "funny face"
    }

    override fun getSubCategory(): String  {
        return label
    }

    override fun isMultiSelect(): Boolean  {
        return true
    }

    override fun getAlbumType(): AlbumType  {
        return AlbumType.Picture
    }

    /**
     * Returns true like FunnyCartoonAction, so the face scan treats it as that class's comment
     * describes.
     */
    override fun isFunnyCartoon(): Boolean { return true }

    override fun startResult(activity: FragmentActivity, state: BaseState) {
        HelperUtils.startTemplateResultActivity(activity, this, state)
    }
}
