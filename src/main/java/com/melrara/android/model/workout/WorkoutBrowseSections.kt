/*
 * Wraps the JSON "sections" array; when the array is missing, sections stays null.
 */
package com.melrara.android.model.workout

import com.squareup.moshi.Json

data class WorkoutBrowseSections(
    @Json(name = "sections")
    val sections: List<WorkoutBrowseSection>? = null,
)
