/*
 * Keeps app-wide filter state for workouts and group classes in one singleton, and loads workout
 * browse sections from the API with an in-memory cache. Workout lookups go through
 * getWorkoutBrowseContents, which caches the raw section list, and getWorkoutFilters, which then
 * drops the section with id 95; the suspend helpers pick sections by ident from that result. Class
 * filters are saved to PreferencesManager as FilterObject JSON by persistClassesFilters and read
 * back through applyFilterObject, which only adds to current state, so restoreSavedFilters clears
 * both class filters first. The class start time is kept as epoch millis in classesStartTime until
 * onLogout.
 */
package com.melrara.android.workout.home.filters

import android.content.Context

import com.squareup.moshi.JsonAdapter
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.extensions.toCoroutine
import com.melrara.android.model.filter.ClassesAdvancedFilter
import com.melrara.android.model.filter.ClassesPrimaryFilter
import com.melrara.android.model.filter.DomainWorkoutFilter
import com.melrara.android.model.filter.FilterItem
import com.melrara.android.model.filter.FilterObject
import com.melrara.android.model.filter.FilterSection
import com.melrara.android.model.filter.WorkoutsAdvancedFilter
import com.melrara.android.model.filter.toFilterSection
import com.melrara.android.model.filter.toWorkoutFilterDomain
import com.melrara.android.model.filter.WorkoutsPrimaryFilter
import com.melrara.android.model.workout.WorkoutBrowseFilter
import com.melrara.android.model.workout.WorkoutBrowseSection
import com.melrara.android.model.workout.WorkoutFormatFilterOptionsResult
import com.melrara.android.model.workout.WorkoutsSortOptionsResult
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.Logger
import com.melrara.android.workout.filtered.WorkoutFilterBundle

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.json.JSONException
import org.json.JSONObject

object FilterRepository {

    /**
     * Cached browse sections; null means not loaded yet or invalidated, and it is only set after a
     * successful fetch.
     */
    internal var workoutFilters: List<WorkoutBrowseSection>? = null

    /**
     * These filter objects are mutable and shared by every caller of the repository.
     */
    var workoutsPrimaryFilters = WorkoutsPrimaryFilter()

    var classesPrimaryFilter = ClassesPrimaryFilter()
    var workoutsAdvancedFilter = WorkoutsAdvancedFilter()
    var classesAdvancedFilter = ClassesAdvancedFilter()

    suspend fun getWorkoutTypeFilters(): List<WorkoutFilterBundle> {
        // Takes the first section whose ident is "types" and turns each of its browse filters into
        // a bundle that shares the same FilterSection.
        val typesSection = getWorkoutFilters().toCoroutine().firstOrNull { it.sectionIdent == "types" }
        // A missing section, a null FilterSection or null browseFilters all end in an empty list,
        // not null.
        return typesSection?.toFilterSection()?.let { filterSection ->
            typesSection.browseFilters?.map { WorkoutFilterBundle(filterSection, it.toWorkoutFilterDomain()) }
        }.orEmpty()
    }

    suspend fun getWorkoutLocationFilters(): Pair<WorkoutFilterBundle?, WorkoutFilterBundle?> {
        // Matches the labels "In Club" and "At Home" exactly; either side of the returned pair
        // stays null when its label is absent.
        val locationSection = getWorkoutFilters().toCoroutine().firstOrNull { it.sectionIdent == "location" }
        var inClub: WorkoutFilterBundle? = null
        var atHome: WorkoutFilterBundle? = null
        locationSection?.toFilterSection()?.let { filterSection ->
            locationSection.browseFilters?.firstOrNull { it.label == "In Club" }?.toWorkoutFilterDomain()?.let {
                inClub = WorkoutFilterBundle(filterSection, it)
            }
            locationSection.browseFilters?.firstOrNull { it.label == "At Home" }?.toWorkoutFilterDomain()?.let {
                atHome = WorkoutFilterBundle(filterSection, it)
            }
        }
        return Pair(inClub, atHome)
    }

    /**
     * The id-95 filter runs after caching, so workoutFilters and getWorkoutBrowseContents still
     * hold the unfiltered list.
     */
    fun getWorkoutFilters(): Single<List<WorkoutBrowseSection>> =
        getWorkoutBrowseContents().map { withoutBrowseSections(it) }

    /**
     * Passing true drops the cache and forces a network call.
     */
    fun getWorkoutBrowseContents(invalidateCache: Boolean = false): Single<List<WorkoutBrowseSection>> {
        if (invalidateCache) {
            workoutFilters = null
        }
        // A cached list is returned at once; otherwise the service is called and the cache is set
        // only on success, so a failed call leaves it null and the next call retries.
        return workoutFilters?.let { Single.just(it) }
            ?: ApiManager.workoutsService.getWorkoutBrowseContents()
                .map { it.sections.orEmpty() }
                .doOnSuccess { workoutFilters = it }
    }

