/*
 * Supplies the ad unit id by reading the data field from the stored ad settings text, and starts
 * the ad SDK when a StatusEvent arrives with success set. The event handler is an EventBus
 * subscriber, so it runs only once this object has been registered with the bus.
 */
package app.ads;

import app.ad.mediation.AdUnitInfo;
import app.events.StatusEvent;
import app.providers.SettingManager;
import kotlin.Result;
import kotlin.ResultKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class RemoteConfigProvider implements AdUnitInfo {
    public static RemoteConfigProvider instance;

    @Override
    public final String getAdUnitId() {
        String str;
        Object companion = SettingManager.Companion;
        SettingManager settingManager = app.providers.SettingManagerKt.l(androidx.camera.core.d_2.INSTANCE);
        str = settingManager.getAdText();
        Object result;
        // optString gives an empty string when data is absent, and any parse failure is caught and
        // also turned into an empty string, so the caller never gets an exception from here.
        try {
            result = new JSONObject(str).optString("data");
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        return (String) (result instanceof Result.Failure ? "" : result);
    }

    /**
     * POSTING mode runs the handler on the thread that posted the event; a failed event leaves the
     * SDK unstarted.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public final void onFirebaseRemoteConfigEvent(@NotNull StatusEvent config) {
        if (config.success) {
            AdManager.instance.start();
        }
    }

}
