/*
 * Watches a WebView's loading. When a page finishes, it hides the given progress bar and remembers
 * the URL. It calls onErrorLoadingWebView for failures of the main frame or of that remembered
 * URL. Network errors on such requests always trigger the callback, while HTTP errors do so only
 * for status 500 or above on URLs that pass isNotExternalService. Every error is logged, whether
 * or not it triggers the callback.
 */
package com.melrara.android.web

import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.melrara.android.extensions.gone
import com.melrara.android.utils.Logger

import java.net.HttpURLConnection

class CustomClient(
    private val webProgress: ProgressBar,
    private val onErrorLoadingWebView: () -> Unit = {}
) :
    WebViewClient() {

    private val TAG = "CustomClient"
    // Holds the last URL that finished loading; main-frame errors are reported even before that.
    private var url: String? = null

    override fun onPageFinished(view: WebView, url: String) {
        Logger.d(TAG, "onPageFinished:$url")
        webProgress.gone()
        this.url = url
        super.onPageFinished(view, url)
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        response: WebResourceResponse
    ) {
        super.onReceivedHttpError(view, request, response)

        //3xx error is okay to passed.
        if ((request.isForMainFrame || request.url.toString() == url) &&
            response.statusCode >= HttpURLConnection.HTTP_INTERNAL_ERROR && isNotExternalService(
                request.url.toString()
            )
        ) {
            // Reached only for main-frame or last-finished-URL requests with status 500 or above,
            // such as 503. A 404 is only logged, as is any URL containing either excluded
            // substring.
            onErrorLoadingWebView.invoke()
        }

        logError(request, response)
    }

    override fun onReceivedError(v: WebView, req: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(v, req, error)
        if (req.isForMainFrame || req.url.toString() == url) {
            onErrorLoadingWebView.invoke()
        }
        logError(req, error)
    }

    private fun logError(req: WebResourceRequest, error: WebResourceError) {
        // errorCode and description are read only on API 23 or later; older versions log
        // toString() with code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            logError(error.description.toString(), req.url.toString(), error.errorCode)
        } else {
            logError(error.toString(), req.url.toString(), 0)
        }
    }

    private fun logError(description: String, url: String, code: Int) {
        Logger.e(TAG, "Error $code received: $description URL: $url")
    }


    override fun onReceivedSslError(v: WebView, handler: SslErrorHandler, error: SslError) {
        Logger.e(TAG, "SSL Error Received:\n$error")

        // The default WebViewClient handling cancels the load, so a page with a certificate error
        // is not shown; the error is only logged first.
        super.onReceivedSslError(v, handler, error)
    }

    private fun isNotExternalService(url: String): Boolean {
        // This is a substring match on the whole URL, so a match in the host, path or query all
        // count.
        return !url.contains("coachhub") && !url.contains("trainerapp")
    }

    private fun logError(request: WebResourceRequest, errorResponse: WebResourceResponse) {
        Logger.e(
            TAG,
            "Http Error Received:$errorResponse. Reason phrase: ${errorResponse.reasonPhrase}" +
                    " Code: ${errorResponse.statusCode} For URL: ${request.url}"
        )
    }
}
