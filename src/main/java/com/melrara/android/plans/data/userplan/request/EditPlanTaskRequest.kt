/*
 * Moshi request body for editing a plan task; each property is written under its @Json snake_case
 * key.
 */
package com.melrara.android.plans.data.userplan.request

import com.squareup.moshi.Json

/**
 * All fields are nullable with null defaults, so callers set only what they change.
 */
data class EditPlanTaskRequest(
    @Json(name = "is_completed")
    val isCompleted: Boolean? = null,
    @Json(name = "replace")
    val replace: Boolean? = null,
    @Json(name = "is_club")
    val isClub: Boolean? = null,
    @Json(name = "is_gx_class")
    val isGxClass: Boolean? = null,
    @Json(name = "task_type")
    val taskType: String? = null,
    @Json(name = "task_date")
    val taskDate: String? = null,
    @Json(name = "task_id")
    val taskId: Long? = null,
    @Json(name = "task_int")
    val taskInt: Long? = null,
    @Json(name = "theme")
    val theme: String? = null
)
