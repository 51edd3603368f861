/*
 * Holds a timeline section's time text; headers with equal text are equal.
 */
package com.melrara.android.classes.list

data class TimelineCardTimeHeader(val time: String)
