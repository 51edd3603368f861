/*
 * Holds an optional user id that Moshi writes under the JSON key user_id; instances come only from
 * the nested Builder, and toJson uses ApiManager's shared Moshi.
 */
package com.melrara.android.billing

import com.squareup.moshi.Json
import com.melrara.android.service.ApiManager

class PurchaseDeveloperPayload private constructor(
    @Json(name = "user_id") val userId: String?
) {
    data class Builder(
        private var userId: String? = null
    ) {
        fun userId(id: String) = apply { this.userId = id }
        fun build() = PurchaseDeveloperPayload(userId)
    }

    fun toJson(): String = ApiManager.defaultMoshi.adapter(javaClass).toJson(this)
}
