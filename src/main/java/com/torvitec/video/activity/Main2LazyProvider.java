/*
 * Function0 supplying a value for Main2Activity, chosen by the int given at construction. Value 0
 * fetches HomeViewModel through a ViewModelProvider on the activity, so repeated calls get the
 * instance held in its store. Any other value builds a new ActivityHelper on each call.
 */
package com.torvitec.video.activity;

import androidx.lifecycle.ViewModelProvider;

import util.ActivityHelper;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;

public final class Main2LazyProvider implements Function0 {

    public final int borderWidth;

    public final Main2Activity bottomSheet;


    public Main2LazyProvider(Main2Activity main2Activity, int i) {
        this.borderWidth = i;
        this.bottomSheet = main2Activity;
    }

    @Override
    public final Object invoke() {
        switch (this.borderWidth) {
            case 0:
                AtomicReference<? extends Object> atomicReference = Main2Activity.pendingFcmData;
                return ((HomeViewModel) new ViewModelProvider(this.bottomSheet).get(HomeViewModel.class));
            default:
                AtomicReference<? extends Object> atomicReference2 = Main2Activity.pendingFcmData;
                return new ActivityHelper(this.bottomSheet);
        }
    }
}
