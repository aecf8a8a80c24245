package com.torvitec.video.module.action

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.util2.TimestampHelper
import com.torvitec.video.module.ai.figure.AIFigure2Activity

/**
 * AI figure (scene 888891): a photo and a prompt give a styled image; prompt and strength are the
 * user's last input.
 */
class AIFigureAction : BaseAction() {
    var prompt: String = ""
    var strength: Float = 0.5f

    override fun getActionId(): String = "ai_figure"

    override fun getCategory(): String = "ai_draw"

    override fun getSubCategory(): String = label

    override fun isSupportsAlbum(): Boolean = false

    override fun getAlbumType(): AlbumType = AlbumType.Picture

    override fun getSaveResultType(): SaveResultType = SaveResultType.Picture

    override fun getSaveFileName(): String = "ArtPlay_AI_FIGURE_" + TimestampHelper.current() + ".png"

    override fun startWithPermissions(activity: FragmentActivity, flow: ActionFlow, multiSelect: Boolean) {
        activity.startActivity(Intent(activity, AIFigure2Activity::class.java).apply {
            putExtra("extra_action", this@AIFigureAction)
        })
    }
}
