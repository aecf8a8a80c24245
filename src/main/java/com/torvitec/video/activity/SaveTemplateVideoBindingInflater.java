/*
 * Inflates a layout into a SaveTemplateVideoBinding, detached from any parent, after checking
 * eight child views in a fixed order: back image, action button, right image, list, top bar,
 * title, second title and a view stub. Each check sets id first, so the first view not found is
 * the one named in the thrown NullPointerException. Six of the eight views go into the binding
 * along with the root. The top bar and tvTmpTitle are checked but not kept.
 */
package com.torvitec.video.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.torvitec.video.utils.AppCompatRtlImageView;

import databinding.SaveTemplateVideoBinding;
import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

public final class SaveTemplateVideoBindingInflater extends FunctionReferenceImpl implements Function1 {
    /**
     * Single shared instance; its class, name and signature arguments are metadata for the
     * function reference and are not used by invoke.
     */
    public static final SaveTemplateVideoBindingInflater inflater = new SaveTemplateVideoBindingInflater(1, SaveTemplateVideoBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/torvitec/video/databinding/ActivitySaveTemplateVideoBinding;", 0);

    @Override
    public Object invoke(Object p0) {
        LayoutInflater layoutInflater = (LayoutInflater) p0;
        // A null root with attachToRoot false returns the inflated layout's own root, with no
        // layout params taken from a parent.
        View rootView = layoutInflater.inflate(2131492921, null, false);
        View view = rootView;
        int id = 2131296631;
        AppCompatImageView backImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296631);
        if (backImage != null) {
            id = 2131296660;
            AppCompatImageView btnAction = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296660);
            if (btnAction != null) {
                id = 2131296716;
                AppCompatRtlImageView imgRight = (AppCompatRtlImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296716);
                if (imgRight != null) {
                    id = 2131296943;
                    RecyclerView rvList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296943);
                    if (rvList != null) {
                        id = 2131297095;
                        ConstraintLayout topBar = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297095);
                        // topBar must exist for the call to succeed, even though the binding does
                        // not receive it.
                        if (topBar != null) {
                            id = 2131297170;
                            AppCompatTextView tvTitle = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297170);
                            if (tvTitle != null) {
                                id = 2131297215;
                                AppCompatTextView tvTmpTitle = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297215);
                                if (tvTmpTitle != null) {
                                    id = 2131297244;
                                    // The stub is found as an unexpanded ViewStub, and the binding
                                    // receives the stub, not its inflated content.
                                    ViewStub menu = (ViewStub) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297244);
                                    if (menu != null) {
                                        return new SaveTemplateVideoBinding((ConstraintLayout) view, backImage, btnAction, imgRight, rvList, tvTitle, menu);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // If the ID has no resource name, getResourceName throws Resources.NotFoundException
        // instead of the NullPointerException below.
        String resourceName = rootView.getResources().getResourceName(id);
        String str = "Missing required view with ID: ";
        String concat = str.concat(resourceName);
        throw new NullPointerException(concat);
    }

    public SaveTemplateVideoBindingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
