/*
 * Adds a location-filter change callback on top of LocationUpdateHandler.
 */
package com.melrara.android.classes.coachsession.filters

import com.melrara.android.classes.filters.LocationUpdateHandler

interface ClubFilterHandler: LocationUpdateHandler {
    fun onLocationFilterChanged()
}
