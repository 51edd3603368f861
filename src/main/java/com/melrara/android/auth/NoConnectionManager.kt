package com.melrara.android.auth

/**
 * Implemented by the activities that show NoConnectionFragment: its retry button calls
 * retryConnection, and a web view that fails to load reports onErrorLoadingWebView.
 */
interface NoConnectionManager {
    fun retryConnection()
    fun onErrorLoadingWebView()
}
