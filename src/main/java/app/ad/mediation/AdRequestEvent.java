/*
 * Event wrapper for an ad request; it forwards every getter to the ad.
 */
package app.ad.mediation;

public final class AdRequestEvent extends AdInfoDelegate {
    public AdRequestEvent(AdBaseInfo ad) {
        super(ad);
    }
}
