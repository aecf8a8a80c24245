/*
 * Inflates the main-screen layout and wraps it in an ActivityMain2Binding, acting as a Kotlin
 * function reference to ActivityMain2Binding.inflate through one shared instance. Nine child views
 * are looked up by id in a fixed order, and the first one not found aborts with a
 * NullPointerException naming its resource. Seven of them, plus the root, go to the binding
 * constructor; the other two are only checked for presence.
 */
package com.torvitec.video.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import databinding.ActivityMain2Binding;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class Main2Inflater extends FunctionReferenceImpl implements Function1 {

    /**
     * Shared reference object; arity 1 and the JVM signature describe inflate taking a
     * LayoutInflater and returning the binding.
     */
    public static final Main2Inflater inflater = new Main2Inflater(1, ActivityMain2Binding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/torvitec/video/databinding/ActivityMain2Binding;", 0);

    @Override
    public final Object invoke(Object obj) {
        // Inflated with no parent and attachToRoot false, so the caller must attach the returned
        // binding's root itself.
        View inflate = ((LayoutInflater) obj).inflate(2131492916, null, false);
        // i always holds the id being looked up, so the error below names the first missing view.
        int i = 2131296372;
        ConstraintLayout constraintLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131296372);
        if (constraintLayout != null) {
            i = 2131296464;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131296464);
            if (constraintLayout2 != null) {
                i = 2131296690;
                AppCompatImageView appCompatImageView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131296690);
                if (appCompatImageView != null) {
                    i = 2131296725;
                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131296725);
                    if (appCompatImageView2 != null) {
                        i = 2131296739;
                        AppCompatImageView appCompatImageView3 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131296739);
                        if (appCompatImageView3 != null) {
                            i = 2131296748;
                            // Presence check only; this view is not kept in the binding.
                            if ((AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131296748) != null) {
                                i = 2131296943;
                                RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131296943);
                                if (recyclerView != null) {
                                    i = 2131297050;
                                    TabLayout tabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131297050);
                                    if (tabLayout != null) {
                                        i = 2131297090;
                                        if ((Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131297090) != null) {
                                            // Arguments must follow the binding constructor's
                                            // order. The root cast throws ClassCastException if
                                            // the layout's root is not a ConstraintLayout.
                                            return new ActivityMain2Binding((ConstraintLayout) inflate, constraintLayout, constraintLayout2, appCompatImageView, appCompatImageView2, appCompatImageView3, recyclerView, tabLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup, since the success path returns above.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public Main2Inflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
