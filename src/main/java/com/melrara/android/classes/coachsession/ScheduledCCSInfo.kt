/*
 * The two text lines that describe the user's booked session in the top bar.
 */
package com.melrara.android.classes.coachsession

data class ScheduledCCSInfo(
    val secondaryText: String,
    val ternaryText: String
)
