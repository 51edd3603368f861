/*
 * Holds the whole state of the activity logging form as one immutable value and builds user-facing
 * text from it. The selected category drives every derived string. The private checks at the
 * bottom classify that item, and the title methods turn the result into a call-to-action label, a
 * snackbar name or a summary title. For class and sports categories, the snackbar and summary text
 * use the selected class name or activity label when one is selected. Loading state decides both
 * whether the call-to-action is enabled and what it says.
 */
package com.melrara.android.logging.ui

import com.melrara.android.logging.domain.ActivityDuration
import com.melrara.android.logging.domain.IntensityItem
import com.melrara.android.logging.domain.WorkoutActivityTypeItem
import com.melrara.android.logging.ui.selectclass.ClassNameItem
import com.melrara.android.ui.compose.DateAndTimeSelect
import com.melrara.android.ui.compose.ExerciseSelector
import com.melrara.android.ui.compose.SingleSelect

data class LogActivityData(
    val isUpdating: Boolean,
    val activityName: ActivityLabel? = null,
    val sourceLabel: ActivityLabel? = null,
    val groupClass: ActivityLabel? = null,
    val clubInfo: ActivityLabel? = null,
    val address: ActivityLabel? = null,
    val coaches: ActivityLabel? = null,
    val categorySingleSelect: SingleSelect<WorkoutActivityTypeItem>,
    val activitySingleSelect: SingleSelect<WorkoutActivityTypeItem>,
    val classNameSingleSelect: SingleSelect<ClassNameItem>,
    val exercisesSelector: ExerciseSelector,
    val dateAndTimeSelect: DateAndTimeSelect,
    val duration: ActivityDuration? = null,
    val intensitySingleSelect: SingleSelect<IntensityItem>,
    val avgHeartRate: ActivityLabel? = null,
    val caloriesText: String = "",
    val notesText: String = "",
    val isLoading: Boolean = false,
    val isCtaEnabled: Boolean = false,
    val ctaText: String = "",
) {
    /**
     * Reads only isLoading; the stored isCtaEnabled value is neither read nor set here.
     */
    fun checkCtaEnabled() =
        !isLoading

    /**
     * Uses the isUpdating parameter, not the property of the same name, to choose the verb. For
     * example, when not loading with the category labelled "Cardio" and isUpdating true, it
     * returns "Update Workout".
     */
    fun checkCtaText(
        isUpdating: Boolean,
    ): String {
        return if (isLoading) {
            "Loading..."
        } else {
            val actName = getCTAActivityName()
            if (isUpdating) {
                "Update $actName"
            } else {
                "Log $actName"
            }
        }
    }

    /**
     * Checks run in order, so an item whose isClassSelector flag is set reads as "Group Class"
     * whatever its label. A null selection or any unmatched label falls through to "Workout".
     */
    private fun getCTAActivityName(): String =
        if (categorySingleSelect.selectedItem.isClassSelector())
            "Group Class"
        else if (categorySingleSelect.selectedItem.isPersonalTrainingSession())
            "Personal Training"
        else if (categorySingleSelect.selectedItem.isSportsActivity())
            "Activity"
        else "Workout"

    /**
     * Follows the same order as getSummaryTitle with shorter wording; a null category selection
     * yields "Other".
     */
    fun getSnackbarActivityName(): String =
        if (categorySingleSelect.selectedItem.isStrength())
            "Strength"
        else if (categorySingleSelect.selectedItem.isCardio())
            "Cardio"
        else if (categorySingleSelect.selectedItem.isCrossTraining())
            "Cross Training"
        else if (categorySingleSelect.selectedItem.isClassSelector())
            classNameSingleSelect.selectedItem?.name ?: "Group Class"
        else if (categorySingleSelect.selectedItem.isPersonalTrainingSession())
            "Personal Training"
        else if (categorySingleSelect.selectedItem.isSportsActivity())
            activitySingleSelect.selectedItem?.label ?: "Sports"
        else "Other"

    /**
     * With the category "Sports" and an activity labelled "Tennis" selected, this returns
     * "Tennis". With no activity selected, it returns "Sports Activity".
     */
    fun getSummaryTitle(): String =
        if (categorySingleSelect.selectedItem.isStrength())
            "Strength Workout"
        else if (categorySingleSelect.selectedItem.isCardio())
            "Cardio Workout"
        else if (categorySingleSelect.selectedItem.isCrossTraining())
            "Cross Training Workout"
        else if (categorySingleSelect.selectedItem.isClassSelector())
            classNameSingleSelect.selectedItem?.name ?: "Group Class"
        else if (categorySingleSelect.selectedItem.isPersonalTrainingSession())
            "Personal Training Session"
        else if (categorySingleSelect.selectedItem.isSportsActivity())
            activitySingleSelect.selectedItem?.label ?: "Sports Activity"
        else "Other Activity"
}

/**
 * If [WorkoutActivityTypeItem.label] is equal to "Strength", returns true, else false.
 */
private fun WorkoutActivityTypeItem?.isStrength(): Boolean {
    // A null receiver compares null with the string, so it returns false instead of throwing.
    return this?.label == "Strength"
}

/**
 * If [WorkoutActivityTypeItem.label] is equal to "Cardio", returns true, else false.
 */
private fun WorkoutActivityTypeItem?.isCardio(): Boolean {
    return this?.label == "Cardio"
}

/**
 * If [WorkoutActivityTypeItem.label] is equal to "Cross Training", returns true, else false.
 */
private fun WorkoutActivityTypeItem?.isCrossTraining(): Boolean {
    return this?.label == "Cross Training"
}

/**
 * If [WorkoutActivityTypeItem.isClassSelector] is true, returns true, else false.
 */
internal fun WorkoutActivityTypeItem?.isClassSelector(): Boolean {
    // Unlike the other checks, this one reads the item's boolean flag rather than its label, so
    // the label text has no effect on it.
    return this?.isClassSelector == true
}

/**
 * If [WorkoutActivityTypeItem.label] is equal to "Personal Training Session",
 * returns true, else false.
 */
internal fun WorkoutActivityTypeItem?.isPersonalTrainingSession(): Boolean {
    return this?.label == "Personal Training Session"
}

/**
 * If [WorkoutActivityTypeItem.label] is equal to "Sports", returns true, else false.
 */
private fun WorkoutActivityTypeItem?.isSportsActivity(): Boolean {
    return this?.label == "Sports"
}
