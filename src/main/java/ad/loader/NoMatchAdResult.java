/*
 * Describes the result of a request whose type has no loader. It is an AdBaseInfo that always
 * reports AdType.NoMatch, is never loaded and carries only the given id and AdInfo. Name and
 * placement are empty, priority is fixed at 3, and paid value and config are null.
 */
package ad.loader;

import app.ad.mediation.AdBaseInfo;
import app.ad.mediation.AdType;
import app.upload.AdInfo;

import com.at.android.adbase.base.PaidValue;

public final class NoMatchAdResult implements AdBaseInfo {

    public final AdType platform;
    public final AdInfo adInfo;
    public final String adId;

    @Override // app.ad.mediation.AdBaseInfo
    public final AdInfo getLoadListener() {
        return this.adInfo;
    }

    @Override // app.ad.mediation.AdBaseInfo
    public final String getAppId() {
        return this.adId;
    }

    @Override // app.ad.mediation.AdBaseInfo
    public final String getName() {
        return "";
    }

    @Override // app.ad.mediation.AdBaseInfo
    public final String getPlacement() {
        return "";
    }

    @Override // app.ad.mediation.AdBaseInfo
    public final int getPriority() {
        return 3;
    }

    @Override // app.ad.mediation.AdBaseInfo
    public final AdType getAdType() {
        return this.platform;
    }

    @Override // app.ad.mediation.AdBaseInfo
    public final PaidValue getPaidValue() {
        return null;
    }

    @Override // app.ad.mediation.AdBaseInfo
    public final boolean isLoaded() {
        return false;
    }

    @Override // app.ad.mediation.AdBaseInfo
    public final AdResponse getConfig() {
        return null;
    }

    /**
     * The type is fixed to NoMatch; only the id and the AdInfo vary.
     */
    public NoMatchAdResult(String adId, AdInfo adInfo) {

        AdType noMatch = AdType.NoMatch;
        this.adId = adId;
        this.adInfo = adInfo;
        this.platform = noMatch;
    }
}
