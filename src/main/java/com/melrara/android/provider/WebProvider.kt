package com.melrara.android.provider

/**
 * Contract for loading a URL and for routing a deeplink that is given as a string.
 */
interface WebProvider {
    fun loadUrl(url: String)
    fun routeDeeplink(url: String)
}
