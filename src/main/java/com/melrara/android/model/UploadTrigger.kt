/*
 * Moshi model carrying one optional identifier from the uniqueIdentifier key.
 */
package com.melrara.android.model

import com.squareup.moshi.Json

class UploadTrigger(
    @Json(name = "uniqueIdentifier")
    val uniqueIdentifier: String?
)
