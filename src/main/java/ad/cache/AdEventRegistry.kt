/*
 * Keeps a keyed map of AdEventCallback listeners and forwards the ad initialisation events it
 * receives from the default EventBus to each of them on the main thread. loadAd adds listeners,
 * onError removes one by key and onAdLoaded removes one by value. Every read and write of the map
 * is synchronized on the map itself.
 */
package ad.cache

import app.ad.mediation.AdEventCallback
import app.ad.mediation.AdListener2
import app.ad.mediation.AdLoadedEvent
import app.ad.mediation.AllAdLoadedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 广告事件注册表
 * 管理广告事件监听器，并把 EventBus 上的广告初始化事件分发给它们
 */
internal class AdEventRegistry : AdListener2, AdEventCallback {

	/**
	 * 存储广告事件监听器集合
	 */
	private val listeners: MutableMap<String, AdEventCallback> = mutableMapOf()

	/**
	 * 初始化方法
	 * 注册到EventBus事件总线
	 */
	init {
		// Registration is skipped if this object is already subscribed, because EventBus rejects
		// registering the same subscriber twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this)
		}
	}

	/**
	 * 按键移除监听器
	 *
	 * @param key: String - 监听器的键
	 */
	override fun onError(key: String) {
		synchronized(listeners) {
			listeners.remove(key)
		}
	}

	/**
	 * 移除第一个与给定对象相等的监听器
	 *
	 * @param ad: AdLoaded - 要移除的对象
	 */
	override fun onAdLoaded(ad: AdEventCallback) {
		synchronized(listeners) {
			// Matching uses equals on the callback. Only the first matching entry in insertion
			// order is removed, so the same callback stored under another key stays registered.
			listeners.entries.find { it.value == ad }?.key?.let { listeners.remove(it) }
		}
	}

	/**
	 * 注册监听器；键为空时用类名和哈希值作为键，已存在的键不覆盖
	 *
	 * @param key: String - 监听器的键
	 * @param callback: AdEventCallback - 广告事件回调对象
	 */
	override fun loadAd(key: String, callback: AdEventCallback) {
		synchronized(listeners) {
			// With an empty key, a callback of class com.x.Foo whose hashCode is 42 is stored as
			// "com.x.Foo_42". If the key already exists, the first callback is kept and the new
			// one is ignored.
			val listenerKey = key.ifEmpty { "${callback::class.java.name}_${callback.hashCode()}" }
			if (!listeners.containsKey(listenerKey)) {
				listeners[listenerKey] = callback
			}
		}
	}

	/**
	 * 把广告初始事件分发给所有监听器
	 *
	 * @param event: AdLoadedEvent - 广告初始事件
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	override fun onAdInitialEvent(event: AdLoadedEvent) {
		// The map is copied inside the lock and the callbacks run outside it, so a callback that
		// calls loadAd or onError neither changes the map during iteration nor runs while holding
		// the lock.
		synchronized(listeners) { LinkedHashMap(listeners) }.values.forEach { it.onAdInitialEvent(event) }
	}

	/**
	 * 把所有广告初始事件分发给所有监听器
	 *
	 * @param event: AllAdLoadedEvent - 所有广告初始事件
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	override fun onAllAdInitialEvent(event: AllAdLoadedEvent) {
		synchronized(listeners) { LinkedHashMap(listeners) }.values.forEach { it.onAllAdInitialEvent(event) }
	}

	/**
	 * instance is never set here. AdManager's init block fills it.
	 */
	companion object {
		/**
		 * 广告事件注册表单例实例
		 */
		@JvmField var instance: AdEventRegistry? = null
	}
}
