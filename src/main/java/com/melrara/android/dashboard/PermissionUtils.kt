package com.melrara.android.dashboard

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime-permission checks shared by the screens that ask for permissions.
 */
object PermissionUtils {

    /** True when every permission is granted; false without a context. */
    @JvmStatic
    fun hasSelfPermissions(context: Context?, vararg permissions: String): Boolean {
        if (context == null) return false
        return permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }

    /** What scanning for and connecting to a heart-rate monitor needs on this Android version. */
    @JvmField
    val BLUETOOTH_PERMISSIONS: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }

    /** True when the system would explain any of the permissions first; false without an activity. */
    @JvmStatic
    fun shouldShowRequestPermissionRationale(activity: Activity?, vararg permissions: String): Boolean =
        activity != null && permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    /** True when every requested permission was granted. */
    @JvmStatic
    fun verifyPermissions(vararg grantResults: Int): Boolean =
        grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
}
