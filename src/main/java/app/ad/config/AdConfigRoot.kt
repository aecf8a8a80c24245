package app.ad.config

import com.google.gson.annotations.SerializedName

/** The ad config from the remote settings text: {version, cfgs[]}. */
class AdConfigRoot {
    var version: Int? = null

    @SerializedName("cfgs")
    var configs: List<AdItemConfig>? = null
}
