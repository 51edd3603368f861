/*
 * Backs a screen where the user picks a location, activity type, date and time, class category and
 * workout type to swap an entry in a user plan. On creation it loads clubs, workout filters and
 * class categories, builds one EnterActivityDetailsData and then preselects fields from the kind
 * of PlanScheduleItem passed in the arguments. Every handler replaces screenData with an edited
 * copy, and its setter recomputes the CTA state and publishes UIState.Data to uiState. Navigation
 * and toasts go out once each through the SingleEventLiveData action stream. onCTAClick branches
 * on the selected type key to navigate or call the repository, then logs the choices to
 * PlansAnalytics.
 */
package com.melrara.android.plans.ui.searchalternative

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.melrara.android.analytics.PlansAnalytics
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.extensions.printDateText
import com.melrara.android.extensions.printTwelveHourFormat
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.plans.data.PlanTag
import com.melrara.android.plans.domain.ActivityCategoryItem
import com.melrara.android.plans.domain.ActivityItem
import com.melrara.android.plans.domain.ClubItem
import com.melrara.android.plans.domain.PlansRepository
import com.melrara.android.plans.domain.AtClubItem
import com.melrara.android.plans.domain.AtHomeItem
import com.melrara.android.plans.domain.RestDayActivityItem
import com.melrara.android.plans.domain.WorkoutActivityItem
import com.melrara.android.plans.ui.details.PlanScheduleItem
import com.melrara.android.service.ApiManager
import com.melrara.android.ui.compose.DateAndTimeSelect
import com.melrara.android.ui.compose.SingleSelect
import com.melrara.android.workout.domain.WorkoutsRepository
import com.melrara.android.workout.filtered.WorkoutFilterBundle
import com.melrara.android.workout.home.filters.FilterRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * arguments must hold a PlanScheduleItem under plan_schedule_item_key; if arguments is null or
 * that entry is missing, construction throws in the property initialisers below.
 * isLocationPermissionEnabled is only passed on to getClubs.
 */
