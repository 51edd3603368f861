/*
 * Base presenter for workout collection screens, linking the advanced-filter drawer to the shared
 * FilterRepository.workoutsAdvancedFilter and to the view. Checkbox, clear and section events only
 * notify the presentation. When the drawer closes, the filter's string form is compared with the
 * last one seen, and a change calls refreshContents, which subclasses may extend.
 */
package com.melrara.android.workout.home

import com.melrara.android.controller.BasePresenter
import com.melrara.android.model.filter.FilterCheckbox
import com.melrara.android.utils.Logger
import com.melrara.android.workout.AdvancedFilterManager
import com.melrara.android.workout.home.filters.FilterRepository

abstract class WorkoutsCollectionsPresenter<T : WorkoutsCollectionsPresentation> : BasePresenter<T>(), AdvancedFilterManager {

    protected var viewWasLoaded = false

    /**
     * String form of the shared filter from the last refresh on drawer close.
     */
    protected var lastAdvancedFilters = "{}"

    override fun onFilterSelected(checkbox: FilterCheckbox) {
        presentation?.onAdvancedFiltersUpdate()
    }

    override fun onDoneClicked() {
        closeDrawer()
    }

    override fun onRemoveAllAdvancedFilters() {
        Logger.v(TAG, "Clicked on remove all filters")
        FilterRepository.workoutsAdvancedFilter.clear()
        presentation?.onAdvancedFiltersCleared()
    }

    override fun onRemoveAdvancedFiltersSection(section: String) {
        Logger.v(TAG, "Clicked on remove section")
        presentation?.filterSectionCleared(FilterRepository.workoutsAdvancedFilter.isNotEmpty())
    }

    override fun isChecked(checkbox: FilterCheckbox): Boolean = false

    /**
     * Always returns true, so the back press is consumed here and only closes the drawer.
     */
    fun onBackPressed(): Boolean {
        presentation?.closeDrawer()
        return true
    }

    fun onDrawerClosed() {
        // A filter change is detected only through toString, so two filter states that print the
        // same string do not trigger a refresh.
        if (FilterRepository.workoutsAdvancedFilter.toString() != lastAdvancedFilters) {
            lastAdvancedFilters = FilterRepository.workoutsAdvancedFilter.toString()
            refreshContents()
        }
    }

    fun closeDrawer() = presentation?.closeDrawer()

    open fun refreshContents() {
        presentation?.updateAdvancedFilterIcon(FilterRepository.workoutsAdvancedFilter.hasAnyResettableNonFormatFilter())
    }

    open fun onViewCreated() {
        presentation?.updateAdvancedFilterIcon(FilterRepository.workoutsAdvancedFilter.hasAnyResettableNonFormatFilter())
    }

    companion object {
        private const val TAG = "WorkoutsCollectionsPresenter"
    }
}
