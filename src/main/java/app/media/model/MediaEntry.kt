/*
 * Gson model for a media entry. Each annotated field is read from the JSON key named in its
 * SerializedName. Gson also sets the private and private-set fields by reflection. version has no
 * annotation, so it maps by its own field name.
 */
package app.media.model

import com.google.gson.annotations.SerializedName

class MediaEntry {
    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("f")
    private var filter: String? = null

    @SerializedName("date")
    private var date: String? = null

    @SerializedName("extra")
    private var extra: String? = null

    @SerializedName("data")
    var data: MediaData? = null
        private set

    var version: Any? = null
}
