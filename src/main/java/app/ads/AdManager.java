package app.ads;

import android.content.Context;

import app.ad.mediation.AdEventCallback;
import app.ad.mediation.AdListener2;
import app.ad.mediation.AdPlatform;
import app.ad.mediation.AdRequest2;
import app.ad.mediation.AdSdkManager;
import app.ad.mediation.ViewAnimatorGroup;
import app.startup2.InterstitialCallback;
import ad.cache.AdEventRegistry;
import request.BaseRequest;
import ad.sdk.AspectMatrix;

import java.util.Map;

/**
 * Singleton facade. Setup and platform queries go to AspectMatrix.getInstance(); error, load and
 * loadAd calls go to the shared AdEventRegistry delegate.
 */
public final class AdManager implements AdSdkManager, AdListener2 {
    public static final AdManager instance = new AdManager();

    public static final AdListener2 delegate;
    static {
        // Creates the registry on first use so delegate is never null when the forwarding methods
        // call it.
        if (AdEventRegistry.instance == null) { AdEventRegistry.instance = new AdEventRegistry(); }
        AdEventRegistry it = AdEventRegistry.instance;
        delegate = it == null ? null : it;
    }

    @Override
    public final boolean isEnabled(String str) {
        Object lock = ad.cache.AdManager.lock;
        return AspectMatrix.getInstance().isEnabled(str);
    }

    @Override
    public final void onError(String msg) {
        delegate.onError(msg);
    }

    @Override
    public final void onAdLoaded(InterstitialCallback info) {
        delegate.onAdLoaded(info);
    }

    @Override
    public final Map loadParams(String adType) {
        Object lock = ad.cache.AdManager.lock;
        return AspectMatrix.getInstance().loadParams(adType);
    }

    @Override
    public final void init(Context context, ViewAnimatorGroup einkAdHost) {
        Object lock = ad.cache.AdManager.lock;
        AspectMatrix.getInstance().init(context, einkAdHost);
    }

    @Override
    public final void loadAd(String adType, AdEventCallback callback) {
        delegate.loadAd(adType, callback);
    }

    @Override
    public final void start() {
        Object lock = ad.cache.AdManager.lock;
        AspectMatrix.getInstance().start();
    }

    @Override
    public final boolean isPlatformEnabled(AdPlatform adPlatform) {
        Object lock = ad.cache.AdManager.lock;
        return AspectMatrix.getInstance().isPlatformEnabled(adPlatform);
    }

    @Override
    public final boolean isPlatformReady(AdPlatform adPlatform) {
        Object lock = ad.cache.AdManager.lock;
        return AspectMatrix.getInstance().isPlatformReady(adPlatform);
    }

    @Override
    public final BaseRequest createAdRequest(AdRequest2 adRequest) {
        Object lock = ad.cache.AdManager.lock;
        return AspectMatrix.getInstance().createAdRequest(adRequest);
    }

    /**
     * Builds an AdConfig from the remote params for adType. A missing "ad_close_control" counts as
     * 1 (on) and a missing "first_open" as 0 (off). Any value that is not an Integer throws
     * ClassCastException.
     */
    public final AdConfig getAdConfig(String adType) {
        Map<String, ? extends Object> map = loadParams(adType);
        boolean empty = map.isEmpty();

        final Object closeControlValue = map.get("ad_close_control");
        // Only exactly 1 is true. For example, 2 or 0 gives false.
        final boolean isCloseControl = ((Integer) (closeControlValue == null ? Integer.valueOf(1) : closeControlValue)).intValue() == 1;

        final Object firstOpenValue = map.get("first_open");
        final boolean isFirstOpen = ((Integer) (firstOpenValue == null ? Integer.valueOf(0) : firstOpenValue)).intValue() == 1;

        return new AdConfig(adType, empty, isCloseControl, isFirstOpen);
    }
}
