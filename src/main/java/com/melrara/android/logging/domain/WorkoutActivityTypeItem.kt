/*
 * Selectable activity type or subtype with MET values per intensity; toString yields the label,
 * and the flags mark class and exercise pickers.
 */
package com.melrara.android.logging.domain

data class WorkoutActivityTypeItem(
    val id: Long,
    val label: String,
    val metsLow: Float?,
    val metsModerate: Float?,
    val metsHigh: Float?,
    val isClassSelector: Boolean? = false,
    val isExerciseSelector: Boolean? = false,
) {
    override fun toString(): String {
        return label
    }

    /**
     * Null when the type has no MET value for that level.
     */
    fun getMetsForIntensity(intensityItem: IntensityItem) =
        when (intensityItem) {
            IntensityItem.Low -> metsLow
            IntensityItem.Moderate -> metsModerate
            IntensityItem.High -> metsHigh
        }
}
