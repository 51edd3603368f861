/*
 * Converts durations between the domain ActivityDuration and the number picker's FullHours,
 * passing hours and minutes across unchanged.
 */
package com.melrara.android.logging.data

import com.chargemap.compose.numberpicker.FullHours
import com.melrara.android.logging.domain.ActivityDuration

fun ActivityDuration.toFullHours(): FullHours = FullHours(hours, minutes)

fun FullHours.toActivityDuration(): ActivityDuration = ActivityDuration(hours, minutes)
