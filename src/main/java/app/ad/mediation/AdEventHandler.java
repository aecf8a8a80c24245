/*
 * Callbacks for each stage of an ad's life, from request to expiry. Shown, closed, loaded and
 * failed all receive an AdStatusEvent, so only the method called tells them apart.
 */
package app.ad.mediation;

public interface AdEventHandler {

    void onAdRequest(AdRequestEvent event);

    void onAdOpen(AdOpenEvent event);

    void onAdPaid(AdPaidEvent event);

    void onAdShown(AdStatusEvent event);

    void onAdClosed(AdStatusEvent event);

    void onAdClick(AdClickEvent event);

    void onAdImpression(AdImpressionEvent event);

    void onAdLoaded(AdStatusEvent event);

    void onAdReward(AdRewardEvent event);

    void onAdExpired(AdExpiredEvent event);

    void onAdFailed(AdStatusEvent event);
}
