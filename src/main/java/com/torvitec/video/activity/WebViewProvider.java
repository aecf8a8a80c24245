/*
 * Supplies one of three WebViewActivity collaborators chosen by type. Type 0 returns the binding's
 * WebView, and type 1 a new WebViewClientImpl. Any other value returns a new WebViewChromeClient.
 * Each is tied to the same activity.
 */
package com.torvitec.video.activity;

import androidx.viewbinding.ViewBinding;
import app.subscribe.binding.ActivityWebviewBinding;
import kotlin.jvm.functions.Function0;

public final class WebViewProvider implements Function0 {
    public final int type;
    public final WebViewActivity activity;

    public WebViewProvider(WebViewActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        WebViewActivity activity = this.activity;
        switch (type) {
            case 0:
                {
                    int marker = WebViewActivity.companionMarker;
                    ViewBinding binding = activity.binding;
                    // Reads activity.binding at call time, so the binding must already be set;
                    // when it is null, reading webView throws.
                    return ((ActivityWebviewBinding) binding).webView;
                }
            case 1:
                {
                    int marker = WebViewActivity.companionMarker;
                    // Each call creates a new client rather than returning a shared one.
                    return new WebViewClientImpl(activity);
                }
            default:
                {
                    int marker = WebViewActivity.companionMarker;
                    return new WebViewChromeClient(activity);
                }
        }
    }
}
