package com.melrara.android.logging.domain

import com.melrara.android.logging.data.WorkoutActivityType
import com.melrara.android.logging.data.WorkoutHistoryExerciseRequest

/**
 * Only name, poster and sets go into the request; isSelected, streamId and appliedIntensity are
 * left out.
 */
private fun WorkoutHistoryExercise.toWorkoutHistoryExerciseRequest(): WorkoutHistoryExerciseRequest {
    return WorkoutHistoryExerciseRequest(name = name, poster = poster, sets = sets)
}

/**
 * Null when id or name is missing; null selector flags become false.
 */
fun WorkoutActivityType.toWorkoutActivityTypeItem(): WorkoutActivityTypeItem? {
    return if (id != null && name != null) {
        WorkoutActivityTypeItem(
            id,
            name,
            metsLow,
            metsModerate,
            metsHigh,
            isClassSelector == true,
            isExerciseSelector == true,
        )
    } else null
}
