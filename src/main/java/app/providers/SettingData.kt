/*
 * Holds the parsed setting JSON: version and test fields plus three KeyCfg lists, which
 * SettingManager sorts and matches to choose the channel, ad and rate texts.
 */
package app.providers

import com.google.gson.annotations.SerializedName

data class SettingData(
    @SerializedName("min_vc") val minVc: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("v") val version: Int = 0,
    @SerializedName("abtest_id") val abtestId: String = "",
    @SerializedName("date") val date: String = "",
    @SerializedName("key_dy") val cfgDy: List<KeyCfg> = emptyList(),
    @SerializedName("key_gg") val cfgGg: List<KeyCfg> = emptyList(),
    @SerializedName("key_rt") val cfgRt: List<KeyCfg> = emptyList()
)
