/*
 * Implements AdSdkManager for the whole app. init stores the application context and config,
 * starts MobileAds for each AdMobConfig in config.items, and reads the current network state.
 * Per-placement state lives in RequestAdManager objects, which AdCacheManager looks up by
 * placement key and creates on first use. createAdRequest turns an AdRequest2 into a BaseRequest
 * by checking the config, the network and the load limit, then reusing a running chain, serving a
 * cached ad, or building a new AdRequestChain from the configured sources. init must run before
 * the other methods, because context and adConfig are lateinit.
 */
package ad.cache

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.util.Log
import android.util.Size
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.MobileAds
import app.ad.mediation.AdEventHandler
import app.ad.mediation.AdMobConfig
import app.ad.mediation.AdPlatform
import app.ad.mediation.AdRequestQueue
import app.ad.mediation.AdSdkManager
import app.ad.mediation.AdType
import app.ad.mediation.AdRequest2
import app.ad.mediation.LoadState
import app.ad.mediation.ViewAnimatorGroup
import app.ad.manager.AdCacheManager
import app.ad.manager.AdManager as RequestAdManager
import app.ad.manager.FlaggedTaskWrapper
import app.ad.manager.TaskWrapperE
import app.billing.AdConfig
import app.ads.error.AdErrorReason
import app.ads.error.NetworkAdError
import app.lottie.frames.RealNetworkObserver
import app.network.EmptyNetworkObserver
import ad.loader.NoMatchAdResult
import ad.loader.AdRequestChain
import ad.loader.AdRequestInfo
import ad.loader.ErrorRequestInfo
import ad.loader.SingleStepAdRequestChain
import ad.network.NetworkObserver
import request.BaseRequest
import java.lang.ref.WeakReference

/**
 * @name     AdManager
 * @function 广告管理器核心类
 *  - 实现广告SDK初始化
 *  - 管理广告启用状态和配置
 *  - 处理网络状态监听
 *  - 创建和管理广告请求队列
 */
