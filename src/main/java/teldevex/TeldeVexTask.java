/*
 * Runnable whose mode selects one of two jobs that share a TeldeVexState owner. Mode 0 computes
 * the time until the next check from "last_check_time" and reports. It schedules job 1999 under
 * tag "buy_channel_sdk" and replaces any pending owner.task with a mode 1 task posted 15 seconds
 * later. When owner.uploaded is false, it also replays the stored "apps_flyer_data" JSON into
 * owner.applyFlyerData. Any other mode reports an "unknown_teldevex" event when both install
 * checks fail, then clears owner.task.
 */
package teldevex;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.transition.AppInstallChecks;
import common.IndexedTask;
import app.data.ComponentHolder;
import app.dispatch7.BottomOverScrollEffect;
import app.dispatch7.TaggedDispatcher;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class TeldeVexTask implements Runnable {
    public final int mode;
    public final TeldeVexState owner;

    public TeldeVexTask(TeldeVexState owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        long delay;
        switch (mode) {
            case 0:
                long time;
                delay = TeldeVexManager.getInstance(owner.context).prefs.getLong("last_check_time", 0L);
                long current = System.currentTimeMillis();
                // Example: a check 3 hours ago gives time 10,800,000 ms and a delay of 18,000,000
                // ms (5 hours); a missing timestamp (0) makes time huge, so the delay is the full
                // 8 hours.
                time = current - delay;
                // the next check is due at most 8 hours after the last one
                if (time <= 28800000L) {
                    delay = 28800000L - time;
                } else {
                    delay = 28800000L;
                }
                TaggedDispatcher.getInstance(owner.context).reportTeldeVex();
                TaggedDispatcher dispatcher = TaggedDispatcher.getInstance(owner.context);
                BottomOverScrollEffect.with((Context) dispatcher.context).tag("buy_channel_sdk").schedule(1999, delay, new IndexedTask(20, dispatcher));
                // The task is removed from both handlers so at most one mode 1 task stays pending.
                if (owner.task != null) {
                    ComponentHolder holder = ComponentHolder.get();
                    ((Handler) holder.primaryHandler).removeCallbacks(owner.task);
                    ((Handler) holder.secondaryHandler).removeCallbacks(owner.task);
                    owner.task = null;
                }
                // Stored in owner.task so the next mode 0 run can cancel it.
                owner.task = new TeldeVexTask(owner, 1);
                ((Handler) ComponentHolder.get().primaryHandler).postDelayed(owner.task, 1000 * 15);
                if (!owner.uploaded) {
                    String dataString = owner.prefs.getString("apps_flyer_data", "");
                    if (!TextUtils.isEmpty(dataString)) {
                        try {
                            HashMap<String, Object> data = new HashMap<>();
                            // If the stored string is not valid JSON, the map stays empty and
                            // applyFlyerData still receives it.
                            try {
                                JSONObject object = new JSONObject(dataString);
                                Iterator<String> keys = object.keys();

                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    data.put(key, object.get(key));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            owner.applyFlyerData(data);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }
                break;
            default:
                if (!AppInstallChecks.isInstalled(owner.context) && !AppInstallChecks.isTrusted(owner.context)) {
                    Context context = owner.context;
                    // Double-checked lazy creation of the shared BottomOverScrollEffect instance,
                    // locked on its class.
                    if (BottomOverScrollEffect.instance == null) {
                        synchronized (BottomOverScrollEffect.class) {
                            if (BottomOverScrollEffect.instance == null) {
                                BottomOverScrollEffect effect = new BottomOverScrollEffect(0, false);
                                Context applicationContext;
                                if (context != null) {
                                    applicationContext = context.getApplicationContext();
                                } else {
                                    applicationContext = null;
                                }
                                effect.context = applicationContext;
                                effect.packageManager = applicationContext.getPackageManager();
                                BottomOverScrollEffect.instance = effect;
                            }
                        }
                    }

                    boolean enabled = BottomOverScrollEffect.instance.isEnabled();
                    if (enabled) {
                        // The event value is 10 when the effect reports enabled and 1 otherwise.
                        delay = 10;
                    } else {
                        delay = 1;
                    }

                    EventReporter.get(owner.context).report(4, 4, (int) delay, null, "unknown_teldevex", null, null);
                    // Cleared so a later mode 0 run finds no pending task to cancel.
                    owner.task = null;
                }
        }
    }
}
