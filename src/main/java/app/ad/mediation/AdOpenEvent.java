/*
 * Event wrapper for an opened ad; it forwards every getter to the ad.
 */
package app.ad.mediation;

public final class AdOpenEvent extends AdInfoDelegate {
    public AdOpenEvent(AdBaseInfo ad) {
        super(ad);
    }
}
