/*
 * Non-null QR refresh settings for the check-in modal, with no defaults.
 */
package com.melrara.android.utils.remoteconfig.model

import com.squareup.moshi.Json

data class CheckInModalInfo(
    @Json(name = "qr_refresh_time") val qrRefreshTime: Int,
    @Json(name = "qr_refresh_label") val qrRefreshLabel: String,
)
