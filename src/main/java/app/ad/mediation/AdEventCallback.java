package app.ad.mediation;

/**
 * 回调广告信息
 */
public interface AdEventCallback {

    /**
     * 单个广告信息
     */
    void onAdInitialEvent(AdLoadedEvent event);

    /**
     * 回调多个广告
     */
    void onAllAdInitialEvent(AllAdLoadedEvent event);
}
