// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): the registry serves only 19.0.1, which lacks this API.
// Only the members the app calls; no network: every load fills with a placeholder ad (PlaceholderAd).
package com.google.android.gms.ads;

import android.content.Context;

public class AdRequest {
    private AdRequest() {}

    public boolean isTestDevice(Context context) { return false; }

    public static class Builder {
        public Builder setHttpTimeoutMillis(int millis) { return this; }

        public AdRequest build() { return new AdRequest(); }
    }
}
