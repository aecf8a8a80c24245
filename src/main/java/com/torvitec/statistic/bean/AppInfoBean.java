package com.torvitec.statistic.bean;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

import statistic.StatisticEntry;

/**
 * The click event (PN_5) ClickStatisticBuilder makes: the same two-letter keys as the exposure
 * event, plus the order type. Every field is nullable and is set only through the static setters.
 */
public class AppInfoBean extends BaseStatistic {

    @SerializedName("at")
    private String at;
    @SerializedName("op")
    private String op;
    @SerializedName("oj")
    private String oj;
    @SerializedName("ac")
    private String ac;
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
    @SerializedName("ot")
    private String ot;

    public AppInfoBean(Context context) {
        super(context);
    }

    public static void setAppToken(AppInfoBean bean, String str) {
        bean.at = str;
    }

    public static void setOperatorName(AppInfoBean bean, String str) {
        bean.op = str;
    }

    public static void setOsJson(AppInfoBean bean, String str) {
        bean.oj = str;
    }

    public static void setAccountId(AppInfoBean bean, String str) {
        bean.ac = str;
    }

    public static void setEventTag(AppInfoBean bean, String str) {
        bean.et = str;
    }

    public static void setSdkRelease(AppInfoBean bean, String str) {
        bean.sr = str;
    }

    public static void setTableName(AppInfoBean bean, String str) {
        bean.tb = str;
    }

    public static void setManufacturer(AppInfoBean bean, String str) {
        bean.mk = str;
    }

    public static void setBuildId(AppInfoBean bean, String str) {
        bean.ob = str;
    }

    public static void setDeviceId(AppInfoBean bean, String str) {
        bean.ot = str;
    }

    @Override
    public final StatisticEntry toRequest() {
        StatisticEntry request = new StatisticEntry();
        request.data = new Gson().toJson(this);
        // Click bodies take type 256, between exposure (1), advertisement (16), page (4096) and
        // launch (65536).
        request.priority = 256;
        return request;
    }
}
