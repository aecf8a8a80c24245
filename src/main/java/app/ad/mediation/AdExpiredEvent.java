/*
 * Event wrapper for an expired ad; it adds nothing beyond forwarding AdBaseInfo getters.
 */
package app.ad.mediation;

public final class AdExpiredEvent extends AdInfoDelegate {
    public AdExpiredEvent(AdBaseInfo ad) {
        super(ad);
    }
}
