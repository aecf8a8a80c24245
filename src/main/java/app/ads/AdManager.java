/*
 * Besides forwarding the SDK interface, this class works on the per-placement cache held by
 * AdCacheManager. isReady checks an entry, show displays the cached ad over the top activity and
 * always ends by running its callback once, and release removes an entry and destroys it.
 * getAdConfig reads a placement's parameter map and turns two of its integer entries into AdConfig
 * flags, with defaults for missing keys. The static helpers need no setup of their own, but show
 * and getAdConfig depend on the ad.cache manager having been initialised and started through init
 * and start.
 */
package app.ads;

import android.content.Context;

import app.ad.mediation.AdEventCallback;
import app.ad.mediation.AdListener2;
import app.ad.mediation.AdPlatform;
import app.ad.mediation.AdRequest2;
import app.ad.mediation.AdSdkManager;
import app.ad.mediation.ViewAnimatorGroup;
import app.ad.mediation.AdBaseInfo;
import ad.loader.AdResponse;
import app.ad.mediation.AdStatusEvent;
import app.ad.mediation.WeakActivityWrapper;
import android.app.Activity;
import androidx.lifecycle.LifecycleOwner;
import com.blankj.utilcode.util.ActivityUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ad.cache.AdEventRegistry;
import request.BaseRequest;

import java.util.Map;

/**
 * Singleton facade. Setup and platform queries go to ad.cache.AdManager.getInstance(); error, load and
 * loadAd calls go to the shared AdEventRegistry delegate.
 */
public final class AdManager implements AdSdkManager, AdListener2 {
    /**
     * Created when the class loads; getInstance returns it, and load, getParams and show call
     * through it.
     */
    public static final AdManager instance = new AdManager();

    public static final AdListener2 delegate;
    static {
        // Creates the registry's shared instance on first use of this class, so delegate is bound
        // before any listener call is forwarded to it.
        if (AdEventRegistry.instance == null) { AdEventRegistry.instance = new AdEventRegistry(); }
        AdEventRegistry it = AdEventRegistry.instance;
        delegate = it == null ? null : it;
    }

    /**
     * Answers from the ad.cache.AdManager singleton; show also consults this, so a disabled
     * placement is never shown.
     */
    @Override
    public final boolean isEnabled(String str) {
        Object lock = ad.cache.AdManager.lock;
        return ad.cache.AdManager.getInstance().isEnabled(str);
    }

    @Override
    public final void onError(String msg) {
        delegate.onError(msg);
    }

    @Override
    public final void onAdLoaded(app.ad.mediation.AdEventCallback info) {
        delegate.onAdLoaded(info);
    }

    @Override
    public final Map loadParams(String adType) {
        Object lock = ad.cache.AdManager.lock;
        return ad.cache.AdManager.getInstance().loadParams(adType);
    }

    @Override
    public final void init(Context context, ViewAnimatorGroup einkAdHost) {
        Object lock = ad.cache.AdManager.lock;
        ad.cache.AdManager.getInstance().init(context, einkAdHost);
    }

    @Override
    public final void loadAd(String adType, AdEventCallback callback) {
        delegate.loadAd(adType, callback);
    }

    @Override
    public final void start() {
        Object lock = ad.cache.AdManager.lock;
        ad.cache.AdManager.getInstance().start();
    }

    @Override
    public final boolean isPlatformEnabled(AdPlatform adPlatform) {
        Object lock = ad.cache.AdManager.lock;
        return ad.cache.AdManager.getInstance().isPlatformEnabled(adPlatform);
    }

    @Override
    public final boolean isPlatformReady(AdPlatform adPlatform) {
        Object lock = ad.cache.AdManager.lock;
        return ad.cache.AdManager.getInstance().isPlatformReady(adPlatform);
    }

    @Override
    public final BaseRequest createAdRequest(AdRequest2 adRequest) {
        Object lock = ad.cache.AdManager.lock;
        return ad.cache.AdManager.getInstance().createAdRequest(adRequest);
    }

