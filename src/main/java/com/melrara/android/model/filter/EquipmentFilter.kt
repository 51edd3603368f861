/*
 * Equipment option with id and name; isActive maps to the is_active JSON key.
 */
package com.melrara.android.model.filter

import com.squareup.moshi.Json

data class EquipmentFilter(
    val id: Int,
    val name: String? = "",
    @Json(name = "is_active") val isActive: Boolean = true
)
