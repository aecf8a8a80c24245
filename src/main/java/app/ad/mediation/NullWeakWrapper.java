/*
 * An AdConfig whose getTarget always returns null, whatever target was passed to the constructor.
 */
package app.ad.mediation;

import android.view.KeyEvent;

import androidx.lifecycle.Lifecycle;

import app.billing.AdConfig;

public final class NullWeakWrapper extends AdConfig {

    public NullWeakWrapper(KeyEvent.Callback target, Lifecycle lifecycle) {
        super(target, lifecycle);
    }

    @Override
    public final Object getTarget() {
        return null;
    }
}
