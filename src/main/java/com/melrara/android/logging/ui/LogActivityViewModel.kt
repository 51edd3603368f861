package com.melrara.android.logging.ui

import com.melrara.android.logging.data.WorkoutHistory
import com.melrara.android.logging.domain.IntensityItem
import com.melrara.android.logging.ui.summary.LoggedActivitySummaryData

/**
 * Returns a LoggedActivitySummaryData which represents a [WorkoutHistory].
 *
 * @param screenData The data of the screen
 *
 * @param lottieAnimation The activity lottie animation
 */
private fun WorkoutHistory.toLoggedActivitySummaryData(
    screenData: LogActivityData?,
    lottieAnimation: String,
): LoggedActivitySummaryData = LoggedActivitySummaryData(
    title = screenData?.summaryTitle ?: workoutDisplayType.orEmpty(),
    timestampInt = startInt ?: 0L,
    durationInSeconds = durationInSeconds ?: 0L,
    caloriesBurned = manualCalories ?: caloriesBurned,
    intensity = IntensityItem.fromId(intensity),
    lottieAnimation = lottieAnimation,
    snackbarActivityName = screenData?.snackbarActivityName ?: workoutDisplayType.orEmpty(),
)

/**
 * If the receiver String has more than 2 characters, or if it is empty, returns true, else false.
 */
private fun String?.isLongEnoughToSearch(): Boolean {
    // Null and "" both return true, and only lengths 1 and 2 return false. For example, "ab" gives
    // false and "abc" gives true. Whitespace counts too, so "   " gives true.
    return orEmpty().isEmpty() || orEmpty().length > 2
}
