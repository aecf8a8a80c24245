/*
 * Keeps an AdInfoDelegate weakly, so ref.get() returns null once it has been collected.
 */
package app.ads;

import app.ad.mediation.AdInfoDelegate;

import java.lang.ref.WeakReference;

public final class WeakHolder {

    public final WeakReference<AdInfoDelegate> ref;

    public WeakHolder(AdInfoDelegate delegate) {
        this.ref = new WeakReference<>(delegate);
    }
}
