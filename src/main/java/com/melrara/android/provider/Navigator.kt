/*
 * Routes a deep link or loads a URL as navigation.
 */
package com.melrara.android.provider

interface Navigator {
    fun routeDeeplink(url: String)

    fun loadUrl(url: String)
}
