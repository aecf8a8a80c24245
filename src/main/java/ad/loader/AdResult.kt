/*
 * Holds the result of one ad load and serves it through AdBaseInfo by mapping its own fields onto
 * that interface. A successful load shows up in adsShow and a failure in adsError. isLoaded
 * depends only on adsShow. Equality and hashing use all seven constructor properties.
 */
package ad.loader

import app.ad.mediation.AdBaseInfo
import app.ad.mediation.AdType
import app.upload.AdInfo
import com.at.android.adbase.base.PaidValue

/**
 * 广告加载结果
 */
class AdResult(
    val entrance: String,
    val adsId: String,
    val absTestId: String,
    val adsType: AdType,
    val adsShow: AdResponse?,
    val adsError: AdInfo?,
    override val paidValue: PaidValue?
) : AdBaseInfo {
    /**
     * Interface aliases: appId is entrance, name is adsId, placement is absTestId, loadListener is
     * adsError and config is adsShow.
     */
    override val appId: String
        get() = entrance
    override val adType: AdType
        get() = adsType
    override val name: String
        get() = adsId
    override val placement: String
        get() = absTestId
    /**
     * False when adsShow is null or its loadedAd is null.
     */
    override val isLoaded: Boolean
        get() = adsShow?.loadedAd != null
    override val loadListener: AdInfo?
        get() = adsError
    override val config: AdResponse?
        get() = adsShow
    /**
     * Every result reports priority 4.
     */
    override val priority: Int
        get() = 4

    /**
     * Equal only when all seven properties match, including paidValue.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdResult) return false

        if (entrance != other.entrance) return false
        if (adsId != other.adsId) return false
        if (absTestId != other.absTestId) return false
        if (adsType != other.adsType) return false
        if (adsShow != other.adsShow) return false
        if (adsError != other.adsError) return false
        if (paidValue != other.paidValue) return false

        return true
    }

    /**
     * Folds the seven fields with multiplier 31, counting a null as 0, which keeps the hash
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = entrance.hashCode()
        result = 31 * result + adsId.hashCode()
        result = 31 * result + absTestId.hashCode()
        result = 31 * result + adsType.hashCode()
        result = 31 * result + (adsShow?.hashCode() ?: 0)
        result = 31 * result + (adsError?.hashCode() ?: 0)
        result = 31 * result + (paidValue?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdResult(entrance=$entrance, adsId=$adsId, absTestId=$absTestId, adsType=$adsType, adsShow=$adsShow, adsError=$adsError, paidValue=$paidValue)"
    }
}
