// Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform), which the registry does not serve.
// Only the members the app calls: the update succeeds with status NOT_REQUIRED, no form is available, ads may be requested;
// a test's own call (consentRegion) makes it answer as in a consent region: status REQUIRED until the consent form
// completes, privacy options REQUIRED.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    /** Set only by a test's own call: answer as in a consent region. */
    public static volatile boolean consentRegion;

    /** Consent given on the region's form; reset() forgets it. */
    private static volatile boolean consentGiven;

    private static final ConsentInformation INFORMATION = new ConsentInformation() {
        @Override public int getConsentStatus() { return !consentRegion ? 1 : consentGiven ? 3 : 2; }

        @Override public boolean isConsentFormAvailable() { return consentRegion; }

        @Override public boolean canRequestAds() { return !consentRegion || consentGiven; }

        @Override public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return consentRegion ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
        }

        @Override public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            post(onSuccess::onConsentInfoUpdateSuccess);
        }

        @Override public void reset() { consentGiven = false; }
    };

    /** The form: a plain dialog whose one button gives consent; its dismissal completes the form. */
    private static final ConsentForm FORM = (activity, listener) -> {
        AlertDialog form = new AlertDialog.Builder(activity)
                .setTitle("Privacy and consent")
                .setMessage("This app and its partners use data to show ads.")
                .setCancelable(false)
                .setPositiveButton("Consent", (dialog, which) -> consentGiven = true)
                .setOnDismissListener(dialog -> listener.onConsentFormDismissed(null))
                .create();
        form.setOwnerActivity(activity);
        form.show();
    };

    private UserMessagingPlatform() {}

    public static ConsentInformation getConsentInformation(Context context) { return INFORMATION; }

    /** Outside a consent region no form is available: the load fails. */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        if (consentRegion) post(() -> onSuccess.onConsentFormLoadSuccess(FORM));
        else post(() -> onFailure.onConsentFormLoadFailure(new FormError(3, "No available form can be built.")));
    }

    /** The SDK answers on the main thread after the call has returned. */
    private static void post(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }

    /** In a consent region the form opens again for the user's choice; elsewhere it is dismissed at once without an error. */
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (consentRegion) FORM.show(activity, listener);
        else listener.onConsentFormDismissed(null);
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }
}
