/*
 * Configures face aging on still pictures: it hands out an AgingProcessor view model, names the
 * PNG result with a timestamp and opens AgingResultActivity with the finished AgingState. The age
 * used for processing comes from ageValue, which depends on whether setHasCustomAge(true) was
 * called earlier on this same instance.
 */
package com.torvitec.video.module.action

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStoreOwner
import app.action.ResultActionSpec
import app.action.ViewModelFactory
import app.aging.AgingProcessor
import app.face.ActionProcessor
import app.util2.TimestampHelper
import app.util2.ViewUtils
import com.torvitec.video.R
import com.torvitec.video.module.aging.AgingResultActivity
import com.torvitec.video.module.aging.AgingState
import androidx.lifecycle.ViewModelProvider

class PhotoFaceAgingAction: BaseAction(), ViewModelFactory, ResultActionSpec {

    override fun create(owner: ViewModelStoreOwner): ActionProcessor {
        // ViewModelProvider keeps one AgingProcessor per owner's store, so repeated calls with the
        // same owner return the same processor.
        return ViewModelProvider(owner)[AgingProcessor::class.java]
    }

    override fun getActionId(): String =
        "photo_face_aging"

    override fun getCategory(): String =
        "Time Machine"

    override fun getSubCategory(): String =
        label

    override fun isMultiSelect(): Boolean =
        true


    override fun getNameResId(): Int =
        R.string.action_photo_face_aging

    override fun getAlbumType(): AlbumType =
        AlbumType.Picture

    override fun isAgingBodySeg(): Boolean =
        true

    override fun getSaveResultType(): SaveResultType =
        SaveResultType.Picture

    override fun getSaveFileName(): String {
        return "ArtPlay_FACE_AGING_" + TimestampHelper.current() + ".png"
    }

    override fun openResult(activity: FragmentActivity, result: BaseState) {
        // A null result passes the cast; any state other than AgingState throws
        // ClassCastException.
        AgingResultActivity.open(activity, this, result as AgingState?)
    }

    private var hasCustomAge = false

    fun setHasCustomAge(has: Boolean) {
        hasCustomAge = has
    }

    /** 0 when a custom age is set, otherwise the tag parsed as a number, 12 by default. */
    val ageValue: Int get() {
        if (hasCustomAge) {
            return 0
        }
        // A null tag skips the parser and yields 12 through the elvis operator.
        return tag?.let { ViewUtils.parseIntOrDefault(12, it) } ?: 12
    }
}
