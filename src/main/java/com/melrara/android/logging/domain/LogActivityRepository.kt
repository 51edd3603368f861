/*
 * Loads what the activity-logging screen needs and sends logged or edited workouts to the backend.
 * Service results are mapped to domain items: activity types become a parent-to-subtypes map,
 * class filters become ClassNameItem values cached in memory, and strength exercises become paged
 * WorkoutHistoryExercise lists. Screen state in LogActivityData is turned into a
 * WorkoutHistoryRequest by one private builder shared by logging and updating. Every service call
 * runs inside runCatching, so service errors come back as a failed Result.
 */
package com.melrara.android.logging.domain

import com.melrara.android.app.data.repositories.FavoritesRepository
import com.melrara.android.extensions.toCoroutine
import com.melrara.android.home.data.ActivityHistoryService
import com.melrara.android.logging.data.LogActivityService
import com.melrara.android.logging.data.WorkoutActivityType
import com.melrara.android.logging.data.WorkoutHistory
import com.melrara.android.logging.data.WorkoutHistoryExerciseRequest
import com.melrara.android.logging.data.WorkoutHistoryRequest
import com.melrara.android.logging.ui.LogActivityData
import com.melrara.android.logging.ui.selectclass.ClassNameItem
import com.melrara.android.model.PagedResult
import com.melrara.android.service.ClassesService
import com.melrara.android.service.WorkoutsService
import com.melrara.android.workout.home.CollectionRepository

/**
 * Copies only name, poster and sets; selection state, stream id and intensity are not sent.
 */
private fun WorkoutHistoryExercise.toWorkoutHistoryExerciseRequest(): WorkoutHistoryExerciseRequest {
    return WorkoutHistoryExerciseRequest(name = name, poster = poster, sets = sets)
}

/**
 * Returns null when id or name is missing, so callers can drop the entry; null selector flags
 * become false.
 */
fun WorkoutActivityType.toWorkoutActivityTypeItem(): WorkoutActivityTypeItem? {
    return if (id != null && name != null) {
        WorkoutActivityTypeItem(
            id,
            name,
            metsLow,
            metsModerate,
            metsHigh,
            isClassSelector == true,
            isExerciseSelector == true,
        )
    } else null
}

