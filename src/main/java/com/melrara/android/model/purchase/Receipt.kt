/*
 * Pairs receipt data with its signature, both required non-null strings.
 */
package com.melrara.android.model.purchase

import java.io.Serializable

data class Receipt(
        val data: String,
        val signature: String
): Serializable