class AdManager : AdSdkManager {
	//<editor-fold desc="核心属性">
	// 应用上下文
	lateinit var context: Context
		// 广告配置，包含各广告平台的配置信息
	private lateinit var adConfig: ViewAnimatorGroup
		// 网络状态标志，表示当前设备是否有网络连接
	var networkAvailable = false
		//系统共享首选项
	val prefs: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }
	private val loadedAds = mutableMapOf<Any?, Any?>()
		// 网络状态回调
	private val networkCallback: InterstitialCallback = InterstitialCallback(this)
	//</editor-fold>
	
	override fun isEnabled(s: String): Boolean {
		// Looks up the placement's RequestAdManager, creating it with the stored context and
		// config if it is missing. Calling this before init throws, because the lateinit fields
		// are still unset.
		return AdCacheManager.getInstance().getOrCreateAd(s) { RequestAdManager(context, adConfig, s) }.isEnabled(s)
	}
	
	init {
		// Creating the first AdManager also creates the shared AdEventRegistry, which subscribes
		// itself to EventBus.
		if (AdEventRegistry.instance == null) {
			AdEventRegistry.instance = AdEventRegistry()
		}
	}
	
	/**
	 * Each call creates a new InterstitialCallback and records elapsedRealtime at the moment of
	 * the call. Both go to MobileAdsInitListener together with the given config.
	 */
	fun initMobileAds(bannerListener: AdMobConfig) {
		val ctx = context
		val callback = InterstitialCallback(this)
		val start = SystemClock.elapsedRealtime()
		MobileAds.initialize(
			ctx,
			MobileAdsInitListener(
				bannerListener,
				callback,
				start
			)
		)
	}
	override fun loadParams(s: String): Map<*, *> {
		return AdCacheManager.getInstance().getOrCreateAd(s) { RequestAdManager(context, adConfig, s) }.loadParams(s)
	}
	
	override fun init(context: Context, config: ViewAnimatorGroup) {
		// Only the application context is kept, so this singleton does not hold a reference to an
		// Activity. Null config entries are skipped in the loop below.
		this.context = context.applicationContext
		this.adConfig = config
		
		(config.items as Map<*, *>).values.forEach { bannerListener ->
			initMobileAds(bannerListener as AdMobConfig? ?: return@forEach)
		}
		
		// 注册网络监听；无法注册时使用空实现
		val applicationContext = this.context.applicationContext
		val listener = networkCallback
		val connectivityManager = ContextCompat.getSystemService(applicationContext, ConnectivityManager::class.java)
		val networkObserver: NetworkObserver
		// A real observer is used only when a ConnectivityManager exists and ACCESS_NETWORK_STATE
		// is granted (0 is PackageManager.PERMISSION_GRANTED). Otherwise, or if building the
		// observer throws, EmptyNetworkObserver is used.
		if (connectivityManager != null &&
			ContextCompat.checkSelfPermission(applicationContext, "android.permission.ACCESS_NETWORK_STATE") == 0
		) {
			networkObserver = try {
				RealNetworkObserver(connectivityManager, listener)
			} catch (e: Exception) {
				Log.e("AdCore.NetworkObserver", "", RuntimeException("Failed to register network observer.", e))
				EmptyNetworkObserver()
			}
		} else {
			Log.w("AdCore.NetworkObserver", "Unable to register network observer.")
			networkObserver = EmptyNetworkObserver()
		}
		// networkAvailable is read from the observer here, once, during init.
		this.networkAvailable = networkObserver.isOnline
		networkObserver.isOnline
	}
	override fun start() {
		// Every entry returned by getAds is cast to RequestAdManager, and any other type would
		// throw. Only placements created so far have their config loaded.
		AdCacheManager.getInstance().getAds().forEach { (it as RequestAdManager).loadConfig() }
	}

	override fun isPlatformEnabled(type: AdPlatform): Boolean {
		// A platform counts as enabled when the interpolator map holds a non-null entry for it. It
		// counts as ready only when its items entry has loadState SUCCESS, so a missing entry
		// gives false.
		return (adConfig.interpolator as Map<*, *>)[type] != null
	}	
	
	override fun isPlatformReady(type: AdPlatform): Boolean {
		return ((adConfig.items as Map<*, *>)[type] as AdMobConfig?)?.loadState == LoadState.SUCCESS
	}

	/**
	 * 创建广告请求
	 * @param deferredTask 广告请求任务
	 * @return 广告请求
	 */
	override fun createAdRequest(deferredTask: AdRequest2): BaseRequest {
		val key = deferredTask.placement
		val adCache = AdCacheManager.getInstance().getOrCreateAd(key) { RequestAdManager(context, adConfig, key) }
		val currentConfig = adCache.currentConfig
		// Each early failure reports a NoMatchAdResult through adCache.onTask and returns an empty
		// AdRequestQueue, so callers always get a BaseRequest. The checks run in a fixed order:
		// config, then network, then load limit.
		if (currentConfig == null) {
			val result = NoMatchAdResult(deferredTask.placement, AdErrorReason("not ad data bean"))
			val info = ErrorRequestInfo(adCache.placementId, deferredTask.container, deferredTask.listener)
			adCache.onTask(TaskWrapperE(info, result))
			return AdRequestQueue()
		}
		
		if (!networkAvailable) {
			arrayOf("当前没有网络").copyOf(1)
			val result = NoMatchAdResult(deferredTask.placement, NetworkAdError(AdType.NoMatch))
			val info = ErrorRequestInfo(adCache.placementId, deferredTask.container, deferredTask.listener)
			adCache.onTask(TaskWrapperE(info, result))
			return AdRequestQueue()
		}
		
		if (adCache.isLimited(currentConfig)) {
			val result = NoMatchAdResult(
				deferredTask.placement,
				AdErrorReason("(adt:888888, etp:8, edes:ad load limit, odes:ad limited})", 0)
			)
			val info = ErrorRequestInfo(adCache.placementId, deferredTask.container, deferredTask.listener)
			adCache.onTask(TaskWrapperE(info, result))
			return AdRequestQueue()
		}
		
		// 优先取页面的 Lifecycle，否则取上下文所属的 LifecycleOwner
		val lifecycle = deferredTask.lifecycleRef?.get()
			?: (deferredTask.contextRef?.get()
				as? LifecycleOwner)?.lifecycle
		
		// 在主线程上绑定生命周期
		val registerLifecycle = Runnable { adCache.registerLifecycle(lifecycle) }
		// The lifecycle comes from lifecycleRef first, then from the context if that is a
		// LifecycleOwner, and it may be null. Off the main thread, registration is posted to the
		// main executor and may happen after this method returns.
		if (Looper.getMainLooper().thread != Thread.currentThread()) {
			ContextCompat.getMainExecutor(adCache.context).execute(registerLifecycle)
		} else {
			registerLifecycle.run()
		}
		
		// If a chain for this placement is already running, every queued request is pointed at the
		// new listener so results reach the latest caller. The current step is then attached to
		// the lifecycle, or failing that to the context, and no new chain is built.
		val taskManager = AdCacheManager.getInstance().getRequestTask(adCache.placementId)
		if (taskManager != null) {
			synchronized(taskManager.requests) {
				for (task in taskManager.requests) {
					(task as AdRequestInfo).adsCallback = deferredTask.listener
				}
			}
			val ownerLifecycle = deferredTask.lifecycleRef?.get()
			if (ownerLifecycle != null) {
				taskManager.currentStep?.attachLifecycle(ownerLifecycle)
				return taskManager
			}
			val ownerContext = deferredTask.contextRef?.get()
			if (ownerContext != null) {
				taskManager.currentStep?.attachContext(ownerContext)
			}
			return taskManager
		}
		
		val cachedAd = AdCacheManager.getInstance().getCache(adCache.placementId)
		// A cached ad is served through a one-step chain. A loaded ad with a loadListener and an
		// ad that is not loaded both go in as TaskWrapperE. A loaded ad without a loadListener
		// goes in as FlaggedTaskWrapper with the flag true.
		if (cachedAd != null) {
			arrayOf("存在缓存，加载缓存").copyOf(1)
			val requestChain: AdRequestChain = SingleStepAdRequestChain(adCache.placementId, adCache)
			val adInfo = AdRequestInfo(
				cachedAd.name,
				cachedAd.appId,
				cachedAd.adType,
				cachedAd.placement,
				deferredTask.container,
				deferredTask.listener,
				deferredTask.size,
				deferredTask.timeoutMillis,
				deferredTask)
			val a = if (cachedAd.isLoaded) {
				cachedAd
			} else {
				null
			}
			if (a != null) {
				if (a.loadListener != null) {
					requestChain.onTask(TaskWrapperE(adInfo, cachedAd))
				} else {
					requestChain.onTask(FlaggedTaskWrapper(adInfo, cachedAd, true))
				}
				return requestChain
			}
			requestChain.onTask(TaskWrapperE(adInfo, cachedAd))
			return requestChain
		}
		
// 逐个处理
		val adRequestInfos = currentConfig.sources?.mapNotNull { sourceConfig ->
			sourceConfig.unitId?.takeIf { it.isNotEmpty() }?.let {
				// Each source with a non-empty unitId becomes one request, kept in source order.
				// Its typeCode is matched against AdType.typeCode, and unknown codes give NoMatch.
				// For example, three sources of which one has an empty unitId yield two requests.
				AdRequestInfo(
					it,
					deferredTask.placement,
					AdType.values().find { type -> type.typeCode == sourceConfig.typeCode }
						?: AdType.NoMatch,
					adCache.placementId,
					deferredTask.container,
					deferredTask.listener,
					deferredTask.size,
					deferredTask.timeoutMillis,
					deferredTask
				)
			}
		}.orEmpty() // sources 为 null 时为空列表

		if (adRequestInfos.isEmpty()) { // 检查空列表
			val result = NoMatchAdResult(deferredTask.placement, AdErrorReason("empty ad data bean"))
			val info = ErrorRequestInfo(adCache.placementId, deferredTask.container, deferredTask.listener)
			adCache.onTask(TaskWrapperE(info, result))
			return AdRequestQueue()
		}
		
		val requestChain = AdRequestChain(adCache.placementId, adCache)
		// The chain is registered before it is filled, and the filling happens under the same
		// requests lock used in the reuse path above. A concurrent call for the same placement
		// therefore finds this chain and never sees half of its requests.
		AdCacheManager.getInstance().addRequestTask(requestChain)
		synchronized(requestChain.requests) {
			requestChain.requests.clear() // 清空之前的请求链
			requestChain.requests.addAll(adRequestInfos)
		}
		arrayOf("条件符合，开始请求广告，广告组个数：" + adRequestInfos.size).copyOf(1)
		// Loading starts from the first request, which is the first usable source in config order.
		requestChain.loadNext()
		return requestChain
	}
	
	companion object {
		/**
		 * SYNCHRONIZED lazy creates exactly one AdManager even under concurrent getInstance calls.
		 * init still has to be called on it separately.
		 */
		@JvmField val lock = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdManager() }

		@JvmStatic
		fun getInstance(): AdManager = lock.value
	}
}
