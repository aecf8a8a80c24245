/*
 * A delegating ad wrapper that wraps an AdResult and keeps the given map as params, typed as
 * Object.
 */
package app.ad.manager;

import ad.loader.AdItemInfo;
import ad.loader.AdResult;

import java.util.Map;

public final class MappedTaskWrapper extends DelegatingAd {
    public final Object params;

    public MappedTaskWrapper(AdItemInfo adItemInfo, AdResult adResult, Map map) {
        super(adItemInfo, adResult);
        this.params = map;
    }
}
