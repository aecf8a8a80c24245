/*
 * Runs one of three Main2Activity actions, picked by the int given at construction: 0 starts
 * collecting, 1 refreshes banner visibility, and any other value first pads the list clear of the
 * bottom bar and then refreshes banner visibility.
 */
package com.torvitec.video.activity;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import databinding.SubscribeBinding;

import app.util2.ViewUtils;

import java.util.concurrent.atomic.AtomicReference;

public final class Main2ActionRunnable implements Runnable {

    /**
     * Selects the case in run; it is only compared, never used as a size.
     */
    public final int borderWidth;

    public final Main2Activity bottomSheet;


    public Main2ActionRunnable(Main2Activity main2Activity, int i) {
        this.borderWidth = i;
        this.bottomSheet = main2Activity;
    }

    @Override
    public final void run() {
        switch (this.borderWidth) {
            case 0:
                AtomicReference<? extends Object> atomicReference0 = Main2Activity.pendingFcmData;
                this.bottomSheet.startCollecting();
                return;
            case 1:
                AtomicReference<? extends Object> atomicReference = Main2Activity.pendingFcmData;
                Main2Activity main2Activity = this.bottomSheet;
                main2Activity.updateBannerVisibility();
                return;
            default:
                AtomicReference<? extends Object> atomicReference2 = Main2Activity.pendingFcmData;
                Main2Activity main2Activity2 = this.bottomSheet;
                // The bar height is read when run executes, so it is 0 if the bar has not been
                // laid out yet. For example, a 56 px bar with dpToPx(8) returning 16 gives 72 px
                // of bottom padding.
                View mRecyclerView = main2Activity2.getRecyclerView();
                ViewBinding binding = main2Activity2.binding;
                // keep the list clear of the bottom bar
                mRecyclerView.setPadding(0, 0, 0, ((SubscribeBinding) binding).bottomBar.getHeight() + ViewUtils.dpToPx(8));
                // The first commit posted a no-argument FullScreenCallback here: no such event class or subscriber exists.
                Main2Activity main2Activity4 = this.bottomSheet;
                main2Activity4.updateBannerVisibility();
                return;
        }
    }
}