    public static AdManager getInstance() {
        return instance;
    }

    /** Requests an ad as createAdRequest does. */
    public static BaseRequest load(AdRequest2 request) {
        return instance.createAdRequest(request);
    }

    public static Map getParams(String placement) {
        return instance.loadParams(placement);
    }

    /** Whether a loaded ad of this placement is waiting in the cache. */
    public static boolean isReady(String placement) {
        AdBaseInfo cached = app.ad.manager.AdCacheManager.getInstance().getCache(placement);
        // An entry that exists but has not finished loading counts as not ready.
        return cached != null && cached.isLoaded();
    }

    /**
     * Shows the cached ad of this placement over the top activity; onDone runs when it closes or
     * fails, and at once when there is no ad or no activity to show it in.
     */
    public static void show(String placement, Function0<Unit> onDone) {
        AdBaseInfo cached = app.ad.manager.AdCacheManager.getInstance().getCache(placement);
        Activity activity = ActivityUtils.getTopActivity();
        // Without a cache entry there is no response, which sends show down the early-exit path
        // below.
        AdResponse response = cached == null ? null : cached.getConfig();
        // The activity must be a LifecycleOwner because the show wrapper needs its lifecycle; a
        // disabled placement is skipped the same way. In each of these cases onDone runs once and
        // nothing is shown.
        if (response == null || !(activity instanceof LifecycleOwner) || !instance.isEnabled(placement)) {
            onDone.invoke();
            return;
        }
        // Replaces the request's callback so that onDone fires on close or on failure; only these
        // two events are overridden.
        response.request.setAdsCallback(new adloader.AdEventCallback() {
            @Override
            public void onAdClosed(AdStatusEvent event) {
                onDone.invoke();
            }

            @Override
            public void onAdFailed(AdStatusEvent event) {
                onDone.invoke();
            }
        });
        // Attaches the placement's ad object from AdCacheManager, fetched or created, before the
        // show call.
        response.setAdManager(app.ad.manager.AdCacheManager.getInstance().getOrCreateAd(placement, null));
        // A result of zero or less is taken as not shown, so onDone runs at once instead of
        // waiting for a close or failure callback.
        if (response.showAd(new WeakActivityWrapper(activity, ((LifecycleOwner) activity).getLifecycle())) <= 0) {
            onDone.invoke();
        }
    }

    /** After a failed load: shows this placement's cached ad instead, then runs onDone. */
    public static void handleError(String placement, Function0<Unit> onDone) {
        show(placement, onDone);
    }

    /** Drops the cached ad of this placement and destroys it. */
    public static void release(String placement) {
        // removeCache hands back the dropped entry, so the destroy below acts on the same object
        // that left the cache; an absent entry or one without a config does nothing.
        AdBaseInfo cached = app.ad.manager.AdCacheManager.getInstance().removeCache(placement);
        if (cached != null && cached.getConfig() != null) {
            cached.getConfig().destroy();
        }
    }

    public static void destroy(String placement) {
        // Same effect as release.
        release(placement);
    }

    public final AdConfig getAdConfig(String adType) {
        // An empty map still yields an AdConfig, with empty true and the defaults below.
        Map<String, ? extends Object> map = loadParams(adType);
        boolean empty = map.isEmpty();

        final Object closeControlValue = map.get("ad_close_control");
        // A missing ad_close_control counts as 1, so close control is on unless the map holds
        // another integer; for example absent gives true and 0 gives false. A value that is not an
        // Integer throws ClassCastException.
        final boolean isCloseControl = ((Integer) (closeControlValue == null ? Integer.valueOf(1) : closeControlValue)).intValue() == 1;

        final Object firstOpenValue = map.get("first_open");
        // A missing first_open counts as 0, so this flag is on only when the map holds the Integer
        // 1.
        final boolean isFirstOpen = ((Integer) (firstOpenValue == null ? Integer.valueOf(0) : firstOpenValue)).intValue() == 1;

        return new AdConfig(adType, empty, isCloseControl, isFirstOpen);
    }
}
