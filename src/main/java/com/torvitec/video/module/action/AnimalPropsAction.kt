package com.torvitec.video.module.action

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import animal.props.AnimalPropsViewModel
import app.action.ViewModelFactory
import app.face.ActionProcessor
import app.util2.TimestampHelper
import app.helper.HelperUtils
import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity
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

    /**
     * The video the picker's camera page recorded (PickedMediaHandler hands it on here) goes to the
     * props camera page, which lays the chosen prop over it.
     */
    override fun startDetect(activity: FragmentActivity, uri: Uri?, cropFace: Boolean) {
        activity.startActivity(Intent(activity, AnimalPropsCameraVideoActivity::class.java).apply {
            putExtra("extra_action", this@AnimalPropsAction)
            putExtra("extra_result", uri)
        })
    }

    /** The exported video (an AnimalPropsState keyed by its path) on the video result page. */
    override fun openResult(activity: FragmentActivity, state: BaseState) {
        HelperUtils.startTemplateResultActivity(activity, this, state as AnimalPropsState)
    }
}
