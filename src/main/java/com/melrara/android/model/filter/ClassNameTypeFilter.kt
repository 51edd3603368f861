/*
 * Groups class names under one type; the JSON key class_names fills classNames.
 */
package com.melrara.android.model.filter

import com.squareup.moshi.Json

data class ClassNameTypeFilter(
    val id: Long,
    val name: String,
    @Json(name = "class_names")
    val classNames: List<ClassNameFilter>
)
