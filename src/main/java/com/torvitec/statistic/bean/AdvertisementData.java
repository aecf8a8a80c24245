/*
 * Holds an advertisement event and turns it into a StatisticEntry. The constructor fills the
 * shared BaseStatistic fields and sets pn to PN_3, and the static setters fill the ad fields.
 * toRequest then serializes the whole object with Gson at priority 16. These fields carry no
 * @SerializedName, so Gson writes them under their field names, next to the inherited keys.
 */
package com.torvitec.statistic.bean;

import android.content.Context;

import org.jetbrains.annotations.Nullable;

import com.google.gson.Gson;
import statistic.StatisticEntry;

public final class AdvertisementData extends BaseStatistic {
    @Nullable
    private String ac;
    @Nullable
    private String ad;
    @Nullable
    private String ap;
    @Nullable
    private String at;
    @Nullable
    private String pt;
    /**
     * sa is a primitive int, so unlike the String fields it is never null. Gson always writes it,
     * as 0 when setShowAmount was never called.
     */
    private int sa;
    @Nullable
    private String se;
    @Nullable
    private String sr;

    public AdvertisementData(Context context) {
        super(context);
        this.pn = BaseStatistic.PN_3;
    }

    /**
     * Each static setter takes the target object first; AdvertisementDataWrapper and
     * AdvertisementStatistic forward their instance setters here.
     */
    public static final void setAdCode(AdvertisementData advertisementData, String str) {
        advertisementData.ac = str;
    }

    public static final void setAdDetail(AdvertisementData advertisementData, String str) {
        advertisementData.ad = str;
    }

    public static final void setAdPosition(AdvertisementData advertisementData, String str) {
        advertisementData.ap = str;
    }

    public static final void setAdType(AdvertisementData advertisementData, String str) {
        advertisementData.at = str;
    }

    public static final void setPageType(AdvertisementData advertisementData, String str) {
        advertisementData.pt = str;
    }

    public static final void setShowAmount(AdvertisementData advertisementData, int i) {
        advertisementData.sa = i;
    }

    public static final void setSectionName(AdvertisementData advertisementData, String str) {
        advertisementData.se = str;
    }

    public static final void setSourceRefer(AdvertisementData advertisementData, String str) {
        advertisementData.sr = str;
    }

    @Override
    public final StatisticEntry toRequest() {
        StatisticEntry request = new StatisticEntry();
        // Default Gson skips null fields, so any ad field that was never set is left out of the
        // JSON body.
        request.data = new Gson().toJson(this);
        request.priority = 16;
        return request;
    }
}
