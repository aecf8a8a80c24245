/*
 * Inflates the GIF editor screen and gathers its views into an ActivityGifEditorBinding, exposed
 * as a singleton function reference that takes a LayoutInflater. invoke inflates the layout
 * without a parent, then looks up each required child by id in a fixed order, nesting each lookup
 * inside the success of the one before. The binding is built only when every lookup succeeds. Any
 * null falls out of the nesting to the single throw at the end, so there is one failure path and
 * no partly built binding is ever returned.
 */
package app.gif.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.FunctionReferenceImpl;

import com.torvitec.video.databinding.ActivityGifEditorBinding;
import com.torvitec.video.databinding.NestedLayoutBinding;
import com.torvitec.video.module.gif.GravitySnapRecyclerViewEx;
import com.torvitec.video.utils.AppCompatRtlImageView;

import kotlin.jvm.functions.Function1;

public final class EditorBindingInflater extends FunctionReferenceImpl implements Function1 {
    /**
     * Shared instance. The arguments describe the referenced static method for Kotlin's
     * function-reference machinery: arity 1, the owning class, the method name, its JVM signature
     * and flags 0.
     */
    public static final EditorBindingInflater INSTANCE = new EditorBindingInflater(1, ActivityGifEditorBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/torvitec/video/databinding/ActivityGifEditorBinding;", 0);

    /**
     * Passes the description straight to FunctionReferenceImpl; the class keeps no state of its
     * own.
     */
    public EditorBindingInflater(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    // Finds every required child; the first missing one is reported by its resource name.
    @Override
    public final Object invoke(Object obj) {
        // Inflated with a null parent and attachToRoot false, so the root gets no parent-generated
        // LayoutParams here. The root is later cast to ConstraintLayout, which fails if the
        // layout's root is of another type.
        View view = ((LayoutInflater) obj).inflate(2131492913, null, false);
        // id is reassigned before every lookup, so when a lookup fails it still holds that view's
        // id. The message thrown at the end relies on this order.
        int id = 2131296482;
        // This ConstraintLayout is only checked for presence; it is not passed to the binding.
        if (((ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id)) != null) {
            id = 2131296677;
            AppCompatImageView appCompatImageView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (appCompatImageView != null) {
                id = 2131296685;
                AppCompatRtlImageView appCompatRtlImageView = (AppCompatRtlImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (appCompatRtlImageView != null) {
                    id = 2131296686;
                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (appCompatImageView2 != null) {
                        id = 2131296687;
                        AppCompatImageView appCompatImageView3 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (appCompatImageView3 != null) {
                            id = 2131296698;
                            AppCompatImageView appCompatImageView4 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (appCompatImageView4 != null) {
                                id = 2131296716;
                                AppCompatImageView appCompatImageView5 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (appCompatImageView5 != null) {
                                    id = 2131296722;
                                    AppCompatRtlImageView appCompatRtlImageView2 = (AppCompatRtlImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (appCompatRtlImageView2 != null) {
                                        id = 2131296726;
                                        AppCompatImageView appCompatImageView6 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (appCompatImageView6 != null) {
                                            id = 2131296918;
                                            // These two children are kept as plain View, so any
                                            // view type at these ids satisfies the binding.
                                            View child = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (child != null) {
                                                id = 2131296919;
                                                View child2 = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (child2 != null) {
                                                    id = 2131296942;
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                    if (constraintLayout != null) {
                                                        id = 2131296943;
                                                        GravitySnapRecyclerViewEx gravitySnapRecyclerViewEx = (GravitySnapRecyclerViewEx) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                        if (gravitySnapRecyclerViewEx != null) {
                                                            id = 2131296991;
                                                            AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                            if (appCompatSeekBar != null) {
                                                                id = 2131297035;
                                                                // Like the first lookup, this ConstraintLayout is
                                                                // required but not stored in the binding.
                                                                if (((ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id)) != null) {
                                                                    id = 2131297095;
                                                                    View includeView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                    if (includeView != null) {
                                                                        // The included layout is bound through
                                                                        // NestedLayoutBinding.bind and stored as a nested
                                                                        // binding rather than as a view.
                                                                        NestedLayoutBinding nestedBinding = NestedLayoutBinding.bind(includeView);
                                                                        id = 2131297135;
                                                                        AppCompatTextView appCompatTextView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                        if (appCompatTextView != null) {
                                                                            // The constructor takes the root plus fifteen
                                                                            // further values in this exact order. Several share
                                                                            // the type AppCompatImageView, so a reordering would
                                                                            // still compile but put views in the wrong fields.
                                                                            return new ActivityGifEditorBinding((ConstraintLayout) view, appCompatImageView, appCompatRtlImageView, appCompatImageView2, appCompatImageView3, appCompatImageView4, appCompatImageView5, appCompatRtlImageView2, appCompatImageView6, child, child2, constraintLayout, gravitySnapRecyclerViewEx, appCompatSeekBar, nestedBinding, appCompatTextView);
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
                    }
                }
            }
        }
        // Reached after any failed lookup. getResourceName turns the id into its
        // package:type/entry form for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
