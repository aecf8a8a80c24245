/*
 * Keeps three string-keyed registries behind one lazily created shared instance: ad managers,
 * in-flight request chains and loaded ad info. Every accessor is synchronized on the instance, so
 * all three maps share one monitor, and the view from getAds locks that same monitor.
 * LinkedHashMap keeps insertion order, so iteration over the ads follows the order in which keys
 * were first added.
 */
package app.ad.manager;

import ad.loader.AdRequestChain;
import app.ad.mediation.AdBaseInfo;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

public final class AdCacheManager {

    /**
     * Kotlin lazy in SYNCHRONIZED mode runs cacheFactory at most once, even when several threads
     * make the first call together. The field is typed Object, so getInstance casts it back.
     */
    public static final Object lock = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.cacheFactory);

    /** The one shared instance, created by lock on first use. */
    public static AdCacheManager getInstance() {
        return (AdCacheManager) ((kotlin.Lazy<?>) lock).getValue();
    }

    @NotNull
    private final Map<String, AdRequestChain> requestTask = new LinkedHashMap<>();

    @NotNull
    private final Map<String, AdBaseInfo> cacheMap = new LinkedHashMap<>();

    @NotNull
    private final Map<String, AdManager> adMap = new LinkedHashMap<>();

    /**
     * Creates at most one manager per key. The task runs while this instance's lock is held, so a
     * slow task blocks every other call on the cache. If task returns null, null is stored, and
     * the next call for that key runs task again.
     */
    public final synchronized AdManager getOrCreateAd(String str, Function0<AdManager> task) {
        AdManager adManager;
        Map<String, AdManager> map = this.adMap;
        adManager = map.get(str);
        if (adManager == null) {
            adManager = task.invoke();
            map.put(str, adManager);
        }
        return adManager;
    }

    public final synchronized AdRequestChain getRequestTask(String str) {
        return requestTask.get(str);
    }

    public final synchronized void addRequestTask(AdRequestChain adTask) {
        // The first chain for a unitId wins. A later chain with the same unitId is dropped until
        // removeRequestTask clears that key.
        if (requestTask.get(adTask.unitId) == null) {
            requestTask.put(adTask.unitId, adTask);
        }
    }

    public final synchronized void removeRequestTask(String str) {
        requestTask.remove(str);
    }

    /**
     * Returns a live view of the map's values, not a copy, so later additions show through it;
     * each iteration walks a snapshot taken under the lock.
     */
    public final synchronized Collection getAds() {
        return new AbstractCollection<AdManager>() {
            @Override
            public Iterator<AdManager> iterator() {
                synchronized (AdCacheManager.this) {
                    return new ArrayList<>(adMap.values()).iterator();
                }
            }

            @Override
            public int size() {
                synchronized (AdCacheManager.this) {
                    return adMap.size();
                }
            }
        };
    }

    public final synchronized AdBaseInfo getCache(String str) {
        return cacheMap.get(str);
    }

    /**
     * Replaces any earlier entry stored under the same key.
     */
    public final synchronized void putCache(String str, AdBaseInfo adBaseInfo) {
        cacheMap.put(str, adBaseInfo);
    }

    /**
     * Returns the removed info, or null if the key had no entry.
     */
    public final synchronized AdBaseInfo removeCache(String str) {
        return cacheMap.remove(str);
    }
}
