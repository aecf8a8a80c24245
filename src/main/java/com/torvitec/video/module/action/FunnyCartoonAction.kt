/*
 * Cartoon picture action run by the owner's FunnyCartoonViewModel. It saves a timestamped
 * ArtPlay_FACE_CARTOON_ .mp4 and sends the state unchanged to the template result screen through
 * HelperUtils.
 */
package com.torvitec.video.module.action

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStoreOwner
import app.action.ViewModelFactory
import app.face.ActionProcessor
import app.funny.cartoon.FunnyCartoonViewModel
import app.helper.HelperUtils
import app.util2.TimestampHelper
import androidx.lifecycle.ViewModelProvider
import com.torvitec.video.module.result.TemplateResultActivity

/**
 * 卡通相片
 */
class FunnyCartoonAction : BaseAction(), ViewModelFactory {
    /**
     * Among these actions only this one overrides the size limit, returning 1280 to whatever base
     * code reads it.
     */
    override fun getSizeLimit(): Int {
        return 1280
    }

    override fun getSaveFileName(): String  {
        // Saved as .mp4 even though the album type it picks from is Picture.
        return "ArtPlay_" + "FACE_CARTOON_" + TimestampHelper.timestamp() + ".mp4"
    }

    override fun getSaveResultType(): SaveResultType  {
        return SaveResultType.Video
    }

    override fun getMainTitle(): Int  {
        return 2131755058
    }

    override fun getActionId(): String  {
        return "funny_cartoon"
    }

    override fun create(owner: ViewModelStoreOwner): ActionProcessor  {
        return ViewModelProvider(owner)[FunnyCartoonViewModel::class.java]
    }

    override fun getCategory(): String  {
        return "Cartoon Pic"
    }

    override fun getSubCategory(): String  {
        // The subcategory is the inherited label.
        return label
    }

    override fun isMultiSelect(): Boolean  {
        return true
    }

    override fun getAlbumType(): AlbumType  {
        return AlbumType.Picture
    }

    /** Its export draws the template's Lottie frames, so the face scan hosts the Lottie view for it too. */
    override fun isFunnyCartoon(): Boolean = true

    override fun startResult(activity: FragmentActivity, state: BaseState) {
        // The state is passed through without a cast, unlike in EmojiAction.
        HelperUtils.startTemplateResultActivity(activity, this, state)
    }
}
