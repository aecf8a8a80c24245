/*
 * Face action that processes pictures through the owner's DynamicFaceViewModel. It saves a
 * timestamped ArtPlay_FACE_DYNAMIC_ .mp4 and hands the state unchanged to HelperUtils to open the
 * template result screen.
 */
package com.torvitec.video.module.action

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStoreOwner
import app.action.ViewModelFactory
import app.face.ActionProcessor
import app.funny.cartoon.DynamicFaceViewModel
import app.helper.HelperUtils
import app.util2.TimestampHelper
import androidx.lifecycle.ViewModelProvider
import com.torvitec.video.module.result.TemplateResultActivity

/**
 * 动态表情
 */
class DynamicFaceAction : BaseAction(), ViewModelFactory {
    /**
     * Mutable and defaulting to 0; nothing in this class reads it.
     */
    var faceIndex = 0

    override fun getSaveFileName(): String  {
        return "ArtPlay_" + "FACE_DYNAMIC_" + TimestampHelper.timestamp() + ".mp4"
    }

    override fun getSaveResultType(): SaveResultType  {
        return SaveResultType.Video
    }

    override fun getMainTitle(): Int  {
        // Same title resource as FunnyFaceAction.
        return 2131755057
    }

    override fun getActionId(): String  {
        return "dynamic_face"
    }

    override fun create(owner: ViewModelStoreOwner): ActionProcessor  {
        return ViewModelProvider(owner)[DynamicFaceViewModel::class.java]
    }

    override fun getCategory(): String  {
        return "funny face"
    }

    override fun getSubCategory(): String  {
        // The inherited label doubles as the subcategory.
        return label
    }

    override fun isMultiSelect(): Boolean  {
        return true
    }

    override fun getAlbumType(): AlbumType  {
        return AlbumType.Picture
    }

    override fun startResult(activity: FragmentActivity, state: BaseState) {
        // No cast here: the state is passed on as received.
        HelperUtils.startTemplateResultActivity(activity, this, state)
    }
}
