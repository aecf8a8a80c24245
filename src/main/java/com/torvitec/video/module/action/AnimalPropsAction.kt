package com.torvitec.video.module.action

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import animal.props.AnimalPropsViewModel
import app.action.ViewModelFactory
import app.face.ActionProcessor
import app.util2.TimestampHelper
import app.helper.HelperUtils
import com.torvitec.video.module.animal.props.AnimalPropsState

/**
 * Animal props: a video shot in the picker's camera with an animal prop over the face (scene
 * 100003); extraData names the camera resource folder.
 */
class AnimalPropsAction : BaseAction(), ViewModelFactory {

    override fun create(owner: ViewModelStoreOwner): ActionProcessor {
        return ViewModelProvider(owner)[AnimalPropsViewModel::class.java]
    }

    override fun getActionId(): String = "animal_props"

    override fun getCategory(): String = "animal"

    override fun getSubCategory(): String = label

    override fun getAlbumType(): AlbumType = AlbumType.ShootVideo

    override fun getSaveResultType(): SaveResultType = SaveResultType.Video

    override fun getSaveFileName(): String = "ArtPlay_ANIMAL_PROPS_" + TimestampHelper.current() + ".mp4"

    /** The exported video (an AnimalPropsState keyed by its path) on the video result page. */
    override fun openResult(activity: FragmentActivity, state: BaseState) {
        HelperUtils.startTemplateResultActivity(activity, this, state as AnimalPropsState)
    }
}
