/*
 * Collects exposure values through setters, then createExposureStatistic builds an
 * ExposureStatistic tagged PN_4. It copies each value into its two-letter key and fills "at" from
 * DeviceInfo. Each call makes a new event from the current values.
 */
package com.torvitec.statistic.bean;

import android.content.Context;

import app.device.DeviceInfo;

public final class ExposureStatisticBuilder {

    /**
     * All fields start null; a value whose setter is never called leaves its key out of the JSON.
     */
    private String code;
    private String entrance;
    private String mark;
    private String position;
    private String relativeObject;
    private String result;
    private String statisticObject;
    private String tab;

    public final ExposureStatistic createExposureStatistic(Context context) {
        ExposureStatistic exposureStatistic = new ExposureStatistic(context);
        exposureStatistic.pn = BaseStatistic.PN_4;
        // "at" always comes from DeviceInfo's device id at creation time, not from any builder
        // field.
        ExposureStatistic.setAt(exposureStatistic, DeviceInfo.getInstance().getDeviceId());
        // Mapping: code goes to "op", statisticObject to "oj", position to "ac", entrance to "et",
        // result to "sr", tab to "tb", mark to "mk" and relativeObject to "ob".
        ExposureStatistic.setOp(exposureStatistic, this.code);
        ExposureStatistic.setOj(exposureStatistic, this.statisticObject);
        ExposureStatistic.setAc(exposureStatistic, this.position);
        ExposureStatistic.setEt(exposureStatistic, this.entrance);
        ExposureStatistic.setSr(exposureStatistic, this.result);
        ExposureStatistic.setTb(exposureStatistic, this.tab);
        ExposureStatistic.setMk(exposureStatistic, this.mark);
        ExposureStatistic.setOb(exposureStatistic, this.relativeObject);
        return exposureStatistic;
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


    public final void setPosition(String str) {
        this.position = str;
    }

    public final void setRelativeObject(String str) {
        this.relativeObject = str;
    }

    public final void setResult(String str) {
        this.result = str;
    }

    public final void setStatisticObject(String str) {
        this.statisticObject = str;
    }

    public final void setTab(String str) {
        this.tab = str;
    }
}
