package app.ad.config

/** One ad source of a placement: the unit id and the AdType code. */
class AdSourceConfig {
    var unitId: String? = null
    var typeCode: Int = 0
}
