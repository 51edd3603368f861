/*
 * Moshi request body for previewing the plan with planId from startDate.
 */
package com.melrara.android.plans.data.userplan.request

import com.squareup.moshi.Json

/**
 * Only planId and startDate lack defaults; the others fall back to fixed values, such as weeks 1
 * and the pipe-separated "1|3|5" day strings.
 */
data class PlanPreviewRequest(
    @Json(name = "plan_id")
    val planId: Long,
    @Json(name = "goal")
    val goal: String = "lose_weight",
    @Json(name = "weeks")
    val weeks: Int = 1,
    @Json(name = "workouts_per_week")
    val workoutsPerWeek: Int = 3,
    @Json(name = "workout_days")
    val workoutDays: String? = "1|3|5",
    @Json(name = "workout_gym_days")
    val workoutGymDays: String = "1|3|5",
    @Json(name = "start_date")
    val startDate: String,
    @Json(name = "is_include_classes")
    val isIncludeClasses: Boolean = true
)
