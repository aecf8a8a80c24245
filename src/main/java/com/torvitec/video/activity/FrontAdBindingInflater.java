/*
 * Inflates the activity_front_ad layout into a FrontAdBinding and is exposed through the single
 * INFLATER instance as a Kotlin function reference, so it can be passed wherever a Function1 from
 * LayoutInflater to a binding is expected. Every required child is looked up in order. Only the
 * close button, show button, tab navigator and view pager are kept, and the rest are checked for
 * presence only. The first view that is missing stops inflation with a NullPointerException that
 * names its resource.
 */
package com.torvitec.video.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import app.subscribe.binding.FrontAdBinding;

import com.torvitec.video.R;
import com.torvitec.video.utils.AppCompatRtlImageView;
import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class FrontAdBindingInflater extends FunctionReferenceImpl implements Function1 {
    /**
     * The signature string and class are metadata that describe the referenced inflate method; the
     * work itself is done in invoke.
     */
    public static final FrontAdBindingInflater INFLATER = new FrontAdBindingInflater(1, FrontAdBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/torvitec/video/databinding/ActivityFrontAdBinding;", 0);

    public FrontAdBindingInflater(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj) {
        LayoutInflater p0 = (LayoutInflater) obj;
        // With no parent and attachToRoot false, the view is returned detached and the root's
        // layout params are not applied until the caller attaches it.
        View inflate = p0.inflate(R.layout.activity_front_ad, (ViewGroup) null, false);
        // i always holds the ID being checked and is reassigned before each lookup, so the
        // exception at the end names exactly the first view that was missing.
        int i = R.id.btnClose;
        AppCompatImageView btnClose = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.btnClose);
        if (btnClose != null) {
            i = R.id.btnShow;
            LayoutHighLightBtn btnShow = (LayoutHighLightBtn) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.btnShow);
            if (btnShow != null) {
                i = R.id.guideline;
                // Views such as this guideline must exist but are not stored in the binding, so a
                // null still aborts inflation.
                if (((Guideline) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.guideline)) != null) {
                    i = R.id.iv_btn_bg;
                    if (((AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.iv_btn_bg)) != null) {
                        i = R.id.iv_subscribe_arrow_left;
                        if (((AppCompatRtlImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.iv_subscribe_arrow_left)) != null) {
                            i = R.id.iv_subscribe_arrow_right;
                            if (((AppCompatRtlImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.iv_subscribe_arrow_right)) != null) {
                                i = R.id.navigator;
                                TabLayout navigator = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.navigator);
                                if (navigator != null) {
                                    i = R.id.title;
                                    if (((AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.title)) != null) {
                                        i = R.id.tv_100_live_wallpapers;
                                        if (((AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tv_100_live_wallpapers)) != null) {
                                            i = R.id.tv_live_particle_backgrounds;
                                            if (((AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tv_live_particle_backgrounds)) != null) {
                                                i = R.id.tv_live_polar_elements;
                                                if (((AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tv_live_polar_elements)) != null) {
                                                    i = R.id.tv_subtitle;
                                                    if (((AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tv_subtitle)) != null) {
                                                        i = R.id.viewPager;
                                                        ViewPager2 viewPager = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.viewPager);
                                                        if (viewPager != null) {
                                                            // The layout root must be a NestedScrollView, or
                                                            // this cast throws ClassCastException.
                                                            NestedScrollView root = (NestedScrollView) inflate;
                                                            return new FrontAdBinding(root, btnClose, btnShow, navigator, viewPager);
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
            }
        }
        // Reached only when a lookup returned null; getResourceName turns i into a full resource
        // name, so a missing btnShow gives a message ending in id/btnShow.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
