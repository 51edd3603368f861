/*
 * Maps plan domain data into UI models: a schedule week becomes a flat list of PlanScheduleItem
 * rows, and a Plan becomes summary info with optional duration, proficiency and equipment
 * properties. The week mapper walks the days in order and emits a header row for each day. That
 * header is followed by either one rest-day row or the day's mapped tasks. Each task is mapped by
 * the runtime type of its activity, and the summary helpers turn nullable fields into
 * DetailsProperty values or null.
 */
package com.melrara.android.plans.ui.details

import android.text.TextUtils

import com.melrara.android.R
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.stream.Stream
import com.melrara.android.plans.data.PlanTag
import com.melrara.android.plans.data.userplan.PlanScheduleWeek
import com.melrara.android.plans.data.userplan.UserPlanTask
import com.melrara.android.plans.domain.Plan
import com.melrara.android.ui.details.DetailsProperty

/**
 * The result is flat and ordered. For days [1 rest, 2 with two tasks] it yields DayText, RestDay,
 * DayText, Activity, Activity, and a null days list yields an empty list. The replacement flag
 * applies only to rest-day rows.
 */
fun PlanScheduleWeek.toPLanScheduleUIModels(
    planAllowRestDayReplacements: Boolean = false
): List<PlanScheduleItem> {
    return buildList {
        days?.forEach { day ->
            add(
                PlanScheduleItem.DayTextItem(
                    dayText = "Day ${day.dayOfWeek}",
                    taskDate = day.dayStr.orEmpty()
                )
            )
            // A null isRestDay counts as not a rest day; on a rest day the day's tasks are never
            // mapped, even if some are present.
            if (day.isRestDay == true) {
                add(
                    PlanScheduleItem.RestDay(
                        isReplaceable = planAllowRestDayReplacements,
                        taskDate = day.dayStr.orEmpty()
                    )
                )
            } else {
                day.tasks?.forEach {
                    // Tasks whose activity type is not handled map to null and are dropped, so a
                    // working day can end up with only its header row.
                    it.toPlanScheduleItem()?.let(::add)
                }
            }
        }
    }
}

/**
 * In every branch a missing id becomes 0 and null booleans become false, so several tasks without
 * an id share taskId 0.
 */
private fun UserPlanTask.toPlanScheduleItem(): PlanScheduleItem? = when (val task = planActivityTask) {
    is PlanTag -> PlanScheduleItem.ActivityItem(
        taskId = id ?: 0,
        isReplaceable = isReplaceable == true,
        isGxClass = isGxClass == true,
        isCompleted = isCompleted == true,
        poster = task.poster.orEmpty(),
        title = task.name.orEmpty(),
        subtitle = null,
        icon = R.drawable.ic_calendar_plus,
        userPlanTask = task,
        taskInt = taskInt,
        taskDate = taskDate
    )
    is GroupClass -> PlanScheduleItem.ActivityItem(
        taskId = id ?: 0,
        isReplaceable = isReplaceable == true,
        isGxClass = isGxClass == true,
        isCompleted = isCompleted == true,
        poster = task.poster,
        title = task.name,
        subtitle = task.secondaryInformation,
        icon = R.drawable.ic_calendar_plus,
        userPlanTask = task,
        taskInt = taskInt,
        taskDate = taskDate
    )
    is Stream -> if (isGxClass == true) {
        // Group class delivered as a stream: generic title, no poster
        PlanScheduleItem.ActivityItem(
            taskId = id ?: 0,
            isReplaceable = isReplaceable == true,
            isGxClass = true,
            isCompleted = isCompleted == true,
            poster = "",
            title = "Group Class",
            subtitle = null,
            icon = R.drawable.ic_calendar_plus,
            userPlanTask = task,
            taskInt = taskInt,
            taskDate = taskDate
        )
    } else {
        // Plain streams keep their own title and subtitle but get no icon, unlike every other
        // branch.
        PlanScheduleItem.ActivityItem(
            taskId = id ?: 0,
            isReplaceable = isReplaceable == true,
            isGxClass = isGxClass == true,
            isCompleted = isCompleted == true,
            poster = task.poster.orEmpty(),
            title = task.name,
            subtitle = task.secondaryInformation,
            icon = null,
            userPlanTask = task,
            taskInt = taskInt,
            taskDate = taskDate
        )
    }
    else -> null
}

fun Plan.toSummaryInfo(): PlanDetailsSummaryInfo {
    return PlanDetailsSummaryInfo(
        title = name.orEmpty(),
        durationProperty = duration.asDurationDetailsProperty(),
        appliedProficiencyProperty = appliedProficiencyLabel.asAppliedProficiencyDetailsProperty(),
        equipmentProperty = equipmentRequired.asEquipmentDetailsProperty(),
        whatToExpect = whatToExpect
    )
}

/**
 * Both string helpers return null when the field is null; otherwise they wrap it unchanged with a
 * fixed icon and text color.
 */
private fun String?.asDurationDetailsProperty(): DetailsProperty? =
    this?.let { duration ->
        DetailsProperty(
            description = duration,
            iconRes = R.drawable.ic_timer,
            descriptionColorAttr = R.attr.colorOnSurface
        )
    }

private fun String?.asAppliedProficiencyDetailsProperty(): DetailsProperty? =
    this?.let { label ->
        DetailsProperty(
            description = label,
            iconRes = R.drawable.ic_intensity_moderate,
            descriptionColorAttr = R.attr.colorOnSurface
        )
    }

/**
 * A null list gives no property and an empty list gives the fixed optional text. Otherwise the
 * items are comma-joined, e.g. [Mat, Bands] becomes "Mat, Bands".
 */
private fun List<String>?.asEquipmentDetailsProperty(): DetailsProperty? =
    this?.let { equipmentRequired ->
        DetailsProperty(
            description = if (equipmentRequired.isEmpty()) {
                "Equipment Optional"
            } else {
                TextUtils.join(", ", equipmentRequired)
            },
            iconRes = R.drawable.ic_dumbbell,
            descriptionColorAttr = R.attr.colorOnSurface
        )
    }
