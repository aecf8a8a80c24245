package com.torvitec.statistic.bean;

import android.content.Context;

import org.jetbrains.annotations.Nullable;

/**
 * Collects click values, all nullable. They are copied into a new bean only when
 * createClickStatistic runs, so setter calls made later do not change a bean already built.
 */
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
     * Builds a PN_5 event as AppInfoBean, handing each stored value to one AppInfoBean setter.
     * This field-to-setter pairing defines what every value is sent as, so it must stay intact
     * when editing.
     */
    public final AppInfoBean createClickStatistic(Context context) {
        AppInfoBean universalStatisticBean = new AppInfoBean(context);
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
}
