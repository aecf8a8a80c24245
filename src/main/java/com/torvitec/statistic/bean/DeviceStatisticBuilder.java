/*
 * Builds a device event and returns it unsent. createDeviceStatistic makes a DeviceInfoBean tagged
 * PN_10 and runs its no-argument setters. It then passes the bean the configuration locale's
 * country, the current zone offset rounded to whole hours and the token stored through setToken.
 */
package com.torvitec.statistic.bean;

import android.content.Context;
import android.os.Build;

import java.util.Date;
import java.util.TimeZone;

import org.jetbrains.annotations.Nullable;

public final class DeviceStatisticBuilder {

    @Nullable
    private String token;

    public final DeviceInfoBean createDeviceStatistic(Context context) {
        DeviceInfoBean deviceStatisticBean = new DeviceInfoBean(context);
        deviceStatisticBean.pn = BaseStatistic.PN_10;
        String str = Build.VERSION.RELEASE;
        DeviceInfoBean.setOsVersion(deviceStatisticBean);
        String str2 = Build.MODEL;
        DeviceInfoBean.setModel(deviceStatisticBean);
        DeviceInfoBean.resetFormatId(deviceStatisticBean);
        // The country of the configuration locale, not its language, is what setLanguage receives.
        DeviceInfoBean.setLanguage(deviceStatisticBean, context.getResources().getConfiguration().locale.getCountry());
        TimeZone zone = TimeZone.getDefault();
        int rawOffset;
        int rawOffset2;
        // In daylight time the offset is the raw offset plus the DST savings; otherwise the raw
        // offset alone. For example, raw 3600000 plus DST 3600000 gives 7200000 ms, or 2 hours. A
        // +5:30 zone gives 19800000 ms, or 5.5, which Math.round turns into 6.
        if (zone.inDaylightTime(new Date())) {
            rawOffset2 = zone.getRawOffset();
            rawOffset = zone.getDSTSavings();
        } else {
            rawOffset = zone.getRawOffset();
            rawOffset2 = 0;
        }
        DeviceInfoBean.setZoneOffset(deviceStatisticBean, (int) Math.round(((double) (rawOffset2 + rawOffset)) / 3600000.0d));
        // The token set through setToken is what setTimezone receives; it is null if setToken was
        // never called.
        DeviceInfoBean.setTimezone(deviceStatisticBean, this.token);
        return deviceStatisticBean;
    }

    public final void setToken(String str) {
        this.token = str;
    }
}
