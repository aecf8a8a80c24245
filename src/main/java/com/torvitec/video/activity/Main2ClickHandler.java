/*
 * Handles Main2Activity callbacks as a Kotlin Function1, with the behaviour picked by the int
 * given at construction. Value 0 opens SettingActivity. Value 1 refreshes banner visibility when
 * d_2.N() returns true and otherwise launches the subscribe screen. Value 2 builds a full-width
 * popup, shows it above the clicked view and turns the add icon from 0 to 45 degrees;
 * Main2PopupDismissListener, attached here, turns the icon back when the popup closes. Any other
 * value takes a List and calls handlePendingFcmData. Every case that completes returns
 * Unit.INSTANCE.
 */
package com.torvitec.video.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.subscribe.SubscribeHelper;

import databinding.SubscribeBinding;

import app.util2.ViewUtils;


import ui.click.ViewClickListener;

import popup.AppPopupWindow;

import com.torvitec.video.module.home.GifItemView;
import com.torvitec.video.module.home.HomeGifFrameView;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.viewbinding.ViewBinding;

public final class Main2ClickHandler implements Function1<Object, Unit> {

    /**
     * Picks the case in invoke and fixes what obj must be: a View for 0 to 2, a List for any other
     * value. A mismatch throws ClassCastException.
     */
    public final int button;

    public final Main2Activity view;


    public Main2ClickHandler(Main2Activity main2Activity, int i) {
        this.button = i;
        this.view = main2Activity;
    }

    @Override
    public final Unit invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.button) {
            case 0:
                View view2 = (View) obj;
                AtomicReference<? extends Object> atomicReference = Main2Activity.pendingFcmData;
                this.view.startActivity(new Intent(this.view, SettingActivity.class));
                return unit;
            case 1:
                View view3 = (View) obj;
                AtomicReference<? extends Object> atomicReference2 = Main2Activity.pendingFcmData;
                if (com.bumptech.glide.d_2.N()) {
                    this.view.updateBannerVisibility();
                } else {
                    // Runs when d_2.N() returns false; the trailing nulls and 60 follow Kotlin's
                    // $default call form for defaulted parameters.
                    SubscribeHelper.launchSubscribe$default(this.view, 4, null, null, null, 60);
                }
                return unit;
            case 2:
                View view4 = (View) obj;
                AtomicReference<? extends Object> atomicReference3 = Main2Activity.pendingFcmData;
                PopupWindow popupWindow = new AppPopupWindow(this.view);
                // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, giving content height and full
                // width.
                popupWindow.setHeight(-2);
                popupWindow.setWidth(-1);
                popupWindow.setOutsideTouchable(true);
                // Outside-touchable plus focusable lets a tap outside the popup or the back key
                // dismiss it, which also fires the dismiss listener.
                popupWindow.setFocusable(true);
                popupWindow.setAnimationStyle(2131887216);
                // Color 0 is fully transparent, so only the content view is visible.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                View inflate = LayoutInflater.from(this.view).inflate(2131492985, null, false);
                // i2 holds the id being checked, so the exception below names the first missing
                // view. These checks only confirm presence and keep no reference to the views.
                int i2 = 2131296365;
                if ((Guideline) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131296365) != null) {
                    i2 = 2131296465;
                    if ((ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131296465) != null) {
                        i2 = 2131296466;
                        if ((GifItemView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131296466) != null) {
                            i2 = 2131296470;
                            if ((GifItemView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131296470) != null) {
                                i2 = 2131296481;
                                if ((GifItemView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131296481) != null) {
                                    i2 = 2131296691;
                                    if ((AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131296691) != null) {
                                        i2 = 2131296713;
                                        if ((AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131296713) != null) {
                                            i2 = 2131296753;
                                            if ((AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131296753) != null) {
                                                i2 = 2131297148;
                                                if ((AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131297148) != null) {
                                                    i2 = 2131297162;
                                                    if ((AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131297162) != null) {
                                                        i2 = 2131297230;
                                                        if ((AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131297230) != null) {
                                                            ConstraintLayout constraintLayout2 = (ConstraintLayout) inflate;
                                                            // find the first HomeGifFrameView among the children
                                                            Iterator it = androidx.core.view.ViewGroupKt.getChildren(constraintLayout2).iterator();
                                                            // obj is reused as the loop variable. It ends as the
                                                            // first HomeGifFrameView child, or null when there
                                                            // is none, in which case no gif click listener is
                                                            // set.
                                                            while (true) {
                                                                if (!it.hasNext()) {
                                                                    obj = null;
                                                                    break;
                                                                }
                                                                obj = it.next();
                                                                View view5 = (View) obj;
                                                                if (view5 instanceof HomeGifFrameView) {
                                                                    break;
                                                                }
                                                            }
                                                            View gifFrameView = (View) obj;
                                                            if (gifFrameView != null) {
                                                                HomeGifFrameView homeGifFrameView = (HomeGifFrameView) gifFrameView;
                                                                homeGifFrameView.setGifClickListener(new ViewClickListener(17, popupWindow));
                                                            }
                                                            // The y offset computed next is minus (root width ×
                                                            // 0.8889 × 122 / 320 + anchor height + dpToPx(10)).
                                                            // For example, a root width of 1080, an anchor
                                                            // height of 150 and dpToPx(10) returning 30 give 366
                                                            // + 150 + 30, an offset of -546 that lifts the popup
                                                            // above the anchor.
                                                            popupWindow.setContentView(constraintLayout2);
                                                            // show the popup above the anchor view
                                                            int height = -(int) (view4.getRootView().getWidth() * 0.8889f * 122.0f / 320 + view4.getHeight() + ViewUtils.dpToPx(10));
                                                            popupWindow.setOnDismissListener(new Main2PopupDismissListener(this.view, view4));
                                                            // Gravity 1 is Gravity.CENTER_HORIZONTAL, which
                                                            // centres the popup horizontally on the anchor.
                                                            popupWindow.showAsDropDown(view4, 0, height, 1);
                                                            ViewBinding binding = this.view.binding;
                                                            // The end angle of 45 must match the dismiss
                                                            // listener's start angle, or the icon jumps when the
                                                            // popup closes.
                                                            ViewUtils.animateRotation(((SubscribeBinding) binding).addIcon, 0.0f, 45.0f, view4.getResources().getInteger(17694720), new AccelerateInterpolator()).start();
                                                            androidx.camera.core.impl.utils.executor.i_2.k("f000_gifpage_view", null);
                                                            return unit;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the required views is absent, since successful
                // inflation has already returned.
                String resourceName = inflate.getResources().getResourceName(i2);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            default:
                // Fallback case: obj must be a List, and handlePendingFcmData is called without
                // it.
                List list = (List) obj;
                AtomicReference<? extends Object> atomicReference4 = Main2Activity.pendingFcmData;
                this.view.handlePendingFcmData();
                return unit;
        }
    }
}
