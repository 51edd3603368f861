@file:JvmName("FavoritesScreenViewModelKt")

package com.melrara.android.app.ui.favorites

import androidx.annotation.StringRes
import com.melrara.android.R
import com.melrara.android.app.domain.models.Favorite
import com.melrara.android.app.domain.models.FavoriteType

@StringRes
internal fun FavoriteType?.toEmptySubtitle(): Int = when (this) {
    FavoriteType.Workouts -> R.string.workouts_favorites_empty_state_subtitle
    FavoriteType.Plans -> R.string.plans_favorites_empty_state_subtitle
    // A missing type falls back to the workouts subtitle.
    null -> R.string.workouts_favorites_empty_state_subtitle
}

/**
 * "Tag" and "Collection" share the collection message; any other type string, including unknown
 * ones, gets the workout message.
 */
@StringRes
internal fun Favorite.toRemoveFavoriteMessage(): Int = when (resourceType) {
    "Plan" -> R.string.plan_favorite_notification_removed_text
    "Tag" -> R.string.collection_favorite_notification_removed_text
    "Collection" -> R.string.collection_favorite_notification_removed_text
    else -> R.string.workout_favorite_notification_removed_text
}

@StringRes
private fun FavoriteType?.toRemoveFavoriteMessage(): Int = when (this) {
    FavoriteType.Workouts -> R.string.workout_favorite_notification_removed_text
    FavoriteType.Plans -> R.string.plan_favorite_notification_removed_text
    // A missing type falls back to the workout message.
    null -> R.string.workout_favorite_notification_removed_text
}
