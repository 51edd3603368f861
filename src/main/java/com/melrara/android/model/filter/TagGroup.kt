/*
 * Holds one tag group decoded by Moshi, with snake_case JSON keys mapped onto properties; only
 * posterUrl is nullable.
 */
package com.melrara.android.model.filter

import com.squareup.moshi.Json

data class TagGroup(
    @Json(name = "class_name") val className: String,
    val id: Int,
    val name: String,
    @Json(name = "content_type") val contentType: String,
    val priority: Int,
    @Json(name = "is_scored") val isScored: Boolean,
    @Json(name = "is_duration_percent") val isDurationPercent: Boolean,
    @Json(name = "tag_category_id") val tagCategoryId: Int,
    val tags: List<Tag>,
    @Json(name = "poster_url") val posterUrl: String?
)
