/*
 * Manages the advanced class filters: the full filter catalogue is parsed from a bundled JSON
 * asset, while the user's selection is stored as a JSON list through PreferencesManager. One
 * shared Moshi list adapter handles both save and read, so the stored format stays the same both
 * ways. Saved selections are then grouped by section to pick out place filters or to build a
 * request query map.
 */
package com.melrara.android.app.data.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.melrara.android.YTApplication
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.model.filter.FilterCheckbox
import com.melrara.android.model.filter.FiltersResult
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.Logger
import java.io.IOException
import java.nio.charset.Charset

object ClassesAdvancedFilterRepository {
    private const val KEY_CLASS_TYPE = "classType"
    const val KEY_PLACES_IN_CLUB = "is_no_live"
    const val KEY_VIRTUAL_PLACES = "check_virtual_place"
    private const val KEY_TAG_FILTERS = "tagfilters"
    const val VALUE_PLACES_IN_CLUB = "In club"
    const val VALUE_PLACES_VIRTUAL = "Virtual"
    private const val KEY_TIME_OF_DAY = "time_of_day"

    private const val TAG = "ClassesAdvancedFilterRepository"

    /**
     * Built once for List<FilterCheckbox>, because a generic list type needs a parameterized Type
     * for Moshi.
     */
    private val adapter: JsonAdapter<List<FilterCheckbox>> = ApiManager.defaultMoshi.adapter<List<FilterCheckbox>>(
        Types.newParameterizedType(
            List::class.java,
            FilterCheckbox::class.java
        )
    )

    /**
     *  Load filters from assets
     */
    fun loadFilter(): FiltersResult {
        val json = try {
            YTApplication.instance?.assets?.open("classes_adv_filters.json")!!.let { input ->
                val buffer = ByteArray(input.available())
                input.read(buffer)
                input.close()
                return@let String(buffer, Charset.defaultCharset())
            }
        } catch (e: IOException) {
            // If the asset read fails, parsing runs on an empty JSON object instead of failing
            // here.
            Logger.e(TAG, "Error getting classes advanced filters", e)
            "{}"
        }

        return ApiManager.defaultMoshi
            .adapter(FiltersResult::class.java)
            .fromJson(json)!!
    }

    /**
     * Save selected filters to pref (only name and section)
     */
    fun save(elements: List<FilterCheckbox>? = null) {
        // A null or empty list deletes the stored entry instead of writing an empty array, so read
        // then returns an empty list.
        if (elements.isNullOrEmpty()) {
            clear()
        } else {
            val input = elements.map { FilterCheckbox(it.name, null, it.section) }
            val json = adapter.toJson(input)
            PreferencesManager.saveClassesAdvanceFilter(json)
        }
    }

    fun clear() = PreferencesManager.removeClassesAdvancedFilter()

    /**
     * Read saved filter from shared preferences
     */
    fun read(): List<FilterCheckbox> {
        // Both a missing stored value and JSON that parses to null give an empty list.
        return PreferencesManager.classesAdvancedFilter?.let {
            adapter.fromJson(it)
        }.orEmpty()
    }

    /**
     * Get all saved places filter
     */
    fun getFilteredPlaces(): List<FilterCheckbox> {
        return read().filter { it.section == KEY_VIRTUAL_PLACES }
    }

    /**
     * Extension that prepares selected filters as a query hashmap
     */
    fun List<FilterCheckbox>.toQueryParameters(): HashMap<String, Any> {
        val query = HashMap<String, Any>()

        // A section missing from the list adds no key, so an empty list gives an empty map.
        // Time-of-day names are joined with "|".
        if (this.any { it.section == KEY_TIME_OF_DAY }) {
            query[KEY_TIME_OF_DAY] = this.filter { it.section == KEY_TIME_OF_DAY }
                .joinToString(separator = "|") { it.name }
        }

        if (this.any { it.section == KEY_CLASS_TYPE }) {
            // Each "tag_" is removed from class-type names, which are joined with "-" under the
            // tagfilters key, so tag_yoga and tag_hiit become "yoga-hiit".
            query[KEY_TAG_FILTERS] = this.filter { it.section == KEY_CLASS_TYPE }
                .map { it.name.replace("tag_", "") }
                .joinToString(separator = "-")
        }
        return query
    }
}
