/*
 * Turns ad lifecycle callbacks into statistics records and sends each one as soon as it is built.
 * The created, paused and destroyed callbacks send a raw record made from the AdStatistic ids and
 * a bracketed parameter string, then pass the same object to trackEvent. The started callback
 * sends only a revenue record, and only when a paid value is attached. trackEvent maps appId to an
 * AdType and sends one event per call; an f_ad_d event stores a start time under the ad response
 * id, and a later f_ad_q event with the same id removes it and reports a TimedAdEvent through a
 * recursive call. The class also keeps a table of Room migrations indexed by start and end
 * version.
 */
package ad.tracking

import ad.statistic.AdStatistic
import android.os.SystemClock
import android.util.Log
import app.AppContextHolder
import app.ad.mediation.AdInfo
import app.ad.mediation.AdLifecycleListener
import app.ads.AdType
import app.ads.TimedAdEvent
import app.config.Defaults
import com.torvitec.statistic.bean.AdvertisementDataWrapper
import com.torvitec.statistic.bean.AdvertisementStatistic
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.MobileAds
import androidx.room.migration.Migration as MigrationStep
import java.util.Locale
import java.util.TreeMap

/**
 * Each instance holds its own mutable state, the pending start times and the migration registry,
 * so timing only pairs events that reach the same tracker.
 */
class AdEventTracker : AdLifecycleListener {
    /**
     * The raw record is sent before trackEvent runs, so every created callback produces it even
     * when appId maps to no AdType and trackEvent returns early.
     */
    override fun onCreated(statistic: AdStatistic) {
        val adPositionStr = statistic.abTestId.defaultIfNullOrEmpty("null")
        val adFormatStr = statistic.adSiteId.defaultIfNullOrEmpty("null")
        val adSourceNetStr = statistic.subAdSiteId.defaultIfNullOrEmpty("null")
        val adExpandStr = statistic.buildParams()

        AdvertisementStatistic(AppContextHolder.getAppContext()).apply {
            setAdType(adPositionStr)
            setAdPosition(adFormatStr)
            setAdDetail(adSourceNetStr)
            // Joins the site and sub-site ids, so adSiteId "home" with an empty subAdSiteId gives
            // "home_null".
            setAdCode("${adFormatStr}_$adSourceNetStr")
            setShowAmount(statistic.adsType.platform.code)
            setSectionName(statistic.adEvent)
            // Carries the bracketed key:value string from buildParams, for example
            // "(abTid:null,adType:3,er:null,ct:120ms,...)".
            setSourceRefer(adExpandStr)
            setPageType(statistic.adId)
            AppContextHolder.getAppContext()
        }.advertisementData.send()
        trackEvent(statistic)
    }

    override fun onStarted(statistic: AdStatistic) {
        val eventType = AdType.f_ad_d
        // 广告曝光 收入事件
        val adValue: AdValue? = statistic.paidValue?.adValue
        val currency = adValue?.currencyCode
        val valueMicros = adValue?.valueMicros
        val precision = adValue?.precisionType

        val requestId = statistic.paidValue?.adResponseInfo?.responseId

        // Without a paid value holding an adValue this callback sends nothing, and unlike the
        // other callbacks it never calls trackEvent.
        if (statistic.paidValue != null && statistic.paidValue?.adValue != null) {
            val currencyCode = statistic.paidValue?.currencyCode ?: "USD"
            val micros = statistic.paidValue?.valueMicros
            // Micros are divided as a Float and printed with six decimals, so 1500000 becomes
            // "1.500000"; a null valueMicros reports "0".
            val revenue = if (micros != null) String.format(Locale.ENGLISH, "%.6f", micros.toLong() / 1000000f) else "0"
            val adPositionStr = statistic.adSiteId.defaultIfNullOrEmpty("null")
            val adSourceNetStr = statistic.subAdSiteId.defaultIfNullOrEmpty("null")
            val adCodeStr = "${adPositionStr}_$adSourceNetStr"
            val builder = AdvertisementDataWrapper(AppContextHolder.getAppContext())
            // The position comes from the shared config, not from the ad's own site id.
            builder.setAdPosition(Defaults.config.defaultAdPosition)
            builder.setAdDetail(
                when (statistic.adsType.ordinal) {
                    0, 5, 10, 14, 18, 23 -> "2"
                    1, 6, 11, 15, 19 -> "1"
                    2, 7, 8, 12, 16, 20 -> "3"
                    3, 9, 13, 17, 21 -> "4"
                    4, 22 -> "8"
                    else -> ""
                }
            )
            builder.setPageType(statistic.adId)
            builder.setAdCode(adCodeStr)
            // With adId "a1", revenue 1.500000 and no currency this reads "id#a1#1.500000:USD".
            builder.setAdType("id#${statistic.adId}#$revenue:$currencyCode")
            builder.setSectionName("f_ad_revenue")
            builder.setShowAmount(statistic.adsType.platform.code)
            builder.setSourceRefer("$revenue:$currencyCode")
            builder.advertisementData.send()

        }
    }

