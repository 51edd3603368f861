package com.melrara.android.plans.ui.details.userplan

import com.melrara.android.R
import com.melrara.android.app.ui.common.PlanScheduleActionItem
import com.melrara.android.app.ui.common.PlanScheduleActionTags
import com.melrara.android.plans.domain.UserPlan
import com.melrara.android.plans.ui.StringWithResource
import com.melrara.android.plans.ui.details.PlanScheduleItem
import com.melrara.android.plans.ui.details.toSummaryInfo

/**
 * Maps a UserPlan to its detail screen state. The schedule is editable only for the user's active
 * plan.
 */
internal fun UserPlan.toUserPlanDetailsUIViewModel(): UserPlanDetailsUIViewModel {
    val posterImage = poster
    val planTitle = plan.toSummaryInfo().title
    val completed = completedWorkouts
    val total = totalWorkouts
    // Progress is null unless both completed and total counts are present.
    val progressData =
        if (completed != null && total != null) {
            // Fall back to computing the percentage when the plan does not provide one
            val percentage = workoutCompletionPercent ?: (completed * 100 / if (total == 0) 1 else total)
            PlanProgressData(
                completedWorkoutsTitle = StringWithResource(R.string.plan_progress_title, percentage.toString()),
                completedWorkoutsSubtitle = if (this.showProgressAsDays) {
                    StringWithResource(R.string.plan_progress_subtitle_days, completed.toString(), total.toString())
                } else {
                    StringWithResource(R.string.plan_progress_subtitle_workouts, completed.toString(), total.toString())
                },
                completedPercentage = percentage
            )
        } else {
            null
        }
    val scheduleWeeks = weekObjects
    val isScheduleEditable = isUserActivePlan
    val isRestDayChangeAllowed = restDayChangesAllowed
    return UserPlanDetailsUIViewModel(
        poster = posterImage,
        title = planTitle,
        planProgressData = progressData,
        weekSchedules = scheduleWeeks,
        isScheduleEditable = isScheduleEditable,
        restDayChangesAllowed = isRestDayChangeAllowed
    )
}

/**
 * Builds the action menu for one schedule item. It may return an empty list.
 */
internal fun buildMenuTitleAndActionsForItem(
    item: PlanScheduleItem,
    allowRestDayChanges: Boolean
): List<PlanScheduleActionItem> {
    val doNonClassAction =
        PlanScheduleActionItem(
            icon = R.drawable.ic_directions_run,
            text = "Do a Non-Class Workout",
            objectTag = PlanScheduleActionTags.DoNonClassActivity,
            card = item
        )

    val deleteReplaceActivity =
        PlanScheduleActionItem(
            icon = R.drawable.ic_repeat,
            text = "Replace Activity",
            objectTag = PlanScheduleActionTags.ReplaceActivity,
            card = item
        )
    val searchForAlternative =
        PlanScheduleActionItem(
            icon = R.drawable.ic_search,
            text = "Search for Alternative",
            objectTag = PlanScheduleActionTags.SearchForAlternative,
            card = item
        )

    val markCompleteAction =
        PlanScheduleActionItem(
            icon = R.drawable.ic_check_circle,
            text = "Mark Complete",
            objectTag = PlanScheduleActionTags.MarkComplete,
            card = item
        )

    // List order fixes menu order. Non-activity items only get "Search for Alternative", and only
    // when rest-day changes are allowed.
    val planActions =
        listOf(
            if (item is PlanScheduleItem.ActivityItem && item.isGxClass) doNonClassAction else null,
            if (item is PlanScheduleItem.ActivityItem && item.isReplaceable) deleteReplaceActivity else null,
            if (item is PlanScheduleItem.ActivityItem || allowRestDayChanges) searchForAlternative else null,
            if (item is PlanScheduleItem.ActivityItem) markCompleteAction else null
        )
    return planActions.filterNotNull()
}
