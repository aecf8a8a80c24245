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
import app.ad.mediation.AdLoadListener
import app.ad.mediation.AdRequestQueue
import app.ad.mediation.AdSdkManager
import app.ad.mediation.AdType
import app.ad.mediation.AgingTask
import app.ad.mediation.BannerListener
import app.ad.mediation.LoadState
import app.ad.mediation.ViewAnimatorGroup
import app.ad.manager.AdCacheManager
import app.ad.manager.AdManager as RequestAdManager
import app.ad.manager.FlaggedTaskWrapper
import app.ad.manager.TaskWrapperE
import app.billing.AdConfig
import app.ads.error.AdErrorReason
import app.ads.error.NetworkAdError
import teldevex.IFaceDrawState
import app.lottie.frames.RealNetworkObserver
import app.network.EmptyNetworkObserver
import ad.loader.AdErrorResult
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
	private lateinit var context: Context
		// 广告配置，包含各广告平台的配置信息
	private lateinit var adConfig: ViewAnimatorGroup
		// 网络状态标志，表示当前设备是否有网络连接
	private var networkAvailable = false
		//系统共享首选项
	private val prefs: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }
	private val loadedAds = mutableMapOf<Any?, Any?>()
		// 网络状态回调
	private val networkCallback: InterstitialCallback = InterstitialCallback(this)
	//</editor-fold>
	
	override fun isEnabled(s: String): Boolean {
		// Looking up a key creates and caches a RequestAdManager for it if none exists yet, so
		// even a query registers the key.
		return AdCacheManager.getOrCreateAd(s) { RequestAdManager(context, s) }.isEnabled(s)
	}
	
	/**
	 * There is only one shared registry; creating it also subscribes it to EventBus.
	 */
	init {
		if (AdEventRegistry.instance == null) {
			AdEventRegistry.instance = AdEventRegistry()
		}
	}
	
	/**
	 * The start time from elapsedRealtime is taken just before initialize and passed to the
	 * listener together with a fresh callback.
	 */
	fun initMobileAds(bannerListener: EventReporter) {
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
		return AdCacheManager.getOrCreateAd(s) { RequestAdManager(context, s) }.loadParams(s)
	}
	
	override fun init(context: Context, config: ViewAnimatorGroup) {
		// Only the application context is kept. The lazy prefs read this field, so they must not
		// be touched before init.
		this.context = context.applicationContext
		this.adConfig = config
		
		// MobileAds.initialize runs once for each non-null item value; null entries are skipped.
		config.items.values.forEach { bannerListener ->
			initMobileAds(bannerListener ?: return@forEach)
		}
		
		// 注册网络监听；无法注册时使用空实现
		val applicationContext = this.context.applicationContext
		val listener = networkCallback
		val connectivityManager = ContextCompat.getSystemService(applicationContext, ConnectivityManager::class.java)
		val networkObserver: NetworkObserver
		// A result of 0 is PERMISSION_GRANTED. Without the service or the permission, an observer
		// that does nothing is used.
		if (connectivityManager != null &&
			ContextCompat.checkSelfPermission(applicationContext, "android.permission.ACCESS_NETWORK_STATE") == 0
		) {
			// A failing observer constructor is logged and replaced, so init still completes.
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
		// This field gets the observer's online state once, at init.
		this.networkAvailable = networkObserver.isOnline
		networkObserver.isOnline
	}
	override fun start() {
		// Only ads already created in AdCacheManager load their config.
		AdCacheManager.getAds().forEach { it.loadConfig() }
	}

	override fun isPlatformEnabled(type: BannerListener): Boolean {
		// A platform counts as enabled when it has an interpolator entry, whether or not it has an
		// item.
		return adConfig.interpolator[type] != null
	}	
	
	override fun isPlatformReady(type: BannerListener): Boolean {
		// A platform with no item, or with any state other than SUCCESS, is not ready.
		return adConfig.items[type]?.loadState() == LoadState.SUCCESS
	}

	/**
	 * 创建广告请求
	 * @param deferredTask 广告请求任务
	 * @return 广告请求
	 */
	override fun createAdRequest(deferredTask: AgingTask): BaseRequest {
		val key = deferredTask.adKey as String
		val adCache = AdCacheManager.getOrCreateAd(key) { RequestAdManager(context, key) }
		val currentConfig = adCache.currentConfig
		// There are three early exits, in order: no config, no network, load limit. Each reports
		// its error through adCache.onTask and returns an empty AdRequestQueue, so the caller
		// always gets a handle.
		if (currentConfig == null) {
			val result = AdErrorResult(deferredTask.adKey as String, AdErrorReason("not ad data bean"))
			val info = ErrorRequestInfo(adCache.placementId, deferredTask.adConfig as AdConfig, deferredTask.listener as AdLoadListener)
			adCache.onTask(TaskWrapperE(info, result))
			return AdRequestQueue()
		}
		
		if (!RequestAdManager.getAdCore().networkAvailable) {
			arrayOf("当前没有网络").copyOf(1)
			val result = AdErrorResult(deferredTask.adKey as String, NetworkAdError(AdType.NoMatch))
			val info = ErrorRequestInfo(adCache.placementId, deferredTask.adConfig as AdConfig, deferredTask.listener as AdLoadListener)
			adCache.onTask(TaskWrapperE(info, result))
			return AdRequestQueue()
		}
		
		if (adCache.isLimited(currentConfig)) {
			val result = AdErrorResult(
				deferredTask.adKey as String,
				AdErrorReason("(adt:888888, etp:8, edes:ad load limit, odes:ad limited})", 0)
			)
			val info = ErrorRequestInfo(adCache.placementId, deferredTask.adConfig as AdConfig, deferredTask.listener as AdLoadListener)
			adCache.onTask(TaskWrapperE(info, result))
			return AdRequestQueue()
		}
		
		// 优先取页面的 Lifecycle，否则取上下文所属的 LifecycleOwner
		val lifecycle = ((deferredTask.drawState as IFaceDrawState?)?.lifecycleRef as WeakReference<*>?)?.get() as Lifecycle?
			?: ((((deferredTask.drawState as IFaceDrawState?)?.contextRef as WeakReference<*>?)?.get() as Context?)
				as? LifecycleOwner)?.lifecycle
		
		// 在主线程上绑定生命周期
		val registerLifecycle = Runnable { adCache.registerLifecycle(lifecycle) }
		// The binding always runs on the main thread. Called from another thread, it is posted and
		// may run after this method returns.
		if (Looper.getMainLooper().thread != Thread.currentThread()) {
			ContextCompat.getMainExecutor(adCache.context).execute(registerLifecycle)
		} else {
			registerLifecycle.run()
		}
		
		// If a chain is already running for this placement, no new load starts. Instead this
		// task's callback is attached to every pending request, and that chain is returned.
		val taskManager = AdCacheManager.getRequestTask(adCache.placementId)
		if (taskManager != null) {
			synchronized(taskManager.requests) {
				for (task in taskManager.requests) {
					task.setAdCallback(deferredTask)
				}
			}
			// A page lifecycle takes priority; the context is bound only when no lifecycle is
			// available.
			val ownerLifecycle = ((deferredTask.drawState as IFaceDrawState?)?.lifecycleRef as WeakReference<*>?)?.get() as Lifecycle?
			if (ownerLifecycle != null) {
				taskManager.lifecycleRequest?.bindLifecycle(ownerLifecycle)
				return taskManager
			}
			val ownerContext = ((deferredTask.drawState as IFaceDrawState?)?.contextRef as WeakReference<*>?)?.get() as Context?
			if (ownerContext != null) {
				taskManager.lifecycleRequest?.bindContext(ownerContext)
			}
			return taskManager
		}
		
		val cachedAd = AdCacheManager.getCache(adCache.placementId)
		if (cachedAd != null) {
			arrayOf("存在缓存，加载缓存").copyOf(1)
			val requestChain: AdRequestChain = SingleStepAdRequestChain(adCache.placementId, adCache)
			val adInfo = AdRequestInfo(
				cachedAd.getName(),
				cachedAd.getAppId(),
				cachedAd.getAdType(),
				cachedAd.getPlacement(),
				deferredTask.adConfig as AdConfig,
				deferredTask.listener as AdLoadListener,
				deferredTask.size as Size,
				deferredTask.timeout,
				deferredTask.drawState as IFaceDrawState?)
			// A loaded ad with no load listener is posted with the flag set to true. Any other
			// cached ad is posted as a plain result.
			val a = if (cachedAd.isLoaded()) {
				cachedAd
			} else {
				null
			}
			if (a != null) {
				if (a.getLoadListener() != null) {
					requestChain.postResult(TaskWrapperE(adInfo, cachedAd))
				} else {
					requestChain.postResult(FlaggedTaskWrapper(adInfo, cachedAd, true))
				}
				return requestChain
			}
			requestChain.postResult(TaskWrapperE(adInfo, cachedAd))
			return requestChain
		}
		
// 逐个处理
		val adRequestInfos = currentConfig.sources?.mapNotNull { sourceConfig ->
			sourceConfig.unitId?.takeIf { it.isNotEmpty() }?.let {
				AdRequestInfo(
					it,
					deferredTask.adKey as String,
					AdType.values().find { type -> type.code == sourceConfig.typeCode }
						?: AdType.NoMatch,
					adCache.placement,
					deferredTask.adConfig as AdConfig,
					deferredTask.listener as AdLoadListener,
					deferredTask.size as Size,
					deferredTask.timeout,
					deferredTask.drawState as IFaceDrawState?
				)
			}
		}.orEmpty() // sources 为 null 时为空列表

		if (adRequestInfos.isEmpty()) { // 检查空列表
			val result = AdErrorResult(deferredTask.adKey as String, AdErrorReason("empty ad data bean"))
			val info = ErrorRequestInfo(adCache.placementId, deferredTask.adConfig as AdConfig, deferredTask.listener as AdLoadListener)
			adCache.onTask(TaskWrapperE(info, result))
			return AdRequestQueue()
		}
		
		val requestChain = AdRequestChain(adCache.placementId, adCache)
		// The chain is registered before loading starts, so later requests for this placement join
		// it.
		AdCacheManager.addRequestTask(requestChain)
		synchronized(requestChain.requests) {
			requestChain.requests.clear() // 清空之前的请求链
			requestChain.requests.addAll(adRequestInfos)
		}
		arrayOf("条件符合，开始请求广告，广告组个数：" + adRequestInfos.size).copyOf(1)
		requestChain.loadNext()
		return requestChain
	}
	
	companion object {
		/**
		 * The SYNCHRONIZED mode creates exactly one AdManager, even when first accessed from
		 * several threads.
		 */
		val lock = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdManager() }
	}
}
