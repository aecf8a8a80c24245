/*
 * Exposure event body: nine string keys on top of BaseStatistic's, filled by static setters and
 * serialized with Gson at priority 1. ExposureStatisticBuilder sets pn to PN_4 and fills these
 * fields from its own values.
 */
package com.torvitec.statistic.bean;

import android.content.Context;

import com.google.gson.Gson;
import statistic.StatisticEntry;
import com.google.gson.annotations.SerializedName;

public class ExposureStatistic extends BaseStatistic {

    @SerializedName("op")
    private String op;
    @SerializedName("oj")
    private String oj;
    @SerializedName("ac")
    private String ac;
    @SerializedName("at")
    private String at;
    @SerializedName("et")
    private String et;
    @SerializedName("sr")
    private String sr;
    @SerializedName("tb")
    private String tb;
    @SerializedName("mk")
    private String mk;
    @SerializedName("ob")
    private String ob;

    public ExposureStatistic(Context context) {
        super(context);
    }

    /**
     * Static setters take the target object first; fields never set stay null, and default Gson
     * drops them from the body.
     */
    public static void setAc(ExposureStatistic exposureStatistic, String str) {
        exposureStatistic.ac = str;
    }

    public static void setAt(ExposureStatistic exposureStatistic, String str) {
        exposureStatistic.at = str;
    }

    public static void setEt(ExposureStatistic exposureStatistic, String str) {
        exposureStatistic.et = str;
    }

    public static void setMk(ExposureStatistic exposureStatistic, String str) {
        exposureStatistic.mk = str;
    }

    public static void setOb(ExposureStatistic exposureStatistic, String str) {
        exposureStatistic.ob = str;
    }

    public static void setOj(ExposureStatistic exposureStatistic, String str) {
        exposureStatistic.oj = str;
    }

    public static void setOp(ExposureStatistic exposureStatistic, String str) {
        exposureStatistic.op = str;
    }

    public static void setSr(ExposureStatistic exposureStatistic, String str) {
        exposureStatistic.sr = str;
    }

    public static void setTb(ExposureStatistic exposureStatistic, String str) {
        exposureStatistic.tb = str;
    }

    @Override
    public final StatisticEntry toRequest() {
        StatisticEntry request = new StatisticEntry();
        request.data = new Gson().toJson(this);
        // Priority 1 sets exposure entries apart from the 16, 256, 4096 and 65536 used by the
        // other event types.
        request.priority = 1;
        return request;
    }
}
