/*
 * Describes one ad entry in a request list and exposes it through AdItemInfo. Its constructor
 * values are the data, and the ads* getters are alternate names for them. Readiness comes from
 * adsTarget. Equality and hashing cover all nine constructor properties, including the three
 * mutable ones, so reassigning adsTarget, adsCallback or requestContext changes both equality and
 * the hash code.
 */
package ad.loader

import android.util.Size
import app.ad.mediation.AdEventHandler
import app.ad.mediation.AdType
import app.ad.mediation.NullWeakWrapper
import app.billing.AdConfig
import app.ad.mediation.AdRequest2

/**
 * 请求广告列表中的广告配置项信息
 */
class AdRequestInfo(
    override val source: String,
    override val id: String,
    override val platform: AdType,
    override val adUnitId: String,
    var adsTarget: AdConfig?,
    var adsCallback: AdEventHandler?,
    val bannerSize: Size?,
    val loadTimeout: Long,
    var requestContext: AdRequest2?
) : AdItemInfo {
    /**
     * Read-only aliases: adsId is source, entrance is id, adsType is platform and abtestId is
     * adUnitId.
     */
    val adsId: String get() = source
    val entrance: String get() = id
    val adsType: AdType get() = platform
    val abtestId: String get() = adUnitId

    /**
     * Not ready when the target is null, is NullWeakWrapper, or has no current ad.
     */
    override val isReady: Boolean
        get() = adsTarget?.takeIf { it !is NullWeakWrapper }?.currentAd() != null

    /**
     * Fixed at "-1" for every instance, whatever was passed in.
     */
    override val placement: String = "-1"

    override val config: AdConfig?
        get() = adsTarget

    override val strategy: AdEventHandler?
        get() = adsCallback

    /**
     * Two instances are equal only when all nine properties match, each compared with ==.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdRequestInfo) return false

        if (source != other.source) return false
        if (id != other.id) return false
        if (platform != other.platform) return false
        if (adUnitId != other.adUnitId) return false
        if (adsTarget != other.adsTarget) return false
        if (adsCallback != other.adsCallback) return false
        if (bannerSize != other.bannerSize) return false
        if (loadTimeout != other.loadTimeout) return false
        if (requestContext != other.requestContext) return false

        return true
    }

    /**
     * Folds the same nine fields with multiplier 31, counting a null as 0, so equal objects always
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + platform.hashCode()
        result = 31 * result + adUnitId.hashCode()
        result = 31 * result + (adsTarget?.hashCode() ?: 0)
        result = 31 * result + (adsCallback?.hashCode() ?: 0)
        result = 31 * result + (bannerSize?.hashCode() ?: 0)
        result = 31 * result + loadTimeout.hashCode()
        result = 31 * result + (requestContext?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdRequestInfo(adsId=$source, entrance=$id, adsType=$platform, abstestId=$adUnitId, adsTarget=$adsTarget, adsCallback=$adsCallback, bannerSize=$bannerSize, loadTimeout=$loadTimeout, requestContext=$requestContext)"
    }
}
