// Replacement for the CustomTabs helper library (saschpe.android.customtabs), written from this
// app's calls: a screen holding one WebView that loads the URL given in EXTRA_URL and keeps links
// inside it; Back goes back in the page history first. It needs an <activity> entry in the manifest.
package saschpe.android.customtabs

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

class WebViewActivity : Activity() {
    companion object {
        const val EXTRA_URL = "saschpe.android.customtabs.extra.URL"
    }

    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
        }
        setContentView(webView)
        val url = intent.getStringExtra(EXTRA_URL)
        if (savedInstanceState != null) webView.restoreState(savedInstanceState) else if (url != null) webView.loadUrl(url)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView.saveState(outState)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
