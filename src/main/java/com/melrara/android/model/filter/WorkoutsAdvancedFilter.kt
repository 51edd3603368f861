/*
 * Tracks workout filter selections in three stages and writes the applied ones as string query
 * entries into the object itself, which is a HashMap. Selections go into a pending map, or into a
 * separate map for sections that are not resettable. applyTemporaryFilters copies both into the
 * applied map and rebuilds the entries. cancelFilterSelection restores the pending map from the
 * applied one.
 */
package com.melrara.android.model.filter

import com.melrara.android.model.workout.WorkoutBrowseSection
import com.melrara.android.model.workout.WorkoutFilter
import com.melrara.android.model.workout.WorkoutBrowseFilter

class WorkoutsAdvancedFilter: HashMap<String, @JvmSuppressWildcards Any?>(){
    private val TAG = "WorkoutsAdvancedFilter"

    /**
     * Kept outside the map so updateFiltersInHashMap can re-add the "term" entry after its
     * clear().
     */
    private var searchTerm: String = ""

    private val temporaryFilterSectionFiltersMap: HashMap<FilterSection, List<DomainWorkoutFilter>> = hashMapOf()
    private val nonResettableFilterSectionFiltersMap: HashMap<FilterSection, List<DomainWorkoutFilter>> = hashMapOf()
    internal val appliedFilterSectionFiltersMap: HashMap<FilterSection, List<DomainWorkoutFilter>> = hashMapOf()

    fun search(term: String){
        this.searchTerm = term
        if(term != "")
            this["term"] = term
        else
            this.remove("term")
    }

    private fun removeSearchFilter(){
        search("")
    }

    /**
     * Non-resettable sections are checked first, so they toggle in their own map whatever their
     * single-selection flag says.
     */
    fun onWorkoutFilterSelected(section: FilterSection, filter: DomainWorkoutFilter) {
        if(!section.isResettable){
            onNonResettableFilterSelected(section, filter)
        }else if (section.isSingleSelection) {
            onSingleSelectionFilterSelected(section, filter)
        } else {
            onMultipleSelectionSelected(section, filter)
        }
    }

    private fun onSingleSelectionFilterSelected(
        filterSection: FilterSection,
        filter: DomainWorkoutFilter
    ) {
        // Tapping the selected filter removes it and leaves the list empty; tapping another one
        // replaces the whole list with it.
        val filters = temporaryFilterSectionFiltersMap[filterSection]?.toMutableList() ?: mutableListOf()
        val removed = filters.remove(filter)
        if (!removed) {
            filters.clear()
            filters.add(filter)
        }

        temporaryFilterSectionFiltersMap[filterSection] = filters.toList()
    }

    private fun onMultipleSelectionSelected(
        filterSection: FilterSection,
        filter: DomainWorkoutFilter
    ) {
        // Toggles the filter: if it is already present it is removed, otherwise it is appended.
        val filters = temporaryFilterSectionFiltersMap[filterSection]?.toMutableList() ?: mutableListOf()
        val removed = filters.remove(filter)
        if (!removed) {
            filters.add(filter)
        }

        temporaryFilterSectionFiltersMap[filterSection] = filters.toList()
    }

    private fun onNonResettableFilterSelected(
        filterSection: FilterSection,
        filter: DomainWorkoutFilter
    ) {
        // Kept apart from the pending map, so resetFilters and cancelFilterSelection leave these
        // selections alone; only resetAllFilters clears them.
        val filters = nonResettableFilterSectionFiltersMap[filterSection]?.toMutableList() ?: mutableListOf()
        val removed = filters.remove(filter)
        if (!removed) {
            filters.add(filter)
        }

        nonResettableFilterSectionFiltersMap[filterSection] = filters.toList()
    }

