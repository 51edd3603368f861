/*
 * Moshi maps the server's session type strings to these constants, and each constant carries a
 * readable label in type for display.
 */
package com.melrara.android.model.schedule

import com.squareup.moshi.Json

enum class PtSessionType(val type: String) {
    @Json(name = "PERSONAL_TRAINING") PERSONAL_TRAINING("Personal Training"),
    @Json(name = "FITNESS_APPOINTMENT") FITNESS_APPOINTMENT("Fitness Appointment"),
    @Json(name = "FIT_APPOINTMENT") FIT_APPOINTMENT("Fit Appointment"),
    @Json(name = "GROUP") GROUP("Group"),

    @Json(name = "ADMIN_APPOINTMENT") ADMIN_APPOINTMENT("Admin Appointment"),
    @Json(name = "UNAVAILABLE") UNAVAILABLE("Unavailable"),
    @Json(name = "UNKNOWN") UNKNOWN("Unknown")
}
