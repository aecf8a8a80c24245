package app.providers

import com.google.gson.annotations.SerializedName

/**
 * Absent fields parse to defaults, and an entry with both lists empty matches everything.
 */
data class KeyCfg(
    @SerializedName("position") val position: Int = 0,
    @SerializedName("key") val key: String = "",
    @SerializedName("at_c") val channels: List<String> = emptyList(),
    @SerializedName("camp") val camps: List<String> = emptyList(),
) {
    /** [channel] is checked against [channels], [camp] against [camps] */
    fun matches(channel: String, camp: String): Boolean {
        // camp matching: if list is non-empty, the camp must contain one of its elements
        if (camps.isNotEmpty() && camps.none { camp.contains(it) }) return false

        // channel matching: if list is non-empty, the channel must exactly equal one of its elements
        if (channels.isNotEmpty() && channels.none { it == channel }) return false

        return true
    }
}
