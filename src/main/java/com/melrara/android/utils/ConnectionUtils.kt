package com.melrara.android.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

/**
 * Asks the system's ConnectivityManager about the active network. A null context counts as
 * offline.
 */
@Suppress("DEPRECATION")
object ConnectionUtils {

    private fun activeNetwork(context: Context?): NetworkInfo? =
        (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo

    fun isConnected(context: Context?): Boolean = activeNetwork(context)?.isConnected == true

    /** True when the active network is a mobile (cellular) one. */
    fun isMobileConnection(context: Context?): Boolean =
        activeNetwork(context)?.type == ConnectivityManager.TYPE_MOBILE
}
