/*
 * Callback for a tap on a subscription option, passing its SkuDetails.
 */
package com.melrara.android.billing

import com.android.billingclient.api.SkuDetails

interface SubscriptionClickListener {
    fun onSubscriptionClick(skuDetails: SkuDetails)
}
