/*
 * Passes the KEY_EVENT string extra of each received broadcast to the callback, which may be
 * replaced or cleared at any time.
 */
package com.melrara.android.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class LocationUpdateReceiver(var function: ((keyEvent: String) -> Unit)?) : BroadcastReceiver() {

    companion object {
        const val KEY_EVENT = "key_event"
        const val LOCATION_UPDATE = "location_update"
        const val LOCATION_DENIED_EVENT = "location_denied"
        const val NEW_LOCATION_EVENT = "new_location"
        const val PERMISSION_DENIED_EVENT = "permission_denied"
        const val NEVER_ASK_EVENT = "permission_never_ask"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Every broadcast must carry a KEY_EVENT string extra, otherwise the !! throws.
        val keyEvent = intent.extras?.getString(KEY_EVENT)!!
        // When the callback is null, the event is dropped.
        function?.invoke(keyEvent)
    }
}
