/*
 * Handles the periodic upload alarm. On a matching broadcast it uploads one batch through
 * StatisticManager, then schedules the next alarm with the same batch size.
 */
package com.torvitec.statistic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device.StatisticManager;

public class StatisticAlarmReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only this exact action string triggers any work; every other action, including a null
        // one, is ignored.
        if ("com.torvitec.statistic.action.".equals(intent.getAction())) {
            // Falls back to 50 when the intent has no "batch_size" extra, and the same value is
            // passed on to the next alarm.
            int intExtra = intent.getIntExtra("batch_size", 50);
            StatisticManager.getInstance().uploadBatch(intExtra, context);
            // schedule the next upload in 8 hours
            StatisticManager.getInstance().scheduleAlarm(context, intExtra, 28800000L);
        }
    }
}
