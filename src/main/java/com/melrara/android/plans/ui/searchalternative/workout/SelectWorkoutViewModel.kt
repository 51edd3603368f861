/*
 * Backs a screen where the user picks a workout from a paged, filterable list to replace a task in
 * a plan. Loads begin in init from cached data. Search, refreshContents and filter callbacks
 * restart at page 1, while onLastItemBind appends the next page, and each load cancels the one
 * before it. The list, selection and header live in private state and reach the screen as
 * UIState.Data through the screenData setter; one-off dialog and navigation requests go out
 * through uiAction. Filter state sits in the shared FilterRepository and is reset in onCleared.
 */
package com.melrara.android.plans.ui.searchalternative.workout

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.melrara.android.R
import com.melrara.android.analytics.PlansAnalytics
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.getAsMap
import com.melrara.android.model.workout.isActive
import com.melrara.android.plans.domain.PlansRepository
import com.melrara.android.plans.ui.StringWithResource
import com.melrara.android.plans.ui.searchalternative.SelectWorkoutNavBundle
import com.melrara.android.service.ApiManager
import com.melrara.android.workout.domain.WorkoutsRepository
import com.melrara.android.workout.filtered.WorkoutFilterDialogsHandler
import com.melrara.android.workout.filtered.WorkoutFilterDialogsHandlerImpl
import com.melrara.android.workout.home.filters.FilterRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SelectWorkoutViewModel(
    val arguments: Bundle?,
    private val workoutRepository: WorkoutsRepository,
    private val planRepository: PlansRepository,
) : ViewModel() {

    private var task: Job? = null
    /**
     * Starts at Int.MAX_VALUE so the page check in onLastItemBind cannot block paging before the
     * first response sets the real count.
     */
    private var totalPages = Int.MAX_VALUE
    /**
     * Construction throws unless arguments is non-null and holds a SelectWorkoutNavBundle under
     * SELECT_WORKOUT_BUNDLE_EXTRA.
     */
    private val navigationBundle = arguments!!.getSerializable(
        SELECT_WORKOUT_BUNDLE_EXTRA,
    ) as SelectWorkoutNavBundle
    /**
     * Holds every workout loaded across pages and is cleared only when page 1 is requested. The
     * screen receives copies made with toList, so later edits here do not change a published list.
     */
    private val selectableWorkouts = mutableListOf<SelectableWorkout>()
    private var currentPage = 1
    private var selectedWorkout: SelectableWorkout? = null

    /**
     * The initializer bypasses the setter, so this starting value is never published. Only later
     * assignments emit UIState.Data.
     */
    private var screenData = SelectWorkoutUIModel(
        headerUIModel = HeaderUIModel(),
        workouts = emptyList(),
        isCtaEnabled = false,
    )
        set(value) {
            // Every assignment, even a copy that changes only isLoading, publishes a fresh Data
            // state.
            field = value
            _uiState.value = UIState.Data(selectWorkoutUIModel = value)
        }

    private val _uiState = SingleEventLiveData<UIState>()
    val uiState: LiveData<UIState>
        get() = _uiState

    private val _uiAction = SingleEventLiveData<UIAction>()
    val uiAction: LiveData<UIAction>
        get() = _uiAction

    var workoutFilterDialogsHandler: WorkoutFilterDialogsHandler? = null

    init {
        // The handler must exist before the first load, because loadFilteredResultsPage reads the
        // sort and format selections from it.
        workoutFilterDialogsHandler = WorkoutFilterDialogsHandlerImpl(
            getFilteredData = { getFilteredData(it) },
        )
        loadFilteredResultsPage(getSelectWorkoutCachedData = true)
    }

    /**
     * The flag is ignored, so any filter dialog callback reloads from page 1.
     */
    private fun getFilteredData(
        @Suppress("UNUSED_PARAMETER") filtersChanged: Boolean,
    ) {
        refreshContents()
    }

    fun performSearch(term: String) {
        // Search only when the term is cleared or has at least three characters
        if (term.isEmpty() || term.length > 2) {
            // The term goes into the shared advanced filter rather than into the load call. A term
            // such as "ab" changes neither the filter nor the list.
            FilterRepository.workoutsAdvancedFilter.search(term)
            refreshContents()
        }
    }

    /**
     * Page 1 wipes the list and the selection and shows DataLoading with only a header. A later
     * page keeps the current data and only turns on isLoading.
     */
    private fun loadFilteredResultsPage(
        page: Int = currentPage,
        getSelectWorkoutCachedData: Boolean = false,
    ) {
        if (page == 1) {
            selectableWorkouts.clear()
            selectedWorkout = null
            // The format filter counts as selected only when an option is chosen and its label is
            // not "All". The same header rules are repeated on success.
            _uiState.value = UIState.DataLoading(
                headerUIModel = HeaderUIModel(
                    sortSelected = workoutFilterDialogsHandler?.workoutsSortOptionSelected?.isActive
                        ?: false,
                    advFilterSelected = FilterRepository.workoutsAdvancedFilter.hasAnyResettableNonFormatFilter(),
                    formatFilterSelected = workoutFilterDialogsHandler?.workoutFormatFilterOptionSelected != null &&
                        workoutFilterDialogsHandler?.workoutFormatFilterOptionSelected?.label != "All",
                    "",
                ),
            )
        } else {
            screenData = screenData.copy(isLoading = true)
        }
        // Cancels an earlier load so its results are not appended after a newer request. A
        // cancellation that surfaces as a failure is ignored below.
        task?.cancel()
        task = viewModelScope.launch {
            workoutRepository
                .getFilteredStreams(
                    getSelectWorkoutCachedData = getSelectWorkoutCachedData,
                    page = page,
                    sortQuery = workoutFilterDialogsHandler?.workoutsSortOptionSelected.getAsMap(),
                )
                .onSuccess { data ->
                    totalPages = data.totalPages
                    // Null entries are dropped, and new items are appended unselected after the
                    // pages already loaded.
                    selectableWorkouts.addAll(
                        data.results.mapNotNull { workoutInfo ->
                            workoutInfo?.let {
                                SelectableWorkout(isSelected = false, stream = workoutInfo)
                            }
                        },
                    )
                    // noMoreItemsToLoad compares currentPage, not page, with totalPages. For
                    // example, currentPage 3 and totalPages 3 give true.
                    screenData = screenData.copy(
                        headerUIModel = HeaderUIModel(
                            sortSelected = workoutFilterDialogsHandler?.workoutsSortOptionSelected?.isActive
                                ?: false,
                            advFilterSelected = FilterRepository.workoutsAdvancedFilter.hasAnyResettableNonFormatFilter(),
                            formatFilterSelected = workoutFilterDialogsHandler?.workoutFormatFilterOptionSelected != null &&
                                workoutFilterDialogsHandler?.workoutFormatFilterOptionSelected?.label != "All",
                            searchText = "",
                            subtitle = StringWithResource(
                                stringRes = R.string.available_workouts,
                                data.total,
                            ),
                        ),
                        workouts = selectableWorkouts.toList(),
                        isLoading = false,
                        noMoreItemsToLoad = currentPage >= totalPages,
                        isCtaEnabled = selectedWorkout != null,
                    )
                }
                .onFailure { e ->
                    if (e !is CancellationException) {
                        // Rolls currentPage back so the next onLastItemBind retries the failed
                        // page. For example, if page 3 fails, currentPage becomes 2 and the next
                        // bind requests 3 again.
                        if (page > 1) {
                            currentPage = page - 1
                            screenData = screenData.copy(isLoading = false)
                        }
                        // The error message is an empty string when the exception carries none.
                        _uiState.value = UIState.DataError(e.message ?: "")
                    }
                }
        }
    }

    fun onFilterBtnClicked() {
        _uiAction.value = UIAction.ShowAdvFiltersDialog
    }

    fun onSortClicked() {
        _uiAction.value = UIAction.ShowSortDialog
    }

    fun onFormatFilterClicked() {
        _uiAction.value = UIAction.ShowFormatFiltersDialog
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the shared filter so that search and filter choices do not carry over to the next
        // screen that uses it.
        FilterRepository.workoutsAdvancedFilter.resetAllFilters()
        workoutFilterDialogsHandler?.onDestroyView()
        workoutFilterDialogsHandler = null
    }

    sealed class UIAction {
        object ShowSortDialog : UIAction()

        object ShowAdvFiltersDialog : UIAction()

        object GoBack : UIAction()

        data class ShowSnackBar(
            @param:StringRes val message: Int? = null,
            val messageStr: String? = null,
        ) : UIAction()

        class NavigateToUserPlanDetails(
            val userPlanId: Long,
        ) : UIAction()

        object ShowFormatFiltersDialog : UIAction()

        class NavigateToWorkout(
            val stream: Stream,
            val navigationBundle: SelectWorkoutNavBundle,
        ) : UIAction()
    }

    sealed class UIState {
        data class Data(
            val selectWorkoutUIModel: SelectWorkoutUIModel,
        ) : UIState()

        data class DataError(
            val error: String,
        ) : UIState()

        data class DataLoading(
            val headerUIModel: HeaderUIModel,
        ) : UIState()
    }

    /**
     * Setting currentPage to 1 makes the load clear the list and the selection first.
     */
    fun refreshContents() {
        currentPage = 1
        loadFilteredResultsPage(currentPage)
    }

    fun onLastItemBind() {
        // Skips the call while a load is running or the last page is reached. For example, with
        // currentPage 4 and totalPages 4, nothing happens.
        if (task?.isActive == true || currentPage >= totalPages) return
        loadFilteredResultsPage(++currentPage)
    }

    fun onWorkoutSelected(newSelectedWorkout: SelectableWorkout) {
        // Both entries are located by stream equality, so the list entries are replaced with
        // copies rather than mutated.
        selectedWorkout?.let {
            val index = selectableWorkouts.indexOfFirst { c -> c.stream == it.stream }
            selectableWorkouts[index] = selectableWorkouts[index].copy(isSelected = false)
        }
        selectedWorkout = newSelectedWorkout.also {
            // The entry is found by stream, so the argument's isSelected value does not matter.
            val index = selectableWorkouts.indexOfFirst { c -> c.stream == it.stream }
            selectableWorkouts[index] = selectableWorkouts[index].copy(isSelected = true)
        }

        // The CTA becomes enabled once any workout is selected.
        screenData = screenData.copy(
            workouts = selectableWorkouts.toList(),
            isCtaEnabled = true,
        )
    }

    /**
     * Opens the workout's details with the same nav bundle, leaving the selection unchanged.
     */
    fun onCardClicked(selectableWorkout: SelectableWorkout) {
        _uiAction.value = UIAction.NavigateToWorkout(
            stream = selectableWorkout.stream,
            navigationBundle = navigationBundle,
        )
    }

    fun onReplaceCtaClicked() {
        // Does nothing when nothing is selected or the stream has no id.
        selectedWorkout?.stream?.id?.let { workoutId ->
            screenData = screenData.copy(isLoading = true)
            viewModelScope.launch {
                planRepository
                    .replacePlanTaskWithWorkout(
                        userPlanId = navigationBundle.userPlanId,
                        taskId = navigationBundle.currentTaskId,
                        dateTimeMillis = navigationBundle.dateTimeMillis,
                        streamId = workoutId.toLong(),
                    )
                    .onSuccess { userPlanTask ->
                        _uiAction.value = UIAction.NavigateToUserPlanDetails(
                            userPlanId = navigationBundle.userPlanId,
                        )
                        // Analytics is recorded only after the navigation action has been emitted.
                        PlansAnalytics.onWorkoutAlternativeAdded(userPlanTask = userPlanTask)
                    }
                    .onFailure { e ->
                        _uiAction.value = UIAction.ShowSnackBar(
                            messageStr = e.message ?: "",
                        )
                    }
                // Runs after either branch, because the repository call completes inside this
                // coroutine before this line.
                screenData = screenData.copy(isLoading = false)
            }
        }
    }

    class Factory(
        private val args: Bundle?,
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Wires in the WorkoutsRepository object and a new PlansRepository. The unchecked cast
         * assumes the requested class is this view model.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SelectWorkoutViewModel(
                arguments = args,
                workoutRepository = WorkoutsRepository,
                planRepository = PlansRepository(ApiManager.plansService),
            ) as T
        }
    }

    companion object {
        private const val SELECT_WORKOUT_BUNDLE_EXTRA = "select_workout_bundle"
    }
}
