/*
 * Drives the WebView's page lifecycle for WebViewActivity: the progress indicator is shown when a
 * page starts and set GONE when it finishes. Navigation to the store's subscription-management
 * address is caught and opened as an external VIEW intent. Other URLs load normally in the
 * WebView. A successful hand-off also sends an analytics event, unless the activity was launched
 * as a subscription-manager redirect.
 */
package com.torvitec.video.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.Arrays;

import analytics.AnalyticsEvent;
import app.dialog.BaseActivity;
import androidx.viewbinding.ViewBinding;
import toast.ToastUtils;
import app.subscribe.binding.ActivityWebviewBinding;
import app.util2.ViewUtils;
import kotlin.Unit;
import kotlin.Lazy;
import app.subscribe.data.SubscribeHelper;

public final class WebViewClientImpl extends WebViewClient {
    public final WebViewActivity activity;

    public WebViewClientImpl(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        BaseActivity baseActivity = activity;
        int marker = WebViewActivity.companionMarker;
        ViewBinding binding = baseActivity.binding;
        View progressView = ((ActivityWebviewBinding) binding).progressIndicator;
        Lazy lazyState = ViewUtils.lazyState;
        // 8 is View.GONE, so the bar takes no space, and onProgressChanged skips updates until it
        // is shown again.
        progressView.setVisibility(8);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        BaseActivity baseActivity = activity;
        int marker = WebViewActivity.companionMarker;
        ViewBinding binding = baseActivity.binding;
        LinearProgressIndicator indicator = ((ActivityWebviewBinding) binding).progressIndicator;
        // show() posts the indicator's delayed show after its showDelay, or runs it at once.
        indicator.show();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri;
        String url;
        // Any null along the chain of request, URI and string falls back to an empty URL.
        if (request == null || (uri = request.getUrl()) == null || (url = uri.toString()) == null) {
            url = "";
        }
        Object lazyInstance = SubscribeHelper.Companion;
        // The helper's skuId decides the target below.
        SubscribeHelper helper = com.bumptech.glide.e_2.o();
        String subscriptionsUrl = "https://play.google.com/store/account/subscriptions";
        // Only an exact match is caught; the same address with a query string or a trailing slash
        // loads in the WebView.
        if ("https://play.google.com/store/account/subscriptions".equals(url)) {
            String skuId = helper.skuId;
            WebViewActivity activity = this.activity;
            // With an SKU, the target carries it and the app's package name as query values;
            // without one, the plain address is opened.
            String target = skuId != null
                    ? String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                    Arrays.copyOf(new Object[]{skuId, activity.getApplicationContext().getPackageName()}, 2)) : subscriptionsUrl;
            // If starting the activity throws, e.g. no app handles the intent, a toast appears and
            // the request falls back to the default handling.
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(target));
                activity.startActivity(intent);
            } catch (Throwable e) {
                ToastUtils.show(0, "open failed");
                return super.shouldOverrideUrlLoading(view, request);
            }
            int marker = WebViewActivity.companionMarker;
            // The event is skipped when the launching intent set this extra to true; a missing
            // extra counts as false.
            if (!activity.getIntent().getBooleanExtra("extra_key_is_sub_mgr_redirect", false)) {
                AnalyticsEvent event = new AnalyticsEvent();
                event.label = "";
                event.category = "";
                event.extra = "";
                event.moduleName = "";
                event.tag = "";
                event.flag = "1";
                event.eventId = "c000_sub_manager_url";
                event.value = "2";
                Unit unit = Unit.INSTANCE;
                event.send();
            }
            // Returning true stops the WebView from loading the address itself.
            return true;
        }
        // Non-matching URLs get the base behavior, under which the WebView loads them.
        return super.shouldOverrideUrlLoading(view, request);
    }
}
