/*
 * Formats integers as grouped digits, minutes:seconds text, or a caller-supplied pattern.
 */
package com.melrara.android.extensions

import java.util.Locale

fun Int.printWithCommaSeparator() = "%,d".format(this)

fun Int.formatSecondsAsTime(): String {
    // For example, 125 gives "02:05"; minutes are not capped, so 3700 gives "61:40".
    val seconds = this % 60
    val minutes = this / 60

    return String.format(Locale.US, "%02d:%02d", minutes, seconds)
}

fun Int.toFormattedString(format: String): String = String.format(format, this)
