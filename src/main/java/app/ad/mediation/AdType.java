/*
 * Lists each supported ad format with a numeric type code, the platform it belongs to and a style
 * number. Each platform's entries sit in one hundreds block of typeCode: AdMob uses 100 to 104, FB
 * 200 to 204 and GDT 700 to 705. The style value is shared across platforms: every entry with
 * Banner in its name uses 2, every InterstitialAd entry uses 3, Native 4, RewardedVideo 5, and
 * Open and Splash 6.
 */
package app.ad.mediation;

public enum AdType {
    AdMobInterstitialAd(100, AdPlatform.AdMob, 3),
    AdMobBanner(101, AdPlatform.AdMob, 2),
    AdMobNative(102, AdPlatform.AdMob, 4),
    AdMobRewardedVideo(103, AdPlatform.AdMob, 5),
    AdMobOpen(104, AdPlatform.AdMob, 6),

    FBInterstitialAd(200, AdPlatform.FB, 3),
    FBBanner(201, AdPlatform.FB, 2),
    FBNative(202, AdPlatform.FB, 4),
    FBNativeBanner(203, AdPlatform.FB, 2),
    FBRewardedVideo(204, AdPlatform.FB, 5),

    MopubInterstitialAd(300, AdPlatform.Mopub, 3),
    MopubBanner(301, AdPlatform.Mopub, 2),
    MopubNative(302, AdPlatform.Mopub, 4),

    ALRewardedVideo(403, AdPlatform.AL, 5),

    BdInterstitialAd(600, AdPlatform.BD, 3),
    BdBanner(601, AdPlatform.BD, 2),
    BdNative(602, AdPlatform.BD, 4),
    BdRewardedVideo(603, AdPlatform.BD, 5),

    GDTInterstitialAd(700, AdPlatform.GDT, 3),
    GDTBanner(701, AdPlatform.GDT, 2),
    GDTNative(702, AdPlatform.GDT, 4),
    GDTRewardedVideo(703, AdPlatform.GDT, 5),
    GDTSplashAd(704, AdPlatform.GDT, 6),
    GDTFullScreenInterstitialAd(705, AdPlatform.GDT, 3),

    /**
     * Fallback entry with platform No; its code, 888888, lies outside every platform block.
     */
    NoMatch(888888, AdPlatform.No, 1),
    ;

    public final int typeCode;
    public final AdPlatform platform;
    public final int style;

    AdType(int code, AdPlatform platform, int style) {
        this.typeCode = code;
        this.platform = platform;
        this.style = style;
    }
}
