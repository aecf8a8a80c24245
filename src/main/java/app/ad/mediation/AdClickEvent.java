/*
 * Event wrapper for an ad click; every AdBaseInfo getter forwards to the wrapped ad.
 */
package app.ad.mediation;

public final class AdClickEvent extends AdInfoDelegate {
    public AdClickEvent(AdBaseInfo ad) {
        super(ad);
    }
}
