/*
 * Tries a list of ad requests in order until one loads or the chain stops, and reports the outcome
 * to an AdManager. loadNext takes requests[loadIndex], builds the loader step that fits its AdType
 * and platform state, makes itself that step's listener and starts it. Each step reports back
 * through onTask. onTask either forwards the result to the manager or calls onStepFailed to try
 * the next entry, which it does for a no-match and for some load errors. loadIndex and
 * currentRequest hold the chain's progress, and an empty list makes loadNext do nothing.
 */
package ad.loader;

import app.ad.manager.AdManager;
import app.ad.manager.DelegatingAd;
import app.ad.manager.TaskWrapperE;
import app.ad.manager.FlaggedTaskWrapper;
import app.ad.manager.TaskWrapperG;
import app.ad.manager.TaskWrapperH;
import app.ad.manager.TaskWrapperI;
import app.ad.manager.TaskListener;
import app.ad.mediation.AdLifecycleListener;
import app.ad.mediation.AdPlatform;
import app.ad.mediation.AdType;
import app.ads.error.AdErrorAbandoned;
import app.ads.error.AdErrorDetail;
import app.ads.error.AdErrorInvalidParam;
import app.ads.error.AdErrorTimeout;
import app.ads.error.NetworkAdError;
import admob.AdMobRequest;
import admob.InterstitialRequest;
import admob.RewardedLoadAdapter;
import admob.RewardedRequest;
import ad.statistic.AdStatistic;
import request.BaseRequest;
import app.ad.mediation.AdSdkManager;

import com.at.android.ad.statistic.AdSdkStatistic;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.collections.CollectionsKt;

public class AdRequestChain extends BaseRequest implements TaskListener {

    /**
     * Step started most recently; each loadNext that finds an entry replaces it.
     */
    public BaseAdLoader currentStep;

    public final String unitId;
    public final AdManager listener;
    /**
     * Ordered fallback list of AdRequestInfo entries; loadIndex points at the next one to try.
     */
    public final ArrayList requests;

    /**
     * Index of the next entry to load, not the running one: while entry 0 runs it is already 1.
     */
    public int loadIndex;
    /**
     * Entry the current step was built for; null until the first loadNext finds an entry, and read
     * when tracking errors.
     */
    public AdRequestInfo currentRequest;

