/*
 * Picture action for emoji overlays, processed by the owner's EmojiOverlayAction view model, with
 * its work directory at AppPaths.rootDir/emoji. It is hidden, skips preview and filter, and is not
 * selectable, while both the save and share flags are on. templateType maps the tag to one of the
 * StateInstances states. Results must arrive as an EmojiState.
 */
package com.torvitec.video.module.action

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStoreOwner
import app.action.ActionState
import app.action.StateInstances
import app.action.ViewModelFactory
import app.emoji.EmojiOverlayAction
import app.face.ActionProcessor
import app.helper.HelperUtils
import app.util2.AppPaths
import app.util2.TimestampHelper
import androidx.lifecycle.ViewModelProvider
import com.torvitec.video.module.emoji.EmojiState
import com.torvitec.video.module.result.TemplateResultActivity

class EmojiAction : BaseAction(), ViewModelFactory {
    override fun isVisible(): Boolean {
        return false
    }

    override fun getAlpha(): Float  {
        // Same 0.75 value that getScale returns.
        return 0.75f
    }

    override fun getNameResId(): Int  {
        return 2131820753
    }

    override fun isPriteTo(): Boolean  {
        return true
    }
    override fun isPriteToSupported(): Boolean  {
        return true
    }

    override fun isShowPreview(): Boolean {
        return false
    }

    override fun getWorkDir(): String  {
        return AppPaths.rootDir + "/emoji"
    }

    override fun getSaveFileName(): String  {
        return "ArtPlay_" + "Emoji_" + TimestampHelper.timestamp() + ".png"
    }

    override fun getSaveResultType(): SaveResultType  {
        return SaveResultType.Picture
    }

    override fun getMainTitle(): Int {
        return 2131755054
    }

    override fun getActionId(): String  {
        return "ai_emoji"
    }

    override fun create(owner: ViewModelStoreOwner): ActionProcessor {
        return ViewModelProvider(owner)[EmojiOverlayAction::class.java]
    }

    override fun getCategory(): String  {
        return "emoji"
    }

    override fun getSubCategory(): String  {
        return label
    }

    override fun startResult(activity: FragmentActivity, state: BaseState) {
        // Any other state type makes this cast throw ClassCastException.
        HelperUtils.startTemplateResultActivity(activity, this, state as EmojiState)
    }

    override fun startDetect(activity: FragmentActivity, uri: Uri?, isHorizontalMirror: Boolean) {
        // The third argument is always sent as false, whatever the caller passes.
        super.startDetect(activity, uri, false)
    }

    override fun getAlbumType(): AlbumType  {
        return AlbumType.Picture
    }

    val templateType: ActionState get() {
        // Tags match ignoring case: "Template" gives tertiary, "IMAGE2" gives secondary, and
        // "image1" or any other tag gives primary.
        return when {
            "template".equals(tag, true) -> {
                StateInstances.tertiary
            }
            "image1".equals(tag, true) -> {
                StateInstances.primary
            }
            "image2".equals(tag, true) -> {
                StateInstances.secondary
            }
            else -> {
                StateInstances.primary
            }
        }
    }

    override fun isSupportsAlbum(): Boolean {
        // Returns supportsShare, which is set to true.
        return supportsShare
    }

    override fun isAgingBodySeg(): Boolean  {
        return true
    }

    override fun isShowFilter(): Boolean  {
        return false
    }

    override fun isMultiSelect(): Boolean  {
        // Returns supportsSave, so multi-select is on.
        return supportsSave
    }

    override fun isSelectable(): Boolean {
        return false
    }

    override fun getScale(): Float {
        return 0.75f
    }

    /**
     * These constants back isMultiSelect and isSupportsAlbum.
     */
    val supportsSave = true
    val supportsShare = true
}
