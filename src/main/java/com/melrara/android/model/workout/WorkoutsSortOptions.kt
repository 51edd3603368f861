/*
 * Null-safe helpers that turn a sort option into a one-entry parameter map and tell whether its
 * value is anything but "default".
 */
package com.melrara.android.model.workout

val WorkoutsSortOption?.asMap: Map<String, String>
    get() = if (this != null) {
        mapOf(paramName to paramValue)
    } else {
        mapOf()
    }

val WorkoutsSortOption?.isActive: Boolean
    get() = if (this != null) {
        paramValue != "default"
    } else {
        false
    }
