/*
 * Holds the selections of an activity-details form and works out the label and enabled state of
 * its call-to-action button. The enabled check first rejects loading, then branches on whether the
 * location is the at-home item, then on the selected activity key. Each key needs a different mix
 * of date and time, class category and workout type. The stored isCtaEnabled and ctaText fields
 * are not updated by these checks, so callers must assign the results.
 */
package com.melrara.android.plans.ui.searchalternative

import com.melrara.android.plans.domain.ActivityCategoryItem
import com.melrara.android.plans.domain.ActivityItem
import com.melrara.android.plans.domain.ClubItem
import com.melrara.android.plans.domain.AtHomeItem
import com.melrara.android.plans.domain.WorkoutActivityItem
import com.melrara.android.ui.compose.DateAndTimeSelect
import com.melrara.android.ui.compose.SingleSelect
import com.melrara.android.workout.filtered.WorkoutFilterBundle

data class EnterActivityDetailsData(
    val locationSingleSelect: SingleSelect<ClubItem>,
    val typeSingleSelect: SingleSelect<ActivityItem>,
    val dateAndTimeSelect: DateAndTimeSelect,
    val classesCategorySingleSelect: SingleSelect<ActivityCategoryItem>,
    val workoutTypeSingleSelect: SingleSelect<WorkoutFilterBundle>,
    val isCtaEnabled: Boolean = false,
    val isLoading: Boolean = false,
    val ctaText: String = "",
    val classNoteText: String = """This does not guarantee a reservation. You must still reserve a day and time for your class when it gets closer to your desired workout day."""
) {

    fun checkCtaEnabled(): Boolean {
        return if (isLoading.not()) {
            // Any location other than AtHomeItem, including no selection, follows the club rules.
            if (locationSingleSelect.selectedItem == AtHomeItem) {
                isCTAEnabledForAtaHome()
            } else {
                isCTAEnabledForAtClub()
            }
        } else {
            false
        }
    }

    /**
     * For the workout activity a count of 12 gives "Show 12 Workouts", and a null count leaves a
     * double space. Any other type, or no selection, gives "Save " followed by the name.
     */
    fun checkCtaText(workoutCount: Int?): String {
        return if (isLoading) {
            "Loading..."
        } else {
            if (typeSingleSelect.selectedItem == WorkoutActivityItem) {
                "Show ${workoutCount ?: ""} Workouts"
            } else {
                val activityName = typeSingleSelect.selectedItem?.name ?: ""
                "Save $activityName"
            }
        }
    }

    private fun isCTAEnabledForAtaHome(): Boolean {
        return typeSingleSelect.selectedItem?.run {
            // At home, an unknown key or no selected type keeps the button disabled.
            when (this.key) {
                "daily_challenge" -> isDateAndTimeSelected()
                "workouts" -> isCTAEnabledForWorkouts()
                "rest_day" -> true
                else -> false
            }
        } ?: false
    }

    private fun isDateAndTimeSelected() = dateAndTimeSelect.selectedDateAndTime != null

    private fun isCTAEnabledForAtClub(): Boolean {
        return typeSingleSelect.selectedItem?.run {
            // At a club, any key not listed here only needs a date and time, unlike the at-home
            // rules.
            when (this.key) {
                "gx_class" -> isClassCategorySelected()
                "workouts" -> isCTAEnabledForWorkouts()
                "rest_day" -> true
                else -> isDateAndTimeSelected()
            }
        } ?: false
    }

    private fun isClassCategorySelected() = classesCategorySingleSelect.selectedItem != null

    /**
     * Workouts need both a date and time and a workout type.
     */
    private fun isCTAEnabledForWorkouts() = isDateAndTimeSelected() && isWorkoutTypeSelected()

    private fun isWorkoutTypeSelected() = workoutTypeSingleSelect.selectedItem != null
}
