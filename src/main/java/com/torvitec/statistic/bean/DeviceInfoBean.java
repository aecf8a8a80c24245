package com.torvitec.statistic.bean;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import statistic.StatisticEntry;

/**
 * Device event, given PN_10 by DeviceStatisticBuilder (sent after a push-token upload). As in
 * LaunchStatistic, the os version and model are read from Build when their setters run.
 */
public class DeviceInfoBean extends BaseStatistic {
    @SerializedName("os")
    private String os;
    @SerializedName("md")
    private String md;
    @SerializedName("fi")
    private String fi;
    @SerializedName("la")
    private String la;
    @SerializedName("zo")
    private int zo;
    @SerializedName("tk")
    private String tk;

    public DeviceInfoBean(Context context) {
        super(context);
    }

    public static void setOsVersion(DeviceInfoBean bean) {
        bean.os = Build.VERSION.RELEASE;
    }

    public static void setModel(DeviceInfoBean bean) {
        bean.md = Build.MODEL;
    }

    /** Clears the format id, so the event carries none. */
    public static void resetFormatId(DeviceInfoBean bean) {
        bean.fi = null;
    }

    public static void setLanguage(DeviceInfoBean bean, String country) {
        bean.la = country;
    }

    /** The zone offset in whole hours. */
    public static void setZoneOffset(DeviceInfoBean bean, int hours) {
        bean.zo = hours;
    }

    /** The push token (DeviceStatisticBuilder hands its token here). */
    public static void setTimezone(DeviceInfoBean bean, String token) {
        bean.tk = token;
    }

    @Override
    public StatisticEntry toRequest() {
        StatisticEntry request = new StatisticEntry();
        request.data = new Gson().toJson(this);
        // Device bodies share the launch events' type.
        request.priority = 65536;
        return request;
    }
}
