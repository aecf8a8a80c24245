/*
 * Describes the AI combo feature to the shared action code: fixed ids, album and save kinds, and
 * multi-select and combo flags. Its processor is the PriteToViewModel of whatever store owner asks
 * for it. Unlike an action that runs the face check itself, it hands the picked photo straight to
 * PriteToActivity. CombStyle carries one style's draw settings.
 */
package com.torvitec.video.module.action

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.UriUtils
import com.torvitec.video.module.ai.comb.PriteToActivity
import com.torvitec.video.module.face.SimpleDetectExtra
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.action.ViewModelFactory
import app.face.ActionProcessor
import app.priteto.PriteToViewModel
import app.util2.TimestampHelper
import java.io.Serializable

/**
 * AI combo (scene 888890): the cropped photo drawn in four styles at once.
 */
class PriteToAction : BaseAction(), ViewModelFactory {

    override fun create(owner: ViewModelStoreOwner): ActionProcessor {
        // ViewModelProvider gives back the instance the owner already holds for this class, so
        // repeated calls from one screen share a processor.
        return ViewModelProvider(owner)[PriteToViewModel::class.java]
    }

    override fun getActionId(): String = "ai_comb"

    override fun getCategory(): String = "ai_draw"

    /**
     * The action's label stands as the sub category.
     */
    override fun getSubCategory(): String = label

    override fun isMultiSelect(): Boolean = true

    override fun isPriteTo(): Boolean = true

    override fun isPriteToSupported(): Boolean = true

    override fun getAlbumType(): AlbumType = AlbumType.Picture

    override fun getSaveResultType(): SaveResultType = SaveResultType.Picture

    override fun getSaveFileName(): String = "ArtPlay_AI_COMB_" + TimestampHelper.current() + ".png"

    /** One of the drawing styles: the draw request's settings for it. */
    sealed class CombStyle : Serializable {
        abstract val name: String
        abstract val isOneClickAnime: Boolean
        abstract val styleNums: IntArray?
        abstract val styleRatios: FloatArray?
        abstract val baseModelNum: Int
        abstract val samplerId: Int?
        abstract val extraPrompt: String?
        open val prompt: String? = null
        open val strength: Float? = null

        /**
         * Only name and isOneClickAnime are required; the rest default to null, or 0 for
         * baseModelNum.
         */
        class CombStyleImpl(
            override val name: String,
            override val isOneClickAnime: Boolean,
            override val styleNums: IntArray? = null,
            override val styleRatios: FloatArray? = null,
            override val baseModelNum: Int = 0,
            override val samplerId: Int? = null,
            override val extraPrompt: String? = null,
        ) : CombStyle()
    }

    /**
     * The cropped photo goes to the combo page, which runs the face check and the styles itself
     * (it reads the photo as "extra_result").
     */
    override fun startDetect(activity: FragmentActivity, uri: Uri?, cropFace: Boolean) {
        // If uri is null or UriUtils cannot turn it into a file, nothing is started.
        val file = uri?.let { UriUtils.uri2File(it) } ?: return
        activity.startActivity(Intent(activity, PriteToActivity::class.java).apply {
            // The page gets this same action so it knows which feature it runs.
            putExtra("extra_action", this@PriteToAction)
            putExtra("extra_result", SimpleDetectExtra(file, uri.toString(), cropFace))
        })
    }
}
