/*
 * Collects click-event values as plain fields, then copies them in createClickStatistic into a
 * fresh AppInfoBean tagged PN_5, which serializes with Gson at priority 256. The builder needs no
 * Context until creation, where the BaseStatistic constructor reads device and app data from it.
 * Each create call makes a new bean from the current field values, so one builder can produce
 * several events.
 */
package com.torvitec.statistic.bean;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

import statistic.StatisticEntry;

import org.jetbrains.annotations.Nullable;

public final class ClickStatisticBuilder {

    @Nullable
    private String abTestId;
    @Nullable
    private String code;
    @Nullable
    private String entrance;
    @Nullable
    private String mark;
    @Nullable
    private String orderType;
    @Nullable
    private String position;
    @Nullable
    private String relativeObject;
    @Nullable
    private String result;
    @Nullable
    private String statisticObject;
    @Nullable
    private String tab;

    /**
     * Copies the fields as follows: abTestId goes to "at", code to "op", statisticObject to "oj",
     * position to "ac", entrance to "et", result to "sr", tab to "tb", mark to "mk",
     * relativeObject to "ob" and orderType to "ot". Any field still null produces no key.
     */
    public final AppInfoBean createClickStatistic(Context context) {
        AppInfoBean universalStatisticBean = new AppInfoBean(context);
        // pn is set after the super constructor has run, replacing its default 0.
        universalStatisticBean.pn = BaseStatistic.PN_5;
        AppInfoBean.setAppToken(universalStatisticBean, this.abTestId);
        AppInfoBean.setOperatorName(universalStatisticBean, this.code);
        AppInfoBean.setOsJson(universalStatisticBean, this.statisticObject);
        AppInfoBean.setAccountId(universalStatisticBean, this.position);
        AppInfoBean.setEventTag(universalStatisticBean, this.entrance);
        AppInfoBean.setSdkRelease(universalStatisticBean, this.result);
        AppInfoBean.setTableName(universalStatisticBean, this.tab);
        AppInfoBean.setManufacturer(universalStatisticBean, this.mark);
        AppInfoBean.setBuildId(universalStatisticBean, this.relativeObject);
        AppInfoBean.setDeviceId(universalStatisticBean, this.orderType);
        return universalStatisticBean;
    }

    public final void setAbTestId(String str) {
        this.abTestId = str;
    }

    public final void setCode(String str) {
        this.code = str;
    }

    public final void setEntrance(String str) {
        this.entrance = str;
    }

    public final void setMark(String str) {
        this.mark = str;
    }

    public final void setOrderType(String str) {
        this.orderType = str;
    }

    public final void setPosition(String str) {
        this.position = str;
    }

    public final void setResult(String str) {
        this.result = str;
    }

    public final void setStatisticObject(String str) {
        this.statisticObject = str;
    }

    /**
     * The click event (PN_5) ClickStatisticBuilder makes: the same two-letter keys as the exposure
     * event, plus the order type. Every field is nullable and is set only through the static setters.
     */
    public static class AppInfoBean extends BaseStatistic {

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

        /**
         * Setter names don't describe the key they write. setAppToken writes at, setOperatorName
         * op, setOsJson oj, setAccountId ac, setEventTag et, setSdkRelease sr, setTableName tb,
         * setManufacturer mk, setBuildId ob and setDeviceId ot; go by the assignment.
         */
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
            // Default Gson leaves out null fields, so only the values the builder actually set
            // appear next to the base keys.
            request.data = new Gson().toJson(this);
            // Click bodies take type 256, between exposure (1), advertisement (16), page (4096) and
            // launch (65536).
            request.priority = 256;
            return request;
        }
    }
}
