/*
 * Treats an offer as a free trial when any pricing phase's formatted price reads "Free".
 */
package com.melrara.android.extensions

import com.android.billingclient.api.ProductDetails

fun ProductDetails.SubscriptionOfferDetails.isFreeTrial() =
    pricingPhases.pricingPhaseList.any { it.formattedPrice.equals("Free", ignoreCase = true) }
