/*
 * Adds a PTrainers filter change callback on top of LocationUpdateHandler.
 */
package com.melrara.android.classes.coachsession.filters

import com.melrara.android.classes.filters.LocationUpdateHandler

interface PTrainersFilterHandler: LocationUpdateHandler {
    fun onPTrainersFilterChanged()
}
