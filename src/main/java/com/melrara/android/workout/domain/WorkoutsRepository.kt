/*
 * Fetches filtered workout streams using the shared filter state held by FilterRepository.
 * getFilteredStreamsCountForFilter rebuilds that state from a list of bundles, requests the first
 * page and keeps it. getFilteredStreams can then return that kept page instead of calling the
 * service again, so the count call must come first. Both methods catch any thrown error and return
 * it as a failed Result.
 */
package com.melrara.android.workout.domain

import com.melrara.android.extensions.toCoroutine
import com.melrara.android.model.PagedResult
import com.melrara.android.model.stream.Stream
import com.melrara.android.service.ApiManager
import com.melrara.android.workout.filtered.WorkoutFilterBundle
import com.melrara.android.workout.home.filters.FilterRepository

object WorkoutsRepository {

    /**
     * Page size for every request made here; a count query asks for the first page of this size
     * and reads only its total.
     */
    private const val FILTERED_PER_PAGE = 20

    /**
     * Holds the page from the last successful count query and is set nowhere else; reading it
     * through getFilteredStreams before that throws, and the catch turns this into a failed
     * Result.
     */
    private lateinit var selectWorkoutCachedData: PagedResult<Stream>

    suspend fun getFilteredStreamsCountForFilter(filters: List<WorkoutFilterBundle>): Result<Int> =
        try {
            // Clears the shared filter before the given bundles are selected, so the count
            // reflects only those bundles.
            FilterRepository.workoutsAdvancedFilter.resetAllFilters()
            filters.forEach {
                FilterRepository.onWorkoutFilterSelected(it.filterSection, it.domainWorkoutFilter)
            }
            FilterRepository.workoutsAdvancedFilter.applyTemporaryFilters()

            val result = ApiManager.service.getFilteredStreams(
                advancedQueries = FilterRepository.workoutsAdvancedFilter,
                primaryQueries = FilterRepository.workoutsPrimaryFilters,
                sortQuery = mapOf(),
                perPage = FILTERED_PER_PAGE,
                page = 1
            ).toCoroutine()
            selectWorkoutCachedData = result
            Result.success(result.total)
        } catch (error: Throwable) {
            Result.failure(error)
        }

    /**
     * @param getSelectWorkoutCachedData to get the cached data which is used for
     * preview of the Filtered streams count(selectWorkoutCachedData)
     */
    suspend fun getFilteredStreams(
        getSelectWorkoutCachedData: Boolean, page: Int,
        sortQuery: Map<String, String>
    ): Result<PagedResult<Stream>> = try {
        val result = if (getSelectWorkoutCachedData) {
            selectWorkoutCachedData
        } else {
            ApiManager.service.getFilteredStreams(
                advancedQueries = FilterRepository.workoutsAdvancedFilter,
                primaryQueries = FilterRepository.workoutsPrimaryFilters,
                sortQuery = sortQuery,
                perPage = FILTERED_PER_PAGE,
                page = page
            ).toCoroutine()
        }
        Result.success(result)
    } catch (error: Throwable) {
        Result.failure(error)
    }
}
