/*
 * Shared fixed values for workouts; SIDE_SCROLL and TILE equal WorkoutBrowseSection's display type
 * strings.
 */
package com.melrara.android.model.workout

object WorkoutConstants {
    const val SMART_WORKOUT_ID: Long = 95
    const val ALL_FEATURED_COLLECTIONS = "All Featured Collections"
    const val SIDE_SCROLL = "sidescroll"
    const val TILE = "tile"
    const val MAX_FEATURED_COLLECTIONS_TILES = 6
}
