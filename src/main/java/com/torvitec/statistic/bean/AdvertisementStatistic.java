/*
 * Instance-method facade over one AdvertisementData, shaped like AdvertisementDataWrapper. Its
 * constructor writes pn itself, the setters forward to AdvertisementData's static setters, and
 * getAdvertisementData hands out the held object for serializing or sending.
 */
package com.torvitec.statistic.bean;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class AdvertisementStatistic {

    @NotNull
    private final AdvertisementData advertisementData;

    public AdvertisementStatistic(Context context) {
        AdvertisementData advertisementData = new AdvertisementData(context);
        // Writes 3, the same value the AdvertisementData constructor already gave pn as PN_3, so
        // the event stays tagged PN_3.
        advertisementData.pn = 3;
        this.advertisementData = advertisementData;
    }

    /**
     * Returns the held object itself, not a copy; later setter calls still change what it
     * serializes to.
     */
    @NotNull
    public final AdvertisementData getAdvertisementData() {
        return this.advertisementData;
    }

    public final void setAdCode(String str) {
        AdvertisementData.setAdCode(this.advertisementData, str);
    }

    public final void setAdDetail(String str) {
        AdvertisementData.setAdDetail(this.advertisementData, str);
    }

    public final void setAdPosition(String str) {
        AdvertisementData.setAdPosition(this.advertisementData, str);
    }

    public final void setAdType(String str) {
        AdvertisementData.setAdType(this.advertisementData, str);
    }

    public final void setPageType(String str) {
        AdvertisementData.setPageType(this.advertisementData, str);
    }

    public final void setSectionName(String str) {
        AdvertisementData.setSectionName(this.advertisementData, str);
    }

    public final void setShowAmount(int i) {
        AdvertisementData.setShowAmount(this.advertisementData, i);
    }

    public final void setSourceRefer(String str) {
        AdvertisementData.setSourceRefer(this.advertisementData, str);
    }
}
