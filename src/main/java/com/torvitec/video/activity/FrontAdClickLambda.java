/*
 * Click handler for the front-ad screen's two buttons, chosen by mode. Mode 0 logs a close event
 * and calls tryShowAdThenFinish, but only when the clicked view is visible. Any other mode checks
 * whether the ad named by the activity's current AdConfig is enabled. If it is not, the flow ends
 * as a back press; if it is, the handler logs, checks consent and submits an ad request tied to
 * the activity's lifecycle, with lifecycleCallback receiving its events.
 */
package com.torvitec.video.activity;

import android.view.View;

import app.ads.AdConfig;
import app.ads.AdManager;
import app.dialog.BaseActivity;
import app.ad.mediation.AdRequest2;

import com.torvitec.video.AppApplication;
import com.google.android.gms.internal.consent_sdk.zzl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FrontAdClickLambda implements Function1 {
    // 0: close button, other: show button
    public final int mode;
    public final FrontAdActivity activity;

    public FrontAdClickLambda(FrontAdActivity frontAdActivity, int i) {
        this.mode = i;
        this.activity = frontAdActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        FrontAdActivity frontAdActivity = this.activity;
        switch (mode) {
            case 0:
                View it = (View) obj;
                int i = FrontAdActivity.DEFAULT_VALUE;
                // 0 is View.VISIBLE; a click while the button is invisible or gone does nothing.
                if (it.getVisibility() == 0) {
                    androidx.camera.core.impl.utils.executor.i_2.k("c000_frontad_close", null);
                    frontAdActivity.tryShowAdThenFinish();
                    break;
                }
                break;
            default:
                View it2 = (View) obj;
                int i2 = FrontAdActivity.DEFAULT_VALUE;
                // adState must hold an AdConfig, and its name is the key for both this enabled
                // check and the request below.
                if (!AdManager.instance.isEnabled(((AdConfig) frontAdActivity.adState.getValue()).name)) {
                    frontAdActivity.backPressed = true;
                    frontAdActivity.finishAdFlow();
                    break;
                } else {
                    androidx.camera.core.impl.utils.executor.i_2.k("c000_frontad", null);
                    AppApplication context = AppApplication.instance;
                    zzl zzlVar2 = (context != null ? context : null).consentInfo;
                    // Consent info that is missing counts as permission to request ads.
                    boolean canRequestAds = zzlVar2 != null ? zzlVar2.canRequestAds() : true;
                    // The request is skipped when d_2.N() returns true or consent is refused, and
                    // the click then has no effect.
                    if (!com.bumptech.glide.d_2.N() && canRequestAds) {
                        AdRequest2 adRequest2 = new AdRequest2(((AdConfig) frontAdActivity.adState.getValue()).name);
                        // 30000 ms is 30 seconds.
                        adRequest2.timeoutMillis = 30000L;
                        adRequest2.bindLifecycle(frontAdActivity, frontAdActivity.lifecycleOwner);
                        adRequest2.observeLifecycle(frontAdActivity, frontAdActivity.lifecycleOwner);
                        // The callback and lifecycle bindings are set before the request is handed
                        // to AdManager, so the request is fully configured when it starts.
                        adRequest2.callback = frontAdActivity.lifecycleCallback;
                        BaseActivity.postRefresh(frontAdActivity);
                        AdManager.instance.createAdRequest(adRequest2);
                        break;
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
