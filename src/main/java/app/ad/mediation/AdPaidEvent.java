/*
 * Event wrapper for a paid ad; revenue is read through getPaidValue.
 */
package app.ad.mediation;

public final class AdPaidEvent extends AdInfoDelegate {
    public AdPaidEvent(AdBaseInfo ad) {
        super(ad);
    }
}
