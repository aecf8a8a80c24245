/*
 * A no-op AdLifecycleListener; ViewAnimatorGroup installs it as the default updateListener in
 * non-animation mode.
 */
package app.ad.mediation;

import ad.statistic.AdStatistic;

public final class EmptyLifecycleListener implements AdLifecycleListener {

    @Override
    public void onCreated(AdStatistic ad) {
    }

    @Override
    public void onStarted(AdStatistic ad) {
    }

    @Override
    public void onPaused(AdStatistic ad) {
    }

    @Override
    public void onDestroyed(AdStatistic ad) {
    }
}
