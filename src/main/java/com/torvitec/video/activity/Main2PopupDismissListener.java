/*
 * Popup dismiss listener that turns the activity's add icon from 45 back to 0 degrees, reversing
 * the rotation started when Main2ClickHandler shows the popup. The duration comes from the integer
 * resource read through the anchor view's resources, the same one used for the opening turn.
 */
package com.torvitec.video.activity;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.PopupWindow;

import androidx.viewbinding.ViewBinding;

import databinding.SubscribeBinding;

import app.util2.ViewUtils;

import java.util.concurrent.atomic.AtomicReference;

public final class Main2PopupDismissListener implements PopupWindow.OnDismissListener {

    public final Main2Activity bottomSheet;

    public final View view;

    public Main2PopupDismissListener(Main2Activity main2Activity, View view2) {
        this.bottomSheet = main2Activity;
        this.view = view2;
    }

    @Override
    public final void onDismiss() {
        AtomicReference<? extends Object> atomicReference = Main2Activity.pendingFcmData;
        ViewBinding binding = this.bottomSheet.binding;
        // rotate the icon back when the popup closes
        ViewUtils.animateRotation(((SubscribeBinding) binding).addIcon, 45.0f, 0.0f, this.view.getResources().getInteger(17694720), new AccelerateInterpolator()).start();
    }
}
