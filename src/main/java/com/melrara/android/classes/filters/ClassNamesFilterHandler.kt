package com.melrara.android.classes.filters

/**
 * Lets the host react when the class-name selection changes.
 */
interface ClassNamesFilterHandler : LocationUpdateHandler {

    fun onClassNameFilterChanged()
}
