/*
 * Instance-method facade over one AdvertisementData. Each setter forwards to the matching static
 * setter on the object made in the constructor. getAdvertisementData returns that same object, so
 * values set before or after the call show through it.
 */
package com.torvitec.statistic.bean;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class AdvertisementDataWrapper {

    /**
     * Created once per wrapper and never replaced, so every setter writes into the same event.
     */
    @NotNull
    private final AdvertisementData advertisementData;

    public AdvertisementDataWrapper(Context context) {
        this.advertisementData = new AdvertisementData(context);
    }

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
