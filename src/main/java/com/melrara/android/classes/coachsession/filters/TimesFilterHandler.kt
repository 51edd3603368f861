/*
 * Declares a single callback for when the time filter changes.
 */
package com.melrara.android.classes.coachsession.filters

interface TimesFilterHandler {
    fun onTimeFilterChanged()
}
