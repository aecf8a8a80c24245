/*
 * Base for the ad event classes: it stores the ad it wraps and forwards every AdBaseInfo getter to
 * it. Each getter is final, so subclasses only add fields such as a load state and never change
 * what the ad reports. The wrapped ad must be non-null, because every getter dereferences it;
 * getPlatform also needs a non-null AdType.
 */
package app.ad.mediation;

import com.at.android.adbase.base.PaidValue;

import ad.loader.AdResponse;
import app.upload.AdInfo;

public abstract class AdInfoDelegate implements AdBaseInfo {
    public final AdBaseInfo delegate;
    public AdInfoDelegate(AdBaseInfo ad) {
        this.delegate = ad;
    }

    public final AdPlatform getPlatform() {
        return delegate.getAdType().platform;
    }

    @Override
    public final PaidValue getPaidValue() {
        return delegate.getPaidValue();
    }

    @Override
    public final AdType getAdType() {
        return delegate.getAdType();
    }

    @Override
    public final String getName() {
        return delegate.getName();
    }

    @Override
    public final String getAppId() {
        return delegate.getAppId();
    }

    @Override
    public final String getPlacement() {
        return delegate.getPlacement();
    }

    @Override
    public final int getPriority() {
        return delegate.getPriority();
    }

    @Override
    public final boolean isLoaded() {
        return delegate.isLoaded();
    }

    @Override
    public final AdResponse getConfig() {
        return delegate.getConfig();
    }

    /**
     * The AdInfo returned here is app.upload.AdInfo, per the import, not the AdInfo interface in
     * this package.
     */
    @Override
    public final AdInfo getLoadListener() {
        return delegate.getLoadListener();
    }

}
