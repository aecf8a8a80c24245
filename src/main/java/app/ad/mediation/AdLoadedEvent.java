/*
 * Event pairing a LoadState, held in the adType field, with the loader's info.
 */
package app.ad.mediation;

import ad.loader.AdLoaderInfo;

public final class AdLoadedEvent extends AdInfoDelegate {
    public final LoadState adType;

    public AdLoadedEvent(LoadState adType, AdLoaderInfo adLoaderInfo) {
        super(adLoaderInfo);
        this.adType = adType;
    }
}