class LogActivityRepository(
    private val logActivityService: LogActivityService,
    private val classesService: ClassesService,
    private val workoutsService: WorkoutsService,
    private val activityHistoryService: ActivityHistoryService
) {

    /**
     * Set after the first successful load and reused for the life of this repository; a failed
     * load leaves it null, so the next call fetches again.
     */
    private var classNames: List<ClassNameItem>? = null

    /**
     * Maps each top-level activity type to its converted subtypes, in the order the response lists
     * them. Parents or subtypes lacking an id or name are skipped, and a parent with null subtypes
     * maps to an empty list. Errors from the service or from the mapping come back as a failed
     * Result.
     */
    suspend fun getWorkoutActivityTypes(hasClassAccess: Boolean): Result<Map<WorkoutActivityTypeItem, List<WorkoutActivityTypeItem>>> {
        val workoutActivityTypes = mutableMapOf<WorkoutActivityTypeItem, List<WorkoutActivityTypeItem>>()
        runCatching { logActivityService.getWorkoutActivityTypes() }
            .onSuccess { data ->
                runCatching {
                    data.results.forEach { parent ->
                        parent?.let {
                            // Keys are data-class values, so a later parent equal in every field
                            // replaces the earlier entry's subtypes.
                            it.toWorkoutActivityTypeItem()?.let { mainCategory ->
                                workoutActivityTypes[mainCategory] = it.subtypes?.mapNotNull {
                                    it.toWorkoutActivityTypeItem()
                                } ?: emptyList()
                            }
                        }
                    }
                    // Users without class access don't get the class category
                    if (!hasClassAccess) {
                        // Only the first key flagged as a class selector is removed; subtypes
                        // carrying that flag stay in their lists.
                        workoutActivityTypes.keys.find { it.isClassSelector == true }?.let { classSelector ->
                            workoutActivityTypes.remove(classSelector)
                        }
                    }
                }.onSuccess {
                    // Non-local return from the inline lambda, ending the function with the built
                    // map.
                    return Result.success(workoutActivityTypes)
                }.onFailure {
                    return Result.failure(it)
                }
            }.onFailure {
                return Result.failure(it)
            }

        return Result.success(workoutActivityTypes)
    }


    /**
     * The collections cache is invalidated before the workout is sent, even if sending then fails.
     */
    suspend fun logActivity(screenData: LogActivityData?): Result<WorkoutHistory> {
        val request = createWorkoutHistoryRequest(screenData)
        return runCatching {
            CollectionRepository.invalidateCollections()
            activityHistoryService.logWorkout(request)
        }
    }

    /**
     * Unlike logActivity, invalidation runs outside runCatching, so an exception from it
     * propagates. Favorites reload only after the update returns, and an exception from that
     * reload also turns the result into a failure.
     */
    suspend fun updateActivity(itemId: Long, screenData: LogActivityData?): Result<WorkoutHistory> {
        CollectionRepository.invalidateCollections()
        val request = createWorkoutHistoryRequest(screenData)
        return runCatching {
            activityHistoryService.updateActivity(itemId, request).also { FavoritesRepository.loadFavorites() }
        }
    }

    /**
     * Builds one request from screen state; a null screenData gives all-null fields except an
     * empty exercises list. The activity subtype's id wins over the category's and is narrowed
     * from Long with toInt. The stop time is the start plus the duration in milliseconds, or equal
     * to the start when there is no duration: start 1,000,000 with 0 h 45 min gives 3,700,000.
     * Without a start time, both stay null. Calories text that isn't a whole number becomes null.
     */
    private fun createWorkoutHistoryRequest(screenData: LogActivityData?) =
        WorkoutHistoryRequest(
            workoutActivityTypeId = (screenData?.activitySingleSelect?.selectedItem ?: screenData?.categorySingleSelect?.selectedItem)?.id?.toInt(),
            startInt = screenData?.dateAndTimeSelect?.selectedDateAndTime?.millis,
            stopInt = screenData?.dateAndTimeSelect?.selectedDateAndTime?.millis?.let { start ->
                start + (screenData.duration?.toMillis() ?: 0)
            },
            groupClassNameId = if (screenData?.categorySingleSelect?.selectedItem?.isClassSelector == true) {
                // Sent only while the chosen category is the class selector, so a class picked
                // earlier is dropped once another category is selected.
                screenData.classNameSingleSelect?.selectedItem?.id
            } else {
                null
            },
            notes = screenData?.notesText,
            manualCalories = screenData?.caloriesText?.toIntOrNull(),
            intensity = screenData?.intensitySingleSelect?.selectedItem?.id,
            exercises = (screenData?.exercisesSelector?.exercises?.mapNotNull { it.workoutHistoryExercise } ?: emptyList()).map {
                // Entries whose workoutHistoryExercise is null were skipped above, so the list is
                // never null.
                it.toWorkoutHistoryExerciseRequest()
            }

    )

    /**
     * Returns the cached list without calling the service when it is present. Otherwise it uses
     * the results of getClassNameFilters(1, 100), drops null filters, and caches the list only on
     * success.
     */
    suspend fun getClassNames(): Result<List<ClassNameItem>> {
        if (classNames != null) {
            return Result.success(classNames!!)
        }
        runCatching {
            classesService.getClassNameFilters(1, 100).toCoroutine().results.mapNotNull { filter ->
                filter?.let { ClassNameItem(it.id, it.name) }
            }
        }
            .onSuccess {
                return Result.success(it.also { classNames = it })
            }.onFailure {
                return Result.failure(it)
            }
        return Result.success(emptyList())
    }

    /**
     * Wraps the page from getStrengthExercises(page, 10, searchTerm) in a PagedResult. Streams
     * without an id are dropped, a missing poster becomes an empty string, and each exercise
     * starts unselected with no sets; null results give an empty list.
     */
    suspend fun getStrengthExercises(searchTerm: String?  = null, page: Int): Result<PagedResult<WorkoutHistoryExercise>> =
        runCatching {
            workoutsService.getStrengthExercises(page, 10, searchTerm).let { result ->
                PagedResult(
                    result.page,
                    result.totalPages,
                    result.total,
                    result.results?.mapNotNull { stream ->
                        stream?.id?.let { streamId ->
                            WorkoutHistoryExercise(
                                name = stream.name,
                                poster = stream.poster ?: "",
                                isSelected = false,
                                streamId = streamId,
                                appliedIntensity = stream.appliedIntensity,
                                sets = emptyList()
                            )
                        }
                    } ?: emptyList()
                )
            }
        }


    /**
     * Fetches one stored history entry, returning service errors as a failed Result.
     */
    suspend fun getWorkoutHistoryItem(workoutHistoryItemId: Long): Result<WorkoutHistory> =
        runCatching {activityHistoryService.getWorkoutHistoryItem(workoutHistoryItemId)}

}
