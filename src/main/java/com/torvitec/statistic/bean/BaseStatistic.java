/*
 * Common base of the statistic events. The constructor gathers device and app values into the keys
 * pn to ch, and subclasses add their own fields and build a StatisticEntry in toRequest. send then
 * queues that entry on StatisticManager's executor, marked immediate. pn starts at 0; the builders
 * and AdvertisementData set it to one of the PN_ constants after construction.
 */
package com.torvitec.statistic.bean;

import android.content.Context;
import android.text.TextUtils;

import statistic.StatisticEntry;
import app.runner.TaskRunner;
import com.google.gson.annotations.SerializedName;
import app.device.DeviceInfo;
import app.device.StatisticManager;
import com.blankj.utilcode.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseStatistic {
    public static final int PN_10 = 10;
    public static final int PN_1 = 1;
    public static final int PN_2 = 2;
    public static final int PN_3 = 3;
    public static final int PN_4 = 4;
    public static final int PN_5 = 5;
    public static final int PN_6 = 6;
    public static final int PN_7 = 7;
    public static final int PN_8 = 8;

    @SerializedName("pn")
    protected int pn;

    @SerializedName("ct")
    protected String ct;

    @SerializedName("pi")
    protected String pi;

    @SerializedName("ui")
    protected String ui;

    @SerializedName("ai")
    protected String ai;

    @SerializedName("sm")
    protected String sm;


    @SerializedName("vc")
    protected String vc;


    @SerializedName("vn")
    protected String vn;


    @SerializedName("ch")
    protected int ch;

    public BaseStatistic(Context context) {
        // The creation time is formatted as "yyyy-MM-dd HH:mm:ss" in GMT+8 whatever the device
        // zone; for example 12:00:00 UTC is recorded as 20:00:00.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        this.ct = sdf.format(new Date());
        this.pi = DeviceInfo.Companion.getInstance().getProductId();
        // Each device lookup is wrapped on its own, so one failure leaves only that field null and
        // the event is still built.
        try {
            this.ui = device.info.DeviceInfo.getAndroidId(context);
        } catch (Throwable th) {
        }

        try {
            this.ai = device.info.DeviceInfo.getAdvertisingId(context);
        } catch (Throwable e) {
        }

        try {
            this.sm = device.info.DeviceInfo.getCountryCode(context);
        } catch (Throwable e) {
        }
        // vc keeps the version code as a string, while ch below is stored as an int.
        this.vc = String.valueOf(AppUtils.getAppVersionCode(context.getPackageName()));
        this.vn = AppUtils.getAppVersionName(context.getPackageName());
        String languageCode = DeviceInfo.Companion.getInstance().getChannel();
        // Channel value from DeviceInfo: null or empty gives 200; otherwise it must parse as an
        // int, and a non-numeric value throws NumberFormatException out of the constructor.
        this.ch = TextUtils.isEmpty(languageCode) ? 200 : Integer.parseInt(languageCode);
    }

    public abstract StatisticEntry toRequest();

    public final void send() {
        // toRequest runs on each send, so the JSON reflects the field values at this moment.
        StatisticEntry adHttpRequest = toRequest();
        adHttpRequest.immediate = Boolean.TRUE;
        StatisticManager manager = StatisticManager.getInstance();
        // When the manager's started flag is false the entry is dropped without being queued;
        // otherwise it is submitted as a TaskRunner built with 13 and the entry.
        if (!((AtomicBoolean) manager.started).get()) {
            return;
        }
        ((ExecutorService) manager.executor).submit(new TaskRunner(13, adHttpRequest));
    }
}
