/*
 * Launch event body with eight keys on top of BaseStatistic's, serialized with Gson at priority
 * 65536. LaunchStatisticFactory fills it: md, os and rm come straight from Build fields, and the
 * rest from the values the factory passes in.
 */
package com.torvitec.statistic.bean;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import statistic.StatisticEntry;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class LaunchStatistic extends BaseStatistic{

    @SerializedName("at")
    private String at;
    @SerializedName("md")
    private String md;
    /**
     * mp and uo are ints, so they are always serialized, as 0 if never set.
     */
    @SerializedName("mp")
    private int mp;
    @SerializedName("la")
    private String la;
    /**
     * ni is written as a nested JSON object; the factory passes null when there is no build id,
     * and Gson then drops the key.
     */
    @SerializedName("ni")
    private Map<String, String> ni;
    @SerializedName("uo")
    private int uo;
    @SerializedName("rm")
    private String rm;
    @SerializedName("os")
    private String os;

    /**
     * Lets the factory check whether a language was already filled before trying its fallbacks.
     */
    public static String getLa(LaunchStatistic launchStatisticBean) {
        return launchStatisticBean.la;
    }

    public static void setAt(LaunchStatistic launchStatisticBean, String str) {
        launchStatisticBean.at = str;
    }

    public static void setLa(LaunchStatistic launchStatisticBean, String str) {
        launchStatisticBean.la = str;
    }

    /**
     * setMd, setOs and setRm take no value; they read Build.MODEL, Build.VERSION.RELEASE and
     * Build.DISPLAY when called.
     */
    public static void setMd(LaunchStatistic launchStatisticBean) {
        launchStatisticBean.md = Build.MODEL;
    }

    public static void setMp(LaunchStatistic launchStatisticBean, int i) {
        launchStatisticBean.mp = i;
    }

    public static void setNi(LaunchStatistic launchStatisticBean, HashMap hashMap) {
        launchStatisticBean.ni = hashMap;
    }

    public static void setOs(LaunchStatistic launchStatisticBean) {
        launchStatisticBean.os = Build.VERSION.RELEASE;
    }

    public static void setRm(LaunchStatistic launchStatisticBean) {
        launchStatisticBean.rm = Build.DISPLAY;
    }

    public static void setUo(LaunchStatistic launchStatisticBean, int i) {
        launchStatisticBean.uo = i;
    }

    @Override
    public final StatisticEntry toRequest() {
        StatisticEntry request = new StatisticEntry();
        request.data = new Gson().toJson(this);
        // 65536 is the largest of the priorities the event types use.
        request.priority = 65536;
        return request;
    }

    public LaunchStatistic(Context context) {
        super(context);
    }
}
