/*
 * Callbacks a full-screen ad listener receives: click, shown, dismissed, failure to show with its
 * AdError, and impression.
 */
package admob;

import ad.loader.AdEventListener;

import com.google.android.gms.ads.AdError;

abstract public interface FullScreenListener extends AdEventListener {
    abstract public void notifyClicked();
    abstract public void notifyShowed();
    abstract public void notifyDismissed();
    abstract public void notifyShowFailed(AdError error);
    abstract public void notifyImpression();
}
