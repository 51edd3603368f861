/*
 * Tells monthly from yearly subscriptions by their ISO 8601 period codes.
 */
package com.melrara.android.extensions

import com.android.billingclient.api.SkuDetails

fun SkuDetails.isMonthly() = subscriptionPeriod == "P1M"

fun SkuDetails.isYearly() = subscriptionPeriod == "P1Y"