    /**
     * Builds and starts at most one step per call. When loadIndex is past the end or the list is
     * empty, getOrNull yields null and nothing happens, so the chain stops there.
     */
    public void loadNext() {
        ArrayList list = this.requests;
        ArrayList nonEmptyRequests = list.isEmpty() ? null : list;
        AdRequestInfo adRequestInfo = nonEmptyRequests == null ? null : (AdRequestInfo) CollectionsKt.getOrNull(nonEmptyRequests, this.loadIndex);


        if (adRequestInfo != null) {
            this.currentRequest = adRequestInfo;
            AdType adsType2 = this.currentRequest.getAdsType();
            AdPlatform platform = adsType2.platform;

            BaseAdLoader baseStep;
            // cases are the ordinals of the AdType constants
            switch (adsType2.ordinal()) {
                // Every case checks the platform in the same order: not enabled gives a kind-0
                // FailedAdRequest, enabled but not ready gives kind 1, and only an enabled, ready
                // platform gets a real loader.
                case 4: {
                    AdSdkManager sdkConfig = ad.cache.AdManager.getInstance();
                    boolean enabled = sdkConfig.isPlatformEnabled(platform);

                    if (!enabled) {

                        Arrays.copyOf(new String[]{platform.name() + " not enable"}, 1);

                        baseStep = new FailedAdRequest(adRequestInfo, 0);
                    } else if (sdkConfig.isPlatformReady(platform)) {
                        // Ordinals 4 and 1 both use AdMobRequest and differ only in its second
                        // argument.
                        baseStep = new AdMobRequest(adRequestInfo, 0);
                    } else {

                        Arrays.copyOf(new String[]{platform.name() + " not initialized"}, 1);

                        baseStep = new FailedAdRequest(adRequestInfo, 1);
                    }

                    break;
                }
                case 0: {
                    AdSdkManager sdkConfig = ad.cache.AdManager.getInstance();
                    boolean enabled = sdkConfig.isPlatformEnabled(platform);
                    if (!enabled) {

                        Arrays.copyOf(new String[]{platform.name() + " not enable"}, 1);

                        baseStep = new FailedAdRequest(adRequestInfo, 0);
                    } else if (sdkConfig.isPlatformReady(platform)) {
                        baseStep = new InterstitialRequest(adRequestInfo);
                    } else {

                        Arrays.copyOf(new String[]{platform.name() + " not initialized"}, 1);

                        baseStep = new FailedAdRequest(adRequestInfo, 1);
                    }
                    break;
                }
                case 1: {
                    AdSdkManager sdkConfig = ad.cache.AdManager.getInstance();
                    boolean enabled = sdkConfig.isPlatformEnabled(platform);
                    if (!enabled) {

                        Arrays.copyOf(new String[]{platform.name() + " not enable"}, 1);

                        baseStep = new FailedAdRequest(adRequestInfo, 0);
                    } else if (sdkConfig.isPlatformReady(platform)) {
                        baseStep = new AdMobRequest(adRequestInfo, 1);
                    } else {

                        Arrays.copyOf(new String[]{platform.name() + " not initialized"}, 1);

                        baseStep = new FailedAdRequest(adRequestInfo, 1);
                    }

                    break;
                }
                // Here even an enabled, ready platform gets a kind-2 no-match step, so this type
                // never loads through the chain.
                case 2: {
                    AdSdkManager sdkConfig = ad.cache.AdManager.getInstance();
                    boolean enabled = sdkConfig.isPlatformEnabled(platform);
                    if (!enabled) {

                        Arrays.copyOf(new String[]{platform.name() + " not enable"}, 1);

                        baseStep = new FailedAdRequest(adRequestInfo, 0);
                    } else if (sdkConfig.isPlatformReady(platform)) {
                        baseStep = new FailedAdRequest(adRequestInfo, 2);
                    } else {

                        Arrays.copyOf(new String[]{platform.name() + " not initialized"}, 1);

                        baseStep = new FailedAdRequest(adRequestInfo, 1);
                    }

                    break;
                }
                case 3: {
                    AdSdkManager sdkConfig = ad.cache.AdManager.getInstance();
                    boolean enabled = sdkConfig.isPlatformEnabled(platform);
                    if (!enabled) {

                        Arrays.copyOf(new String[]{platform.name() + " not enable"}, 1);

                        baseStep = new FailedAdRequest(adRequestInfo, 0);
                    } else {
                        if (!sdkConfig.isPlatformReady(platform)) {

                            Arrays.copyOf(new String[]{platform.name() + " not initialized"}, 1);

                            baseStep = new FailedAdRequest(adRequestInfo, 1);

                        } else {
                            RewardedRequest rewardedRequest = new RewardedRequest(adRequestInfo);
                            baseStep = rewardedRequest;
                            new RewardedLoadAdapter(rewardedRequest);

                        }
                    }

                    break;
                }
                // Any ordinal outside 0 to 4 is treated as a no-match.
                default: {
                    baseStep = new FailedAdRequest(adRequestInfo, 2);
                    break;
                }

            }

            this.currentStep = baseStep;
            // Advanced before startLoad because a FailedAdRequest dispatches its result inside
            // startLoad. The onStepFailed that follows may call loadNext again, and it must see
            // the next index or it would rebuild the same entry over and over.
            this.loadIndex++;


            Arrays.copyOf(new String[]{"start request", adRequestInfo.toString()}, 2);

            // The listener must be set before startLoad, since dispatchResult drops a result when
            // stepListener is null.
            baseStep.stepListener = this;
            baseStep.startLoad();

            // A failed step has already reported by now; only real loaders are tracked as started,
            // with event gg_r and a zero request time.
            if (!(baseStep instanceof FailedAdRequest)) {
                Object updateListener = this.listener.request.updateListener;


                AdLifecycleListener nullSafeAdLifecycleListener = (AdLifecycleListener) updateListener;
                AdSdkStatistic.trackError(nullSafeAdLifecycleListener, adRequestInfo, null, "gg_r", 0L, null);
            }
        }
    }

