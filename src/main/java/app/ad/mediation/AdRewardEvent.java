/*
 * Event wrapper for an ad reward; it forwards every getter to the ad.
 */
package app.ad.mediation;

public final class AdRewardEvent extends AdInfoDelegate {
    public AdRewardEvent(AdBaseInfo ad) {
        super(ad);
    }
}
