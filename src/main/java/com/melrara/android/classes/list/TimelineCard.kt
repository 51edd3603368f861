/*
 * Contract for timeline entries: a time header plus a Long start value.
 */
package com.melrara.android.classes.list

interface TimelineCard {
    val cardTimeHeader: TimelineCardTimeHeader
    val startInt: Long
}
