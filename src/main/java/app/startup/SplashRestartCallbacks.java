/*
 * Watches activity starts and stops to relaunch FSplashActivity when the app comes back to the
 * foreground. startedCount rises on each start and falls on each stop, so a value of 1 right after
 * a start means no other activity is started; lastActivityName holds the class that stopped last.
 * A relaunch needs that same BaseActivity class to return, not a SplashActivity, the "restart
 * page" switch on, and the stored splash time to be missing, ahead of the clock, or older than
 * three minutes.
 */
package app.startup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.ads.AdManager;
import app.dialog.BaseActivity;

import com.torvitec.video.AppApplication;
import com.torvitec.video.activity.FSplashActivity;
import com.torvitec.video.activity.SplashActivity;
import com.tencent.mmkv.MMKV;

import kotlin.Unit;

public final class SplashRestartCallbacks implements Application.ActivityLifecycleCallbacks {

    public final AppApplication app;

    public int startedCount;
    public String lastActivityName;

    public SplashRestartCallbacks(AppApplication appApplication) {
        this.app = appApplication;
        this.lastActivityName = "";
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        this.startedCount++;
        boolean isSplashActivity = activity instanceof SplashActivity;
        boolean isBaseActivity = activity instanceof BaseActivity;
        boolean areEqual = activity.getClass().getName().equals(this.lastActivityName);
        if (this.startedCount == 1 && !isSplashActivity && areEqual && isBaseActivity) {
            // decodeLong gives 0 when the key is absent, which the check below treats as never
            // shown.
            long showTime = MMKV.mmkvWithID("sp_common").decodeLong("key_show_f_splash");
            long currentTimeMillis = System.currentTimeMillis() - showTime;
            boolean isEnabled = AdManager.instance.isEnabled("restart page");
            // Show the splash again only if it was not shown within the last three minutes.
            if (isEnabled && (showTime == 0 || currentTimeMillis < 0 || currentTimeMillis > 180000)) {
                // Example: stored 1,000,000 ms and now 1,200,000 gives 200,000 > 180,000, so the
                // splash starts; now 1,100,000 gives 100,000 and it does not.
                Context context = this.app;
                Intent intent = new Intent(context, (Class<?>) FSplashActivity.class);
                // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed because the intent is started from
                // the application context instead of an activity.
                intent.addFlags(268435456);
                Unit unit = Unit.INSTANCE;
                context.startActivity(intent);
            }
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        this.startedCount--;
        // Set on every stop, so at the next start it names the activity that last left the screen.
        this.lastActivityName = activity.getClass().getName();
    }
}
