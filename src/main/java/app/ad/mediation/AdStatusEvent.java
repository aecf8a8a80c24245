/*
 * Event wrapper shared by the shown, closed, loaded and failed callbacks.
 */
package app.ad.mediation;

public final class AdStatusEvent extends AdInfoDelegate {
    public AdStatusEvent(AdBaseInfo ad) {
        super(ad);
    }
}
