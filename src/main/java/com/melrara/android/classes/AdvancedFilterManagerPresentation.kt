/*
 * Declares the view callbacks a filter manager calls to refresh sort and filter icons and labels,
 * react to filter changes and close the drawer.
 */
package com.melrara.android.classes

interface AdvancedFilterManagerPresentation {

    fun updateSortIcon(state: Boolean)
    fun updateFormatFilterLabel(fragmentVisible: Boolean)
    fun updateAdvancedFilterIcon(state: Boolean)
    fun onAdvancedFiltersUpdate()
    fun onAdvancedFiltersCleared()
    fun filterSectionCleared(sectionVisible: Boolean)
    fun closeDrawer()
}
