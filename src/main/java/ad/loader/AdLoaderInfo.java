package ad.loader;

import app.ad.mediation.AdBaseInfo;

/**
 * The ad info a loader reports its loaded events with.
 */
public interface AdLoaderInfo extends AdBaseInfo {
}
