/*
 * Runnable that reads a millisecond value from its zzl and calls zzl.zze on zzl.zzb of that object
 * once the wall clock has passed that value.
 */
package com.google.android.gms.internal.appset;

import com.google.android.gms.common.util.DefaultClock;

final class zzj implements Runnable {
    public final zzl d;
    public zzj(zzl d) {
        this.d = d;
    }

    @Override
    public final void run() {
        zzl store = this.d;
        long expirationTime = store.zza();
        // A value of -1 skips the check entirely, and the comparison is strict, so a clock reading
        // equal to the value does nothing.
        if (expirationTime != -1 && DefaultClock.getInstance().currentTimeMillis() > expirationTime) {
            zzl.zze(zzl.zzb(store));
        }
    }
}
