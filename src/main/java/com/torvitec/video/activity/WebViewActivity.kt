/*
 * Shows a page in a WebView under a title bar, with the URL and title read from intent extras. The
 * WebView and its two clients are created lazily by WebViewProvider with indexes 0, 1 and 2, and
 * all three are first touched in onCreate. The activity itself is exposed to page JavaScript under
 * the name "android".
 */
package com.torvitec.video.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.dialog.BaseActivity
import app.subscribe.binding.ActivityWebviewBinding
import ui.click.ViewClickListener

class WebViewActivity : BaseActivity<ActivityWebviewBinding>(ActivityWebviewBinding::inflate) {

    companion object {
        @JvmField
        val companionMarker = 0
    }

    val webView: WebView by lazy(WebViewProvider(this, 0) as () -> WebView)
    private val webViewClient: WebViewClient by lazy(WebViewProvider(this, 1) as () -> WebViewClient)
    private val webChromeClient: WebChromeClient by lazy(WebViewProvider(this, 2) as () -> WebChromeClient)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("extra_key_url")
        binding.apply {
            backButton.setOnClickListener(ViewClickListener(14, this@WebViewActivity))
        }
        webView.apply {
            addJavascriptInterface(this@WebViewActivity, "android")
            setWebChromeClient(this@WebViewActivity.webChromeClient)
            setWebViewClient(this@WebViewActivity.webViewClient)
            settings.apply {
                javaScriptEnabled = true
                layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            }
            overScrollMode = View.OVER_SCROLL_NEVER
            settings.apply {
                cacheMode = WebSettings.LOAD_DEFAULT
                setSupportZoom(false)
                builtInZoomControls = false
                displayZoomControls = false
            }
            // Pages served over HTTPS are not allowed to load HTTP subresources.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            url?.apply {
                // Loading waits for the next animation frame. A missing URL extra leaves the
                // WebView empty.
                postOnAnimation { loadUrl(this) }
            }
        }
        binding.titleView.text = intent.getStringExtra("extra_key_title")
    }

    @JavascriptInterface
    fun getClient(client: String?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        webView.destroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only BACK with history left is consumed. Every other key, and BACK on the first page, go
        // to the default handling.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
