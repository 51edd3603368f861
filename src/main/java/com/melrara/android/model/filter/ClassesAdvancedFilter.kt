/*
 * Keeps the user's class-search filter state and mirrors it into this map's own entries ("term",
 * "tagfilters", "time_of_day"). Checkbox selections are toggled through onFilterSelected or
 * addGroupClassTypeFilter, which update the per-section side collections and then rebuild the
 * matching map entry. filterList holds the currently selected Filter objects and drives
 * filterCount, while the search filter is kept in it alongside checkboxes. Place selections are
 * held only in placesFilters and are never written into the map.
 */
package com.melrara.android.model.filter

import com.melrara.android.classes.ClassesPresentation
import com.melrara.android.utils.Logger
import org.joda.time.LocalTime

/**
 * The map itself carries the encoded filter values; the sets and lists below are the working state
 * they are rebuilt from.
 */
class ClassesAdvancedFilter: HashMap<String, Any>() {

    private val TAG = "ClassesAdvancedFilter"
    val PLACES_KEY = "places"
    /**
     * Maps a checkbox section to the tag names selected in it, with the "tag_" prefix already
     * removed.
     */
    val tagFilters: HashMap<String, MutableList<String>> = hashMapOf()
    val timeOfDayFilters: HashSet<String> = hashSetOf()
    val placesFilters: HashSet<String> = hashSetOf()
    /**
     * Order matters only for display; search re-adds its filter so it sits last.
     */
    private val filterList: MutableList<Filter> = arrayListOf()
    private val searchFilter = Filter("search", "")
    var classesPresentation: ClassesPresentation? = null

    var filterCount  = 0
    get() = run {
        // The backing field is refreshed on every read, so it never holds a value that differs
        // from the list size.
        field = filterList.size
        filterList.size
    }

    fun onFilterSelected(checkbox: FilterCheckbox): Int {

        // Toggles membership in filterList: if an equal filter was present it is removed,
        // otherwise the checkbox is appended.
        if (!removeFilter(checkbox)) addFilter(checkbox)

        val id = checkbox.name

        if (id.contains("tag_")) {
            // Drops the first four characters, so "tag_yoga" becomes "yoga".
            val tag = id.substring(4)
            val section = checkbox.section
            // is on my list?
            if (tagFilters.containsKey(section)) {
                // if it was on my list remove it, otherwise add it
                if (!tagFilters[section]!!.remove(tag)) {
                    tagFilters[section]?.add(tag)
                }
            } else {
                // if don't exist add it to section
                // add a new ArrayList and add the new tag
                tagFilters[section] = ArrayList()
                tagFilters[section]!!.add(tag)
            }

            updateTagFiltersInHashMap()

        } else if (checkbox.section == "time_of_day") {

            timeOfDayFilterSelected(checkbox)

        } else if (checkbox.section == "check_virtual_place") {
            placeFilterSelected(checkbox)
        }

        Logger.v(TAG, "Filter selected $this")

        return filterCount
    }

    override fun isEmpty(): Boolean {
        // placesFilters is not consulted, so a filter holding only place selections reports empty.
        return super.isEmpty() && timeOfDayFilters.isEmpty()
    }

    private fun timeOfDayFilterSelected(checkbox: FilterCheckbox) {
        val tag = checkbox.name
        if (!timeOfDayFilters.remove(tag))
            timeOfDayFilters.add(tag)

        updateTimeOfDayInHashMap()
    }

    fun search(term: String) {
        if (term != "") {
            put("term", term)
            searchFilter.label = term
            // Removing before adding keeps a single search entry in filterList even when the term
            // changes repeatedly.
            removeFilter(searchFilter)
            addFilter(searchFilter)
        }
        else {
            remove("term")
            removeFilter(searchFilter)
        }

    }

    fun removeSearchFilter() {
        search("")
    }

    private fun updateTagFiltersInHashMap() {
        val sb = StringBuilder()
        var elem = 0
        tagFilters.forEach {
            // Tags within a section are joined by '-' and sections by '|', e.g. {a:[x,y], b:[z]}
            // gives "x-y|z"; section order follows HashMap iteration.
            sb.append(it.value.joinToString("-"))
            elem++
            if (elem < tagFilters.size) sb.append('|')
            // Drops the separator left by an empty section: for [x], [], [z] the text goes "x|",
            // "x||", back to "x|", then "x|z".
            if (it.value.isEmpty() && sb.isNotEmpty() && sb.last() == '|') sb.deleteCharAt(sb.length - 1)
        }
        // With no tags anywhere the key is removed, not stored as an empty string.
        if (sb.isEmpty()) {
            remove("tagfilters")
        } else {
            put("tagfilters", sb.toString())
        }
    }

    fun isChecked(checkbox: FilterCheckbox): Boolean {
        var res = false

        if (checkbox.section == "check_virtual_place")
            return placesFilters.contains(checkbox.name)

        if (checkbox.section == "time_of_day")
            return timeOfDayFilters.contains(checkbox.name)

        val id = checkbox.name

        if (!checkbox.name.contains("tag_")) return false

        val tag = id.substring(4)

        tagFilters[checkbox.section]?.let {
            if (it.contains(tag)) {
                // Reading the state can add to filterList, so a tag restored from tagFilters also
                // gets counted in filterCount.
                if (!filterList.contains(checkbox)){
                    addFilter(checkbox)
                }
                res = true
            }
        }

        return res

    }

