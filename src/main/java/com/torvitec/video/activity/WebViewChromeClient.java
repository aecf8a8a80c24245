/*
 * Routes WebView chrome events to WebViewActivity. A JavaScript alert becomes a native dialog that
 * cannot be cancelled. Load progress moves the activity's progress indicator, but only while it is
 * visible and the activity is alive.
 */
package com.torvitec.video.activity;

import android.content.Context;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;
import app.subscribe.binding.ActivityWebviewBinding;
import androidx.appcompat.app.AlertDialog;
import app.util2.ViewUtils;
import kotlin.Lazy;

public final class WebViewChromeClient extends WebChromeClient {
    public final WebViewActivity activity;

    public WebViewChromeClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        int marker = WebViewActivity.companionMarker;
        Context context = activity.getWebView().getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        // The positive button has no listener, so tapping it only dismisses the dialog.
        builder.setPositiveButton(context.getText(2131821031), null);
        builder.setCancelable(false);
        builder.create().show();
        if (result != null) {
            // Confirms the JS result at once, before the user taps, since show does not block;
            // page script resumes right away.
            result.confirm();
        }
        // Returning true tells the WebView the alert is handled, so it shows no dialog of its own.
        return true;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        WebViewActivity activity = this.activity;
        int marker = WebViewActivity.companionMarker;
        ViewBinding binding = activity.binding;
        View progressView = ((ActivityWebviewBinding) binding).progressIndicator;
        Lazy lazyState = ViewUtils.lazyState;
        // Skips updates when the bar is not VISIBLE, e.g. after onPageFinished sets it GONE, or
        // when the activity is finishing or destroyed.
        if (progressView.getVisibility() == 0 && !activity.isDestroyed() && !activity.isFinishing()) {
            ViewBinding currentBinding = activity.binding;
            ((ActivityWebviewBinding) currentBinding).progressIndicator.setProgressCompat(progress, true);
        }
    }
}
