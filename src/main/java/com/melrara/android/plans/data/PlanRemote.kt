/*
 * Holds one plan as received from a remote JSON source, with each property bound to its snake_case
 * key through Moshi's @Json annotation. All properties are nullable apart from
 * favoriteElementType, so a missing or null key leaves a property null rather than rejecting the
 * object. The overrides of className, id and favoriteElementType supply the members required by
 * the dashboard-element and favoritable interfaces. Implementing Serializable lets the whole
 * object be written through standard Java serialization.
 */
package com.melrara.android.plans.data

import com.squareup.moshi.Json
import com.melrara.android.app.data.favorites.FavoritableRemoteElement
import com.melrara.android.dashboard.data.ActivityDashboardComponentElement

import java.io.Serializable

data class PlanRemote(
    @Json(name = "class_name") override var className: String? = null,
    @Json(name = "id") override var id: Long?,
    @Json(name = "name") var name: String? = null,
    @Json(name = "description") var description: String? = null,
    @Json(name = "display_duration") var displayDuration: String? = null,
    @Json(name = "what_to_expect") var whatToExpect: String? = null,
    @Json(name = "poster") var poster: String? = null,
    @Json(name = "thumbnail") var thumbnail: String? = null,
    @Json(name = "equipment_required") var equipmentRequired: List<String>? = emptyList(),
    @Json(name = "is_allowed") var isAllowed: Boolean? = null,
    @Json(name = "is_published") val isPublished: Boolean? = true,
    @Json(name = "applied_proficiency_label") val appliedProficiencyLabel: String? = null,
    @Json(name = "is_fitplan") var isFitplan: Boolean? = null,
    override val favoriteElementType: String = "Plan",
    @Json(name = "url") var url: String? = null,
    @Json(name = "priority") var priority: Int? = null,
    @Json(name = "duration_seconds") var durationSeconds: Int? = null,
    @Json(name = "is_equipment_required") var isEquipmentRequired: Boolean? = null,
    @Json(name = "publisher") var publisher: String? = null,
    @Json(name = "weeks_available") var weeksAvailable: String? = null,
    @Json(name = "is_premium") var isPremium: Boolean? = null,
    @Json(name = "is_fixed_days") var isFixedDays: Boolean? = null,
    @Json(name = "builder_flow") var builderFlow: String? = null,
    @Json(name = "is_24_smart_start") var is24SmartStart: Boolean? = null,
    @Json(name = "is_smartstart") var isSmartstart: Boolean? = null,
    @Json(name = "is_club") var isClub: Boolean? = null,
    @Json(name = "total_plan_days") var totalPlanDays: Int? = null,
    @Json(name = "completed_workouts") var completedWorkouts: Int? = null,
    @Json(name = "total_workouts") var totalWorkouts: Int? = null,
    @Json(name = "is_user_enrolled") var isUserEnrolled: Boolean? = null,
    @Json(name = "user_plan_id") var userPlanId: Long? = null,
    @Json(name = "user_plan_day") var userPlanDay: Int? = null,
    @Json(name = "tags") var tags: List<PlanTag>? = null,
    @Json(name = "permissions") var permissions: List<String>? = null,
    @Json(name = "barrier_type") val barrierType: String? = null
) : ActivityDashboardComponentElement, FavoritableRemoteElement, Serializable
