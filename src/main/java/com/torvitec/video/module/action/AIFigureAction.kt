package com.torvitec.video.module.action

import android.content.Intent
import android.net.Uri
import app.ai.figure.DetectExtraHolder
import com.blankj.utilcode.util.UriUtils
import com.torvitec.video.module.face.SimpleDetectExtra
import org.greenrobot.eventbus.EventBus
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
        // The figure page's (re)pick (AIDrawTakenFlow) opens the picker, as AIDrawAction's does.
        if (flow is ActionFlow.AIDrawTakenFlow) {
            super.startWithPermissions(activity, ActionFlow.DefaultFlow, multiSelect)
            return
        }
        activity.startActivity(Intent(activity, AIFigure2Activity::class.java).apply {
            putExtra("extra_action", this@AIFigureAction)
        })
    }

    /**
     * The picked photo goes back to the figure page, which takes it as a sticky DetectExtraHolder
     * (AIFigure2Activity.onAIFigureAlbumUriEvent), instead of to the face scan.
     */
    override fun startDetect(activity: FragmentActivity, uri: Uri?, cropFace: Boolean) {
        val file = uri?.let { UriUtils.uri2File(it) } ?: return
        EventBus.getDefault().postSticky(DetectExtraHolder().apply { detectExtra = SimpleDetectExtra(file, uri.toString(), cropFace) })
    }
}
