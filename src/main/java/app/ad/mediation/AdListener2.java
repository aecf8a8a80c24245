package app.ad.mediation;

/**
 * 广告监听
 */
public interface AdListener2 {

    /**
     * 广告加载完成
     */
    void onAdLoaded(AdEventCallback ic);

    /**
     * 当广告失败时
     */
    public void onError(String msg);

    /**
     * 开始加载广告
     */
    void loadAd(String belongs, AdEventCallback callback);

}
