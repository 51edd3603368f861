package com.melrara.android.classes.filters

import com.melrara.android.model.filter.FilterItem

/**
 * Interface used for interaction with class filters
 */
interface FilterClickListener {
    /**
     * Called when class filter is clicked
     *
     * @param isChecked true when class filter should be checked.
     */
    fun onFilterClicked(filter: FilterItem, isChecked: Boolean)
}
