/*
 * Wraps a throwable as the cause and copies its stack trace when one is given.
 */
package com.melrara.android.calendar

class CalendarSyncException(exception: Throwable?) : Throwable(exception) {
    init {
        exception?.let { stackTrace = it.stackTrace }
    }
}
