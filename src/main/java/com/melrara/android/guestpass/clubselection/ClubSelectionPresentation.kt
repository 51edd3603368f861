/*
 * Operations the presenter drives on the club selection screen: list contents, empty, error and
 * loading states, the search field, the location button and the location permission and settings
 * prompts. ClubSelectionFragment implements it.
 */
package com.melrara.android.guestpass.clubselection

import android.location.Location
import com.melrara.android.classes.filters.LocationState
import com.melrara.android.controller.BasePresentation
import com.melrara.android.model.Club

interface ClubSelectionPresentation : BasePresentation {
    fun onClubClicked(club: Club)
    fun clearScreen()
    /**
     * Appends the clubs, and the location becomes the reference for every row's distance.
     */
    fun updateClubList(list: List<Club>, cachedLocation: Location)
    fun showNoResultsLocation()
    fun showNoResultsSearch()
    fun updateLabel(label: Int)
    fun showLoadingMore(show: Boolean)
    fun locationUpdated(location: Location)
    fun showErrorRetrievingClubs(show: Boolean)
    fun showLoading(show: Boolean)
    fun clearSearchField()
    fun updateUseMyLocationButton(locationState: LocationState)
    fun showPermissionSettings()
    fun requestLocationPermission()
    fun checkLocationAndRegisterCallback()
    fun showEnableLocationDialog()
}
