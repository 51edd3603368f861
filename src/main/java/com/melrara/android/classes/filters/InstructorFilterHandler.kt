/*
 * Extends LocationUpdateHandler with a callback for instructor filter changes.
 */
package com.melrara.android.classes.filters

interface InstructorFilterHandler : LocationUpdateHandler {
    fun onInstructorFilterChanged()
}
