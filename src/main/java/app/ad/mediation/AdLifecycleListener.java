/*
 * Four lifecycle callbacks, each given the AdStatistic of the ad.
 */
package app.ad.mediation;

import ad.statistic.AdStatistic;

public interface AdLifecycleListener {
    void onCreated(AdStatistic ad);
    void onStarted(AdStatistic ad);
    void onPaused(AdStatistic ad);
    void onDestroyed(AdStatistic ad);
}
