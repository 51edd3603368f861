/*
 * Wraps exactly one GooglePurchaseResponse under a non-null google field, Serializable.
 */
package com.melrara.android.model.purchase

import java.io.Serializable

data class PurchaseRequest(
    val google: GooglePurchaseResponse
): Serializable