    /**
     * Sends the same fields as onCreated; only statistic.adEvent tells the receiver which callback
     * produced the record.
     */
    override fun onPaused(statistic: AdStatistic) {
        val adPositionStr = statistic.abTestId.defaultIfNullOrEmpty("null")
        val adFormatStr = statistic.adSiteId.defaultIfNullOrEmpty("null")
        val adSourceNetStr = statistic.subAdSiteId.defaultIfNullOrEmpty("null")
        val adExpandStr = statistic.buildParams()

        AdvertisementStatistic(AppContextHolder.getAppContext()).apply {
            setAdType(adPositionStr)
            setAdPosition(adFormatStr)
            setAdDetail(adSourceNetStr)
            setAdCode("${adFormatStr}_$adSourceNetStr")
            setShowAmount(statistic.adsType.platform.code)
            setSectionName(statistic.adEvent)
            setSourceRefer(adExpandStr)
            setPageType(statistic.adId)
            AppContextHolder.getAppContext()
        }.advertisementData.send()
        trackEvent(statistic)
    }

    /**
     * Same payload as onCreated; the setters run in a different order, but each sets a separate
     * field.
     */
    override fun onDestroyed(statistic: AdStatistic) {
        val adPositionStr = statistic.abTestId.defaultIfNullOrEmpty("null")
        val adFormatStr = statistic.adSiteId.defaultIfNullOrEmpty("null")
        val adSourceNetStr = statistic.subAdSiteId.defaultIfNullOrEmpty("null")
        val adExpandStr = statistic.buildParams()

        AdvertisementStatistic(AppContextHolder.getAppContext()).apply {
            setAdType(adPositionStr)
            setAdPosition(adFormatStr)
            setShowAmount(statistic.adsType.platform.code)
            setAdDetail(adSourceNetStr)
            setAdCode("${adFormatStr}_$adSourceNetStr")
            setSectionName(statistic.adEvent)
            setSourceRefer(adExpandStr)
            setPageType(statistic.adId)
            AppContextHolder.getAppContext()
        }.advertisementData.send()
        trackEvent(statistic)
    }

    /**
     * Keyed by ad response id and holding elapsedRealtime at the f_ad_d event; an entry stays
     * until an f_ad_q event with the same id removes it.
     */
    private val fullProgressStartTimes = LinkedHashMap<String, Long>()

    /**
     * Files each migration under its start version, then its end version, so later lookups can
     * walk the paths that start from one version.
     */
    fun addMigrations(vararg migrations: MigrationStep) {
        migrations.forEach { migration ->
            val migrationsByDest = registry.getOrPut(migration.startVersion) { TreeMap() }
            if (migrationsByDest.containsKey(migration.endVersion)) {
                Log.w("ROOM", "Overriding migration ${migrationsByDest[migration.endVersion]} with $migration")
            }
            // A second migration with the same start and end replaces the first one; the warning
            // above is the only trace of the replaced one.
            migrationsByDest[migration.endVersion] = migration
        }
    }


