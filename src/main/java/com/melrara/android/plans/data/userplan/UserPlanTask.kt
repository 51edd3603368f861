/*
 * Holds one task of a user's plan as decoded from JSON by Moshi, with the nested activity carried
 * in planActivityTask. Every property is nullable and defaults to null, so an instance can be
 * built with any subset of fields. Implementing java.io.Serializable means serializing an instance
 * also serializes the nested planActivityTask.
 */
package com.melrara.android.plans.data.userplan

import com.squareup.moshi.Json
import java.io.Serializable

data class UserPlanTask(
    @Json(name = "class_name")
    val className: String? = null,
    @Json(name = "id")
    val id: Long? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "week")
    val week: Int? = null,
    @Json(name = "day")
    val day: Int? = null,
    @Json(name = "position")
    val position: Int? = null,
    @Json(name = "overall_plan_day")
    val overallPlanDay: Int? = null,
    @Json(name = "duration_seconds")
    val durationSeconds: String? = null,
    @Json(name = "is_completed")
    val isCompleted: Boolean? = null,
    @Json(name = "completed_int")
    val completedInt: String? = null,
    @Json(name = "user_plan_id")
    val userPlanId: String? = null,
    @Json(name = "plan_id")
    val planId: Int? = null,
    @Json(name = "plan_task_id")
    val planTaskId: Long? = null,
    @Json(name = "is_replaceable")
    val isReplaceable: Boolean? = null,
    @Json(name = "is_24_smart_start")
    val is24SmartStart: Boolean? = null,
    @Json(name = "is_time_set")
    val isTimeSet: Boolean? = null,
    @Json(name = "display_theme")
    val displayTheme: String? = null,
    @Json(name = "task_date")
    val taskDate: String? = null,
    @Json(name = "task_type")
    val taskType: String? = null,
    @Json(name = "task_id")
    val taskId: Int? = null,
    @Json(name = "task_int")
    val taskInt: Long? = null,
    @Json(name = "is_club")
    val isClub: Boolean? = null,
    @Json(name = "is_gx_class")
    val isGxClass: Boolean? = null,
    @Json(name = "task")
    val planActivityTask: PlanActivityTask? = null,
) : Serializable
