/*
 * Gson-mapped subscription scene config that implements SceneConfig. It turns raw integer switches
 * into Boolean flags and merges the scene and aldabex SKU lists. The class has a no-argument
 * constructor, so a field whose JSON key is missing keeps its initializer value. getAllSkuList
 * builds its merged list on the first call and reuses it afterwards. productList is a mutable slot
 * that nothing in this class sets.
 */
package com.torvitec.video.subscribe.base.bean

import abtest.SceneConfig
import app.billing.ProductDetails
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class SubscribeBean : SceneConfig, Serializable {

    @SerializedName("first_open")
    private val mFirstOpen = 0
    @SerializedName("scene_switch")
    private val mSceneSwitch = 0
    /**
     * This field is nullable, so a missing or null guided_video leaves isGuidedVideo false.
     */
    @SerializedName("guided_video")
    private val _guidedVideo :Int? = null
    @SerializedName("aldabex_open")
    private val mAldabexOpen = 0
    @SerializedName("auto_sub")
    override val autoSub: Int = 0
    @SerializedName("role")
    val role: String = ""
    @SerializedName("sub_sku_list")
    override val sceneSkuList: List<String> = listOf()
    @SerializedName("aldabex_sku_list")
    override val aldabexSkuList: List<String> = listOf()
    @SerializedName("sub_cover")
    override val subCover: Int = 0
    @SerializedName("scene")
    override val scene = 0
    @SerializedName("scene_name")
    val sceneName: String? = null
    @SerializedName("click_close")
    val clickClose: Int = 0
    @SerializedName("no_close")
    val noClose: Int = 0
    @SerializedName("sub_close_control")
    override val subCloseControl = 0
    @SerializedName("aldabex_close_control")
    private val aldabexCloseOpen: Int = 0
    @SerializedName("detain_click_close")
    val detainClickClose: Int = 0
    @SerializedName("detain_no_close")
    val detainNoClose: Int = 0
    @SerializedName("aldabex_close_countdown")
    val aldabexCloseCountdown: Int = 0
    @SerializedName("close_countdown")
    val closeCountDown: Int = 0
    @SerializedName("scene_style")
    override val sceneStyle: Int = 0
    @SerializedName("aldabex_style")
    override val aldabexStyle: Int = 0

    /**
     * Cache for getAllSkuList. It stays null until the first call and is never cleared.
     */
    private var mAllSkuList: List<String>? = null

    /**
     * The flags read differently. First-open, guided-video and aldabex-close need exactly 1.
     * The scene switch takes any non-zero value. The aldabex switch takes any positive value.
     */
    val isFirstOpenShow
        get() = mFirstOpen == 1
    override val isSceneSwitchOn: Boolean
        get() = mSceneSwitch != 0

    val isGuidedVideo
        get() = _guidedVideo == 1
    override val isAldabexCloseOpen
        get() = aldabexCloseOpen == 1
    /**
     * Two values count as on, 1 and 2. A value of 0, or any other value such as 3, reads as off.
     */
    override val isAutoSub
        get() = autoSub == 1 || autoSub == 2
    override val isAldabexSwitchOn
        get() = mAldabexOpen > 0
    /**
     * The list is built once and then cached. Duplicates are removed within each list but not
     * across them, so scene [a, b, a] with aldabex [b] gives [a, b, b].
     */
    override fun getAllSkuList(): List<String> {
        var result = mAllSkuList
        if (result == null) {
            result = mutableListOf<String>().apply{
                // filterNotNull guards against nulls that Gson can put into the list despite its
                // String element type.
                addAll(sceneSkuList.filterNotNull().distinct())
                addAll(aldabexSkuList.filterNotNull().distinct())
            }
            mAllSkuList = result
        }
        return result ?: emptyList()
    }

    var productList: List<ProductDetails> = emptyList()
}
