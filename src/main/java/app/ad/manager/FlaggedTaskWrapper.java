/*
 * A delegating ad wrapper that adds one boolean, fixed at construction and exposed as flagged.
 */
package app.ad.manager;

import ad.loader.AdItemInfo;
import app.ad.mediation.AdBaseInfo;

public final class FlaggedTaskWrapper extends DelegatingAd {
    public final boolean flagged;

    public FlaggedTaskWrapper(AdItemInfo adItemInfo, AdBaseInfo adBaseInfo, boolean z) {
        super(adItemInfo, adBaseInfo);
        this.flagged = z;
    }
}
