/*
 * Immutable header state for the workout list: sort and filter toggles, search text and a
 * resource-backed subtitle, all defaulting to unselected or empty.
 */
package com.melrara.android.plans.ui.searchalternative.workout

import com.melrara.android.R
import com.melrara.android.plans.ui.StringWithResource

data class HeaderUIModel(
    val sortSelected: Boolean = false,
    val advFilterSelected: Boolean = false,
    val formatFilterSelected: Boolean = false,
    val searchText: String = "",
    val subtitle: StringWithResource = StringWithResource(R.string.available_workouts, "")
)
