/*
 * Holds one purchase record as a flat, mutable value that Moshi can map to and from JSON. Every
 * field is optional or defaulted, so a JSON object that lacks any of these keys still parses. The
 * class is Serializable, so it can also go through Java object streams.
 */
package com.melrara.android.model.purchase

import com.squareup.moshi.Json
import java.io.Serializable

data class Purchase(
        @Json(name = "orderId")
        var orderId: String? = null,
        @Json(name = "packageName")
        var packageName: String? = null,
        @Json(name = "productId")
        var productId: String? = null,
        @Json(name = "purchaseTime")
        var purchaseTime: Long = 0,
        @Json(name = "purchaseState")
        var purchaseState: Int = 0,
        @Json(name = "developerPayload")
        var developerPayload: String? = null,
        @Json(name = "purchaseToken")
        var purchaseToken: String? = null,
        var status: Int = 0,
        var kind: String? = null,
        @Json(name = "purchaseTimeMillis")
        var purchaseTimeMillis: Long = 0,
        @Json(name = "consumptionState")
        var consumptionState: Int = 0,
        var service: String? = null,
        @Json(name = "autoRenewing")
        var autoRenewing: Boolean? = null,
        @Json(name = "expirationTime")
        var expirationTime: String? = null,
        @Json(name = "priceCurrencyCode")
        var priceCurrencyCode: String? = null,
        @Json(name = "priceAmountMicros")
        var priceAmountMicros: String? = null,
        @Json(name = "cancelReason")
        var cancelReason: String? = null,
        @Json(name = "countryCode")
        var countryCode: String? = null,
        @Json(name = "transactionId")
        var transactionId: String? = null,
        @Json(name = "purchaseDate")
        var purchaseDate: Long = 0,
        var quantity: Int = 0,
        @Json(name = "expirationDate")
        var expirationDate: String? = null
): Serializable
