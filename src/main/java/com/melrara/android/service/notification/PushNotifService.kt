/*
 * Receives Firebase push messages and copies their data map into a Bundle. For messages CleverTap
 * recognises as its own, it stores a custom event or starts a background calendar sync, shows the
 * notification and updates the inbox badge. New push tokens are passed to Adobe MobileCore before
 * the parent listener receives them.
 */
package com.melrara.android.service.notification

import android.content.Intent
import android.os.Bundle

import com.adobe.marketing.mobile.MobileCore
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.pushnotification.fcm.FcmMessageListenerService
import com.google.firebase.messaging.RemoteMessage
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.calendar.CalendarSync
import com.melrara.android.utils.Logger

class PushNotifService : FcmMessageListenerService() {

    companion object {
        const val TAG = "PushNotifService"
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Messages with no data payload are ignored, as are any that CleverTap does not identify
        // as its own below.
        if (message.data.isNotEmpty()) {
            val extras = Bundle()
            for ((key, value) in message.data) {
                extras.putString(key, value)
            }
            Logger.d(TAG, "Received notification: $extras")

            // A message counts as silent only when content-available parses to 1; it counts as a
            // badge notification when it has any update_badge key, whatever the value.
            val isSilentNotification = extras.containsKey("content-available") && extras.getString("content-available")!!.toInt() == 1
            val isBadgeNotification = extras.getString("update_badge") != null
            val cleverTapNotification = CleverTapAPI.getNotificationInfo(extras)
            Logger.d(TAG, "Clevertap notification info: $cleverTapNotification")
            if (cleverTapNotification.fromCleverTap) {
                // custom_event takes precedence, so a message carrying both keys persists the
                // event and skips the calendar sync.
                if (extras.containsKey("custom_event")) {
                    persistCustomEvent(extras.get("custom_event").toString())
                } else if (extras.containsKey("synchronize-events")) {
                    CalendarSync.syncCalendarEventsOnBackground(baseContext)
                }
                // With the badge branch below, a badge message is shown exactly once whether
                // silent or not, while a silent message without a badge is never shown.
                if (!isSilentNotification) CleverTapAPI.createNotification(applicationContext, extras)
                if (isBadgeNotification) {
                    if (isSilentNotification) CleverTapAPI.createNotification(applicationContext, extras)
                    sendBroadcast(Intent("com.melrara.android.INBOX_ACTION"))
                    PreferencesManager.addBadge()
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        Logger.d(TAG, "Received new FirebaseMessaging token")
        MobileCore.setPushIdentifier(token)
        super.onNewToken(token)
    }

    private fun persistCustomEvent(event: String) {
        Logger.d(TAG, "Persisting event: $event")
        PreferencesManager.savePendingEvent(event)
    }
}
