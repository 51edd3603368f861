package com.melrara.android.dashboard.navigation

/**
 * Implements the refresh() for updating the content
 **/
interface RefreshableContent {
    /**
     * Called to reload the content currently shown.
     */
    fun refresh()
}
