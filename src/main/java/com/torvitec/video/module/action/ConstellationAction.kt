/*
 * Runs the constellation feature. isSupportsAlbum is false, and the default flow opens
 * ConstellationActivity directly. A picked photo and the current gender are relayed as a
 * PhotoGender event, and the resulting pair opens CSLResultActivity. The processor is the owner's
 * ConstellationDetector view model. The action itself is put into each intent as an extra, so
 * gender travels with it.
 */
package com.torvitec.video.module.action

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStoreOwner
import app.action.ViewModelFactory
import app.album.AlbumActionProvider
import app.constellation.ConstellationDetector
import app.constellation.PhotoGender
import app.face.ActionProcessor
import app.util2.TimestampHelper
import app.util2.ViewUtils
import androidx.lifecycle.ViewModelProvider
import com.torvitec.video.module.constellation.CSLResultActivity
import com.torvitec.video.module.constellation.ConstellationActivity
import com.torvitec.video.module.constellation.ConstellationState

/**
 * 星座
 */
class ConstellationAction : BaseAction(), ViewModelFactory {
    /**
     * Sent with every photo picked in onUriSelected; it stays Male unless changed before the pick.
     */
    var gender: GenderType = GenderType.Male

    override fun getSaveFileName(): String  {
        return "ArtPlay_" + "CONSTELLATION_" + TimestampHelper.timestamp() + ".png"
    }

    override fun getSaveResultType(): SaveResultType  {
        return SaveResultType.Picture
    }

    override fun getMainTitle(): Int  {
        return 2131755052
    }

    override fun getLabel(): String  {
        return ViewUtils.getAppString(2131820792)
    }

    override fun getActionId(): String  {
        return "constellation"
    }

    override fun create(owner: ViewModelStoreOwner): ActionProcessor  {
        // ViewModelProvider returns the owner's existing ConstellationDetector if there is one, so
        // repeated calls share one processor per owner.
        return ViewModelProvider(owner)[ConstellationDetector::class.java]
    }

    override fun getCategory(): String  {
        return "constellation"
    }

    override fun getSubCategory(): String  {
        return "love"
    }

    override fun isSupportsAlbum(): Boolean  {
        return false
    }

    override fun isMultiSelect(): Boolean  {
        return true
    }

    override fun updateParam(param: String) {}

    override fun startWithPermissions(activity: FragmentActivity, flow: ActionFlow, multiSelect: Boolean) {
        // DefaultFlow goes straight to ConstellationActivity, CslTakenFlow re-enters the base
        // handling as DefaultFlow, and any other flow throws.
        when (flow) {
            is ActionFlow.DefaultFlow -> {
                startDetect(activity, null, true)
            }
            is ActionFlow.CslTakenFlow -> {
                super.startWithPermissions(activity, ActionFlow.DefaultFlow, multiSelect)
            }
            else -> throw IllegalStateException("not impl other action flow")
        }
    }

    override fun startResult(activity: FragmentActivity, state: BaseState) {
        // The state must be a ConstellationState or the cast throws; a null pair starts nothing.
        val constellationState = state as ConstellationState
        val pair = constellationState.pair
        if (pair != null) {
            activity.startActivity(Intent(activity, CSLResultActivity::class.java).apply {
                putExtra("extra_action", this@ConstellationAction)
                putExtra("extra_result", pair)
            })
        }
    }

    override fun getAlbumType(): AlbumType  {
        return AlbumType.Picture
    }

    override fun onUriSelected(uri: Uri, callback: AlbumActionProvider) {
        // The event carries the uri with the current gender, and the callback is invoked right
        // after posting.
        ViewUtils.postEvent(PhotoGender(uri, gender))
        callback.invoke()
    }

    override fun startDetect(activity: FragmentActivity, uri: Uri?, multiSelect: Boolean) {
        // uri and multiSelect are ignored; only the action itself travels in the intent.
        val intent = Intent(
            activity,
            ConstellationActivity::class.java
        )
        intent.putExtra("extra_action", this)
        activity.startActivity(intent)
    }
}
