// Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform), which the registry does not serve.
// Only the members the app calls (UserMessagingPlatform says how it answers).
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
