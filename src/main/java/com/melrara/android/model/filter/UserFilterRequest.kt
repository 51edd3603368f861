/*
 * Pairs a scope and filter type with an optional filter id, serialized under snake_case JSON
 * names.
 */
package com.melrara.android.model.filter

import com.squareup.moshi.Json

data class UserFilterRequest(
    val scope: String,
    @Json(name = "filter_type") val filterType: String,
    @Json(name = "filter_id") val filterId: Long?,
)

const val GROUP_CLASSES_SCOPE = "group_classes"
