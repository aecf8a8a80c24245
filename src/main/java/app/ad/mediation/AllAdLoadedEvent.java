/*
 * Event carrying a LinkedHashMap of ads, which keeps insertion order, along with the loader's
 * info.
 */
package app.ad.mediation;

import java.util.LinkedHashMap;

import ad.loader.AdLoaderInfo;

public final class AllAdLoadedEvent extends AdInfoDelegate {
    public final LinkedHashMap adsByType;

    public AllAdLoadedEvent(LinkedHashMap adsByType, AdLoaderInfo adLoaderInfo) {
        super(adLoaderInfo);
        // The map is stored as passed, so later changes by the caller show here.
        this.adsByType = adsByType;
    }
}
