/*
 * Wraps the response's "mobile" list, which is null when that key is absent.
 */
package com.melrara.android.home.data

import com.squareup.moshi.Json

data class NotificationData(
    @Json(name = "mobile")
    val mobileNotifications: List<Notification>? = null
)
