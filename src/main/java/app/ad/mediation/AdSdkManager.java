/*
 * Sets up and starts an ad platform SDK, reports whether a platform is enabled or ready, and
 * builds a BaseRequest from an AdRequest2, while inheriting placement config lookups.
 */
package app.ad.mediation;

import android.content.Context;

import request.BaseRequest;

/**
 * 广告platform处理类
 */
public interface AdSdkManager extends AdConfigSource {
    /**
     * 初始化广告Sdk
     */
    public void init(Context context, ViewAnimatorGroup delegate);

    /**
     * 开启广告Sdk
     */
    public void start();

    /**
     * 判断该平台广告是否需要加载
     */
    boolean isPlatformEnabled(AdPlatform adPlatform);

    /**
     * 判断该平台广告是否已准备好加载
     */
    boolean isPlatformReady(AdPlatform adPlatform);

    BaseRequest createAdRequest(AdRequest2 request);
}
