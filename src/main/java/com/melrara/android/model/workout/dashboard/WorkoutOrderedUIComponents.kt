/*
 * Moshi model for the workouts tab's dashboard components; a missing JSON key leaves the list
 * null.
 */
package com.melrara.android.model.workout.dashboard

import com.squareup.moshi.Json
import com.melrara.android.dashboard.data.DashboardUIComponent

data class WorkoutOrderedUIComponents(
    @param:Json(name = "workouts_tab_components")
    val workoutsTabComponents: List<DashboardUIComponent>? = null
)
