/*
 * Lets dashboard component types expose the JSON class_name value.
 */
package com.melrara.android.dashboard.data

import com.squareup.moshi.Json

interface ActivityDashboardComponentElement {
    @Json(name = "class_name")
    val className: String?
}
