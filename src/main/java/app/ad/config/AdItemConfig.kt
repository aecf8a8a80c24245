package app.ad.config

/** One placement's entry of the ad config; the *Units fields count minutes. */
class AdItemConfig {
    var position: String? = null
    var type: Int = 0
    var dailyLimit: Int? = null
    var timeRanges: String? = null
    var intervalUnits: Int? = null
    var requestIntervalUnits: Int? = null
    var rewardProtectUnits: Int? = null
    var sources: List<AdSourceConfig>? = null
}
