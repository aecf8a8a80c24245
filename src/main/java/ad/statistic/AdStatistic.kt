/*
 * Holds the statistics of one ad event, such as ids, display type, event, error, elapsed time and
 * paid value. It exposes them through AdInfo, and each getter returns one stored field unchanged.
 */
package ad.statistic

import app.ad.mediation.AdInfo
import app.ad.mediation.AdType
import com.at.android.adbase.base.PaidValue

/**
 * 广告统计信息
 * */
data class AdStatistic(
    val opCode: String? = null,
    val opEntrance: String? = null,
    val opObj: String? = null,
    val adId: String?,
    val abTestId: String?,
    val adSiteId: String?,
    val subAdSiteId: String?,
    //显示类型
    val adsType: AdType,
    //事件
    val adEvent: String,
    //错误信息
    val errorMessage: String? = null,
    //耗时时长
    val costTime: Long = 0,
    @get:JvmName("paidValueOf") val paidValue: PaidValue?,

    ) : AdInfo {
    override fun getName(): String? {
        return adId
    }

    override fun getAppId(): String {
        return adEvent
    }

    override fun getAdUnitId(): String? {
        return adSiteId
    }

    override fun getPlacement(): String? {
        return subAdSiteId
    }

    override fun getAdType(): AdType {
        return adsType
    }

    /**
     * The property's own getter is renamed paidValueOf on the JVM so that it does not clash with
     * this explicit getPaidValue override.
     */
    override fun getPaidValue(): PaidValue? {
        return paidValue
    }
}