    override fun clear() {
        super.clear()
        filterList.clear()
        // Each tag list is emptied before the map is dropped.
        tagFilters.forEach {
            it.value.clear()
        }
        placesFilters.clear()
        timeOfDayFilters.clear()
        tagFilters.clear()
    }

    private fun removeFilter(filter: Filter): Boolean {
        val idx = filterList.indexOf(filter)

        if (idx != -1) {
            filterList.removeAt(idx)
        }

        return idx != -1
    }

    private fun addFilter(filter: Filter) {
        filterList.add(filter)
    }

    fun resetSection(section: String) {
        val list = ArrayList<Filter>()
        // Only FilterCheckbox entries have a section, so the search filter is never removed here.
        for (f in filterList) (f as? FilterCheckbox)?.section?.let {
            if (it == section) list.add(f)
        }

        if (section == "time_of_day") {
            timeOfDayFilters.clear()
        } else if (section == "check_virtual_place") {
            placesFilters.clear()
        } else {
            tagFilters[section]?.clear()
        }

        filterList.removeAll(list)

        // Both map entries are rebuilt whichever section was reset.
        updateTagFiltersInHashMap()
        updateTimeOfDayInHashMap()
    }

    private fun updateTimeOfDayInHashMap() {
        when {
            timeOfDayFilters.size == 0 -> remove("time_of_day")
            // Three selections, such as morning, afternoon and evening together, are treated like
            // no restriction and the key is removed.
            timeOfDayFilters.size == 3 -> remove("time_of_day")
            else -> put("time_of_day", timeOfDayFilters.joinToString("|"))
        }
    }

    fun copy(advancedFilter: ClassesAdvancedFilter) {
        clear()
        // Tag lists are copied into new lists so later toggles here do not change the source; the
        // Filter objects in filterList are shared.
        this.putAll(advancedFilter)

        advancedFilter.tagFilters.forEach {
            tagFilters[it.key] = it.value.toMutableList()
        }
        filterList.addAll(advancedFilter.filterList)
        timeOfDayFilters.addAll(advancedFilter.timeOfDayFilters)
        placesFilters.addAll(advancedFilter.placesFilters)
        searchFilter.label = advancedFilter.searchFilter.label
    }

    fun addTimeOfDayFilter(start: String, end: String) {
        // LocalTime.parse expects ISO text such as "09:30"; the set is added to, not cleared
        // first.
        val startM = LocalTime.parse(start).millisOfDay
        val endM = LocalTime.parse(end).millisOfDay

        val morningSup = LocalTime(12, 0).millisOfDay
        val afternoonSup = LocalTime(17, 0).millisOfDay
        val eveningSup = LocalTime(23, 59).millisOfDay

        // Boundaries overlap but else-if picks the first range, so 12:00 is morning and 17:00
        // afternoon; times after 23:59:00 fall in no bucket.
        if (startM in 0..morningSup) timeOfDayFilters.add("morning")
        else if (startM in morningSup..afternoonSup) timeOfDayFilters.add("afternoon")
        else if (startM in afternoonSup..eveningSup) timeOfDayFilters.add("evening")

        if (endM in 0..morningSup) timeOfDayFilters.add("morning")
        else if (endM in morningSup..afternoonSup) timeOfDayFilters.add("afternoon")
        else if (endM in afternoonSup..eveningSup) timeOfDayFilters.add("evening")

        // A span from morning to evening, e.g. "09:00" to "19:00", also covers afternoon, giving
        // three entries and so removing the map key.
        if (timeOfDayFilters.contains("morning") and timeOfDayFilters.contains("evening")) {
            timeOfDayFilters.add("afternoon")
        }
        updateTimeOfDayInHashMap()
    }

    fun addGroupClassTypeFilter(groupClassType: String) {
        // find Filter in filterList
        val f = filterList.firstOrNull { it.name == groupClassType }
        // Add or remove the filter
        if (f != null) {
            // f was found by name in filterList, so a matching entry is taken out; when none
            // matches nothing is added to filterList here.
            if(!removeFilter(f)) addFilter(f)
        }
        if (groupClassType.contains("tag_")) {
            val tag = groupClassType.substring(4)
            // is on my list?
            if (tagFilters.containsKey("classType")) {
                // if it was on my list remove it, otherwise add it
                if(!tagFilters["classType"]!!.remove(tag)) tagFilters["classType"]?.add(tag)
            } else {
                // if don't exist add it to section
                // add a new ArrayList and add the new tag
                tagFilters["classType"] = ArrayList()
                tagFilters["classType"]!!.add(tag)
            }
            updateTagFiltersInHashMap()
        }
    }

    private fun placeFilterSelected(checkbox: FilterCheckbox) {

        if (placesFilters.contains(checkbox.name))
            // Places are only toggled in the set; no map entry or filterList change follows.
            placesFilters.remove(checkbox.name)
        else
            placesFilters.add(checkbox.name)

    }
}
