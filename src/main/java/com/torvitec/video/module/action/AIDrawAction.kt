/*
 * Sets up the AI draw action: photos only, a PNG result named with a timestamp, and a
 * DrawActionHandler view model as its processor. A card tap opens the prompt screen instead of the
 * picker, and only AIDrawTakenFlow reaches the picker.
 */
package com.torvitec.video.module.action

import ai.draw.ui.DrawActionHandler
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.action.ViewModelFactory
import app.face.ActionProcessor
import app.util2.TimestampHelper
import com.torvitec.video.module.ai.draw.AIDrawActivity

/**
 * AI draw, text to image (scenes 888887-888889): opens its prompt screen; AIDrawTakenFlow picks
 * a reference photo in the picker.
 */
class AIDrawAction : BaseAction(), ViewModelFactory {

    /**
     * The handler comes through ViewModelProvider, so repeated calls with the same owner get the
     * same instance.
     */
    override fun create(owner: ViewModelStoreOwner): ActionProcessor {
        return ViewModelProvider(owner)[DrawActionHandler::class.java]
    }

    override fun getActionId(): String = "ai_draw"

    override fun getCategory(): String = "ai_draw"

    override fun getSubCategory(): String = label

    override fun isSupportsAlbum(): Boolean = false

    override fun getAlbumType(): AlbumType = AlbumType.Picture

    override fun getSaveResultType(): SaveResultType = SaveResultType.Picture

    override fun getSaveFileName(): String = "ArtPlay_AI_DRAW_" + TimestampHelper.current() + ".png"

    override fun startWithPermissions(activity: FragmentActivity, flow: ActionFlow, multiSelect: Boolean) {
        // The base ignores the flow it is given, so this call only asks for the media permissions
        // and then opens the picker.
        if (flow is ActionFlow.AIDrawTakenFlow) {
            super.startWithPermissions(activity, ActionFlow.DefaultFlow, multiSelect)
            return
        }
        activity.startActivity(Intent(activity, AIDrawActivity::class.java).apply {
            putExtra("extra_action", this@AIDrawAction)
        })
    }
}
