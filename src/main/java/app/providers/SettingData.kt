package app.providers

import I7.b_2

/**
 * Every field has a default, so partial json still yields an instance with empty key lists.
 */
data class SettingData(
    @b_2("min_vc") val minVc: Int = 0,
    @b_2("name") val name: String = "",
    @b_2("v") val version: Int = 0,
    @b_2("abtest_id") val abtestId: String = "",
    @b_2("date") val date: String = "",
    @b_2("key_dy") val cfgDy: List<KeyCfg> = emptyList(),
    @b_2("key_gg") val cfgGg: List<KeyCfg> = emptyList(),
    @b_2("key_rt") val cfgRt: List<KeyCfg> = emptyList()
)
