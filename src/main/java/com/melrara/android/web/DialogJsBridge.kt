/*
 * Routes page calls from a dialog's web view: both navigate and close_barrier first cancel the
 * owning WebViewDialog, and navigate then hands the data to the parent bridge.
 */
package com.melrara.android.web

import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity

class DialogJsBridge(
    private val webViewDialog: WebViewDialog,
    activity: FragmentActivity?
) : DashboardJSBridge(activity as JSBridge) {

    @JavascriptInterface
    override fun navigate(data: String) {
        webViewDialog.cancel()
        super.navigate(data)
    }

    @JavascriptInterface
    fun close_barrier(data: String) {
        webViewDialog.cancel()
    }
}
