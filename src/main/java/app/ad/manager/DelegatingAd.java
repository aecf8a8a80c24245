/*
 * Wraps another AdBaseInfo together with the AdItemInfo it was requested for, and passes every
 * AdBaseInfo getter through unchanged to the wrapped adInfo. The getters are final, so subclasses
 * can add fields but cannot change how they delegate. The expired and requestTime fields are
 * mutable, and this class never reads or writes them.
 */
package app.ad.manager;

import ad.loader.AdItemInfo;
import ad.loader.AdResponse;
import app.ad.mediation.AdBaseInfo;
import app.ad.mediation.AdType;
import app.upload.AdInfo;

import com.at.android.adbase.base.PaidValue;

public abstract class DelegatingAd implements AdBaseInfo {
    public final AdBaseInfo adInfo;
    public boolean expired;
    public final AdItemInfo request;
    public long requestTime;

    /**
     * Neither argument is checked. A null adInfo only fails when one of the getters is first
     * called.
     */
    public DelegatingAd(AdItemInfo adItemInfo, AdBaseInfo adBaseInfo) {
        this.request = adItemInfo;
        this.adInfo = adBaseInfo;
    }

    @Override // app.ad.mediation.AdBaseInfo
    public final PaidValue getPaidValue() {
        return this.adInfo.getPaidValue();
    }

    @Override // app.ad.mediation.AdBaseInfo
    public final AdType getAdType() {
        return this.adInfo.getAdType();
    }

    @Override // app.ad.mediation.AdBaseInfo
    public final String getName() {
        return this.adInfo.getName();
    }

    @Override // app.ad.mediation.AdBaseInfo
    public final String getAppId() {
        return this.adInfo.getAppId();
    }

    @Override // app.ad.mediation.AdBaseInfo
    public final String getPlacement() {
        return this.adInfo.getPlacement();
    }

    @Override // app.ad.mediation.AdBaseInfo
    public final int getPriority() {
        return this.adInfo.getPriority();
    }

    @Override // app.ad.mediation.AdBaseInfo
    public final boolean isLoaded() {
        return this.adInfo.isLoaded();
    }

    @Override // app.ad.mediation.AdBaseInfo
    public final AdResponse getConfig() {
        return this.adInfo.getConfig();
    }

    @Override // app.ad.mediation.AdBaseInfo
    public final AdInfo getLoadListener() {
        return this.adInfo.getLoadListener();
    }
}