    /**
     * Only this call switches to the main thread for its result; the other Singles here set no
     * scheduler.
     */
    fun getSortOptions(): Single<WorkoutsSortOptionsResult> =
        ApiManager.service.getSortOptions().observeOn(AndroidSchedulers.mainThread())


    /**
     * Resets only the workout filters; class filters and the start time are kept.
     */
    fun clearWorkoutsFilters() {
        workoutsPrimaryFilters.clear()
        workoutsAdvancedFilter.clear()
    }

    /**
     * Each class-type tag is stored with a "tag_" prefix, so tag "12" is saved as "tag_12".
     */
    fun persistClassesFilters(context: Context) {
        val classesAdvancedFilterList = ArrayList<String>()
        classesAdvancedFilter.tagFilters["classType"]?.forEach {
            classesAdvancedFilterList.add("tag_$it")
        }
        val classesFilterObject = FilterObject(
            classesPrimaryFilter.classNameFilterList,
            classesPrimaryFilter.clubsFilterList,
            classesPrimaryFilter.instructorsFilterList,
            null,
            null,
            classesAdvancedFilter.timeOfDayFilters,
            classesAdvancedFilterList,
            null,
        )
        // Serialized with the lazy Moshi adapter shared with getFilterObject.
        PreferencesManager.saveClassesFilterObject(filterObjectJsonAdapter.toJson(classesFilterObject))
        // The place value is stored apart from the filter object; a blank value removes the stored
        // entry instead of saving an empty one.
        val placeValue = getPlaceValueOrEmpty()
        if (placeValue.isNotBlank()) {
            PreferencesManager.saveClassesPlacesFilter(placeValue)
        } else {
            PreferencesManager.removeClassesPlacesFilter()
        }
    }

    /**
     * Clearing first makes the restored state replace the current selection instead of merging
     * with it.
     */
    fun restoreSavedFilters() {
        classesAdvancedFilter.clear()
        classesPrimaryFilter.clear()
        applyFilterObject(PreferencesManager.getClassesFilterObject())
    }

    /**
     * The same string is parsed twice: once as a raw JSONObject to find keys whose value is
     * "class_type", then through Moshi. Invalid JSON makes both parsers log and fail, so nothing
     * is added and null is returned.
     */
    fun applyFilterObject(filterObj: String): FilterObject? {
        // Keys whose value is "class_type" are group class type filters
        getJsonObject(filterObj)?.let { jsonObject ->
            jsonObject.keys().forEach { key ->
                if (jsonObject.getString(key) == "class_type") {
                    classesAdvancedFilter.addGroupClassTypeFilter(key)
                }
            }
        }

        // Null here when Moshi cannot parse the string.
        val filterObject = getFilterObject(filterObj)

        filterObject?.let { filter ->
            filter.classNames.forEach {
                // Class-name items get an empty subline and the type "GroupClassName"; clubs and
                // instructors below carry their own subline and type.
                classesPrimaryFilter.addFilter(FilterItem(it.name, "", it.id, null, "GroupClassName"))
            }

            filter.clubs.forEach {
                classesPrimaryFilter.addFilter(FilterItem(it.name, it.subline, it.id!!, null, "Club", it.timezone))
            }

            filter.instructors.forEach {
                classesPrimaryFilter.addFilter(FilterItem(it.name, it.subline, it.id, null, "Instructor", null, it))
            }

            // Both group class type names and class type ids go through the same
            // addGroupClassTypeFilter call.
            filter.groupClassTypes.forEach {
                classesAdvancedFilter.addGroupClassTypeFilter(it.name)
            }
            filter.classTypeIds.forEach {
                classesAdvancedFilter.addGroupClassTypeFilter(it)
            }
            // Times of day are appended to the existing list rather than replacing it.
            classesAdvancedFilter.timeOfDayFilters.addAll(filter.timesOfDay)
        }
        return filterObject
    }

    /**
     * Unlike applyFilterObject, this touches only Club and PTrainer primary filters and leaves the
     * advanced filter alone. Existing Club filters are replaced only when the incoming object has
     * clubs, so an empty club list keeps the current ones.
     */
    fun applyFilterObjectForCCS(filterObj: String): FilterObject? {
        val filterObject = getFilterObject(filterObj)

        filterObject?.let { filter ->
            if (filter.clubs.isNotEmpty()) {
                classesPrimaryFilter.removeAllFilterByType("Club")
            }
            filter.clubs.forEach {
                val filterItem = FilterItem(
                    it.name,
                    it.subline,
                    it.id!!,
                    null,
                    "Club",
                    it.timezone
                )
                classesPrimaryFilter.addFilter(filterItem)
            }

            var filterItem: FilterItem

            // If the trainer has a club, that club replaces every Club filter, including any just
            // added: with incoming clubs A and B and a trainer at club C, only C remains.
            filter.personalTrainer?.let {
                filterItem = FilterItem(
                    it.name,
                    it.subline,
                    it.id,
                    null,
                    "PTrainer",
                    null,
                    it
                )
                classesPrimaryFilter.addFilter(filterItem)

                it.club?.let { club ->
                    classesPrimaryFilter.removeAllFilterByType("Club")
                    filterItem = FilterItem(
                        club.name,
                        club.subline,
                        club.id!!,
                        null,
                        "Club",
                        club.timezone
                    )
                    classesPrimaryFilter.addFilter(filterItem)
                }
            }
        }

        return filterObject
    }

