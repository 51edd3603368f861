/*
 * Wraps a total count and the sections read from the JSON "collections" key.
 */
package com.melrara.android.model.workout

import com.squareup.moshi.Json

data class WorkoutsForYouSectionsResult(
    val total: Int,
    @Json(name = "collections") val sections: List<WorkoutsForYouSection>
)