    /**
     * Moves on only when a step has run (loadIndex > 0), another entry remains (loadIndex < size)
     * and the result did not arrive after the request was destroyed. Example with three entries:
     * after entry 0 fails loadIndex is 1, so entry 1 loads; after entry 2 fails loadIndex is 3,
     * not below 3, so the manager gets the failure.
     */
    public final void onStepFailed(DelegatingAd delegatingAd) {

        if (this.loadIndex > 0 && this.loadIndex < this.requests.size() && !delegatingAd.expired) {

            Arrays.copyOf(new String[]{"onAdLoadFail, index=" + (this.loadIndex - 1)}, 1);

            loadNext();
        } else {
            this.listener.onTask(delegatingAd);
        }
    }

    @Override
    public void onTask(DelegatingAd delegatingAd) {
        if (delegatingAd instanceof TaskWrapperH) {
            this.listener.onTask(delegatingAd);
        } else if (delegatingAd instanceof TaskWrapperI) {
            onStepFailed(delegatingAd);
        } else if (delegatingAd instanceof TaskWrapperG) {
            this.listener.onTask(delegatingAd);
        } else if (delegatingAd instanceof FlaggedTaskWrapper) {
            this.listener.onTask(delegatingAd);
        } else if (!(delegatingAd instanceof TaskWrapperE)) {
        } else {

            // The error travels in the result's adInfo; a TaskWrapperE without one is dropped and
            // no further step starts.
            Throwable loadListener = delegatingAd.adInfo.getLoadListener();
            if (loadListener != null) {
                AdManager chainAdManager = this.listener;
                // An abandoned load is only tracked as gg_a; it is neither forwarded nor retried,
                // so the chain does nothing further.
                if (loadListener instanceof AdErrorAbandoned) {
                    AdLifecycleListener lifecycleListener = (AdLifecycleListener) chainAdManager.request.updateListener;
                    AdRequestInfo adRequestInfo = this.currentRequest;
                    AdRequestInfo adRequestInfo2 = adRequestInfo != null ? adRequestInfo : null;
                    AdSdkStatistic.trackError(lifecycleListener, adRequestInfo2, loadListener.getMessage(), "gg_a", delegatingAd.requestTime, delegatingAd.adInfo.getPaidValue());
                } else if ((loadListener instanceof NetworkAdError) || (loadListener instanceof AdErrorInvalidParam)) {
                    String message2 = loadListener.getMessage();
                    Arrays.copyOf(new String[]{"onAdLoadedError", message2 == null ? "" : message2}, 2);

                    chainAdManager.onTask(delegatingAd);
                } else {
                    // Timeout and detail errors are tracked as gg_e before falling back; any other
                    // error type falls back without tracking.
                    if ((loadListener instanceof AdErrorTimeout) || (loadListener instanceof AdErrorDetail)) {
                        AdLifecycleListener lifecycleListener2 = (AdLifecycleListener) chainAdManager.request.updateListener;
                        AdRequestInfo adRequestInfo3 = this.currentRequest;
                        AdRequestInfo adRequestInfo4 = adRequestInfo3 != null ? adRequestInfo3 : null;
                        AdSdkStatistic.trackError(lifecycleListener2, adRequestInfo4, loadListener.getMessage(), "gg_e", delegatingAd.requestTime, delegatingAd.adInfo.getPaidValue());
                    }
                    onStepFailed(delegatingAd);
                }
            }
        }
    }
    public AdRequestChain(String str, AdManager adManagerVar) {
        this.unitId = str;
        this.listener = adManagerVar;
        this.requests = new ArrayList();
    }
}
