package com.melrara.android.classes.filters

/**
 * Where the location for filter searches comes from.
 */
enum class LocationState {
    // Getting location from GPS
    BEING_USED,

    // Location search is on without using location, using saved club or user selected location.
    NOT_BEING_USED,

    // Waiting for GPS location
    FINDING,

    // Something went wrong getting user location.
    UNDEFINED
}
