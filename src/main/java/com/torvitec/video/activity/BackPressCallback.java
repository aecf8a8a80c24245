/*
 * A back-press callback with an empty handler; the constructor flag sets its initial enabled state
 * in the AndroidX base class.
 */
package com.torvitec.video.activity;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {
    public BackPressCallback(boolean z) {
        super(z);
    }

    // Swallows the back press while enabled
    @Override
    public final void handleOnBackPressed() {
    }
}
