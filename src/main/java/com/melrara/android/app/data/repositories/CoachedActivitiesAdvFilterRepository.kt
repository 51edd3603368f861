/*
 * Loads the coached-activity advanced filter definitions from a bundled asset and persists the
 * user's checked filters as JSON in preferences. Saved items keep only name and section, and an
 * empty selection clears the store. read restores them, and toQueryParameters turns a selection
 * into request parameters grouped by section.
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
import java.io.InputStream
import java.nio.charset.Charset

object CoachedActivitiesAdvFilterRepository {

    private const val TAG = "CoachedActivitiesAdvFilterR"

    const val KEY_TIME_OF_DAY = "time_of_day"
    const val KEY_PLACES_IN_CLUB = "is_no_live"
    const val VALUE_PLACES_IN_CLUB = "In club"
    const val KEY_VIRTUAL_PLACES = "check_virtual_place"
    const val VALUE_PLACES_VIRTUAL = "Virtual"

    private const val KEY_CLASS_TYPE = "classType"
    private const val KEY_TAG_FILTERS = "tagfilters"

    /**
     * Shared list adapter used by both save and read so the stored format round-trips.
     */
    private val adapter: JsonAdapter<List<FilterCheckbox>> =
            ApiManager.defaultMoshi.adapter(Types.newParameterizedType(List::class.java, FilterCheckbox::class.java))

    fun loadFilter(): FiltersResult {
        val json = try {
            val stream: InputStream = YTApplication.instance?.assets?.open("classes_adv_filters.json")!!
            val size = stream.available()
            val buffer = ByteArray(size)
            stream.read(buffer)
            stream.close()
            String(buffer, charset = Charset.defaultCharset())
        } catch (e: IOException) {
            Logger.e(TAG, "Error getting coached activities advanced filters", e)
            "{}"
        }
        return ApiManager.defaultMoshi.adapter(FiltersResult::class.java).fromJson(json)!!
    }

    /**
     * Null and empty lists both go to clear(), so read() then returns an empty list.
     */
    fun save(filters: List<FilterCheckbox>? = null) = if (!filters.isNullOrEmpty()) {
        // remove everything from item beside name and section
        PreferencesManager.saveCoachedActivitiesAdvFilter(adapter.toJson(filters.map { FilterCheckbox(it.name, null, it.section) }))
    } else clear()

    fun clear() = PreferencesManager.removeCoachedActivitiesAdvFilter()

    fun read(): List<FilterCheckbox> {
        val json = PreferencesManager.getCoachedActivitiesAdvFilter()
        // With no stored value, or JSON that parses to null, the result is an empty list.
        return (if(json != null) adapter.fromJson(json) else null) ?: emptyList()
    }

    fun getFilteredPlaces(): List<FilterCheckbox> = read().filter { it.section == KEY_VIRTUAL_PLACES }

    /**
     * Sections other than time_of_day and classType add nothing to the map.
     */
    fun List<FilterCheckbox>.toQueryParameters(): HashMap<String, Any> {
        val queryParameters = HashMap<String, Any>()
        if (this.any { it.section == KEY_TIME_OF_DAY }) {
            // For example, time_of_day items named morning and evening give "morning|evening".
            val selectedTimes = filter { it.section == KEY_TIME_OF_DAY }.joinToString("|") { it.name }
            queryParameters[KEY_TIME_OF_DAY] = selectedTimes
        }
        if (this.any { it.section == KEY_CLASS_TYPE }) {
            // For example, tag_yoga and tag_spin give "yoga-spin" under tagfilters; every "tag_"
            // occurrence is removed, not just a leading one.
            val selectedSubTypes = filter { it.section ==  KEY_CLASS_TYPE }.joinToString("-") { it.name.replace("tag_","") }
            queryParameters[KEY_TAG_FILTERS] = selectedSubTypes
        }
        return queryParameters
    }
}
