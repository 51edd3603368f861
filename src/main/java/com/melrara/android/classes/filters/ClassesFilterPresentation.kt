/*
 * Declares what a class-filter screen must offer its controller: showing or hiding progress,
 * content, footer and buttons, reporting errors, swapping the filter and favorite lists as Groupie
 * groups, and driving search and location-permission steps. The interface holds no state; any call
 * order comes from whoever implements or calls it.
 */
package com.melrara.android.classes.filters

import android.text.TextWatcher
import android.view.View
import com.xwray.groupie.Group
import com.melrara.android.controller.BasePresentation

interface ClassesFilterPresentation : BasePresentation {

    /**
     * The default of true lets a call with no argument show the bar; callers pass false to hide
     * it, as with the other show methods that have defaults.
     */
    fun showProgressBar(show: Boolean = true)
    fun showContent(show: Boolean = true)
    fun onErrorRetrievingFilters()
    fun onHeartClicked()
    fun showErrorRetryFavorite()
    fun showResetButton(show: Boolean)
    fun showLocationIcon(show: Boolean = true)
    fun showEnableLocationDialog()
    fun showPermissionSettings()
    fun clearSearchField()
    fun updateFilterList(filterList: List<Group>)
    fun updateFavoriteAndSelectedList(filterList: List<Group>)
    fun showErrorLoadingNewPage(element: String)
    fun showViewFooter(show: Boolean)
    fun showClearSearchButton(show: Boolean = true)
    fun setFocusOnSearch()
    fun removeTextChangedListener(textChangedListener: TextWatcher?)
    fun requestLocationPermission()
    fun performSearch()
    fun onNewLocationReceived()
    fun onFilterChanged(scrollToTop: Boolean)
    fun initSearch()
    fun setUseMyLocationListener(listener: View.OnClickListener?)
    fun checkLocationAndRegisterCallback()
}
