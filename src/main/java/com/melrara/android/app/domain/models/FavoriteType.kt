/*
 * Enum of two favorite categories: plans and workouts.
 */
package com.melrara.android.app.domain.models

enum class FavoriteType {
    Plans,
    Workouts
}
