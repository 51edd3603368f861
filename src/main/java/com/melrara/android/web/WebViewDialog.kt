/*
 * Shows a web page inside an AlertDialog. init stores the URL in the fragment arguments, and
 * onCreateDialog reads it back and builds the page address through WebUtil. onCreateDialog then
 * loads that address with JavaScript and DOM storage enabled and exposes a DialogJsBridge to the
 * page under the name "Android". The bridge is created lazily and shared with onDestroy, which
 * tears it down. The page closes the dialog through cancel, which dismisses the fragment.
 */
package com.melrara.android.web

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ProgressBar
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.melrara.android.R
import com.melrara.android.utils.Logger
import timber.log.Timber

class WebViewDialog : DialogFragment(), DialogInterface {

    private lateinit var webView: WebView
    private lateinit var webLoading: ProgressBar
    private val dialogJSBridge by lazy {
        DialogJsBridge(this, activity)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = layoutInflater
        // The inflate call has no parent because setView later places the layout inside the
        // dialog.
        val dialogLayout = inflater.inflate(R.layout.dialog_web_view, null)
        val dialog = builder.create()
        webView = dialogLayout.findViewById(R.id.infoWebView)
        webLoading = dialogLayout.findViewById(R.id.webViewProgress)

        // A missing url argument becomes an empty string instead of null.
        val url = arguments?.getString(URL_KEY).orEmpty()
        val buildWebViewUrl = WebUtil.buildWebViewUrl(url, null)
        Timber.d("onCreateDialog url: $buildWebViewUrl")
        webView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            addJavascriptInterface(dialogJSBridge, "Android")
            webViewClient = CustomClient(webLoading)
            loadUrl(buildWebViewUrl)
        }

        dialog.setView(dialogLayout)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Destroys the web view once the fragment's view is gone, so it holds no page after the
        // dialog closes.
        webView.destroy()
    }

    override fun onDestroy() {
        super.onDestroy()

        dialogJSBridge.onDestroy()
    }

    /**
     * An IllegalStateException from showing, such as one thrown when the manager's state is
     * already saved, is reported and swallowed instead of crashing.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            Logger.report(TAG, "Error showing WebViewDialog", e)
        }
    }

    /**
     * The class implements DialogInterface so the bridge can close the dialog through cancel.
     */
    override fun cancel() {
        dismiss()
    }

    companion object {

        const val TAG = "WebViewDialog"
        private const val URL_KEY = "url"

        fun init(url: String): WebViewDialog {
            val webViewDialog = WebViewDialog()
            val argsBundle = Bundle().apply { putString(URL_KEY, url) }
            webViewDialog.arguments = argsBundle

            return webViewDialog
        }
    }
}
