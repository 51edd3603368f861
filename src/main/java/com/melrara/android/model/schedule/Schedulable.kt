/*
 * Shared read-only view of a booking; the time zone and duration may be null.
 */
package com.melrara.android.model.schedule

interface Schedulable {
    val name: String
    val description: String
    val clubTimeZone: String?
    val durationInMinutes: Int?
}
