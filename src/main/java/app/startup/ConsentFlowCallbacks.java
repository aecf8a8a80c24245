package app.startup;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import app.data.CameraHost;
import app.util.compat.MultiHolder;

import com.torvitec.video.activity.SplashActivity;
import com.torvitec.video.activity.TrackEventTask;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

/**
 * One class fills several listener roles. kind, first and second mean different things in each
 * role, so every method casts them to the types it expects. The app builds kind 0 (the consent
 * form's load listener); the other roles are in ConsentFlowCallbacksLibraryKinds.java.
 */
public final class ConsentFlowCallbacks implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final int kind;

    public ConsentFlowCallbacks(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    public final Object first;
    public final Object second;

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentDialog) {
        MultiHolder multiHolder = (MultiHolder) this.first;
        SplashActivity splashActivity = (SplashActivity) ((CameraHost) multiHolder.getCallback()).host;
        splashActivity.getNavigationLocked().set(true);
        // Read before the reset so the tracked event gets the earlier start time, not the new one.
        long previousStart = splashActivity.getStartTimeMillis();
        splashActivity.setStartTimeMillis(System.currentTimeMillis());
        com.bumptech.glide.c_2.y(null, new TrackEventTask(0, previousStart), 30);
        splashActivity.pauseProgress("onConsentShow");
        ConsentForm.OnConsentFormDismissedListener dismissListener = formError -> {
            multiHolder.dispatchSplashDone();
        };
        consentDialog.show((SplashActivity) this.second, dismissListener);
    }
}
