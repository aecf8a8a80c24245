/*
 * Callbacks for the end of an ad load: the loaded ad object, or the load error.
 */
package admob;

import ad.loader.AdEventListener;

import com.google.android.gms.ads.LoadAdError;

abstract public interface AdLoadListener extends AdEventListener {
    abstract public void notifyLoaded(Object ad);
    abstract public void notifyLoadFailed(LoadAdError error);
}
