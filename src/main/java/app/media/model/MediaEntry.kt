package app.media.model

import app.json.JsonKey

class MediaEntry {
    @JsonKey("name")
    var name: String? = null
        private set

    /**
     * Serialized under the short key "f", not under the property name.
     */
    @JsonKey("f")
    private var filter: String? = null

    @JsonKey("date")
    private var date: String? = null

    @JsonKey("extra")
    private var extra: String? = null

    @JsonKey("data")
    var data: MediaData? = null
        private set
}