    // Rebuilds the query entries: values of the same key from different sections are joined with '|'
    private fun updateFiltersInHashMap() {
        // Drops entries from any earlier rebuild, then restores the search term before adding
        // filter entries.
        clear()
        search(searchTerm)
        val sectionsMap = linkedMapOf<String, String>()
        appliedFilterSectionFiltersMap.keys.forEach { filterSection ->
            val sectionFiltersList = appliedFilterSectionFiltersMap[filterSection]
            val sectionString = buildSectionString(sectionFiltersList)
            sectionString.keys.forEach { sectionKey ->
                val previousValue = sectionsMap[sectionKey] ?: ""
                // Each section's value for a key is followed by '|'. For example, sections giving
                // "1-2" and "3" for one key build "1-2|3|".
                sectionsMap[sectionKey] = "$previousValue${sectionString[sectionKey]}|"
            }

        }
        sectionsMap.keys.toList().forEach { key ->
            val value = sectionsMap[key]!!
            // Strips the trailing '|', turning "1-2|3|" into "1-2|3". The value is never empty
            // here, because at least one '|' was appended.
            if(value.last() == '|') sectionsMap[key] = value.substring(0, value.length - 1)
            this[key] = sectionsMap[key]!!
        }
    }

    // Groups the backend filter values by key, joining the values of one key with '-'
    private fun buildSectionString(filters: List<DomainWorkoutFilter>?): Map<String, String> {
        val sectionMap = linkedMapOf<String, MutableList<String>>()
        filters?.forEach { filter ->
            filter.backendKeyValueFilters?.forEach { backendKeyValueFilter ->
                val key = backendKeyValueFilter.filterKey!!
                val previousList = sectionMap[key] ?: mutableListOf()
                // A null value becomes an empty string, so values "a" and null join as "a-".
                val filterValue = backendKeyValueFilter.filterValue ?: ""
                previousList.add(filterValue)
                sectionMap[key] = previousList
            }
        }
        return sectionMap.mapValues { mapEntry ->
            mapEntry.value.joinToString(separator = "-")
        }
    }

    fun isSelected(section: WorkoutBrowseSection, filter: DomainWorkoutFilter): Boolean {
        // Reads the pending selections, so the result reflects choices that have not been applied
        // yet.
        return temporaryFilterSectionFiltersMap[section.toFilterSection()]?.contains(filter)
            ?: false
    }

    fun isAnyFilterApplied(): Boolean {
        // Only pending lists count; a section toggled back to an empty list does not.
        return temporaryFilterSectionFiltersMap.values.any { it.isNotEmpty() }
    }

    fun applyTemporaryFilters() {
        appliedFilterSectionFiltersMap.clear()
        appliedFilterSectionFiltersMap.putAll(temporaryFilterSectionFiltersMap)
        // Non-resettable lists are copied last, so for a section present in both maps they replace
        // the pending list.
        appliedFilterSectionFiltersMap.putAll(nonResettableFilterSectionFiltersMap)
        updateFiltersInHashMap()
    }

    fun cancelFilterSelection() {
        resetFilters()
        // The applied map also contains non-resettable sections, so after this the pending map
        // holds those lists too.
        temporaryFilterSectionFiltersMap.putAll(appliedFilterSectionFiltersMap)
    }

    fun resetFilters() {
        temporaryFilterSectionFiltersMap.clear()
    }

    fun resetAllFilters(){
        nonResettableFilterSectionFiltersMap.clear()
        appliedFilterSectionFiltersMap.clear()
        temporaryFilterSectionFiltersMap.clear()
        clear()
        // Also resets the stored term, so later rebuilds do not restore "term".
        removeSearchFilter()
    }

    fun hasAnyResettableNonFormatFilter(): Boolean {
        // Works on applied section keys, so a section whose applied list is empty still counts.
        return appliedFilterSectionFiltersMap.keys.filter { it.isResettable }.any { filterSection ->
            filterSection.filterIdent != "formats"
        }
    }
}

fun WorkoutBrowseSection.toFilterSection(): FilterSection {
    // A null label becomes an empty string; a null sectionIdent throws.
    return FilterSection(
        label = this.label ?: "",
        filterIdent = this.sectionIdent!!,
        isSingleSelection = this.isSingleSelection()
    )
}

fun WorkoutBrowseFilter.toWorkoutFilterDomain(): DomainWorkoutFilter {
    return DomainWorkoutFilter(
        label = this.label,
        backendKeyValueFilters = this.backendKeyValueFilters
    )
}
