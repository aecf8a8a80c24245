package com.torvitec.video.module.action

import app.util2.AppPaths
import app.util2.TimestampHelper
import java.io.File
import java.io.Serializable

/**
 * One AI figure style (scene 136993): a template whose drawing settings (config) are loaded
 * from its zip on first use and kept in configDir.
 */
class AIStyleAction : BaseAction() {
    var config: Config? = null

    /** Shown with the home badge in the style list. */
    @JvmField
    var homeFlag: Boolean = false

    private var typeOne: Boolean = false

    /** The selected style of the list (its check mark). */
    fun isTypeOne(): Boolean = typeOne

    fun setTypeOne(selected: Boolean) {
        typeOne = selected
    }

    fun configDir(): File = File(AppPaths.rootDir, "ai_style")

    fun configFileName(): String = "${subId}.json"

    override fun getActionId(): String = "ai_style"

    override fun getCategory(): String = "ai_draw"

    override fun getSubCategory(): String = label

    override fun getAlbumType(): AlbumType = AlbumType.Picture

    override fun getSaveResultType(): SaveResultType = SaveResultType.Picture

    override fun getSaveFileName(): String = "ArtPlay_AI_STYLE_" + TimestampHelper.current() + ".png"

    /** The drawing settings of a style. */
    class Config(
        val addPromptFront: String? = null,
        val addPromptEnd: String? = null,
        val negativePrompt: String? = null,
        val loras: List<Lora>? = null,
        val baseModelNum: Int? = null,
        val samplerId: Int = 0,
        val steps: Int? = null,
    ) : Serializable

    /** One LoRA of a style: its style number, weight and score. */
    class Lora(val style: Int = 0, val ratio: Float? = null, val num: Int? = null) : Serializable
}
