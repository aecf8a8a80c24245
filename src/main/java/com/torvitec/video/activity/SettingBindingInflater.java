/*
 * Inflates a layout into a SettingBinding after confirming that fourteen child views are present.
 * The lookups run one after another in a nested chain. Before each one, id is set to that view's
 * ID, so when a lookup returns null the chain falls through with id naming that view, and a
 * NullPointerException reports its resource name. The root is cast to ConstraintLayout and passed
 * with ten of the fourteen views; imgPurchase, topBar, tvName and tvVersion are checked but not
 * stored. A static instance carries the function reference metadata.
 */
package com.torvitec.video.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvitec.video.module.setting.ItemSetting;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRobotoTextView;
import com.torvitec.video.utils.AppCompatRtlImageView;

import databinding.SettingBinding;
import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

public final class SettingBindingInflater
        extends FunctionReferenceImpl
        implements Function1 {
    @Override
    public Object invoke(Object layoutInflaterObj) {
        LayoutInflater layoutInflater = (LayoutInflater) layoutInflaterObj;
        // A null parent with attachToRoot false gives back the inflated root itself, unattached,
        // and it later becomes the binding's root.
        View rootView = layoutInflater.inflate(2131492922, null, false);
        View rootView2 = rootView;
        // Starting value for the first lookup; each later block overwrites it before its own
        // lookup, so it always tracks the view being checked.
        int id = 2131296643;

        // This literal repeats the value just stored in id; if one changes without the other, the
        // error message names the wrong view.
        ItemSetting isCheckUpdate = (ItemSetting) androidx.viewbinding.ViewBindings.findChildViewById(rootView2, 2131296643);
        if (isCheckUpdate != null) {
            id = 2131296644;
            ItemSetting isFeedback = (ItemSetting) androidx.viewbinding.ViewBindings.findChildViewById(rootView2, id);
            if (isFeedback != null) {
                id = 2131296645;
                ItemSetting isHelp = (ItemSetting) androidx.viewbinding.ViewBindings.findChildViewById(rootView2, id);
                if (isHelp != null) {
                    id = 2131296651;
                    ConstraintLayout rl_purchase = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView2, id);
                    if (rl_purchase != null) {
                        id = 2131296652;
                        ItemSetting isPrivacy = (ItemSetting) androidx.viewbinding.ViewBindings.findChildViewById(rootView2, id);
                        if (isPrivacy != null) {
                            id = 2131296653;
                            ItemSetting isRate = (ItemSetting) androidx.viewbinding.ViewBindings.findChildViewById(rootView2, id);
                            if (isRate != null) {
                                id = 2131296655;
                                ItemSetting isShare = (ItemSetting) androidx.viewbinding.ViewBindings.findChildViewById(rootView2, id);
                                if (isShare != null) {
                                    id = 2131296660;
                                    AppCompatRtlImageView btnAction = (AppCompatRtlImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView2, id);
                                    if (btnAction != null) {
                                        id = 2131296709;
                                        // imgPurchase must exist for the binding to be built, but
                                        // it is not passed to SettingBinding.
                                        AppCompatImageView imgPurchase = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView2, id);
                                        if (imgPurchase != null) {
                                            id = 2131296739;
                                            AppCompatRtlImageView imgRight = (AppCompatRtlImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView2, id);
                                            if (imgRight != null) {
                                                id = 2131297095;
                                                // topBar is likewise required but left out of the
                                                // binding.
                                                ConstraintLayout topBar = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView2, id);
                                                if (topBar != null) {
                                                    id = 2131297198;
                                                    AppCompatRobotoMediumTextView tvName = (AppCompatRobotoMediumTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView2, id);
                                                    if (tvName != null) {
                                                        id = 2131297201;
                                                        AppCompatRobotoTextView tvPurchaseInfo = (AppCompatRobotoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView2, id);
                                                        if (tvPurchaseInfo != null) {
                                                            id = 2131297224;
                                                            TextView tvVersion = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView2, id);
                                                            if (tvVersion != null) {
                                                                // Argument order must match the SettingBinding
                                                                // constructor: rl_purchase goes fourth and
                                                                // tvPurchaseInfo last, while tvName and tvVersion
                                                                // are dropped.
                                                                return new SettingBinding((ConstraintLayout) rootView2, isCheckUpdate, isFeedback, isHelp, rl_purchase, isPrivacy, isRate, isShare, btnAction, imgRight, tvPurchaseInfo);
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

        // Reached only when a lookup returned null; for example, with isHelp missing, id is
        // 2131296645 and the message is the prefix followed by that view's resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        String str = "Missing required view with ID: ";
        String concat = str.concat(resourceName);
        throw new NullPointerException(concat);

    }

    /**
     * Although it is declared after invoke, it is static and is created when the class
     * initialises; its class, name and signature are metadata that invoke never reads.
     */
    public static final SettingBindingInflater inflater = new SettingBindingInflater(1,
            SettingBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/torvitec/video/databinding/ActivitySettingBinding;", 0);

    public SettingBindingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

}
