package com.torvitec.video.module.action

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.action.ViewModelFactory
import app.album.AlbumActionProvider
import app.baby.predict.BabyPredictHandler
import app.constellation.PhotoGender
import app.face.ActionProcessor
import app.util2.TimestampHelper
import app.util2.ViewUtils
import com.torvitec.video.module.baby.BabyPredictActivity
import com.torvitec.video.module.baby.BabyPredictResultActivity
import com.torvitec.video.module.baby.BabyPredictResultState

/**
 * Baby predict (scene 100006): a mother's and a father's photo give the predicted baby. gender
 * says which parent the next picked photo is for.
 */
class BabyPredictAction : BaseAction(), ViewModelFactory {
    var gender: GenderType = GenderType.Male

    override fun create(owner: ViewModelStoreOwner): ActionProcessor {
        return ViewModelProvider(owner)[BabyPredictHandler::class.java]
    }

    override fun getActionId(): String = "baby_predict"

    override fun getCategory(): String = "baby"

    override fun getSubCategory(): String = label

    override fun isSupportsAlbum(): Boolean = false

    override fun getAlbumType(): AlbumType = AlbumType.Picture

    override fun getSaveResultType(): SaveResultType = SaveResultType.Picture

    override fun getSaveFileName(): String = "ArtPlay_BABY_" + TimestampHelper.current() + ".png"

    /**
     * The default flow opens the two-photo screen; BabyTakenFlow picks one parent's photo in the
     * picker.
     */
    override fun startWithPermissions(activity: FragmentActivity, flow: ActionFlow, multiSelect: Boolean) {
        if (flow is ActionFlow.BabyTakenFlow) {
            super.startWithPermissions(activity, ActionFlow.DefaultFlow, multiSelect)
            return
        }
        activity.startActivity(Intent(activity, BabyPredictActivity::class.java).apply {
            putExtra("extra_action", this@BabyPredictAction)
        })
    }

    /**
     * Posts the picked photo with the parent it is for, then completes the picker callback.
     */
    override fun onUriSelected(uri: Uri, callback: AlbumActionProvider) {
        ViewUtils.postEvent(PhotoGender(uri, gender))
        callback.invoke()
    }

    /** The predicted baby with the parents' photos (a BabyPredictResultState) on the result page. */
    override fun openResult(activity: FragmentActivity, state: BaseState) {
        activity.startActivity(Intent(activity, BabyPredictResultActivity::class.java).apply {
            putExtra("extra_action", this@BabyPredictAction)
            putExtra("pair", (state as BabyPredictResultState).pair)
        })
    }
}
