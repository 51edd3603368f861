/*
 * Declares what a filter screen must provide, on top of BasePresentation: search input and focus,
 * content and progress visibility, location permission, settings and updates, filter and favorite
 * list updates, paging footer and error reporting. Each method with a show flag defaults it to
 * true, so a bare call shows the element.
 */
package com.melrara.android.classes.filters

import android.text.TextWatcher
import android.view.View
import com.xwray.groupie.Group
import com.melrara.android.controller.BasePresentation

interface PrimaryFilterPresentation : BasePresentation {
    fun initSearch()
    fun performSearch()
    fun setFocusOnSearch()
    fun checkLocationAndRegisterCallback()
    fun showContent(show:Boolean = true)
    fun showProgressBar(show:Boolean = true)
    fun setUseMyLocationListener(listener: View.OnClickListener)
    fun requestLocationPermission()
    /**
     * Takes Groupie groups, so plain items such as RoundedSectionHeader and RoundedSectionFooter
     * can sit in the list.
     */
    fun updateFilterList(filterList: List<Group>)
    fun updateFavoriteAndSelectedList(filterList: List<Group>)
    fun showResetButton(show: Boolean)
    fun showErrorLoadingNewPage(element: String)
    fun showViewFooter(show: Boolean)
    fun showErrorRetryFavorite()
    fun clearSearchField()
    fun removeTextChangedListener(textChangedListener: TextWatcher)
    fun onFilterChanged(scrollToTop: Boolean)
    fun onErrorRetrievingFilters()
    fun showLocationIcon(show: Boolean = true)
    fun showPermissionSettings()
    fun onNewLocationReceived()
    fun showClearSearchButton(show:Boolean = true)
    fun showEnableLocationDialog()
    fun onHeartClicked()
}
