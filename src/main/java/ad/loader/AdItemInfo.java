package ad.loader;

import app.ad.mediation.AdEventHandler;
import app.ad.mediation.AdType;
import app.billing.AdConfig;

/**
 * Read-only view of one ad item: its ids, type, placement, source, strategy, config and readiness.
 */
public interface AdItemInfo {

    String getId();

    AdType getPlatform();

    String getPlacement();

    String getSource();

    AdEventHandler getStrategy();

    AdConfig getConfig();

    boolean isReady();

    String getAdUnitId();

}
