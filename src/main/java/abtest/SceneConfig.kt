package abtest

import java.io.Serializable

/** The paywall settings of one scene, as SubscribeActivity reads them (SubscribeBean). */
interface SceneConfig : Serializable {
    val autoSub: Int
    val sceneSkuList: List<String>
    val aldabexSkuList: List<String>
    val subCover: Int
    val scene: Int
    val subCloseControl: Int
    val sceneStyle: Int
    val aldabexStyle: Int
    val isSceneSwitchOn: Boolean
    val isAldabexCloseOpen: Boolean
    val isAutoSub: Boolean
    val isAldabexSwitchOn: Boolean

    fun getAllSkuList(): List<String>
}
