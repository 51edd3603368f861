/*
 * Top-level product reply: a version string and the product group, both nullable.
 */
package com.melrara.android.model.products

import com.squareup.moshi.Json
import java.io.Serializable

data class ProductsResponse(
    @Json(name =  "version")
    val version: String?,

    @Json(name = "products")
    val products: Products?,
) : Serializable {

}
