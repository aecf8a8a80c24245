/*
 * Receives ad lifecycle callbacks inherited from BillingHolder (click, close, show, failure,
 * impression, load start, reward and revenue) and forwards each event object unchanged to
 * HelperUtils.installCallback. Every handler tests the mode chosen at construction, but both
 * branches of each test make the same call, so forwarding is the same for any mode value. The
 * class keeps no other state and returns nothing to the caller.
 */
package com.torvitec.video.activity;

import billing.BillingHolder;
import app.helper.HelperUtils;
import mediation.AdClickEvent;
import mediation.AdCloseEvent;
import mediation.AdFailEvent;
import mediation.AdImpressionEvent;
import mediation.AdLoadStartEvent;
import mediation.AdRevenueEvent;
import mediation.AdRewardEvent;
import mediation.AdShowEvent;

public final class AdEventDispatcher extends BillingHolder {
    /**
     * Fixed at construction; each handler compares it with 0, and any other value takes the else
     * branch.
     */
    public final int mode;

    public AdEventDispatcher(int type) {
        super();
        this.mode = type;
    }

    @Override
    public final void onAdClicked(AdClickEvent event) {
        // A mode of 0 and, for example, a mode of 1 both reach installCallback with this same
        // click event.
        if (mode == 0) {
            HelperUtils.installCallback(event);
        } else {
            HelperUtils.installCallback(event);
        }
    }

    @Override
    public final void onAdClosed(AdCloseEvent event) {
        if (mode == 0) {
            HelperUtils.installCallback(event);
        } else {
            HelperUtils.installCallback(event);
        }
    }

    @Override
    public final void onAdShown(AdShowEvent event) {
        if (mode == 0) {
            HelperUtils.installCallback(event);
        } else {
            HelperUtils.installCallback(event);
        }
    }

    @Override
    public final void onAdFailed(AdFailEvent event) {
        if (mode == 0) {
            HelperUtils.installCallback(event);
        } else {
            HelperUtils.installCallback(event);
        }
    }

    @Override
    public final void onAdImpression(AdImpressionEvent event) {
        if (mode == 0) {
            HelperUtils.installCallback(event);
        } else {
            HelperUtils.installCallback(event);
        }
    }

    @Override
    public final void onAdLoadStarted(AdLoadStartEvent event) {
        if (mode == 0) {
            HelperUtils.installCallback(event);
        } else {
            HelperUtils.installCallback(event);
        }
    }

    @Override
    public final void onAdRewarded(AdRewardEvent event) {
        if (mode == 0) {
            HelperUtils.installCallback(event);
        } else {
            HelperUtils.installCallback(event);
        }
    }

    @Override
    public final void onAdRevenue(AdRevenueEvent event) {
        if (mode == 0) {
            HelperUtils.installCallback(event);
        } else {
            HelperUtils.installCallback(event);
        }
    }
}
