/*
 * Read-only description of one ad: app id, ad unit id, revenue as a PaidValue, placement, type and
 * name.
 */
package app.ad.mediation;

import com.at.android.adbase.base.PaidValue;

/**
 * 基础信息
 */
public interface AdInfo {

    String getAppId();

    /**
     * ad unit
     */
    String getAdUnitId();

    /**
     * revenue
     */
    PaidValue getPaidValue();


    /**
     * 归因
     */
    String getPlacement();

    /**
     * 类型
     */
    AdType getAdType();

    /**
     * 名字
     */
    String getName();
}
