package app.ad.manager

import android.content.Context
import android.text.TextUtils
import app.ad.config.AdConfigRoot
import app.ad.config.AdItemConfig
import app.ad.mediation.AdInfoDelegate
import app.ad.mediation.AdCallbackInfo
import app.ad.mediation.AdClickedInfo
import app.ad.mediation.AdClosedInfo
import app.ad.mediation.AdConfigSource
import app.ad.mediation.AdErrorInfo
import app.ad.mediation.AdLifecycleListener
import app.ad.mediation.AdLoadFailedInfo
import app.ad.mediation.AdLoadedInfo
import app.ad.mediation.AdShowFailedInfo
import app.ad.mediation.AdShownInfo
import app.ad.mediation.AdType
import app.ad.mediation.AdUnitInfo
import app.ad.mediation.ViewAnimatorGroup
import app.ad.service.AdServices
import ad.statistic.AdStatistic
import com.at.android.ad.core.AdCore
import com.at.android.ad.core.ConfigMapAdapter
import ad.loader.AdRequestInfo
import com.at.android.ad.req.IAdResponse
import ad.loader.NoMatchAdResult
import com.at.android.ad.statistic.AdSdkStatistic
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class AdManager(
    val context: Context,
    val request: ViewAnimatorGroup,
    val placementId: String
) : AppOpenCallback, AdConfigSource {

    var currentConfig: AdItemConfig? = null
    var positionConfigs: Map<String, Any> = emptyMap()

    var configVersion = ""

    val rewardProtectEnabled = request.running
    /**
     * Config unit fields (rewardProtectUnits, intervalUnits, requestIntervalUnits) count in
     * minutes, each unit being 60000 ms.
     */
    val unitMillis = 60000L

    /**
     * This holds the show time of the last type-5 ad. -1 means no reward protect period is
     * running.
     */
    var rewardEarnedTime = -1L

    val refreshTask: () -> Unit = { loadConfig() }

    companion object {

        /** Returns the entry of the "cfgs" array whose "position" matches, or an empty map. */
        fun parseConfigForPosition(position: String, json: String): Map<String, Any> =
            runCatching {
                // Any parse failure, including a missing "cfgs" array, yields an empty map. The
                // first matching entry wins.
                val configs = JSONObject(json).getJSONArray("cfgs")
                for (index in 0 until configs.length()) {
                    val item = configs.getJSONObject(index)
                    if (item.optString("position") == position) {
                        val gson = GsonBuilder()
                            .registerTypeAdapter(object : TypeToken<Map<String, Any>>() {}.type, ConfigMapAdapter())
                            .create()
                        return@runCatching gson.fromJson<Map<String, Any>>(
                            item.toString(),
                            object : TypeToken<Map<String, Any>>() {}.type
                        )
                    }
                }
                emptyMap<String, Any>()
            }.getOrElse { emptyMap() }

        fun getAdCore(): AdCore = AdServices.core() as AdCore

    }

    init {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(request.duration))
        loadConfig()
    }

    /**
     * Config is reloaded on each call, and no matching config means disabled.
     */
    override fun isEnabled(placement: String): Boolean {
        loadConfig()
        return currentConfig?.let { !isLimited(it) } ?: false
    }

    /**
     * Each event releases this placement's ad. A silent event never reaches the item's handler,
     * but statistics are still logged.
     */
    override fun onTask(event: DelegatingAd) {
        if (event is AdLoadErrorEvent) {
            resetRewardProtect()
            "ad load error:${event.result.error()?.message}".toString()
            releaseAd()
            getCachedAd()
            if (!event.silent) {
                event.itemInfo.eventHandler()?.let {
                    it.onAdLoadFailed(AdLoadFailedInfo(event.result))
                }
            }
            return
        }
        if (event is AdLoadedEvent) {
            val adInfo = event.result
            "ad load success, adId:${adInfo.adId()}".toString()
            com.bumptech.glide.e_2.e().putCache(adInfo.placementId(), adInfo)
            releaseAd()
            // A load served from cache is not logged again as a load result.
            if (!event.fromCache) {
                AdSdkStatistic.logAdResult(
                    request.updateListener as AdLifecycleListener,
                    event.itemInfo,
                    "",
                    "gg_s",
                    event.elapsedTime,
                    event.result.paidValue()
                )
            }
            val adItemInfo = event.itemInfo
            if (!event.silent) {
                adItemInfo.eventHandler()?.let {
                    it.onAdLoaded(AdLoadedInfo(adInfo))
                }
            }
            val loadedInfo = if (event.silent) null else event
            loadedInfo?.let {
                val loadedItemInfo = it.itemInfo
                // Auto-show runs only for non-silent events whose item asks for it and supplies a
                // container.
                val config = if (loadedItemInfo.isAutoShow()) loadedItemInfo.container() else null
                config?.let { container ->
                    val handler = adItemInfo.eventHandler()
                    "showAdInternal adResultType:${adInfo.resultType()?.name ?: "empty"}".toString()

                    // 获取广告容器
                    var adContainer: IAdResponse<*>? = null
                    when (adInfo.adType()) {
                        // A response is taken only when its platform is both initialized and
                        // enabled and a response exists. Otherwise ret stays 0.
                        AdType.BANNER, AdType.NATIVE, AdType.INTERSTITIAL, AdType.REWARDED, AdType.APP_OPEN -> {
                            val platform = adInfo.adType().platform
                            if (getAdCore().isPlatformInitialized(platform) &&
                                getAdCore().isPlatformEnabled(platform) &&
                                adInfo.response() != null
                            ) {
                                adContainer = adInfo.response() as IAdResponse<*>
                            }
                        }
                        else -> {}
                    }
                    val ret = if (adContainer != null) {
                        val requestInfo = adContainer.requestInfo
                        val adsId = requestInfo.adsId
                        val adEntrance = requestInfo.adEntrance
                        val adType = requestInfo.adType
                        val trafficType = requestInfo.trafficType
                        val bannerAdSize = requestInfo.bannerAdSize
                        val loadDuration = requestInfo.loadDuration
                        val childIndex = requestInfo.childIndex
                        // requestInfo is rebuilt with the same fields plus the target container
                        // and this item's handler, so the response shows into that container and
                        // reports to that handler.
                        adContainer.requestInfo = AdRequestInfo(
                            adsId,
                            adEntrance,
                            adType,
                            trafficType,
                            container,
                            handler,
                            bannerAdSize,
                            loadDuration,
                            childIndex
                        )
                        adContainer.adManager = this
                        adContainer.showAd(container)
                    } else {
                        0
                    }

                    "装载广告容器:${when { ret == 1 -> "装载ad容器，显示ad"; ret == 2 -> "非前台，等待onResume后显示ad"; ret == -2 -> "target空"; ret == -1 -> "ad空"; else -> "fail" }}".toString()
                    adInfo.placementId()
                    adInfo.adType()
                    if ((ret == -1 || ret == 0) && getCachedAd() != null) {
                        "showAdInternal 移除广告缓存:${
                            if (ret != -2) {
                                if (ret != -1) {
                                    when (ret) {
                                        0 -> "装载失败"
                                        1 -> "装载成功"
                                        2 -> "ad待resumed装载"
                                        else -> "unknown"
                                    }
                                } else {
                                    "ad空"
                                }
                            } else {
                                "target空"
                            }
                        }".toString()
                    }

                    // 1 (shown) and 2 (waiting for onResume) count as success. 0, -1 and -2 are
                    // reported to the handler as a show failure.
                    if (0 == ret || -1 == ret || -2 == ret) {
                        val failInfo = AdInfoDelegate("show ad result fail, ${if (-2 == ret) "not target" else if (-1 == ret) "not ad" else if (0 == ret) "not result" else ""}")
                        handler?.onAdShowFailed(
                            AdShowFailedInfo(
                                NoMatchAdResult(
                                    placementId, failInfo
                                )
                            )
                        )
                    }
                }
            }
            return
        }
        if (event is AdClickEvent) {
            releaseAd()
            getCachedAd()
            AdSdkStatistic.logAdEvent(request.updateListener as AdLifecycleListener, event, "gg_t")
            if (!event.silent) {
                event.itemInfo.eventHandler()?.let {
                    it.onAdClicked(AdClickedInfo(event.result))
                }
            }
            return
        }
        if (event is AdClosedEvent) {
            releaseAd()
            getCachedAd()
            AdSdkStatistic.logAdEvent(request.updateListener as AdLifecycleListener, event, "gg_c")
            if (!event.silent) {
                event.itemInfo.eventHandler()?.let {
                    it.onAdClosed(AdClosedInfo(event.result))
                }
            }
            return
        }
        if (event is AdRewardEarnedEvent) {
            // An earned reward ends the protect period.
            resetRewardProtect()
            releaseAd()
            if (!event.silent) {
                event.itemInfo.eventHandler()?.let {
                    it.onRewardEarned(AdCallbackInfo(event.result))
                }
            }
            return
        }
        if (event is AdShowFailEvent) {
            "ad show fail, ${event.result.error()?.message}".toString()
            releaseAd()
            AdSdkStatistic.logAdResult(
                request.updateListener as AdLifecycleListener, event.itemInfo, event.result.error()?.message,
                "gg_e", event.elapsedTime, event.result.paidValue()
            )
            if (!event.silent) {
                event.itemInfo.eventHandler()?.let {
                    it.onAdShowFailed(AdShowFailedInfo(event.result))
                }
            }
            return
        }
        if (event is AdShowSuccessEvent) {
            // Type code 5 starts the reward protect period, any other shown ad ends it
            if ((event.result.adType().code) == 5) {
                if (rewardProtectEnabled) {
                    rewardEarnedTime = System.currentTimeMillis()
                }
            } else {
                resetRewardProtect()
            }
            releaseAd()
            getCachedAd()
            // Show time and counter are keyed by the shown ad's placement id, which are the same
            // keys isLimited reads for placementId.
            com.google.firebase.b_2.c(
                getAdCore().getPreferences(),
                "key_show_ad_time_${event.result.placementId()}",
                System.currentTimeMillis()
            )
            getAdCore().getPreferences().apply {
                val key = "key_limit_${event.result.placementId()}"
                // This is the daily show counter. isLimited resets it to 0 on the first check of a
                // new day.
                com.google.firebase.b_2.c(this, key, getInt(key, 0) + 1)
            }
            AdSdkStatistic.logAdEvent(request.updateListener as AdLifecycleListener, event, "gg_d")
            if (!event.silent) {
                event.itemInfo.eventHandler()?.let {
                    it.onAdShown(AdShownInfo(event.result))
                }
            }
            return
        }
        if (event is AdErrorEvent) {
            "ad error ${event.result.error()?.message}".toString()
            releaseAd()
            getCachedAd()
            if (!event.silent) {
                event.itemInfo.eventHandler()?.let {
                    it.onAdError(AdCallbackInfo(event.result))
                }
            }
            return
        }
        if (event is AdSdkErrorEvent) {
            "ad error ${event.result.error()?.message}".toString()
            releaseAd()
            getCachedAd()
            if (!event.silent) {
                event.itemInfo.eventHandler()?.let {
                    it.onAdSdkError(AdCallbackInfo(event.result))
                }
            }
            return
        }
        if (event is AdInternalErrorEvent) {
            "ad error ${event.result.error()?.message}".toString()
            releaseAd()
            getCachedAd()
            if (!event.silent) {
                event.itemInfo.eventHandler()?.let {
                    it.onAdInternalError(AdErrorInfo(event.result))
                }
            }
            return
        }
        if (event is AdPaidValueEvent) {
            val info = event.result
            val paidValue = info.paidValue()
            val adasApp = request.updateListener as AdLifecycleListener
            val itemInfo = event.itemInfo
            adasApp.track(
                AdStatistic(
                    itemInfo.placement(),
                    itemInfo.adUnitId(),
                    itemInfo.entrance(),
                    itemInfo.channel(),
                    itemInfo.adType(),
                    "f_ad_revenue",
                    null,
                    0L,
                    paidValue,
                    7
                )
            )
            if (!event.silent) {
                itemInfo.eventHandler()?.let {
                    it.onPaidValue(AdCallbackInfo(info))
                }
            }
            return
        }
    }

    override fun loadParams(placement: String): Map<String, Any> {
        if (currentConfig == null) loadConfig()
        // The map is parsed once and cached, and an empty result is parsed again on the next call.
        // Once cached it is returned whatever placement is passed, and loadConfig overwrites it
        // with the entry for placementId.
        if (positionConfigs.isEmpty()) {
            positionConfigs = (request.listener as AdUnitInfo).getConfigJson()
                ?.let { str ->
                    if (str.length <= 0) null else str
                }
                ?.let { str ->
                    parseConfigForPosition(
                        placement,
                        str
                    )
                }
                ?: emptyMap()
        }
        return positionConfigs.also { map -> map.toString() }
    }

    /**
     * This rereads the config JSON on every call and also refreshes positionConfigs for
     * placementId. Absent or empty JSON, unparsable JSON, an empty configs list or no entry for
     * placementId all leave currentConfig null.
     */
    fun loadConfig() {
        val placement = placementId
        val configJson = (request.listener as AdUnitInfo).getConfigJson()
            ?.let { str -> if (str.length <= 0) null else str }
        val config: AdConfigRoot? = configJson?.let {
            positionConfigs = parseConfigForPosition(placement, it)
            runCatching { Gson().fromJson(it, AdConfigRoot::class.java) }.getOrNull()
        }
        val adConfigRoot = config?.let {
            configVersion = it.version.toString()
            (it.configs?.size ?: "null").toString()
            it
        }?.let {
            if (!it.configs.isNullOrEmpty()) it else null
        }
        currentConfig = adConfigRoot?.let {
            it.configs!!.find { temp -> temp.position == placement }
        }
    }

    /** Returns true when the ad for this placement must not be shown now. */
    fun isLimited(config: AdItemConfig): Boolean {
        // Only items of type 1 can ever pass. Every other type falls through to the final return
        // and is always limited.
        if (config.type == 1) {
            // This is the time elapsed since request.duration. With rewardProtectUnits of 3 the
            // window is 3 * 60000 = 180000 ms, so the ad stays blocked for the first three
            // minutes. A negative elapsed time, from a clock earlier than request.duration, does
            // not block.
            val currentTime = System.currentTimeMillis() - request.duration
            val rewardTimeUnits = currentConfig?.rewardProtectUnits?.times(unitMillis) ?: 0L
            if (currentTime < rewardTimeUnits && currentTime >= 0L) {
                return true
            }
            val prefs = getAdCore().getPreferences()
            // A placement never shown reads 0, which formats as a different day from today, so the
            // counter is reset before its first check.
            val lastShowTime = prefs.getLong("key_show_ad_time_$placementId", 0L)
            val currentTimeMillis = System.currentTimeMillis()
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            // A new day resets the daily show counter
            if (simpleDateFormat.format(currentTimeMillis) != simpleDateFormat.format(lastShowTime)) {
                com.google.firebase.b_2.c(getAdCore().getPreferences(), "key_limit_$placementId", 0)
            }
            // While a reward protect period is running, the daily limit and both interval checks
            // are skipped, but the allowed time ranges still apply.
            val useRewardProtection = rewardProtectEnabled && rewardEarnedTime > 0L
            if (!useRewardProtection) {
                // A missing dailyLimit counts as 0, which any count reaches, so without reward
                // protection such a placement is always limited.
                if (getAdCore().getPreferences().getInt("key_limit_$placementId", 0) >= (currentConfig?.dailyLimit ?: 0)) {
                    return true
                }
            }
            val timeRanges = currentConfig?.timeRanges ?: ""
            if (!TextUtils.isEmpty(timeRanges)) {
                val ranges = currentConfig?.timeRanges ?: ""
                // timeRanges is a "/"-separated list of "HH:mm-HH:mm" ranges, e.g.
                // "09:00-12:00/14:00-18:00". The first range containing the current time lets the
                // remaining checks run.
                val rangeArray = Regex("/").split(ranges).toTypedArray<String>()
                var index = 0
                while (true) {
                    // Current time lies in none of the allowed ranges
                    if (index >= rangeArray.size) return true
                    val range = rangeArray[index]
                    val timeComponents = Regex("-").split(range).toTypedArray<String>()
                    val timeStart = timeComponents[0]
                    val timeEnd = timeComponents[1]

                    // An unparsable range counts as matching
                    val inRange = runCatching {
                        val sdf = SimpleDateFormat("HH:mm", Locale.US)
                        val startDate = sdf.parse(timeStart)
                        val endDate = sdf.parse(timeEnd)
                        val currentCalendar = Calendar.getInstance().apply {
                            // Reformatting now as HH:mm puts it on the same epoch day as the
                            // parsed bounds and drops the seconds, so only the time of day is
                            // compared.
                            time = sdf.parse(sdf.format(Date()))!!
                        }
                        val startCalendar = Calendar.getInstance().apply { time = startDate!! }
                        val endCalendar = Calendar.getInstance().apply { time = endDate!! }
                        // Both bounds are exclusive, so at exactly 09:00 the range "09:00-12:00"
                        // does not match. A range whose end is earlier than its start never
                        // matches.
                        currentCalendar.after(startCalendar) && currentCalendar.before(endCalendar)
                    }.getOrDefault(true)

                    if (inRange) {
                        break
                    }
                    ++index
                }
            }
            val currentTimeForInterval = System.currentTimeMillis()
            val intervalTime = currentTimeForInterval - lastShowTime
            // Only a positive gap is checked, so a stored show time at or after now skips this
            // limit. With intervalUnits 2 the ad is blocked until 120000 ms after the last show.
            if (!useRewardProtection && 1L <= intervalTime) {
                val limitInterval = currentConfig?.intervalUnits?.times(unitMillis) ?: 0L
                if (intervalTime < limitInterval) {
                    return true
                }
            }
            val lastRequestTime = getAdCore().getPreferences().getLong("key_request_ad_time_$placementId", 0L)
            val requestIntervalTime = System.currentTimeMillis() - lastRequestTime
            // This follows the same rule as the show interval, measured from the last request time
            // stored for this placement.
            if (!useRewardProtection && 1L <= requestIntervalTime) {
                val limitRequestInterval = currentConfig?.requestIntervalUnits?.times(unitMillis) ?: 0L
                if (requestIntervalTime < limitRequestInterval) {
                    return true
                }
            }
            return false
        }

        return true
    }

    fun releaseAd() {
        com.bumptech.glide.e_2.e()
            .removeCache(placementId)
    }

    fun getCachedAd() = com.bumptech.glide.e_2.e()
        .getCache(placementId)

    /**
     * rewardEarnedTime is only set while protection is enabled, so when disabled it stays at -1
     * and there is nothing to reset.
     */
    fun resetRewardProtect() {
        if (!rewardProtectEnabled) {
            return
        }
        rewardEarnedTime = -1L
    }

}
