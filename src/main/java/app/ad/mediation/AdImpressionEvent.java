/*
 * Event wrapper for an ad impression; every getter reads the wrapped ad.
 */
package app.ad.mediation;

public final class AdImpressionEvent extends AdInfoDelegate {
    public AdImpressionEvent(AdBaseInfo ad) {
        super(ad);
    }
}
