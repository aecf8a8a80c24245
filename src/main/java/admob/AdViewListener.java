/*
 * Routes banner AdListener events to one of two owners chosen by kind: with kind 0 the owner is an
 * AdMobRequest, otherwise a BannerResponse, and every callback casts owner to match. For an
 * AdMobRequest only onAdLoaded and onAdFailedToLoad act, turning the view into a BannerResponse or
 * the error into a result through AdUtils.toResult. For a BannerResponse, clicks and the close are
 * reported, the close also destroys the response, and only the first impression is reported. A
 * kind that does not match the owner's real class fails with ClassCastException in whichever
 * callback runs first.
 */
package admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.Arrays;

import ad.loader.AdRequestInfo;
import ad.loader.AdResponse;
import ad.loader.LifecycleAwareRequest;

import ad.util.AdUtils;

public final class AdViewListener extends AdListener {
    // 0: avisos para AdMobRequest; otro valor: avisos para BannerResponse
    public final int kind;
    public final LifecycleAwareRequest owner;

    public AdViewListener(LifecycleAwareRequest owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAdClicked() {
        int kind = this.kind;
        // For an AdMobRequest owner a click does nothing beyond getClass(), which only throws when
        // owner is null.
        if (kind == 0) {
            ((AdMobRequest) this.owner).getClass();
        } else {
            AdResponse response = (BannerResponse) this.owner;
            response.getClass();
            // argumentos de registro que no se escriben en ningún sitio
            Object[] args = {"onAdClicked"};
            String entrance = response.request.getEntrance();
            Arrays.copyOf(args, 1);
            response.reportClick();
        }
    }

    @Override
    public final void onAdClosed() {
        int kind = this.kind;
        if (kind == 0) {
            ((AdMobRequest) this.owner).getClass();
        } else {
            BannerResponse response = (BannerResponse) this.owner;
            response.getClass();
            // argumentos de registro que no se escriben en ningún sitio
            Object[] args = {"onAdClosed"};
            String entrance = response.request.getEntrance();
            Arrays.copyOf(args, 1);
            // The close is reported before destroy(), while the response is still intact.
            response.reportClose();
            response.destroy();
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        int kind = this.kind;
        if (kind == 0) {
            AdMobRequest adMobRequest = (AdMobRequest) this.owner;
            adMobRequest.getClass();
            // AdUtils.toResult converts the SDK error before it reaches onLoadFailed; a
            // BannerResponse owner ignores load failures.
            adMobRequest.onLoadFailed(AdUtils.toResult(loadAdError));
        } else {
            ((BannerResponse) this.owner).getClass();
        }
    }

    @Override
    public final void onAdImpression() {
        int kind = this.kind;
        if (kind == 0) {
            ((AdMobRequest) this.owner).getClass();
        } else {
            BannerResponse response = (BannerResponse) this.owner;
            response.getClass();
            // argumentos de registro que no se escriben en ningún sitio
            Object[] args = {"onAdImpression"};
            String entrance = response.request.getEntrance();
            Arrays.copyOf(args, 1);
            // paused works as a shown-once flag: the first impression finds it false, sets it and
            // calls reportShow; a second impression finds it true and reports nothing.
            if(!response.paused) {
                response.paused = true;
                response.reportShow();
            }
        }
    }

    @Override
    public final void onAdLoaded() {
        int kind = this.kind;
        if (kind == 0) {
            AdMobRequest adMobRequest = (AdMobRequest) this.owner;
            AdView adView = adMobRequest.adView;
            AdRequestInfo request = adMobRequest.request;
            // The loaded banner is handed on as a BannerResponse built from the request's adView
            // and AdRequestInfo.
            adMobRequest.onLoaded(new BannerResponse(adView, request));
        } else {
            ((BannerResponse) this.owner).getClass();
        }
    }

    @Override
    public final void onAdOpened() {
        int kind = this.kind;
        if (kind == 0) {
            ((AdMobRequest) this.owner).getClass();
        } else {
            AdResponse response = (BannerResponse) this.owner;
            response.getClass();
            // argumentos de registro que no se escriben en ningún sitio
            Object[] args = {"onAdOpened"};
            String entrance = response.request.getEntrance();
            Arrays.copyOf(args, 1);
        }
    }
}
