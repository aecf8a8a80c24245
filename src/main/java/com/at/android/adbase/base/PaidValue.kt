/*
 * Wraps one paid-ad event's ad unit id, AdValue and ResponseInfo, and exposes them as flat
 * properties recomputed on each read. Adapter fields come from the loaded adapter's response;
 * mediation fields come from the response extras Bundle; each is null when its source is null.
 */
package com.at.android.adbase.base

import androidx.annotation.Keep
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdapterResponseInfo
import com.google.android.gms.ads.ResponseInfo

/**
 * Keeps the class from being stripped or renamed during code shrinking.
 */
@Keep
data class PaidValue(
    val adUnitId: String?,
    val adValue: AdValue?,
    val adResponseInfo: ResponseInfo?
) {
    private val extras get() = adResponseInfo?.responseExtras
    /**
     * Null when there is no ResponseInfo or no loaded adapter.
     */
    val adSourceId get() = loadedAdapterResponseInfo?.adSourceId
    val adSourceInstanceId get() = loadedAdapterResponseInfo?.adSourceInstanceId
    @Suppress("DEPRECATION")
    val adSourceInstanceName get() = loadedAdapterResponseInfo?.adSourceInstanceName
    val adSourceName get() = loadedAdapterResponseInfo?.adSourceName
    val currencyCode get() = adValue?.currencyCode
    @Suppress("DEPRECATION")
    val loadedAdapterResponseInfo: AdapterResponseInfo? get() = adResponseInfo?.loadedAdapterResponseInfo
    @Suppress("DEPRECATION")
    val mediationABTestName get() = kotlin.runCatching { extras?.getString("mediation_ab_test_name", null) }.getOrNull()
    @Suppress("DEPRECATION")
    val mediationABTestVariant get() = kotlin.runCatching { extras?.getString("mediation_ab_test_variant", null) }.getOrNull()
    @Suppress("DEPRECATION")
    val mediationGroupName get() = kotlin.runCatching { extras?.getString("mediation_group_name", null) }.getOrNull()
    val precisionType get() = adValue?.precisionType
    /**
     * This is in millionths of the currency unit, so 1500000 means 1.5.
     */
    val valueMicros get() = adValue?.valueMicros
}
