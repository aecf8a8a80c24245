/*
 * Receives the outcome of a UMP consent-info update and decides how the splash screen goes on. On
 * failure it marks consent ready and reports the error to the CameraHost; on success it checks
 * whether a form exists and, by consent status, finishes the splash, returns a null splash result,
 * or loads the form through ConsentFlowCallbacks kind 0, which shows it and finishes the splash
 * when it is dismissed. The same activity, host and ConsentManager are handed to the MultiHolder
 * that carries the flow on.
 */
package app.startup;

import app.data.CameraHost;
import app.dispatch6.CallbackDispatcher;
import app.util.compat.MultiHolder;

import com.torvitec.video.activity.SplashActivity;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import core.ConsentManager;

public final class ConsentInfoCallbacks implements ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final SplashActivity activity;
    public final CameraHost callback;

    public final ConsentManager consentHelper;

    public ConsentInfoCallbacks(ConsentManager captureResult, SplashActivity splashActivity, CameraHost cameraHost) {
        this.consentHelper = captureResult;
        this.activity = splashActivity;
        this.callback = cameraHost;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        String message = error.getMessage();
        SplashActivity splashActivity = this.activity;
        ConsentManager captureResult = this.consentHelper;
        captureResult.getClass();
        // Consent is marked ready even on failure, before the host is told about the error.
        ConsentManager.onConsentReady(splashActivity, true);
        this.callback.onConsentError(error);
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        ConsentManager captureResult = this.consentHelper;
        boolean isConsentFormAvailable = captureResult.getConsentInformation().isConsentFormAvailable();
        SplashActivity splashActivity = this.activity;
        CameraHost cameraHost = this.callback;
        if (isConsentFormAvailable) {
            // Status values follow the UMP ConsentStatus constants: 0 unknown, 1 not required, 2
            // required, 3 obtained; any other value returns without notifying the MultiHolder or
            // the host.
            MultiHolder multiHolder = new MultiHolder(cameraHost, captureResult, splashActivity);
            int consentStatus = captureResult.getConsentInformation().getConsentStatus();
            if (consentStatus != 0) {
                if (consentStatus == 1) {
                    multiHolder.dispatchSplashDone();
                    return;
                }
                if (consentStatus != 2) {
                    if (consentStatus != 3) {
                        return;
                    }
                    multiHolder.dispatchSplashDone();
                    return;
                } else {
                    // Kind 0 makes ConsentFlowCallbacks the load-success listener;
                    // CallbackDispatcher kind 18 is passed as the load-failure listener.
                    ConsentFlowCallbacks consentFlowCallbacks = new ConsentFlowCallbacks(0, multiHolder, splashActivity);
                    CallbackDispatcher callbackDispatcher = new CallbackDispatcher(18, multiHolder);
                    UserMessagingPlatform.loadConsentForm(splashActivity, consentFlowCallbacks, callbackDispatcher);
                    return;
                }
            }
            multiHolder.dispatchSplashResult(null);
            return;
        }
        // No form available: the same ready call as on failure, but the host gets onConsentReady
        // instead of an error.
        ConsentManager.onConsentReady(splashActivity, true);
        cameraHost.onConsentReady();
    }
}
