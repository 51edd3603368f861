/*
 * Moshi request body that adds a task to the user plan named by userPlanId.
 */
package com.melrara.android.plans.data.userplan.request

import com.squareup.moshi.Json

/**
 * Only userPlanId and taskType must be given; the other six fields default to null.
 */
data class NewPlanTaskRequest(
    @Json(name = "user_plan_id")
    val userPlanId: Long,
    @Json(name = "task_type")
    val taskType: String,
    @Json(name = "task_date")
    val taskDate: String? = null,
    @Json(name = "task_int")
    val taskInt: Long? = null,
    @Json(name = "task_id")
    val taskId: Long? = null,
    @Json(name = "is_club")
    val isClub: Boolean? = null,
    @Json(name = "is_gx_class")
    val isGxClass: Boolean? = null,
    @Json(name = "theme")
    val theme: String? = null
)
