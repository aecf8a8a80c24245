package com.torvitec.video.activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * The privacy options form's dismissal (settings consent row) has no effect; every result is ignored.
 */
public final class NoOpCallback implements ConsentForm.OnConsentFormDismissedListener {
    @Override
    public final void onConsentFormDismissed(FormError error) {
    }
}
