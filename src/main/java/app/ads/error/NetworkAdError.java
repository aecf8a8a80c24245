/*
 * An ad error for an offline network. Its fixed message embeds the ad type's code with error type
 * 3, and getCode always returns 6.
 */
package app.ads.error;

import app.ad.mediation.AdType;

import app.upload.AdInfo;

public final class NetworkAdError extends AdInfo {
    public NetworkAdError(AdType adType) {
        super("(adt:" + adType.typeCode + ", etp:3, edes:network err, odes:network offline!})");
    }

    @Override
    public final int getCode() {
        return 6;
    }
}
