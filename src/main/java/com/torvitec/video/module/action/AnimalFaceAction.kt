package com.torvitec.video.module.action

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import animal.face.morph.AnimalFaceViewModel
import app.action.ViewModelFactory
import app.face.ActionProcessor
import app.util2.TimestampHelper
import com.torvitec.video.module.animal.animal_face.AnimalFaceState
import com.torvitec.video.module.animal.animal_face.AnimalResultActivity

/**
 * Animal face: the face in the photo morphs into an animal's (scene 100001); AnimalCatAction and
 * AnimalNewAction pick their animal from one family.
 */
open class AnimalFaceAction : BaseAction(), ViewModelFactory {

    override fun create(owner: ViewModelStoreOwner): ActionProcessor {
        return ViewModelProvider(owner)[AnimalFaceViewModel::class.java]
    }

    override fun getActionId(): String = "animal_face"

    override fun getCategory(): String = "animal"

    override fun getSubCategory(): String = label

    override fun isMultiSelect(): Boolean = true

    override fun getAlbumType(): AlbumType = AlbumType.Picture

    override fun getSaveResultType(): SaveResultType = SaveResultType.Video

    override fun getSaveFileName(): String = "ArtPlay_FACE_ANIMAL_" + TimestampHelper.current() + ".mp4"

    /**
     * The state must be an AnimalFaceState, or the cast throws.
     */
    override fun openResult(activity: FragmentActivity, state: BaseState) {
        activity.startActivity(Intent(activity, AnimalResultActivity::class.java).apply {
            putExtra("extra_action", this@AnimalFaceAction)
            putExtra("extra_result", state as AnimalFaceState)
        })
    }
}
