/*
 * Manages ads for one placement: it reads a JSON config from the request's AdUnitInfo.adUnitId,
 * decides whether the placement may show an ad, and reacts to ad events. loadConfig parses that
 * JSON into currentConfig and positionConfigs, and both are used by isEnabled, isLimited and
 * loadParams. onTask receives each ad event and routes it by its type to AdCacheManager cleanup,
 * statistics logging and the request strategy's callbacks. The show count and show time stored in
 * the ad core prefs, together with rewardEarnedTime, feed the limits that isLimited checks.
 */
package app.ad.manager

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import app.ad.config.AdConfigRoot
import app.ad.config.AdItemConfig
import app.ad.mediation.AdInfoDelegate
import app.ad.mediation.AdClickEvent
import app.ad.mediation.AdPaidEvent
import app.ad.mediation.AdRewardEvent
import app.ad.mediation.AdStatusEvent
import app.ad.mediation.AdConfigSource
import app.ad.mediation.AdLifecycleListener
import app.ad.mediation.AdUnitInfo
import app.ad.mediation.ViewAnimatorGroup
import ad.statistic.AdStatistic
import com.at.android.ad.core.ConfigMapAdapter
import ad.loader.AdRequestInfo
import ad.loader.AdResponse
import ad.loader.NoMatchAdResult
import app.ads.error.AdErrorReason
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
    @JvmField val request: ViewAnimatorGroup,
    val placementId: String
) : TaskListener, AdConfigSource {

    /**
     * Set by loadConfig to the entry whose position equals placementId; it is null when the JSON
     * is absent, fails to parse, has no configs or has no match, and isEnabled then returns false.
     */
    var currentConfig: AdItemConfig? = null
    /**
     * Holds the raw map of the matching cfgs entry; loadParams only refills it when it is empty,
     * so once filled it is returned whatever placement is asked for.
     */
    var positionConfigs: Map<String, Any> = emptyMap()

    /**
     * Updated on each successful parse; a later failed parse leaves the previous value in place.
     */
    var configVersion = ""

    /**
     * Read once at construction; when false, rewardEarnedTime stays -1 and every reward protect
     * branch is inert.
     */
    val rewardProtectEnabled = request.running
    /**
     * Config unit counts are multiplied by this, so one unit is one minute, e.g. intervalUnits 5
     * gives 300000 ms.
     */
    val unitMillis = 60000L

    /**
     * -1 means protection is off; a positive value, the time a style 5 ad was shown, makes
     * isLimited skip the daily count and both interval checks.
     */
    var rewardEarnedTime = -1L

    val refreshTask: () -> Unit = { loadConfig() }

    companion object {

        /** Returns the entry of the "cfgs" array whose "position" matches, or an empty map. */
        fun parseConfigForPosition(position: String, json: String): Map<String, Any> =
            runCatching {
                // A missing "cfgs" array makes getJSONArray throw, and runCatching turns that into
                // an empty map.
                val configs = JSONObject(json).getJSONArray("cfgs")
                for (index in 0 until configs.length()) {
                    val item = configs.getJSONObject(index)
                    // The first matching entry wins; later entries with the same position are
                    // ignored.
                    if (item.optString("position") == position) {
                        // Registers ConfigMapAdapter for the Map<String, Any> type, so the entry
                        // is deserialized through that adapter.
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

        fun getAdCore(): ad.cache.AdManager = ad.cache.AdManager.getInstance()

    }

    /**
     * Loads the config at construction, so currentConfig is ready before isEnabled, isLimited or
     * any event needs it.
     */
    init {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(request.duration))
        loadConfig()
    }

    /**
     * The placement argument is not used: the lookup is always by placementId, and reloading on
     * every call lets config changes take effect.
     */
    override fun isEnabled(placement: String): Boolean {
        loadConfig()
        return currentConfig?.let { !isLimited(it) } ?: false
    }

    /**
     * Each event type is handled by exactly one branch, which then returns. Strategy callbacks are
     * skipped for expired events, while statistics are still logged.
     */
    override fun onTask(event: DelegatingAd) {
        // Load failure: it also ends reward protection, then clears the request task and the
        // cached ad.
        if (event is TaskWrapperE) {
            resetRewardProtect()
            "ad load error:${event.loadListener?.message}".toString()
            releaseAd()
            getCachedAd()
            if (!event.expired) {
                event.request.strategy?.let {
                    it.onAdFailed(AdStatusEvent(event))
                }
            }
            return
        }
        // Load success: the ad is cached under adInfo.appId, reported, and then shown at once if
        // the request carries a config.
        if (event is FlaggedTaskWrapper) {
            val adInfo = event.adInfo
            "ad load success, adId:${adInfo.name}".toString()
            AdCacheManager.getInstance().putCache(adInfo.appId, adInfo)
            releaseAd()
            // Flagged events skip the "gg_s" result log.
            if (!event.flagged) {
                AdSdkStatistic.logAdResult(
                    request.updateListener as AdLifecycleListener,
                    event.request,
                    "",
                    "gg_s",
                    event.requestTime,
                    event.paidValue
                )
            }
            val adItemInfo = event.request
            if (!event.expired) {
                adItemInfo.strategy?.let {
                    it.onAdLoaded(AdStatusEvent(adInfo))
                }
            }
            // An expired load stays cached but is neither reported nor shown.
            val loadedInfo = if (event.expired) null else event
            loadedInfo?.let {
                val loadedItemInfo = it.request
                val config = loadedItemInfo.config
                config?.let { container ->
                    val handler = adItemInfo.strategy
                    "showAdInternal adResultType:${adInfo.adType.name}".toString()

                    // 获取广告容器
                    var adContainer: AdResponse? = null
                    run {
                        run {
                            // The container is used only when its platform is both ready and
                            // enabled in the ad core and the ad has a config; otherwise ret is 0.
                            val platform = adInfo.adType.platform
                            if (getAdCore().isPlatformReady(platform) &&
                                getAdCore().isPlatformEnabled(platform) &&
                                adInfo.config != null
                            ) {
                                adContainer = adInfo.config
                            }
                        }
                    }
                    val ret = if (adContainer != null) {
                        val requestInfo = adContainer!!.request
                        val adsId = requestInfo.adsId
                        val adEntrance = requestInfo.entrance
                        val adType = requestInfo.adsType
                        val trafficType = requestInfo.abtestId
                        val bannerAdSize = requestInfo.bannerSize
                        val loadDuration = requestInfo.loadTimeout
                        val requestContext = requestInfo.requestContext
                        // Rebuilds the request by copying its fields, but with this request's
                        // config as the target and its strategy as the handler, so showAd reports
                        // to the same strategy.
                        adContainer!!.request = AdRequestInfo(
                            adsId,
                            adEntrance,
                            adType,
                            trafficType,
                            container,
                            handler,
                            bannerAdSize,
                            loadDuration,
                            requestContext
                        )
                        adContainer!!.adManager = this
                        // Per the log labels, 1 means shown, 2 means waiting for resume, -1 means
                        // no ad and -2 means no target; 0 also covers the case with no container.
                        adContainer!!.showAd(container)
                    } else {
                        0
                    }

                    "装载广告容器:${when { ret == 1 -> "装载ad容器，显示ad"; ret == 2 -> "非前台，等待onResume后显示ad"; ret == -2 -> "target空"; ret == -1 -> "ad空"; else -> "fail" }}".toString()
                    adInfo.appId
                    adInfo.adType
                    // getCachedAd inside the condition removes the cached ad whenever ret is -1 or
                    // 0, whatever it returns; ret -2 keeps the cache.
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

                    // For example, ret -2 sends "show ad result fail, not target" as a
                    // NoMatchAdResult for placementId; ret 1 or 2 reports no failure.
                    if (0 == ret || -1 == ret || -2 == ret) {
                        val failInfo = ("show ad result fail, ${if (-2 == ret) "not target" else if (-1 == ret) "not ad" else if (0 == ret) "not result" else ""}")
                        handler?.onAdFailed(
                            AdStatusEvent(
                                NoMatchAdResult(
                                    placementId, AdErrorReason(failInfo)
                                )
                            )
                        )
                    }
                }
            }
            return
        }
        // Click: "gg_t" is logged even when the event is expired.
        if (event is TaskWrapperC) {
            releaseAd()
            getCachedAd()
            AdSdkStatistic.logAdEvent(request.updateListener as AdLifecycleListener, event, "gg_t")
            if (!event.expired) {
                event.request.strategy?.let {
                    it.onAdClick(AdClickEvent(event))
                }
            }
            return
        }
        // Close: handled like a click, but logs "gg_c" and calls onAdClosed.
        if (event is TaskWrapperD) {
            releaseAd()
            getCachedAd()
            AdSdkStatistic.logAdEvent(request.updateListener as AdLifecycleListener, event, "gg_c")
            if (!event.expired) {
                event.request.strategy?.let {
                    it.onAdClosed(AdStatusEvent(event))
                }
            }
            return
        }
        // Reward: ends protection and clears the request task but leaves the cached ad.
        if (event is MappedTaskWrapper) {
            resetRewardProtect()
            releaseAd()
            if (!event.expired) {
                event.request.strategy?.let {
                    it.onAdReward(AdRewardEvent(event))
                }
            }
            return
        }
        // Show failure: logs "gg_e" with the error message and keeps the cached ad.
        if (event is TaskWrapperL) {
            "ad show fail, ${event.loadListener?.message}".toString()
            releaseAd()
            AdSdkStatistic.logAdResult(
                request.updateListener as AdLifecycleListener, event.request, event.loadListener?.message,
                "gg_e", event.requestTime, event.paidValue
            )
            if (!event.expired) {
                event.request.strategy?.let {
                    it.onAdFailed(AdStatusEvent(event))
                }
            }
            return
        }
        // Shown: the prefs keys here are built with event.appId, while isLimited reads
        // key_show_ad_time_ and key_limit_ keys built with placementId. The new count is the
        // stored getInt value plus one.
        if (event is TaskWrapperJ) {
            // Type code 5 starts the reward protect period, any other shown ad ends it
            if ((event.adType.style) == 5) {
                // When protection is disabled, a style 5 ad leaves rewardEarnedTime at -1.
                if (rewardProtectEnabled) {
                    rewardEarnedTime = System.currentTimeMillis()
                }
            } else {
                resetRewardProtect()
            }
            releaseAd()
            getCachedAd()
            com.google.firebase.b_2.c(
                getAdCore().prefs,
                "key_show_ad_time_${event.appId}",
                System.currentTimeMillis()
            )
            getAdCore().prefs.apply {
                val key = "key_limit_${event.appId}"
                com.google.firebase.b_2.c(this, key, getInt(key, 0) + 1)
            }
            AdSdkStatistic.logAdEvent(request.updateListener as AdLifecycleListener, event, "gg_d")
            if (!event.expired) {
                event.request.strategy?.let {
                    it.onAdShown(AdStatusEvent(event))
                }
            }
            return
        }
        // Handled the same way as TaskWrapperH and TaskWrapperI: no statistics, but the task and
        // cache are cleared and onAdFailed is called.
        if (event is TaskWrapperG) {
            "ad error ${event.loadListener?.message}".toString()
            releaseAd()
            getCachedAd()
            if (!event.expired) {
                event.request.strategy?.let {
                    it.onAdFailed(AdStatusEvent(event))
                }
            }
            return
        }
        if (event is TaskWrapperH) {
            "ad error ${event.loadListener?.message}".toString()
            releaseAd()
            getCachedAd()
            if (!event.expired) {
                event.request.strategy?.let {
                    it.onAdFailed(AdStatusEvent(event))
                }
            }
            return
        }
        if (event is TaskWrapperI) {
            "ad error ${event.loadListener?.message}".toString()
            releaseAd()
            getCachedAd()
            if (!event.expired) {
                event.request.strategy?.let {
                    it.onAdFailed(AdStatusEvent(event))
                }
            }
            return
        }
        // Revenue: reports "f_ad_revenue" with the paid value and zero costTime to the lifecycle
        // listener, even when expired; it makes no task or cache changes.
        if (event is TaskWrapperM) {
            val info = event.adInfo
            val paidValue = info.paidValue
            val lifecycleListener = request.updateListener as AdLifecycleListener
            val itemInfo = event.request
            lifecycleListener.onStarted(
                AdStatistic(
                    adId = itemInfo.placement,
                    abTestId = itemInfo.adUnitId,
                    adSiteId = itemInfo.id,
                    subAdSiteId = itemInfo.source,
                    adsType = itemInfo.platform,
                    adEvent = "f_ad_revenue",
                    errorMessage = null,
                    costTime = 0L,
                    paidValue = paidValue
                )
            )
            if (!event.expired) {
                itemInfo.strategy?.let {
                    it.onAdPaid(AdPaidEvent(info))
                }
            }
            return
        }
    }

    /**
     * The placement argument matters only while positionConfigs is empty.
     */
    override fun loadParams(placement: String): Map<String, Any> {
        if (currentConfig == null) loadConfig()
        if (positionConfigs.isEmpty()) {
            // Uses the same JSON source as loadConfig; a null or empty string yields an empty map.
            positionConfigs = (request.listener as AdUnitInfo).adUnitId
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
     * Missing or empty JSON sets currentConfig to null and leaves positionConfigs unchanged.
     */
    fun loadConfig() {
        val placement = placementId
        val configJson = (request.listener as AdUnitInfo).adUnitId
            ?.let { str -> if (str.length <= 0) null else str }
        val config: AdConfigRoot? = configJson?.let {
            positionConfigs = parseConfigForPosition(placement, it)
            // If Gson fails, currentConfig becomes null, though positionConfigs was already
            // refreshed by its own parse.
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
            // The first config whose position equals the placement wins.
            it.configs!!.find { temp -> temp.position == placement }
        }
    }

    /** Returns true when the ad for this placement must not be shown now. */
    fun isLimited(config: AdItemConfig): Boolean {
        // Only type 1 configs can pass; any other type is always limited. The checks run in order:
        // reward window, daily count, time ranges, show interval, request interval. The first
        // check that limits returns true.
        if (config.type == 1) {
            // With rewardProtectUnits 2 the window is 120000 ms, so 30 s after request.duration
            // the ad is limited; a negative difference skips this check.
            val currentTime = System.currentTimeMillis() - request.duration
            val rewardTimeUnits = currentConfig?.rewardProtectUnits?.times(unitMillis) ?: 0L
            if (currentTime < rewardTimeUnits && currentTime >= 0L) {
                return true
            }
            val prefs = getAdCore().prefs
            val lastShowTime = prefs.getLong("key_show_ad_time_$placementId", 0L)
            val currentTimeMillis = System.currentTimeMillis()
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            // A new day resets the daily show counter
            if (simpleDateFormat.format(currentTimeMillis) != simpleDateFormat.format(lastShowTime)) {
                // Comparing yyyy-MM-dd dates in the default time zone; a lastShowTime of 0 formats
                // as an epoch date, so the count is reset.
                com.google.firebase.b_2.c(getAdCore().prefs, "key_limit_$placementId", 0)
            }
            val useRewardProtection = rewardProtectEnabled && rewardEarnedTime > 0L
            if (!useRewardProtection) {
                // A null dailyLimit becomes 0, and any count is >= 0, so it limits; with
                // dailyLimit 3 and 3 shows today the ad is limited.
                if (getAdCore().prefs.getInt("key_limit_$placementId", 0) >= (currentConfig?.dailyLimit ?: 0)) {
                    return true
                }
            }
            val timeRanges = currentConfig?.timeRanges ?: ""
            if (!TextUtils.isEmpty(timeRanges)) {
                val ranges = currentConfig?.timeRanges ?: ""
                // A value such as "09:00-12:00/14:00-18:00" gives two ranges, each split at "-"
                // into start and end.
                val rangeArray = Regex("/").split(ranges).toTypedArray<String>()
                var index = 0
                while (true) {
                    // Current time lies in none of the allowed ranges
                    if (index >= rangeArray.size) return true
                    val range = rangeArray[index]
                    val timeComponents = Regex("-").split(range).toTypedArray<String>()
                    val timeStart = timeComponents[0]
                    val timeEnd = timeComponents.getOrElse(1) { "" }

                    // An unparsable range counts as matching
                    val inRange = runCatching {
                        val sdf = SimpleDateFormat("HH:mm", Locale.US)
                        val startDate = sdf.parse(timeStart)
                        val endDate = sdf.parse(timeEnd)
                        val currentCalendar = Calendar.getInstance().apply {
                            // The current time is reparsed from HH:mm, so it shares the parsed
                            // bounds' date and only minutes are compared. At exactly 09:00 the
                            // strict after/before fails, and a range like 22:00-02:00 can never
                            // match.
                            time = sdf.parse(sdf.format(Date()))!!
                        }
                        val startCalendar = Calendar.getInstance().apply { time = startDate!! }
                        val endCalendar = Calendar.getInstance().apply { time = endDate!! }
                        currentCalendar.after(startCalendar) && currentCalendar.before(endCalendar)
                    }.getOrDefault(true)

                    if (inRange) {
                        break
                    }
                    ++index
                }
            }
            val currentTimeForInterval = System.currentTimeMillis()
            // With no recorded show, lastShowTime is 0, so the interval is huge and passes.
            val intervalTime = currentTimeForInterval - lastShowTime
            // A stored show time in the future gives an interval below 1 ms, and the check is
            // skipped.
            if (!useRewardProtection && 1L <= intervalTime) {
                val limitInterval = currentConfig?.intervalUnits?.times(unitMillis) ?: 0L
                if (intervalTime < limitInterval) {
                    return true
                }
            }
            val lastRequestTime = getAdCore().prefs.getLong("key_request_ad_time_$placementId", 0L)
            val requestIntervalTime = System.currentTimeMillis() - lastRequestTime
            if (!useRewardProtection && 1L <= requestIntervalTime) {
                // With requestIntervalUnits 1, a request 40 s ago gives 40000 < 60000, so the ad
                // is limited.
                val limitRequestInterval = currentConfig?.requestIntervalUnits?.times(unitMillis) ?: 0L
                if (requestIntervalTime < limitRequestInterval) {
                    return true
                }
            }
            return false
        }

        return true
    }

    /** Follows the page of a request: the reward protect period ends when that page is destroyed. */
    fun registerLifecycle(lifecycle: Lifecycle?) {
        // A null lifecycle registers nothing.
        lifecycle?.addObserver(LifecycleEventDispatcher(0, this))
    }

    /** The placement's request chain has ended: a new request starts a new chain. */
    fun releaseAd() {
        // The task is keyed by placementId, not by the cached ad's appId.
        AdCacheManager.getInstance()
            .removeRequestTask(placementId)
    }

    /** Takes the placement's loaded ad out of the cache (the shown, failed or expired one). */
    fun getCachedAd() = AdCacheManager.getInstance()
        .removeCache(placementId)

    /**
     * Does nothing when disabled, since rewardEarnedTime is never set then.
     */
    fun resetRewardProtect() {
        if (!rewardProtectEnabled) {
            return
        }
        rewardEarnedTime = -1L
    }

}
