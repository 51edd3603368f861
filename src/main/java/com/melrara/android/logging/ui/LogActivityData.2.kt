package com.melrara.android.logging.ui

import com.melrara.android.logging.domain.WorkoutActivityTypeItem

/**
 * If [WorkoutActivityTypeItem.label] is equal to "Strength", returns true, else false.
 */
private fun WorkoutActivityTypeItem?.isStrength(): Boolean {
    // The label match is exact and case-sensitive. A null item, or a label that differs in
    // spelling, casing or spacing, returns false.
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
    // This checks the flag rather than the label, so label text doesn't matter. A null item gives
    // false.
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