class EnterActivityDetailsViewModel(
    val arguments: Bundle?,
    val isLocationPermissionEnabled: Boolean,
    private val plansRepository: PlansRepository,
    private val workoutFilterRepository: FilterRepository,
    private val workoutsRepository: WorkoutsRepository,
    private val prefManager: PreferencesManager
) : ViewModel() {

    /**
     * Builds the view model with a new PlansRepository on ApiManager.plansService and the
     * FilterRepository, WorkoutsRepository and PreferencesManager objects.
     */
    class Factory(
        private val args: Bundle,
        private val isLocationPermissionEnabled: Boolean
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is not read; the result is cast to T whatever class is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return EnterActivityDetailsViewModel(
                arguments = args,
                isLocationPermissionEnabled = isLocationPermissionEnabled,
                plansRepository = PlansRepository(ApiManager.plansService),
                workoutFilterRepository = FilterRepository,
                workoutsRepository = WorkoutsRepository,
                prefManager = PreferencesManager
            ) as T
        }
    }

    /**
     * Read on first use, not at construction; with no logged-in user it is false. It is passed to
     * getAlternativesActivitiesForAtClub each time club activities are fetched.
     */
    private val hasClassAccess by lazy {
        prefManager.getLoggedInUser()?.canAddClassesToPlan ?: false
    }

    /**
     * Read once at construction, so later handlers all act on the same item kind and task.
     */
    private val planScheduleItem = arguments!!.getSerializable("plan_schedule_item_key") as PlanScheduleItem
    /**
     * Bundle.getLong gives 0 when the key is absent.
     */
    private val userPlanId = arguments!!.getLong("user_plan_id_key")

    /**
     * Both location filters are filled in onViewCreated and picked by getFilterForSelectedLocation
     * to narrow the workout count.
     */
    private var atHomeFilter: WorkoutFilterBundle? = null
    private var atClubFilter: WorkoutFilterBundle? = null
    /**
     * Stays null until a count request succeeds, then keeps the last successful count. It is read
     * by the screenData setter, so a new count reaches the CTA text only on the next assignment to
     * screenData.
     */
    private var workoutCount: Int? = null

    /**
     * Location options in display order, with AtHomeItem first; also searched to preselect the
     * club of a group class.
     */
    private var clubsWithAtHome = listOf<ClubItem>()
    private var workoutTypes = listOf<WorkoutFilterBundle>()
    private var classesCategories = listOf<ActivityCategoryItem>()

    /**
     * One-shot actions, so navigation and toasts are delivered as events rather than as held
     * state.
     */
    private val _uiAction = SingleEventLiveData<UIAction>()
    fun getUiAction(): LiveData<UIAction> = _uiAction

    /**
     * Starts as DataLoading until the first screenData assignment publishes Data.
     */
    private val _uiState = MutableStateFlow<UIState>(UIState.DataLoading)
    val uiState: StateFlow<UIState> = _uiState.asStateFlow()

    /**
     * Each assignment stores a copy with isCtaEnabled and ctaText derived from the new value and
     * the current workoutCount, then publishes it. Assigning null stores null and publishes
     * nothing, so the last UI state stays on screen.
     */
    private var screenData: EnterActivityDetailsData? = null
        set(value) {
            field = value?.copy(
                isCtaEnabled = value.checkCtaEnabled(),
                ctaText = value.checkCtaText(workoutCount)
            )
            field?.let { _uiState.value = UIState.Data(it) }
        }

    /**
     * Loading starts as soon as the view model is built; onViewCreated stays public so it can run
     * again and reload everything.
     */
    init {
        onViewCreated()
    }

    fun onViewCreated() {
        // The requests run one after another in this coroutine, so the lists are all set before
        // screenData is first built.
        viewModelScope.launch {
            _uiState.value = UIState.DataLoading
            // A failed clubs request is treated as an empty list, which adds the AtClubItem
            // placeholder below.
            val clubs = plansRepository.getClubs(isLocationPermissionEnabled)
                .getOrElse { listOf() }
                .toMutableList()
            // Kept in a field because the initial workout type select is built from it.
            workoutTypes = workoutFilterRepository.getWorkoutTypeFilters()
            // The pair is destructured as (club, home); swapping the names would swap which filter
            // each location uses.
            val (atClubFilterBundle, atHomeFilterBundle) = workoutFilterRepository.getWorkoutLocationFilters()
            atHomeFilter = atHomeFilterBundle
            atClubFilter = atClubFilterBundle
            // Fetched before the when below so the category select has items in every branch.
            classesCategories = plansRepository.getClassesCategories()
            // "At home" always leads the list; "At club" stands in when no clubs were found.
            if (clubs.isEmpty()) {
                // Inserted at 0 before AtHomeItem is inserted at 0, so an empty result becomes
                // [AtHomeItem, AtClubItem]; a result [A, B] becomes [AtHomeItem, A, B].
                clubs.add(0, AtClubItem)
            }
            clubs.add(0, AtHomeItem)
            clubsWithAtHome = clubs.toList()

            // First publish: the type list is empty and time is disabled until a branch below or
            // the user fills them.
            screenData = EnterActivityDetailsData(
                locationSingleSelect = SingleSelect(
                    items = clubsWithAtHome,
                    isEnabled = true,
                    isVisible = true
                ),
                typeSingleSelect = SingleSelect(
                    items = listOf(),
                    isEnabled = true,
                    isVisible = true
                ),
                dateAndTimeSelect = DateAndTimeSelect(isTimeEnabled = false),
                classesCategorySingleSelect = SingleSelect(items = classesCategories, isVisible = true),
                workoutTypeSingleSelect = SingleSelect(
                    items = workoutTypes,
                    isEnabled = true,
                    isVisible = true
                )
            )

            // Preselects fields from the kind of plan entry being replaced; each branch ends the
            // coroutine after its single assignment.
            when (planScheduleItem) {
                is PlanScheduleItem.ActivityItem -> {
                    when (planScheduleItem.userPlanTask) {
                        is GroupClass, is PlanTag -> {
                            // This local list shadows the field of the same name and is fetched
                            // again for the category select.
                            val classesCategories = plansRepository.getClassesCategories()
                            // Only a GroupClass has a club and only a PlanTag has a tag id; the
                            // other value is null.
                            val clubId = (planScheduleItem.userPlanTask as? GroupClass)?.clubId
                            val tagId = (planScheduleItem.userPlanTask as? PlanTag)?.id
                            val types = plansRepository.getAlternativesActivitiesForAtClub(hasClassAccess)
                            // screenData was set just above, so the return@launch exits only act
                            // if it is null; any of them skips the whole update.
                            screenData = screenData?.copy(
                                locationSingleSelect = screenData?.locationSingleSelect?.copy(
                                    selectedItem = clubsWithAtHome.find { it.id == clubId } ?: AtClubItem
                                ) ?: return@launch,
                                typeSingleSelect = screenData?.typeSingleSelect?.copy(
                                    items = types,
                                    selectedItem = types.find { it.key == "gx_class" }
                                ) ?: return@launch,
                                workoutTypeSingleSelect = screenData?.workoutTypeSingleSelect?.copy(
                                    isVisible = false
                                ) ?: return@launch,
                                classesCategorySingleSelect = screenData?.classesCategorySingleSelect?.copy(
                                    items = classesCategories,
                                    selectedItem = classesCategories.find { it.key == tagId }
                                ) ?: return@launch
                            )
                            // Workout type is hidden here because a class, not a workout, is being
                            // chosen.
                            return@launch
                        }
                        else -> {
                            // Any other task becomes an at-home workout with date and time
                            // editable; the workout type select stays visible with nothing chosen.
                            screenData = screenData?.copy(
                                locationSingleSelect = screenData?.locationSingleSelect?.copy(
                                    selectedItem = AtHomeItem
                                ) ?: return@launch,
                                typeSingleSelect = screenData?.typeSingleSelect?.copy(
                                    items = plansRepository.getAlternativesActivitiesForAtHome(),
                                    selectedItem = WorkoutActivityItem
                                ) ?: return@launch,
                                classesCategorySingleSelect = screenData?.classesCategorySingleSelect?.copy(
                                    isVisible = false
                                ) ?: return@launch,
                                dateAndTimeSelect = screenData?.dateAndTimeSelect?.copy(
                                    selectedDateAndTime = when {
                                        // taskInt takes precedence; taskDate is parsed only when
                                        // it is null.
                                        planScheduleItem.taskInt != null -> {
                                            DateTime(planScheduleItem.taskInt)
                                        }
                                        else -> DateTime.parse(planScheduleItem.taskDate)
                                    },
                                    isDateEnabled = true,
                                    isTimeEnabled = true
                                ) ?: return@launch
                            )
                            return@launch
                        }
                    }
                }
                is PlanScheduleItem.DayTextItem -> {
                    // A day text entry keeps the initial data with no preselection.
                    return@launch
                }
                is PlanScheduleItem.RestDay -> {
                    // A rest day starts as at-home rest, dated from the entry's taskDate, with
                    // category and workout type hidden.
                    screenData = screenData?.copy(
                        locationSingleSelect = screenData?.locationSingleSelect?.copy(
                            selectedItem = AtHomeItem
                        ) ?: return@launch,
                        typeSingleSelect = screenData?.typeSingleSelect?.copy(
                            items = plansRepository.getAlternativesActivitiesForAtHome(),
                            selectedItem = RestDayActivityItem
                        ) ?: return@launch,
                        classesCategorySingleSelect = screenData?.classesCategorySingleSelect?.copy(
                            isVisible = false
                        ) ?: return@launch,
                        workoutTypeSingleSelect = screenData?.workoutTypeSingleSelect?.copy(
                            isVisible = false
                        ) ?: return@launch,
                        dateAndTimeSelect = screenData?.dateAndTimeSelect?.copy(
                            selectedDateAndTime = DateTime.parse(planScheduleItem.taskDate),
                            isDateEnabled = true,
                            isTimeEnabled = true
                        ) ?: return@launch
                    )
                    return@launch
                }
            }
        }
    }

    /**
     * Changing location reloads the type list: AtHomeItem gets the home activities, every other
     * item the club ones. The selected type survives only if an equal item is in the new list, so
     * "gx_class" picked at a club becomes null after switching to home. The workout type choice is
     * cleared on every location change.
     */
    fun onLocationOptionSelected(clubItem: ClubItem) {
        screenData = screenData?.copy(
            locationSingleSelect = screenData?.locationSingleSelect?.copy(
                selectedItem = clubItem
            ) ?: return,
            typeSingleSelect = when (clubItem) {
                // Compared with equals. Every other location, including AtClubItem, gets the club
                // activities.
                AtHomeItem -> plansRepository.getAlternativesActivitiesForAtHome()
                else -> plansRepository.getAlternativesActivitiesForAtClub(hasClassAccess)
            }.let { activities ->
                // Keep the current type only if it is still offered at the new location.
                screenData?.typeSingleSelect?.copy(
                    items = activities,
                    selectedItem = activities.find { it == screenData?.typeSingleSelect?.selectedItem },
                    isEnabled = true,
                    isVisible = true
                )
            } ?: return,
            workoutTypeSingleSelect = screenData?.workoutTypeSingleSelect?.copy(
                selectedItem = null
            ) ?: return
        )
    }

    /**
     * Branches on the type key. "gx_class" and "rest_day" turn time off and leave isDateEnabled
     * unchanged; "workouts" and unknown keys enable both date and time. Only "gx_class" shows the
     * class category and only "workouts" shows the workout type select.
     */
    fun onTypeOptionSelected(activityItem: ActivityItem) {
        screenData = screenData?.copy(
            typeSingleSelect = screenData?.typeSingleSelect?.copy(
                selectedItem = activityItem
            ) ?: return,
            dateAndTimeSelect = when (activityItem.key) {
                "gx_class" -> {
                    screenData?.dateAndTimeSelect?.copy(
                        isTimeEnabled = false
                    ) ?: return
                }
                "workouts" -> {
                    screenData?.dateAndTimeSelect?.copy(
                        isDateEnabled = true,
                        isTimeEnabled = true
                    ) ?: return
                }
                "rest_day" -> {
                    screenData?.dateAndTimeSelect?.copy(isTimeEnabled = false)
                        ?: return
                }
                else -> {
                    screenData?.dateAndTimeSelect?.copy(
                        isDateEnabled = true,
                        isTimeEnabled = true
                    ) ?: return
                }
            },
            classesCategorySingleSelect = when (activityItem.key) {
                "gx_class" -> screenData?.classesCategorySingleSelect?.copy(isVisible = true)
                    ?: return
                else -> screenData?.classesCategorySingleSelect?.copy(isVisible = false) ?: return
            },
            workoutTypeSingleSelect = when (activityItem.key) {
                "workouts" -> screenData?.workoutTypeSingleSelect?.copy(
                    isEnabled = true,
                    isVisible = true
                ) ?: return
                else -> screenData?.workoutTypeSingleSelect?.copy(isVisible = false) ?: return
            }
        )
    }

    /**
     * Stores the picked date and time; it is read at CTA time by the workout and workout-theme
     * paths.
     */
    fun onDateOptionSelected(date: DateTime) {
        screenData = screenData?.copy(
            dateAndTimeSelect = screenData?.dateAndTimeSelect?.copy(
                selectedDateAndTime = date
            ) ?: return
        )
    }

    /**
     * The picked category is what saveGroupClass sends and what analytics logs for classes.
     */
    fun onClassCategoryOptionSelected(activityCategoryItem: ActivityCategoryItem) {
        screenData = screenData?.copy(
            classesCategorySingleSelect = screenData?.classesCategorySingleSelect?.copy(
                selectedItem = activityCategoryItem
            ) ?: return
        )
    }

    /**
     * Sets loading with the new choice, asks for the matching stream count, then assigns
     * screenData again. That second assignment clears loading and lets the setter build ctaText
     * from the updated workoutCount. On failure the previous count is kept.
     */
    fun onWorkoutCategoryOptionSelected(workoutFilterBundle: WorkoutFilterBundle) {
        viewModelScope.launch {
            screenData = screenData?.copy(
                workoutTypeSingleSelect = screenData?.workoutTypeSingleSelect?.copy(
                    selectedItem = workoutFilterBundle
                ) ?: return@launch,
                isLoading = true
            )

            // The location filter is dropped when no location is selected or that filter was not
            // loaded.
            val filterOptions = listOfNotNull(workoutFilterBundle, getFilterForSelectedLocation())
            workoutsRepository.getFilteredStreamsCountForFilter(filterOptions).onSuccess {
                workoutCount = it
            }

            screenData = screenData?.copy(isLoading = false)
        }
    }

    /**
     * Returns null when nothing is selected; AtHomeItem maps to the home filter, every other item
     * to the club filter.
     */
    private fun getFilterForSelectedLocation(): WorkoutFilterBundle? {
        val selectedLocationItem =
            screenData?.locationSingleSelect?.selectedItem ?: return null
        // Any location other than AtHomeItem uses the club filter.
        return when (selectedLocationItem) {
            AtHomeItem -> atHomeFilter
            else -> atClubFilter
        }
    }

    /**
     * Runs the action for the selected type, then always logs analytics with the current
     * selections, even if the action returned early for a missing field.
     */
    fun onCTAClick() {
        // Decide which selection titles are reported to analytics.
        val shouldLogAlternative: Boolean
        val shouldLogClassEvent: Boolean
        // A null key also takes the else branch, where saveWorkoutTheme returns at once because no
        // type is selected.
        when (screenData?.typeSingleSelect?.selectedItem?.key) {
            "workouts" -> {
                navigateToWorkoutSelection()
                shouldLogAlternative = true
                shouldLogClassEvent = false
            }
            "gx_class" -> {
                saveGroupClass()
                shouldLogAlternative = false
                shouldLogClassEvent = true
            }
            "rest_day" -> {
                saveRestDay()
                shouldLogAlternative = false
                shouldLogClassEvent = false
            }
            else -> {
                saveWorkoutTheme()
                shouldLogAlternative = true
                shouldLogClassEvent = false
            }
        }
        // Each missing field is logged as "N/A".
        PlansAnalytics.onWorkoutModified(
            location = screenData?.locationSingleSelect?.selectedItem?.name ?: "N/A",
            type = screenData?.typeSingleSelect?.selectedItem?.key ?: "N/A",
            date = screenData?.dateAndTimeSelect?.selectedDateAndTime?.printDateText() ?: "N/A",
            time = screenData?.dateAndTimeSelect?.selectedDateAndTime?.printTwelveHourFormat()
                ?: "N/A",
            category = when {
                // The workout category is logged only for workout or theme choices.
                shouldLogAlternative -> screenData?.workoutTypeSingleSelect?.selectedItem?.domainWorkoutFilter?.label
                    ?: "N/A"
                else -> "N/A"
            },
            classCategory = when {
                // The class category name is logged only for group classes.
                shouldLogClassEvent -> screenData?.classesCategorySingleSelect?.selectedItem?.name
                    ?: "N/A"
                else -> "N/A"
            }
        )
    }

    /**
     * Requires a selected date and workout type; otherwise nothing is sent. The task id is null
     * unless an existing activity is being replaced.
     */
    private fun navigateToWorkoutSelection() {
        val dateTime =
            screenData?.dateAndTimeSelect?.selectedDateAndTime ?: return
        val workoutTypeFilter =
            screenData?.workoutTypeSingleSelect?.selectedItem ?: return
        // The date travels as epoch milliseconds from DateTime.millis.
        _uiAction.value = UIAction.ShowWorkouts(
            SelectWorkoutNavBundle(
                userPlanId,
                (planScheduleItem as? PlanScheduleItem.ActivityItem)?.taskId,
                dateTime.millis
            )
        )
    }

    /**
     * Creates a task on a rest day or replaces the existing task, sending the selected activity
     * and date as millis; needs both selections.
     */
    private fun saveWorkoutTheme() {
        val dateTime =
            screenData?.dateAndTimeSelect?.selectedDateAndTime ?: return
        val activityItem =
            screenData?.typeSingleSelect?.selectedItem ?: return

        when (planScheduleItem) {
            is PlanScheduleItem.RestDay -> {
                // The loading state is set before the request starts. On failure a toast is sent
                // and the current screen data is published again.
                _uiState.value = UIState.DataLoading
                // Success navigates back to the plan details for userPlanId; failure goes through
                // showErrorMessage.
                viewModelScope.launch {
                    plansRepository.createPlanTaskWithWorkoutTheme(
                        userPlanId,
                        dateTime.millis,
                        activityItem
                    ).onSuccess {
                        _uiAction.value = UIAction.NavigateToUserPlanDetails(userPlanId)
                    }
                        .onFailure { showErrorMessage(it) }
                }
            }
            is PlanScheduleItem.ActivityItem -> {
                _uiState.value = UIState.DataLoading
                viewModelScope.launch {
                    plansRepository.replacePlanTaskWorkoutTheme(
                        planScheduleItem.taskId,
                        dateTime.millis,
                        activityItem
                    ).onSuccess {
                        _uiAction.value = UIAction.NavigateToUserPlanDetails(userPlanId)
                    }
                        .onFailure { showErrorMessage(it) }
                }
            }
            is PlanScheduleItem.DayTextItem -> return
        }
    }

    /**
     * Needs a selected class category. A rest day gets a new class task dated by the entry's
     * taskDate, not the picked date; an activity has its class tag replaced.
     */
    private fun saveGroupClass() {
        val classCategory =
            screenData?.classesCategorySingleSelect?.selectedItem ?: return
        when (planScheduleItem) {
            is PlanScheduleItem.RestDay -> {
                _uiState.value = UIState.DataLoading
                viewModelScope.launch {
                    plansRepository.createPlanTaskWithClassTag(
                        userPlanId,
                        planScheduleItem.taskDate,
                        classCategory
                    ).onSuccess {
                        _uiAction.value = UIAction.NavigateToUserPlanDetails(userPlanId)
                    }
                        .onFailure { showErrorMessage(it) }
                }
            }
            is PlanScheduleItem.ActivityItem -> {
                _uiState.value = UIState.DataLoading
                viewModelScope.launch {
                    plansRepository.replacePlanTaskWithClassTag(
                        planScheduleItem.taskId,
                        classCategory
                    ).onSuccess {
                        _uiAction.value = UIAction.NavigateToUserPlanDetails(userPlanId)
                    }
                        .onFailure { showErrorMessage(it) }
                }
            }
            is PlanScheduleItem.DayTextItem -> return
        }
    }

    /**
     * Sends a toast with the error message, or an empty string if it has none, and republishes the
     * current data to leave the loading state.
     */
    private fun showErrorMessage(error: Throwable) {
        _uiAction.value = UIAction.ShowToast(error.message ?: "")
        screenData?.let { data -> _uiState.value = UIState.Data(data) }
    }

    /**
     * A rest day or day text entry needs no request and goes straight back to the plan details;
     * only an existing activity is turned into a rest day on the server.
     */
    private fun saveRestDay() {
        if (planScheduleItem is PlanScheduleItem.RestDay || planScheduleItem is PlanScheduleItem.DayTextItem) {
            _uiAction.value = UIAction.NavigateToUserPlanDetails(userPlanId)
        } else if (planScheduleItem is PlanScheduleItem.ActivityItem) {
            _uiState.value = UIState.DataLoading
            viewModelScope.launch {
                plansRepository.saveRestDay(planScheduleItem.taskId)
                    .onSuccess {
                        _uiAction.value = UIAction.NavigateToUserPlanDetails(userPlanId)
                    }
                    .onFailure { showErrorMessage(it) }
            }
        }
    }
}
