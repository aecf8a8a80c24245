/*
 * Inflates activity_splash into a SplashBinding through the shared INFLATER function reference. It
 * checks for four children (two logo images, the progress bar and the app name text) but keeps
 * only the progress bar. The first child that is missing stops inflation with a
 * NullPointerException naming its ID.
 */
package com.torvitec.video.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.subscribe.binding.SplashBinding;

import com.torvitec.video.R;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SplashBindingInflater extends FunctionReferenceImpl implements Function1 {
    /**
     * The name and signature strings describe the referenced method for the function reference,
     * and invoke does the inflation.
     */
    public static final SplashBindingInflater INFLATER = new SplashBindingInflater(1, SplashBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/torvitec/video/databinding/ActivitySplashBinding;", 0);

    public SplashBindingInflater(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj) {
        LayoutInflater p0 = (LayoutInflater) obj;
        View inflate = p0.inflate(R.layout.activity_splash, (ViewGroup) null, false);
        // i tracks the ID under check, so the error at the end names the view that was missing.
        int i = R.id.app_logo_iv;
        if (((AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.app_logo_iv)) != null) {
            i = R.id.coco_logo;
            if (((AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.coco_logo)) != null) {
                i = R.id.pb_loading;
                ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.pb_loading);
                if (progressBar != null) {
                    i = R.id.tv_app_name;
                    if (((AppCompatRobotoMediumTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tv_app_name)) != null) {
                        // The layout root must be a ConstraintLayout, or this cast throws
                        // ClassCastException; the logos and the name text are verified but not
                        // stored.
                        return new SplashBinding((ConstraintLayout) inflate, progressBar);
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName turns i into a readable name such as
        // one ending in id/pb_loading.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
