/*
 * A delegating ad wrapper that adds nothing; only its class sets it apart.
 */
package app.ad.manager;

import ad.loader.AdItemInfo;
import app.ad.mediation.AdBaseInfo;

public final class TaskWrapperD extends DelegatingAd {
    public TaskWrapperD(AdItemInfo adItemInfo, AdBaseInfo adBaseInfo) {
        super(adItemInfo, adBaseInfo);
    }
}
