/*
 * Extension functions that map data-layer objects to domain objects. UserPlanRemote reuses the
 * PlanRemote mapping for its nested plan, activities and clubs become picker items, and join-plan
 * questions get their day screens rewritten.
 */
package com.melrara.android.plans.domain

import com.melrara.android.model.Club
import com.melrara.android.plans.data.JoinPlanQuestions
import com.melrara.android.plans.data.JoinPlanScreen
import com.melrara.android.plans.data.PlanActivity
import com.melrara.android.plans.data.PlanRemote
import com.melrara.android.plans.data.UserPlanRemote

/**
 * Falls back from whatToExpect to description and from poster to thumbnail, and turns null
 * permissions into an empty list. The source object is kept as planRemote.
 */
fun PlanRemote.toPlanDomain() = Plan(
    id = id,
    name = name,
    whatToExpect = whatToExpect ?: description,
    poster = poster ?: thumbnail,
    duration = displayDuration,
    appliedProficiencyLabel = appliedProficiencyLabel,
    equipmentRequired = equipmentRequired,
    isPublished = isPublished,
    permissions = permissions ?: listOf(),
    userPlanId = userPlanId,
    barrierType = barrierType,
    planRemote = this
)

/**
 * The nullable flags isActive, isCompleted, isFitplan and is24SmartStart become false unless they
 * are explicitly true.
 */
fun UserPlanRemote.toUserPlanDomain() = UserPlan(
    id = id,
    name = plan.name,
    weeks = weeks,
    startInt = startInt,
    completedInt = completedInt,
    poster = plan.poster,
    appliedProficiencyLabel = plan.appliedProficiencyLabel,
    plan = plan.toPlanDomain(),
    isPublished = plan.isPublished,
    weekObjects = weekObjects,
    completedWorkouts = completedWorkouts,
    totalWorkouts = totalWorkouts,
    workoutCompletionPercent = workoutCompletionPercent,
    isUserActivePlan = isActive == true,
    isCompleted = isCompleted == true,
    restDayChangesAllowed = plan.isFitplan == true,
    showProgressAsDays = plan.is24SmartStart == true,
    userPlanRemote = this
)

fun PlanActivity.toActivityItem() = ActivityItem(key = value, name = label)

/**
 * Returns null when the club has no id, so callers can drop such clubs with mapNotNull.
 */
fun Club.toClubItem(): ClubItem? {
    return id?.let { nonNullId ->
        ClubItem(id = nonNullId, name = name)
    }
}

/**
 * Only the first "fitplan_days" screen is changed. For example, screens [intro, fitplan_days, end]
 * become [intro, multi_select, day_details, end]. With null screens or no match, the same instance
 * is returned unchanged.
 */
fun JoinPlanQuestions.toDomainPlanQuestions(): JoinPlanQuestions {
    val indexOfDays = screens?.indexOfFirst { joinPlanScreen ->
        joinPlanScreen.screenType == "fitplan_days"
    } ?: -1
    if (indexOfDays != -1) {
        val newScreens = screens?.toMutableList()?.apply {
            set(
                indexOfDays,
                get(indexOfDays)
                    .copy(
                        screenType = "multi_select"
                    )
            )
            add(
                indexOfDays + 1,
                JoinPlanScreen(
                    ident = "day_details",
                    screenType = "day_details",
                    title = "Give us some details for each day you want to work out:",
                    subtitle = "Select each day to edit what you will do for each workout."
                )
            )
        }
        return copy(screens = newScreens?.toList())
    }
    return this
}
