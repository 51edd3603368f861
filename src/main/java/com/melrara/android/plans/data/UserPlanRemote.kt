/*
 * Holds one user's enrolment in a plan as the server sends it, with each property bound to its
 * JSON key through Moshi's @Json annotation on the property. Only id and plan have no default, so
 * every construction must supply both, while every other field falls back to null when not given.
 * Values such as startDate, startSec, planMinutes, workoutDays and workoutGymDays stay as raw
 * strings, and nothing here parses, checks or derives them. So the counters and percentages, such
 * as daysLeft or workoutCompletionPercent, are carried exactly as received.
 */
package com.melrara.android.plans.data

import com.squareup.moshi.Json
import com.melrara.android.dashboard.data.ActivityDashboardComponentElement
import com.melrara.android.plans.data.userplan.PlanScheduleWeek
import java.io.Serializable

/**
 * As a data class, equals, hashCode and copy cover all the constructor properties. Because they
 * are all var, changing one after the object is stored in a hash-based set or used as a map key
 * changes its hash, and it may no longer be found there. className overrides the member required
 * by ActivityDashboardComponentElement. Serializable makes Java serialization write the whole
 * object graph, so plan and every entry of weekObjects must also be serializable at runtime, or
 * writing fails with NotSerializableException.
 */
data class UserPlanRemote(

    @property:Json(name = "class_name")
    override var className: String? = null,

    @property:Json(name = "id")
    var id: Long,

    @property:Json(name = "user_id")
    var userId: Long? = null,

    @property:Json(name = "name")
    var name: String? = null,

    @property:Json(name = "custom_name")
    var customName: String? = null,

    @property:Json(name = "is_planbuilder")
    var isPlanbuilder: Boolean? = null,

    @property:Json(name = "timezone")
    var timezone: String? = null,

    @property:Json(name = "plan_id")
    var planId: Long? = null,

    @property:Json(name = "plan")
    var plan: PlanRemote,

    @property:Json(name = "last_completed_day")
    var lastCompletedDay: Long? = null,

    @property:Json(name = "last_completed_int")
    var lastCompletedInt: Long? = null,

    @property:Json(name = "start_int")
    var startInt: Long? = null,

    @property:Json(name = "start_date")
    var startDate: String? = null,

    @property:Json(name = "start_sec")
    var startSec: String? = null,

    @property:Json(name = "goal")
    var goal: String? = null,

    @property:Json(name = "plan_minutes")
    var planMinutes: String? = null,

    @property:Json(name = "weeks")
    var weeks: Int? = null,

    @property:Json(name = "workouts_per_week")
    var workoutsPerWeek: Int? = null,

    @property:Json(name = "workout_days")
    var workoutDays: String? = null,

    @property:Json(name = "workout_gym_days")
    var workoutGymDays: String? = null,

    @property:Json(name = "motivation")
    var motivation: String? = null,

    @property:Json(name = "completed_int")
    var completedInt: Long? = null,

    @property:Json(name = "is_completed")
    var isCompleted: Boolean? = null,

    @property:Json(name = "is_active")
    var isActive: Boolean? = null,

    @property:Json(name = "is_include_classes")
    var isIncludeClasses: Boolean? = null,

    @property:Json(name = "is_24_smart_start")
    var is24SmartStart: Boolean? = null,

    @property:Json(name = "is_joined_from_register")
    var isJoinedFromRegister: Boolean? = null,

    @property:Json(name = "is_quit_too_hard")
    var isQuitTooHard: Boolean? = null,

    @property:Json(name = "is_quit_too_easy")
    var isQuitTooEasy: Boolean? = null,

    @property:Json(name = "is_quit_injured")
    var isQuitInjured: Boolean? = null,

    @property:Json(name = "is_quit_no_time")
    var isQuitNoTime: Boolean? = null,

    @property:Json(name = "is_quit_bad_workouts")
    var isQuitBadWorkouts: Boolean? = null,

    @property:Json(name = "feedback_text")
    var feedbackText: String? = null,

    @property:Json(name = "is_liked")
    var isLiked: Boolean? = null,

    @property:Json(name = "created_int")
    var createdInt: Long? = null,

    @property:Json(name = "completed_workouts")
    var completedWorkouts: Int? = null,

    @property:Json(name = "total_workouts")
    var totalWorkouts: Int? = null,

    @property:Json(name = "number_of_days")
    var numberOfDays: Int? = null,

    @property:Json(name = "days_left")
    var daysLeft: Int? = null,

    @property:Json(name = "days_percent")
    var daysPercent: Int? = null,

    @property:Json(name = "workout_completion_percent")
    var workoutCompletionPercent: Int? = null,

    @property:Json(name = "user_plan_task_ids")
    var userPlanTaskIds: List<Int>? = null,

    @property:Json(name = "week_objects")
    var weekObjects: List<PlanScheduleWeek>? = null,

    @property:Json(name = "is_expired")
    var isExpired: Boolean? = null,

    @property:Json(name = "poster")
    var poster: String? = null,

    @property:Json(name = "thumbnail")
    var thumbnail: String? = null

) : ActivityDashboardComponentElement, Serializable
