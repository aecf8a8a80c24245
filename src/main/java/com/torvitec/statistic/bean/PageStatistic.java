/*
 * Page event body: four string keys on top of BaseStatistic's, filled by static setters and
 * serialized with Gson at priority 4096. PageStatisticBuilder sets pn to PN_2 and fills these
 * fields.
 */
package com.torvitec.statistic.bean;

import android.content.Context;

import com.google.gson.Gson;
import statistic.StatisticEntry;
import com.google.gson.annotations.SerializedName;

public class PageStatistic extends BaseStatistic {

    @SerializedName("aa")
    private String aa;


    @SerializedName("af")
    private String af;


    @SerializedName("ga")
    private String ga;


    @SerializedName("re")
    private String re;

    public PageStatistic(Context context) {
        super(context);
    }

    public static void setAa(PageStatistic pageStatistic, String str) {
        pageStatistic.aa = str;
    }

    public static void setAf(PageStatistic pageStatistic, String str) {
        pageStatistic.af = str;
    }

    public static void setGa(PageStatistic pageStatistic, String str) {
        pageStatistic.ga = str;
    }

    public static void setRe(PageStatistic pageStatistic, String str) {
        pageStatistic.re = str;
    }

    @Override
    public final StatisticEntry toRequest() {
        StatisticEntry request = new StatisticEntry();
        request.data = new Gson().toJson(this);
        // 4096 marks page entries; unset fields are null and are left out by default Gson.
        request.priority = 4096;
        return request;
    }
}
