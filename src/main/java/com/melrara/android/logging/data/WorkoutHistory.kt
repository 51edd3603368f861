/*
 * A Moshi-mapped record of one logged workout, also exposed as an ActivityElement, that derives
 * card display values from its decoded fields: a bundled poster image, a "Logged" date line, a
 * duration and a title. The parent activity type id picks the cardio, strength or generic branch
 * for both image and title. Except secondaryInformation, these values are computed once when the
 * object is built.
 */
package com.melrara.android.logging.data

import com.squareup.moshi.Json
import com.melrara.android.dashboard.data.ActivityElement
import com.melrara.android.extensions.formatDayAndMonthFromStartTime
import com.melrara.android.model.LiveSchedule

/**
 * favoriteElementId defaults to the id passed in, so a copy that changes only id keeps the old
 * favoriteElementId.
 */
data class WorkoutHistory(
    @Json(name = "class_name") override val className: String? = null,
    @Json(name = "id") override val id: Long? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "url") val url: String? = null,
    @Json(name = "user_id") val userId: Int? = null,
    @Json(name = "stream_id") val streamId: Long? = null,
    @Json(name = "group_class_id") val groupClassId: Long? = null,
    @Json(name = "group_class_name_id") val groupClassNameId: Long? = null,
    @Json(name = "pt_session_burn_id") val ptSessionBurnId: Long? = null,
    @Json(name = "pt_session_schedule_id") val ptSessionScheduleId: Long? = null,
    @Json(name = "live_schedule_id") val liveScheduleId: Long? = null,
    @Json(name = "user_schedule_id") val userScheduleId: Long? = null,
    @Json(name = "workout_id") val workoutId: Long? = null,
    @Json(name = "workout_activity_type_id") val workoutActivityTypeId: Int? = null,
    @Json(name = "workout_activity_type_parent_id") val workoutActivityTypeParentId: Int? = null,
    @Json(name = "source") val source: String? = null,
    @Json(name = "source_app") val sourceApp: String? = null,
    @Json(name = "uuid") val uuid: String? = null,
    @Json(name = "start_int") val startInt: Long? = null,
    @Json(name = "stop_int") val stopInt: Long? = null,
    @Json(name = "intensity") val intensity: Int? = null,
    @Json(name = "completed_seconds") val completedSeconds: Int? = null,
    @Json(name = "average_heart_rate") val averageHeartRate: Int? = null,
    @Json(name = "calories_burned") val caloriesBurned: Int? = null,
    @Json(name = "manual_calories") val manualCalories: Int? = null,
    @Json(name = "total_reps") val totalReps: Int? = null,
    @Json(name = "total_sets") val totalSets: Int? = null,
    @Json(name = "notes") val notes: String? = null,
    @Json(name = "workout_display_type") val workoutDisplayType: String? = null,
    @Json(name = "is_ratings_seen") val isRatingsSeen: Boolean? = null,
    @Json(name = "exercises") val exercises: List<WorkoutHistoryExerciseRemote>? = null,
    @Json(name = "workout_activity_type") val workoutActivityType: WorkoutActivityType? = null,
    @Json(name = "group_class") val groupClass: SimpleGroupClass? = null,
    @Json(name = "pt_session_burn") val ptSessionBurn: PtSessionBurn? = null,
    override val favoriteElementType: String = "WorkoutHistory",
    override val favoriteElementId: Long? = id,
    @Json(name = "live_schedule") val liveSchedule: LiveSchedule? = null,
    @Json(name = "club_id") val clubId: Long?,
    @Json(name = "club_review_url") val clubReviewUrl: String?,
    ) : ActivityElement {

    // These must stay declared above thumbnail and nameToDisplayInCard, because initializers run
    // in order and a later declaration would still read false there; a null parent id matches
    // neither constant.
    private val isCardio: Boolean = workoutActivityTypeParentId == CardioId
    private val isStrength: Boolean = workoutActivityTypeParentId == StrengthId

    // Cardio is tested before strength; anything else, including a null parent id, gets the
    // generic poster.
    val thumbnail: String = if(isCardio) "file:///android_asset/images/cardio_poster.webp"
    else if(isStrength) "file:///android_asset/images/strength_poster.webp"
    else "file:///android_asset/images/workout_poster.webp"

    // A getter, so the date text is rebuilt on every read; startInt may be null when handed to the
    // extension.
    val secondaryInformation: String
        get() = "Logged ${startInt.formatDayAndMonthFromStartTime()}"

    // The division implies millisecond timestamps, truncated: start 1000000 and stop 1090500 give
    // 90. Null if either end is missing; negative if stop precedes start.
    val durationInSeconds: Long? =
        if(startInt != null && stopInt != null) (stopInt - startInt)/1000
        else null

    val nameToDisplayInCard: String = if(isCardio) {
        // A type id equal to the parent constant shows the fixed label; otherwise the type's own
        // name shows, e.g. parent 12 with a type named "Rowing" shows "Rowing".
        if(workoutActivityTypeId != null && workoutActivityTypeId == CardioId) "Cardio Workout"
        else workoutActivityType?.name ?: "Cardio Workout"

    } else if(isStrength) {
        if (workoutActivityTypeId != null && workoutActivityTypeId == StrengthId) "Strength Workout"
        else workoutActivityType?.name ?: "Strength Workout"

    } else name ?: ""

    companion object {
        /**
         * Both are compared against the parent id and the specific type id.
         */
        const val CardioId = 12
        const val StrengthId = 1
    }
}
