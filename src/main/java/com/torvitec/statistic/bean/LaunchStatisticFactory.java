/*
 * Builds a launch event in a fixed order: device id and Build fields, then the tablet flag,
 * language, a launch counter read from SharedPreferences, and an optional build-id map. The result
 * is returned without being sent.
 */
package com.torvitec.statistic.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import app.device.DeviceInfo;

import java.util.HashMap;
import java.util.Locale;

public abstract class LaunchStatisticFactory {
    public static LaunchStatistic createLaunchStatistic(Context context) {
        LaunchStatistic launchStatisticBean = new LaunchStatistic(context);
        launchStatisticBean.pn = BaseStatistic.PN_1;
        LaunchStatistic.setAt(launchStatisticBean, DeviceInfo.Companion.getInstance().getDeviceId());
        String str = Build.VERSION.RELEASE;
        LaunchStatistic.setOs(launchStatisticBean);
        String str2 = Build.DISPLAY;
        LaunchStatistic.setRm(launchStatisticBean);
        String str3 = Build.MODEL;
        LaunchStatistic.setMd(launchStatisticBean);
        // a large or bigger screen layout is reported as a tablet
        if (!device.info.DeviceInfo.tabletChecked) {
            device.info.DeviceInfo.tabletChecked = true;
            // screenLayout & 0xf is the screen size class, and 3 or more counts as a tablet, so a
            // size of 2 gives mp 1. The result is cached in static fields of
            // device.info.DeviceInfo, so later calls skip the check.
            device.info.DeviceInfo.tablet = (Resources.getSystem().getConfiguration().screenLayout & 0xf) >= 3;
        }
        LaunchStatistic.setMp(launchStatisticBean, device.info.DeviceInfo.tablet ? 2 : 1);
        // On API 24 and up the first configured locale is used; lowercasing with Locale.ROOT keeps
        // the result independent of the device's own case rules.
        if (Build.VERSION.SDK_INT >= 24) {
            Locale locale = context.getResources().getConfiguration().getLocales().get(0);
            if (locale != null) {
                LaunchStatistic.setLa(launchStatisticBean, locale.getLanguage().toLowerCase(Locale.ROOT));
            }
        }
        // Falls back to the single configuration locale when the API is older or the language came
        // out empty. If that language is also empty, the country code is stored as is, not
        // lowercased.
        if (TextUtils.isEmpty(LaunchStatistic.getLa(launchStatisticBean))) {
            Locale locale = context.getResources().getConfiguration().locale;
            if (locale != null) {
                LaunchStatistic.setLa(launchStatisticBean, locale.getLanguage().toLowerCase(Locale.ROOT));
                if (TextUtils.isEmpty(LaunchStatistic.getLa(launchStatisticBean))) {
                    LaunchStatistic.setLa(launchStatisticBean, locale.getCountry());
                }
            }
        }
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("at_statistic", 0);
        // The counter is read and then reset to 0, so each launch event reports the count gathered
        // since the previous one; for example, a stored 3 gives uo 3 and leaves 0. apply writes
        // the reset in the background.
        int launchTimes = sharedPreferences.getInt("at_statistic_launch_times", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("at_statistic_launch_times", 0);
        edit.apply();
        LaunchStatistic.setUo(launchStatisticBean, launchTimes);
        String buildId = DeviceInfo.Companion.getInstance().getBuildId();
        HashMap map;
        // A null or empty build id gives a null map, so the "ni" key is omitted; otherwise the map
        // holds the single entry "afid".
        if (TextUtils.isEmpty(buildId)) {
            map = null;
        } else {
            map = new HashMap<>();
            map.put("afid", buildId);
        }
        LaunchStatistic.setNi(launchStatisticBean, map);
        return launchStatisticBean;
    }
}
