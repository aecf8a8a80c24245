/*
 * Inflates a splash layout into a ProgressBinding, detached from any parent, after checking that
 * four child views exist. Each lookup is guarded in turn. The first lookup that fails leaves its
 * ID in id, and the method throws a NullPointerException naming that resource. Only the root and
 * the progress bar end up in the binding.
 */
package com.torvitec.video.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvitec.video.utils.AppCompatRobotoMediumTextView;

import app.subscribe.binding.ProgressBinding;
import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

public final class FSplashBindingInflater extends FunctionReferenceImpl implements Function1 {
    public static final FSplashBindingInflater inflater = new FSplashBindingInflater(1,
            ProgressBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/torvitec/video/databinding/ActivityFSplashBinding;", 0);

    @Override
    public Object invoke(Object p0) {
        LayoutInflater layoutInflater = (LayoutInflater) p0;
        View rootView = layoutInflater.inflate(2131492909, null, false);
        View view = rootView;
        // Updated before every lookup; for example, if imgLogo and img_logo are found but
        // progressStart is not, id is 2131296931 when the exception is built.
        int id = 2131296705;
        AppCompatImageView imgLogo = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296705);
        if (imgLogo != null) {
            id = 2131296747;
            AppCompatImageView img_logo = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view,
                    2131296747);
            if (img_logo != null) {
                id = 2131296931;
                ProgressBar progressStart = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view,
                        2131296931);
                if (progressStart != null) {
                    id = 2131297153;
                    AppCompatRobotoMediumTextView txtName = (AppCompatRobotoMediumTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297153);
                    // txtName, imgLogo and img_logo must be present for the binding to be
                    // returned, but none of them is stored in it.
                    if (txtName != null) {
                        return new ProgressBinding((ConstraintLayout) view, progressStart);
                    }
                }
            }
        }

        String resourceName = rootView.getResources().getResourceName(id);
        String str = "Missing required view with ID: ";
        String concat = str.concat(resourceName);
        throw new NullPointerException(concat);
    }

    /**
     * FunctionReferenceImpl keeps these arguments as metadata; invoke does not read them.
     */
    public FSplashBindingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
