/*
 * Inflates the web view screen's layout and builds its binding. It checks the required child views
 * in a fixed order: container, back button, progress indicator, title and WebView. The first
 * missing view stops the chain, and its resource name goes into a NullPointerException. A single
 * static instance serves as the function reference to the binding's inflate method.
 */
package com.torvitec.video.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvitec.video.utils.AppCompatRtlImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.subscribe.binding.ActivityWebviewBinding;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function1;

public final class WebViewBindingInflater extends FunctionReferenceImpl implements Function1 {
    /**
     * Arity 1 matches invoke's single LayoutInflater argument; the signature string names the
     * inflate method being referenced.
     */
    public static final WebViewBindingInflater inflater = new WebViewBindingInflater(1, ActivityWebviewBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/torvitec/video/databinding/ActivityWebviewBinding;", 0);

    @Override
    public final Object invoke(Object o) {
        // Inflated without a parent and not attached; the caller decides where the root goes.
        View root = ((LayoutInflater) o).inflate(2131492927, null, false);
        // missingId always holds the ID about to be checked, so when a lookup fails it names
        // exactly that view.
        int missingId = 2131296446;
        // The first child is only checked for presence; the binding later gets the root itself
        // cast to ConstraintLayout.
        if ((ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296446) != null) {
            missingId = 2131296660;
            AppCompatRtlImageView backButton = (AppCompatRtlImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296660);
            if (backButton != null) {
                missingId = 2131296931;
                LinearProgressIndicator progressIndicator = (LinearProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296931);
                if (progressIndicator != null) {
                    missingId = 2131297221;
                    TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297221);
                    if (titleView != null) {
                        missingId = 2131297265;
                        WebView webView = (WebView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297265);
                        if (webView != null) {
                            return new ActivityWebviewBinding((ConstraintLayout) root, backButton, progressIndicator, titleView, webView);
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        // The message joins the fixed prefix with the resource's full name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public WebViewBindingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
