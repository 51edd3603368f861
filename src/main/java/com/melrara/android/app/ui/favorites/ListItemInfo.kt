/*
 * Converts a favoritable element into the display fields of a favorites list row, choosing the
 * mapping by the element's runtime type. Elements of any other type yield null.
 */
package com.melrara.android.app.ui.favorites

import com.melrara.android.R
import com.melrara.android.app.domain.models.FavoritableElement
import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.logging.data.WorkoutHistory
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.demoexercises.domain.DemoExerciseTag
import com.melrara.android.plans.ui.StringWithResource

/**
 * Workout history duration is whole minutes by integer division, so 150 seconds becomes 2 and a
 * null duration becomes 0. Stream durations are passed through as they are.
 */
fun FavoritableElement.toListItemInfo(): FavoriteListItemInfo? {
    // Missing values take defaults. A null collection count shows 0 workouts, a null tag name
    // becomes an empty title, and a null tag count leaves the secondary text null.
    return when (this) {
        is Stream -> FavoriteListItemInfo(
            image = this.thumbnail,
            title = this.name,
            secondaryText = this.secondaryInformation,
            ternaryText = StringWithResource(R.string.workout_duration_label, this.displayDuration)
        )

        is WorkoutHistory -> FavoriteListItemInfo(
            image = this.thumbnail,
            title = this.nameToDisplayInCard,
            secondaryText = StringWithResource(R.string.string_passed_as_param, this.secondaryInformation),
            ternaryText = StringWithResource(R.string.workout_duration_label, (this.durationInSeconds?.div(60) ?: 0L))
        )

        is ActivityCollection -> FavoriteListItemInfo(
            image = this.posterUrl,
            title = this.name,
            secondaryText = StringWithResource(R.string.workouts_count, this.filteredResultsCount ?: 0),
        )

        is DemoExerciseTag -> FavoriteListItemInfo(
            image = this.poster,
            title = this.name ?: "",
            secondaryText = this.count?.let { StringWithResource(R.string.workouts_count, it) },
        )

        else -> null
    }
}