    /**
     * Called with an AdStatistic from the lifecycle callbacks, and again with the TimedAdEvent it
     * builds, so both records pass through the same appId mapping.
     */
    private fun trackEvent(adInfo: AdInfo) {
        val type: AdType? = when (adInfo.appId) {
            "gg_d" ->
                AdType.f_ad_d
            "gg_t" ->
                AdType.f_ad_c
            "gg_c" ->
                AdType.f_ad_q
            "f_ad_time" ->
                AdType.f_ad_time
            "gg_r" ->
                AdType.f_ad_r
            "gg_s" ->
                AdType.f_ad_f
            "gg_e" ->
                null
            "gg_a" -> {
                null
            }

            else -> null

        }
        // Any appId not mapped above, including "gg_e" and "gg_a", sends no event and starts no
        // timing.
        if (type == null) {
            return
        }
        // 处理广告加载时间和广告展示的数据
        val fullAdInfo = if (type == AdType.f_ad_d) {
            // Without a response id no start time is stored, so the matching f_ad_q event later
            // produces no timed record.
            val key = adInfo.paidValue?.adResponseInfo?.responseId
            if (key != null) {
                fullProgressStartTimes[key] = SystemClock.elapsedRealtime()
            }
            null
        } else {
            // Only f_ad_q closes a timing window; other types leave any stored start time in
            // place.
            val key = if (type == AdType.f_ad_q) {
                adInfo.paidValue?.adResponseInfo?.responseId
            } else {
                null
            }
            // The entry is removed before the recursive call, so the nested call cannot find the
            // same start time again and the recursion stops.
            val start = key?.let { fullProgressStartTimes.remove(it) }
            if (start != null) {
                // Stored start at 10000 ms and now 12500 ms give an elapsed time of 2500 ms.
                TimedAdEvent(adInfo, SystemClock.elapsedRealtime() - start)
            } else null
        }

        val adPositionStr = adInfo.adUnitId.defaultIfNullOrEmpty("null")
        val adFormatStr = adInfo.placement.defaultIfNullOrEmpty("null")
        val adCodeStr = "${adPositionStr}_$adFormatStr"

        val sourceRefer = when (type) {
            AdType.f_ad_time -> {
                var elapsedMillis: Long? = null
                if (adInfo is TimedAdEvent) {
                    elapsedMillis = adInfo.elapsedMillis
                }
                // Reports seconds as a Float string, so 2500 ms becomes "2.5"; records that are
                // not timed send an empty string.
                elapsedMillis?.div(1000f)?.toString()
            }

            else -> null
        }.defaultIfNullOrEmpty("")

        val paidValue = adInfo.paidValue
        // Revenue is appended only when a paid value is present, e.g. "id#banner#0.020000:EUR";
        // otherwise this is just "id#banner".
        val adTypeStr = if (paidValue != null) {
            val currencyCode = paidValue.currencyCode ?: "USD"
            val micros = paidValue.valueMicros
            val revenue = if (micros != null) String.format(Locale.ENGLISH, "%.6f", micros.toLong() / 1000000f) else "0"
            "id#${adInfo.getName()}#$revenue:$currencyCode"
        } else "id#${adInfo.getName()}"

        // Event types with ordinal 5 and 6 are sent without position, detail and code
        val withoutPlacement = type.ordinal == 5 || type.ordinal == 6
        val builderAdPositionStr = if (withoutPlacement) "" else adPositionStr
        // Uses the same ordinal-to-code table as onStarted, applied to the info's own ad type.
        val adDetailStr = if (withoutPlacement) "" else when (adInfo.adType.ordinal) {
            0, 5, 10, 14, 18, 23 -> "2"
            1, 6, 11, 15, 19 -> "1"
            2, 7, 8, 12, 16, 20 -> "3"
            3, 9, 13, 17, 21 -> "4"
            4, 22 -> "8"
            else -> ""
        }
        val builderAdCodeStr = if (withoutPlacement) "" else adCodeStr

        val builderPageType = adInfo.getName()
        val sectionName = type.key
        val adSourceStr = adInfo.adType.platform.code

        AdvertisementDataWrapper(AppContextHolder.getAppContext()).apply {
            setAdPosition(builderAdPositionStr)
            setAdDetail(adDetailStr)
            setAdCode(builderAdCodeStr)
            setPageType(builderPageType)
            setSectionName(sectionName)
            setAdType(adTypeStr)
            setShowAmount(adSourceStr)
            setSourceRefer(sourceRefer)
        }.advertisementData.send()

        // Sent after the current record, so the timed record always follows the event that closed
        // the window.
        if (fullAdInfo != null) {
            trackEvent(fullAdInfo)
        }
    }

    companion object {
        var instance: AdEventTracker? = null

        /**
         * mutableMapOf keeps insertion order, so the keys always appear as abTid, adType, er, ct,
         * bvc, cvc, avc.
         */
        fun AdStatistic.buildParams(): String {
            val exps: MutableMap<String, String> = mutableMapOf()
            exps["abTid"] = abTestId.defaultIfNullOrEmpty("null")
            exps["adType"] = adsType.typeCode.toString()
            exps["er"] = errorMessage.defaultIfNullOrEmpty("null")
            exps["ct"] = "${costTime}ms"
            exps["bvc"] = "107"
            exps["cvc"] = "114"
            exps["avc"] = MobileAds.getVersion().toString()
            val builder = StringBuilder()
            // The first entry opens the bracket and the last entry closes it, with commas in
            // between; because the map always has seven entries, the result is never an empty
            // string.
            exps.entries.forEachIndexed { index, entry ->
                if (index == 0) {
                    builder.append("(")
                }
                builder.append(entry.key).append(":").append(entry.value)
                if (index == exps.size - 1) {
                    builder.append(")")
                } else {
                    builder.append(",")
                }
            }
            return builder.toString()
        }

        /**
         * Only null and "" fall back to the default; a blank string such as " " is returned
         * unchanged.
         */
        fun String?.defaultIfNullOrEmpty(default: String): String {
            return if (isNullOrEmpty()) default else {
                this
            }
        }
    }

    /**
     * Maps a start version to a TreeMap of end version to migration, and is filled only by
     * addMigrations.
     */
    private val registry = LinkedHashMap<Int, TreeMap<Int, MigrationStep>>()

}
