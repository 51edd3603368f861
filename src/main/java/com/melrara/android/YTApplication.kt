package com.melrara.android

import android.app.Application
import android.content.pm.ApplicationInfo
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media3.datasource.cache.Cache
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.FirebaseApp
import com.melrara.android.calendar.CalendarSync
import com.melrara.android.player.CacheUtils
import com.melrara.android.service.ApiManager
import io.branch.referral.Branch
import timber.log.Timber

/**
 * The application: holds the process-wide instance and sets up the logging, analytics and
 * notification pieces the rest of the code uses.
 */
class YTApplication : Application() {

    override fun onCreate() {
        // Set first: PreferencesManager reads it when it is first touched.
        instance = this
        ActivityLifecycleCallback.register(this)
        super.onCreate()
        if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            Timber.plant(Timber.DebugTree())
        }
        FirebaseApp.initializeApp(this)
        Branch.getAutoInstance(this)
        // The device id that names the calendars the app syncs to (CalendarSync reads it from here on).
        CalendarSync.init(this)
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder(
                getString(R.string.notification_general_id),
                NotificationManagerCompat.IMPORTANCE_DEFAULT
            ).setName(getString(R.string.app_name)).build()
        )
        // The advertising id comes from Google Play services, off the main thread.
        Thread {
            try {
                AdvertisingIdClient.getAdvertisingIdInfo(this).id?.let { advertiseID = it }
            } catch (e: Exception) {
                Timber.w(e, "No advertising id")
            }
        }.start()
    }

    /** Builds the Retrofit services against the selected environment. */
    suspend fun initApiManagerServices() = ApiManager.initServices(this)

    companion object {
        @JvmField
        var instance: YTApplication? = null

        @JvmStatic
        fun getInstance(): YTApplication? = instance

        /** The device's advertising id; empty until it is known. */
        @JvmField
        var advertiseID: String = ""

        @JvmStatic
        fun getAdvertiseID(): String = advertiseID

        /** The one video cache of the process, shared with the media player. */
        @JvmStatic
        val videoPlayerCache: Cache?
            get() = instance?.let { CacheUtils.getCache(it) }
    }
}
