/*
 * A selectable workout tile from JSON that links a name and icon to a stream id, with an optional
 * duration, coach-removal flag, equipment list and coach list.
 */
package com.melrara.android.model.workout

import com.squareup.moshi.Json

data class SmartWorkoutTile(
    @Json(name = "name") val name: String,
    @Json(name = "icon") val icon: String,
    @Json(name = "stream_id") val streamId: Long,
    @Json(name = "duration_seconds") val _durationSeconds: Int?,
    @Json(name = "is_removing_various_coaches") val _isRemovingVariousCoaches: Boolean?,
    @Json(name = "equipment") val smartWorkoutEquipments: List<SmartWorkoutEquipment>?,
    @Json(name = "coaches") val smartWorkoutCoaches: List<SmartWorkoutCoach>?
) {
    /**
     * A null or missing duration_seconds reads as 0.
     */
    val durationSeconds: Int
        get() = _durationSeconds ?: 0

    /**
     * A missing is_removing_various_coaches flag reads as false.
     */
    val isRemovingVariousCoaches: Boolean
        get() = _isRemovingVariousCoaches ?: false
}
