/*
 * Browse filter entry that can also act as a dashboard component element, carrying the label shown
 * to users and the backend key-value filters read from the JSON "filters" list.
 */
package com.melrara.android.model.workout

import com.squareup.moshi.Json
import com.melrara.android.dashboard.data.ActivityDashboardComponentElement
import java.io.Serializable

data class WorkoutBrowseFilter(
    val label: String,
    val sublabel: String? = null,
    val icon: String? = null,
    val poster: String? = null,
    @Json(name = "filters") val backendKeyValueFilters: List<WorkoutFilter>,
    override val className: String? = null,
    val count: Int? = null
) : Serializable, ActivityDashboardComponentElement {
    /**
     * String conversion yields just the label instead of the data class's generated field dump.
     */
    override fun toString() = label
}
