/*
 * Moshi request body sending confirmationCode under the "webpass" key, plus last_name.
 */
package com.melrara.android.model.request

import com.squareup.moshi.Json

data class GuestPassRequest(
        @Json(name = "webpass") val confirmationCode: String?,
        @Json(name = "last_name") val lastName: String?
)
