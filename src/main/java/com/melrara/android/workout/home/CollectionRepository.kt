/*
 * Process-wide cache of workout collection pages fetched through ApiManager, stored by current
 * filter state plus collection id, along with a cached collection list and cached demo tag groups.
 * performCollectionsPrefetch clears the FilterRepository filters, loads the collection list if it
 * is not cached, then stores page one of the first ten collections. getWorkoutCollectionStreams
 * answers from the same map when its key matches. Every stream observes on the main thread, so the
 * cache writes in doOnSuccess happen there.
 */
package com.melrara.android.workout.home

import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.dashboard.data.ActivityElement
import com.melrara.android.model.PagedResult
import com.melrara.android.model.filter.WorkoutsAdvancedFilter
import com.melrara.android.model.workout.WorkoutBrowseFilter
import com.melrara.android.model.workout.WorkoutCollectionResults
import com.melrara.android.model.workout.WorkoutsForYouSectionsResult
import com.melrara.android.model.workout.demoexercises.domain.ExerciseDemosTagGroups
import com.melrara.android.service.ApiManager
import com.melrara.android.workout.home.filters.FilterRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single

object CollectionRepository {

    /**
     * Keys have the form "<primary>_<advanced>_<id>", built from the toString output of the filter
     * objects.
     */
    internal val map = mutableMapOf<String, PagedResult<ActivityElement>?>()
    private var collectionsResult: WorkoutCollectionResults? = null
    internal var demoTags: ExerciseDemosTagGroups? = null

    /**
     * For example, if the primary filters print as "[a]" and the advanced filter prints as "X",
     * the key is "[a]_X".
     */
    private fun generateKey(): String {
        val primary = FilterRepository.workoutsPrimaryFilters
        val advanced = FilterRepository.workoutsAdvancedFilter
        return "${primary}_$advanced"
    }

    /**
     * After the caches are cleared, the prefetch also clears the shared filters and refetches
     * everything.
     */
    fun invalidateCollections() {
        map.clear()
        collectionsResult = null
        performCollectionsPrefetch()
    }

    fun getWorkoutCollectionStreams(
        id: Long,
        perPage: Int,
        page: Int,
        advancedFilter: WorkoutsAdvancedFilter = WorkoutsAdvancedFilter(),
        sortQuery: MutableMap<String, String>,
        invalidate: Boolean = false
    ): Single<PagedResult<ActivityElement>> {
        // This key uses the advancedFilter argument, not the repository's filter. It therefore
        // matches a prefetched entry only when both print the same text.
        val key = "${FilterRepository.workoutsPrimaryFilters}_$advancedFilter"
        val result = map["${key}_$id"]
        // Passing invalidate as true skips the cache, but a successful result is still written
        // back.
        return if (result != null && !invalidate) {
            Single.just(result)
        } else {
            ApiManager.service.getWorkoutCollectionActivities(
                id,
                FilterRepository.workoutsPrimaryFilters,
                advancedFilter,
                sortQuery,
                perPage = perPage,
                page = page
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    map["${key}_$id"] = it
                }
        }
    }

    fun getForYouCollection(): Single<WorkoutsForYouSectionsResult> =
        ApiManager.service.getForYouCollection()
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The filters are cleared before prefetchCollections builds its key, so prefetched pages are
     * stored under the empty-filter key. If the list request fails, the error is only printed and
     * collectionsResult stays null, so the next call tries again.
     */
    fun performCollectionsPrefetch() {
        // Reset filters
        FilterRepository.workoutsPrimaryFilters.clear()
        FilterRepository.workoutsAdvancedFilter.clear()

        // Validate collections cache, and make an async network request if needed
        if (collectionsResult != null) {
            prefetchCollections()
        } else {
            ApiManager.service.getWorkoutCollections(
                FilterRepository.workoutsPrimaryFilters,
                FilterRepository.workoutsAdvancedFilter
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    collectionsResult = it
                    prefetchCollections()
                }
                .subscribe({}, {
                    it.printStackTrace()
                })
        }
    }

    private fun prefetchCollections() {
        // The key is taken once, before any request starts, so all prefetched entries share it
        // even if the filters change while the requests are running.
        val key = generateKey()
        // Only the first 10 collections are prefetched, each with page 1 of 20 items (the page
        // size of the collection list). Collections with a null id are skipped.
        collectionsResult?.collections?.take(10)?.forEach { collection ->
            collection.id?.toLong()?.let { id ->
                ApiManager.service.getWorkoutCollectionActivities(
                    id,
                    FilterRepository.workoutsPrimaryFilters,
                    FilterRepository.workoutsAdvancedFilter,
                    emptyMap(),
                    perPage = 20,
                    page = 1
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess {
                        map["${key}_${collection.id}"] = it
                    }
                    .subscribe({}, {
                        it.printStackTrace()
                    })
            }
        }
    }

    /**
     * The response wrapper is unwrapped, and only its collections list is emitted.
     */
    fun getFeaturedCollections(): Single<List<ActivityCollection>> =
        ApiManager.service.getFeaturedCollection()
            .map { it.collections }
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Only the contentProviders list from the response is emitted.
     */
    fun getContentProviders(): Single<List<WorkoutBrowseFilter>> =
        ApiManager.service.getContentProviders()
            .map { it.contentProviders }
            .observeOn(AndroidSchedulers.mainThread())


    /**
     * A cached value is returned without any network call. Otherwise the total count is the sum of
     * the group counts, with a null count taken as zero: counts 3, null and 5 give 8.
     */
    fun getDemoTagGroups(): Single<ExerciseDemosTagGroups> =
        demoTags?.let { tags -> Single.just(tags) }
            ?: ApiManager.service.getDemoTagGroups()
                .map { demoTags ->
                    var totalExercises = 0
                    // A null group list leaves the total at zero.
                    demoTags.demoExerciseTagGroups?.forEach {
                        totalExercises += it.count ?: 0
                    }
                    demoTags.copy(count = totalExercises)
                }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                // Once stored, this value is served on every later call until something sets
                // demoTags again.
                demoTags = it
            }

}
