/*
 * Wraps the list of browse filters found under the JSON key results.
 */
package com.melrara.android.model.workout

import com.squareup.moshi.Json

data class ContentProviderResult(@Json(name = "results")
                              val contentProviders: List<WorkoutBrowseFilter>)
