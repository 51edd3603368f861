/*
 * Wraps a single required Receipt in a Serializable response.
 */
package com.melrara.android.model.purchase

import java.io.Serializable

data class GooglePurchaseResponse(
    val receipt: Receipt
) : Serializable
