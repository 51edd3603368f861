/*
 * Callback with one action, fired when a search retry is requested.
 */
package com.melrara.android.classes.filters

interface RetrySearchClickListener {
    fun onRetrySearchClicked()
}
