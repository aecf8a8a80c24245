/*
 * Handles the two buttons of an AgingTask page as one Function1 selected by kind: kind 0 closes
 * the page, and any other kind runs the retain flow, which may request an ad. Kind 0 acts only
 * when the clicked view is visible, and it logs an event before finishing. The other kinds show
 * content at once when the ad slot is off. Otherwise they log an event, check consent and queue an
 * ad request while FragmentTask kind 1 shows a loading dialog. Both branches return Unit, as a
 * Kotlin (View) -> Unit lambda must.
 */
package com.torvitec.video.activity;

import android.view.View;

import app.ad.mediation.AdRequest2;
import app.ads.AdConfig;
import app.ads.AdManager;
import com.torvitec.video.AppApplication;
import com.google.android.ump.ConsentInformation;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FragmentCallback implements Function1 {
    public final AgingTask fragment;
    /**
     * 0 selects the close branch; every other value selects the retain branch.
     */
    public final int kind;

    public FragmentCallback(AgingTask agingTask,  int kind) {
        this.kind = kind;
        this.fragment = agingTask;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p) {
        switch (this.kind) {
            case 0:
                View it = (View) p;
                // 0 is View.VISIBLE, so a click that still arrives on a hidden close button does
                // nothing.
                if (it.getVisibility() == 0) {
                    androidx.camera.core.impl.utils.executor.i_2.k("c000_front_retain_close", null);
                    this.fragment.finishPage();
                }
                return Unit.INSTANCE;
            default:
                View it2 = (View) p;
                AgingTask agingTask = this.fragment;
                AdManager instance = AdManager.instance;
                Lazy lazy = agingTask.adConfigLazy;
                // Whether the slot named in the lazily loaded AdConfig is enabled decides between
                // showing content at once and trying an ad.
                boolean enable = instance.isEnabled(((AdConfig) lazy.getValue()).name);
                boolean canRequestByDefault = true;
                if (!enable) {
                    agingTask.showContent(true);
                } else {
                    androidx.camera.core.impl.utils.executor.i_2.k("c000_front_retain", null);
                    AppApplication application = AppApplication.instance;
                    ConsentInformation consentInformation = application.getConsentInformation();
                    // With no ConsentInformation available, ads are treated as allowed.
                    boolean canRequestAds = consentInformation != null ? consentInformation.canRequestAds() : canRequestByDefault;
                    // No request is made when d_2.N() returns true or consent forbids ads, and
                    // nothing else happens in that case, so content is not shown from here.
                    if (!com.bumptech.glide.d_2.N() && canRequestAds) {
                        AdRequest2 adRequest2Default = new AdRequest2(((AdConfig) lazy.getValue()).name);
                        // 30000 ms, a 30-second limit on the request.
                        adRequest2Default.timeoutMillis = 30000L;
                        adRequest2Default.bindActivity(agingTask.requireActivity(), agingTask.getLifecycle());
                        adRequest2Default.bindLifecycle(agingTask.requireActivity(), agingTask.getLifecycle());
                        adRequest2Default.listener = agingTask.errorListener;
                        // The loading dialog is posted to the UI thread before the request is
                        // created, and request errors reach the fragment through errorListener,
                        // which is set just above.
                        agingTask.requireActivity().runOnUiThread(new FragmentTask(agingTask,  1));
                        instance.createAdRequest(adRequest2Default);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
