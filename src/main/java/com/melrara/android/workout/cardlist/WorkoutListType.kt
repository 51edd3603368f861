/*
 * Enumerates the kinds of workout list, each with a fixed display-name string held in listName.
 */
package com.melrara.android.workout.cardlist

enum class WorkoutListType(val listName: String) {
    DEMO_TAGS(""),
    DEMO_TAG_GROUPS("Demo Tag Groups"),
    CONTENT_PROVIDER("Content Providers"),
    FEATURED_COLLECTIONS("Featured Collections"),
    WORKOUT_COLLECTION_LIST(""),
    WORKOUT_LIST("")
}
