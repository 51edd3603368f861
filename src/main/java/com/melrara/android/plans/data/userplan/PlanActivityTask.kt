/*
 * Exposes a nullable class name, mapped from the class_name JSON key.
 */
package com.melrara.android.plans.data.userplan

import com.squareup.moshi.Json

interface PlanActivityTask {
    @Json(name = "class_name")
    val className: String?
}
