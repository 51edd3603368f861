/*
 * Formats second and millisecond counts as clock text and dates, and numbers as ordinals.
 */
package com.melrara.android.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * Seconds become millis printed in UTC, so 3661 gives "01:01"; the hour wraps past a day, so 90000
 * gives "01:00".
 */
fun Long.formatSecondsToHHMM(): String {
    return DateTimeFormat.forPattern("HH:mm")
        .print(DateTime(this * 1000).withZone(DateTimeZone.UTC))
}

/**
 * The hour is dropped, so 3725 seconds gives "02:05".
 */
fun Long.formatSecondsToMMSS(): String {
    return DateTimeFormat.forPattern("mm:ss")
        .print(DateTime(this * 1000).withZone(DateTimeZone.UTC))
}

/**
 * Given Date in millis (UTC), returns it in this format:
 * "July 11, 2022 at 03:03 PM"
 */
fun Long?.formatDayAndTImeFromStartTime(): String? {
    return this?.let {
        // SimpleDateFormat renders in the device's default time zone.
        val dateFormatter = SimpleDateFormat("MMMM d, yyyy 'at' hh:mm aa", Locale.US)
        val date = Date(it)
        dateFormatter.format(date)
    }
}

/**
 * Given Date in millis (UTC), returns it in this format:
 * 07/11
 */
fun Long?.formatDayAndMonthFromStartTime(): String? {
    return this?.let {
        val dateFormatter = SimpleDateFormat("MM/dd", Locale.US)
        val date = Date(it)
        dateFormatter.format(date)
    }
}

/**
 * 11 to 13 in the last two digits are checked first, so 112 gives "112th" while 22 gives "22nd".
 */
fun Long.withOrdinalNumber() = when {
    (this % 100) in 11L..13L -> "${this}th"
    (this % 10) == 1L -> "${this}st"
    (this % 10) == 2L -> "${this}nd"
    (this % 10) == 3L -> "${this}rd"
    else -> "${this}th"
}
