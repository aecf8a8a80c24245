package app.media.model

// The "data" object of the rate config (MediaEntry): the rate prompt's settings, read by the result page.
class MediaData {
    var switchState: Int = 0
    var intervalMinutes: Int = 0
    var intervalDays: List<Int> = emptyList()
    var items: List<RateItem> = emptyList()

    class RateItem {
        var url: String? = null
        var title: String? = null
        var message: String? = null
    }
}
