package com.melrara.android.dashboard.navigation

/**
 * Implementations report whether they consumed the deeplink, so callers know whether to handle it
 * another way.
 */
interface JSCallbackNavigator {
    /**
     * Navigates to destination associated with url deeplink string
     * @return true if the url was handled
     */
    fun navigate(url: String): Boolean
}
