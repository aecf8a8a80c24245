package settings

import com.bumptech.glide.e_2

/** Settings the debug screen shows. */
object SettingStore {
    /** The debug EEA geography flag that FeatureRouter kind 8 toggles (sp_setting KEY_UMP_EEA). */
    @JvmStatic
    val isEeaInsch: Boolean
        get() = e_2.u("sp_setting").getBoolean("KEY_UMP_EEA", false)
}
