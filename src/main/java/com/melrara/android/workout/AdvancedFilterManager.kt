/*
 * Callbacks for an advanced filter UI: checkbox state and selection, clearing one section or all
 * filters, and finishing.
 */
package com.melrara.android.workout

import com.melrara.android.model.filter.FilterCheckbox

interface AdvancedFilterManager {
    fun isChecked(checkbox: FilterCheckbox): Boolean
    fun onFilterSelected(checkbox: FilterCheckbox)
    fun onRemoveAdvancedFiltersSection(section: String)
    fun onRemoveAllAdvancedFilters()
    fun onDoneClicked()
}