    /**
     * Only the instant is kept; the time zone of the passed DateTime is lost.
     */
    fun persistClassesStartTime(startTimeDate: DateTime) {
        classesStartTime = startTimeDate.millis
    }

    /**
     * Rebuilt in UTC whatever zone was saved; null if nothing was persisted or after onLogout.
     */
    fun restoreClassesStartTime() = classesStartTime?.let { DateTime(it, DateTimeZone.UTC) }

    /**
     * Joins the primary and advanced workout filter strings with no separator.
     */
    override fun toString() =
        workoutsPrimaryFilters.toString() + workoutsAdvancedFilter

    /**
     * Returns True if neither location filter nor instructor filter is selected
     * @return true if club location should be passed to backend else false
     */
    fun shouldUseLocationToGetClasses() =
        !classesPrimaryFilter.isAnyLocationFilterSelected() && !classesPrimaryFilter.isAnyInstructorFilterSelected()

    /**
     * We only use location to get instructor filters if no location is selected
     * and when a search string is not present
     * @return true if club location should be passed to backend else false
     */
    fun shouldUseLocationToGetInstructorFilters(currentTerm: String?) =
        !classesPrimaryFilter.isAnyLocationFilterSelected() && (currentTerm == null)

    /**
     * Resets only the start time; all filter objects keep their selections.
     */
    fun onLogout() {
        classesStartTime = null
    }

    /**
     * Any exception is caught and reported, and the result is null so callers skip applying
     * filters.
     */
    private fun getFilterObject(json: String): FilterObject? {
        return try {
            filterObjectJsonAdapter.fromJson(json)
        } catch (e: Exception) {
            Logger.report(TAG, "JSON filter object is malformed: $json ${e.message}", e)
            null
        }
    }

    /**
     * Only JSONException is caught here.
     */
    private fun getJsonObject(json: String): JSONObject? {
        return try {
            JSONObject(json)
        } catch (e: JSONException) {
            Logger.e(TAG, "JSONException: ${e.message}", e)
            null
        }
    }

    /**
     * Returns "" when the places key is missing or its value is not a String.
     */
    private fun getPlaceValueOrEmpty(): String {
        return if (classesAdvancedFilter.containsKey(classesAdvancedFilter.PLACES_KEY)) {
            (classesAdvancedFilter[classesAdvancedFilter.PLACES_KEY] as? String).orEmpty()
        } else ""
    }

    /**
     * Built on first use from ApiManager.defaultMoshi and reused for both reading and writing.
     */
    private val filterObjectJsonAdapter: JsonAdapter<FilterObject> by lazy {
        ApiManager.defaultMoshi.adapter(FilterObject::class.java)
    }

    var classesStartTime: Long? = null

    const val TAG = "FilterRepository"

    /**
     * Removes every section with id 95 and keeps the order of the rest.
     */
    internal fun withoutBrowseSections(sections: List<WorkoutBrowseSection>): List<WorkoutBrowseSection> {
        return sections.filter { it.id != 95L }
    }

    fun onWorkoutFilterSelected(section: FilterSection, filter: DomainWorkoutFilter) {
        workoutsAdvancedFilter.onWorkoutFilterSelected(section, filter)
    }

    fun isAnyWorkoutFilterApplied() = workoutsAdvancedFilter.isAnyFilterApplied()

    fun isSelected(section: WorkoutBrowseSection, filter: DomainWorkoutFilter) =
        workoutsAdvancedFilter.isSelected(section, filter)

    fun getFormatFilterOptions(): Single<WorkoutFormatFilterOptionsResult> =
        ApiManager.service.getFilterFormatOptions()

    fun onFormatFilterApplied(workoutFormatFilterOptionSelected: WorkoutBrowseFilter) {
        // The format choice uses a section with a blank label, ident FORMAT_SECTION and single
        // selection, and applyTemporaryFilters is called right after, so no separate apply step is
        // needed.
        onWorkoutFilterSelected(FilterSection(label = "", filterIdent = FORMAT_SECTION, isSingleSelection = true), workoutFormatFilterOptionSelected.toWorkoutFilterDomain())
        workoutsAdvancedFilter.applyTemporaryFilters()
    }

    /**
     * Returns 1 only when a place filter is required and in-club is selected; otherwise null.
     */
    fun getIsNoLiveClassFilter() = if (classesPrimaryFilter.isPlaceFilterRequired() &&
        classesPrimaryFilter.isInClubFilterSelected
    ) SHOW_IN_CLUB_CLASSES_VALUE else null

    private const val SHOW_IN_CLUB_CLASSES_VALUE = 1

    const val FORMAT_SECTION = "formats"
    const val DEMO_EXERCISES_SECTION = "demo_exercises_filters"
}
