/*
 * Stands in for a load that cannot run and reports a fixed failure as soon as it is started. kind
 * selects the reason: 0 for a disabled platform, 1 for one not yet initialized, and any other
 * value for a request type with no matching loader. startLoad sends one result whose wrapper type
 * and error text follow kind, and startAd and isAdReady always answer false.
 */
package ad.loader;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import app.ad.manager.TaskWrapperG;
import app.ad.manager.TaskWrapperH;
import app.ad.manager.TaskWrapperI;
import app.ad.mediation.AdType;
import app.ads.error.AdErrorReason;

public final class FailedAdRequest extends BaseAdLoader {

    @Override
    public String getRequestName() {

        // kind 2 and any other unlisted value keep this no-match name.
        String itemString = "AdNotMatchReq";
        switch (this.kind) {
            case 0: {
                itemString = "AdNotEnableReq";
                break;
            }
            case 1: {
                itemString = "AdNotInitReq";
                break;
            }
        }

        return itemString;
    }

    @Override
    public boolean startAd(Context context, Lifecycle lifecycle) {
        // Never shows an ad, whatever the kind.
        boolean started = false;
        switch (this.kind) {
            case 0: {
                break;
            }
            case 1: {
                break;
            }
        }

        return started;
    }

    @Override
    public boolean isAdReady() {
        boolean ready = false;
        switch (this.kind) {
            case 0: {
                break;
            }
            case 1: {
                break;
            }
        }

        return ready;
    }

    public FailedAdRequest(AdRequestInfo adRequestInfo, int kind) {
        super(adRequestInfo);
        this.kind = kind;
    }

    @Override
    public void startLoad() {
        AdType adType;
        AdResult result;
        switch (this.kind) {
            case 0: {
                clearImageCache();
                cancelCountDown(6);
                // The compare-and-set on resultSent lets only the first startLoad on this instance
                // dispatch; a repeat call runs the clearing and cancel calls again but sends
                // nothing.
                if (this.resultSent.compareAndSet(false, true)) {
                    adType = this.request.getAdsType();

                    result = buildResult(null, new AdErrorReason("(adt:" + adType.typeCode + ", etp:7, edes:not enable err, odes:not enable ad})", 2));
                    // AdRequestChain forwards TaskWrapperG to the manager, so a disabled platform
                    // ends the chain instead of trying the next entry.
                    dispatchResult(new TaskWrapperG(this.request, result));
                }
                break;
            }
            case 1: {
                clearImageCache();
                cancelCountDown(4);
                if (this.resultSent.compareAndSet(false, true)) {
                    adType = this.request.getAdsType();


                    result = buildResult(null, new AdErrorReason("(adt:" + adType.typeCode + ", etp:5, edes:not init err, odes:adSource not initialed})", 3));
                    // TaskWrapperH also goes straight to the manager and ends the chain.
                    dispatchResult(new TaskWrapperH(this.request, result));
                }
                break;
            }
            default: {
                clearImageCache();
                cancelCountDown(5);
                if (this.resultSent.compareAndSet(false, true)) {
                    adType = this.request.getAdsType();

                    result = buildResult(null, new AdErrorReason("(adt:" + adType.typeCode + ", etp:2, edes:not match err, odes:not match ad})", 4));
                    // TaskWrapperI makes AdRequestChain move on to its next entry.
                    dispatchResult(new TaskWrapperI(this.request, result));
                }
                break;
            }
        }
    }

    /**
     * Fixed at construction; selects the name, the error text and the wrapper type.
     */
    public final int kind;
}
