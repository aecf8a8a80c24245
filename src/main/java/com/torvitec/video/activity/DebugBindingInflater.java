/*
 * Kotlin function object that inflates a layout into a TextPairBinding. It inflates the root
 * without a parent, requires two text views by ID, and throws a NullPointerException naming the
 * first one that is missing. A single static instance carries the function reference metadata.
 */
package com.torvitec.video.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.subscribe.binding.TextPairBinding;
import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

public final class DebugBindingInflater extends FunctionReferenceImpl implements Function1 {
    public static final DebugBindingInflater inflater = new DebugBindingInflater(1,
            TextPairBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/torvitec/video/databinding/ActivityDebugBinding;", 0);

    @Override
    public Object invoke(Object p0) {
        LayoutInflater layoutInflater = (LayoutInflater) p0;
        View rootView = layoutInflater.inflate(2131492908, null, false);
        View view = rootView;
        // id is set before each lookup, so after a failure it holds the ID of the first view not
        // found; if tvDebugInfo exists but tvTitle does not, it holds 2131297173.
        int id = 2131297138;
        AppCompatTextView tvDebugInfo = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297138);
        if (tvDebugInfo != null) {
            id = 2131297173;
            AppCompatTextView tvTitle = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view,
                    2131297173);
            if (tvTitle != null) {
                // The root view must be a ConstraintLayout, or this cast throws.
                return new TextPairBinding((ConstraintLayout) view, tvDebugInfo, tvTitle);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        String str = "Missing required view with ID: ";
        String concat = str.concat(resourceName);
        throw new NullPointerException(concat);
    }

    public DebugBindingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
