/*
 * Drives a modal that either logs a new workout entry or edits a stored one, chosen by whether the
 * arguments carry an item id. On creation it loads the stored entry (when editing) and the
 * activity types, builds the form state, and for edits replays the stored values through the same
 * handlers the UI calls. Form state goes out through uiState, and one-shot commands such as
 * toasts, navigation and analytics screen names go out through uiAction. Assigning screenData or
 * addExerciseScreenData publishes a new UIState, so sub-screens (add exercises, edit exercise,
 * select class) are left by reassigning screenData, often as a plain copy.
 */
package com.melrara.android.logging.ui

import android.os.Bundle
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.melrara.android.R
import com.melrara.android.analytics.WorkoutAnalytics
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.classes.list.withShortenLastName
import com.melrara.android.logging.data.WorkoutHistory
import com.melrara.android.logging.domain.ActivityDuration
import com.melrara.android.logging.domain.IntensityItem
import com.melrara.android.logging.domain.LogActivityRepository
import com.melrara.android.logging.domain.WorkoutActivityTypeItem
import com.melrara.android.logging.domain.WorkoutHistoryExercise
import com.melrara.android.logging.ui.addexercises.AddExercisesData
import com.melrara.android.logging.ui.addexercises.edit.EditExerciseData
import com.melrara.android.logging.ui.selectclass.ClassNameItem
import com.melrara.android.logging.ui.selectclass.SelectClassData
import com.melrara.android.logging.ui.summary.LoggedActivitySummaryData
import com.melrara.android.service.ApiManager
import com.melrara.android.ui.CelebrationAnimationSelector
import com.melrara.android.ui.compose.DateAndTimeSelect
import com.melrara.android.ui.compose.ExerciseSelector
import com.melrara.android.ui.compose.SingleSelect
import com.melrara.android.ui.compose.drapanddrop.model.ExerciseItem
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * Returns a LoggedActivitySummaryData which represents a [WorkoutHistory].
 *
 * @param screenData The data of the screen
 *
 * @param lottieAnimation The activity lottie animation
 */
private fun WorkoutHistory.toLoggedActivitySummaryData(
    screenData: LogActivityData?,
    lottieAnimation: String,
): LoggedActivitySummaryData = LoggedActivitySummaryData(
    workoutTitle = screenData?.getSummaryTitle() ?: workoutDisplayType.orEmpty(),
    startedTime = startInt ?: 0L,
    durationSeconds = durationInSeconds ?: 0L,
    caloriesBurned = manualCalories ?: caloriesBurned,
    intensity = IntensityItem.fromId(intensity),
    lottieAnimation = lottieAnimation,
    snackBarActivityName = screenData?.getSnackbarActivityName() ?: workoutDisplayType.orEmpty(),
)

/**
 * If the receiver String has more than 2 characters, or if it is empty, returns true, else false.
 */
private fun String?.isLongEnoughToSearch(): Boolean {
    // orEmpty makes null count as empty. For example null, "" and "abc" give true, while "a" and
    // "ab" give false.
    return orEmpty().isEmpty() || orEmpty().length > 2
}

/**
 * The form and every sub-screen share one view model, so the exercise lists, paging counters and
 * screen names persist while the user moves between them.
 */
class LogActivityViewModel(
    val arguments: Bundle?,
    private val logActivityRepository: LogActivityRepository,
    private val celebrationAnimationSelector: CelebrationAnimationSelector,
    private val prefManager: PreferencesManager
) : ViewModel() {

    /**
     * Set only when the arguments hold an item id and the repository returns that entry; while
     * non-null, onViewCreated prefills the form from it.
     */
    private var workoutHistoryItem: WorkoutHistory? = null
    /**
     * -1 means a new entry and any other value means an edit. It chooses between update and log in
     * onCTAClick, feeds the CTA text, and sets the edit flag sent to analytics.
     */
    private var itemId: Long = -1
    /**
     * The same list instance is handed to ExerciseSelector; after each change screenData is
     * reassigned with it so a fresh Data state is published.
     */
    private val exercises = mutableStateListOf<ExerciseItem>()
    /**
     * Fetched exercises whose streamId matches an entry here are marked as selected; the list is
     * cleared each time the add-exercises screen opens.
     */
    private val selectedExercises = mutableStateListOf<WorkoutHistoryExercise>()
    /**
     * Accumulates pages of search results for the add-exercises screen; it is cleared when a new
     * search starts or the screen is reopened.
     */
    private val selectableExercises = mutableStateListOf<WorkoutHistoryExercise>()
    /**
     * Maps each category to its activities. It stays empty when loading fails, and the form is
     * then built with no categories.
     */
    private var activityTypes = mapOf<WorkoutActivityTypeItem, List<WorkoutActivityTypeItem>>()
    private val user by lazy { prefManager.getLoggedInUser() }
    /**
     * False when there is no logged-in user or the flag is not true; it is passed to the activity
     * type request.
     */
    private val hasClassAccess by lazy { user?.canAddClassesToPlan == true }
    /**
     * Null means no search filter; it is reset whenever the add-exercises screen opens.
     */
    private var searchTerm: String? = null
    /**
     * 0 means no page has been fetched yet for the current search, which lets loadMoreExercises
     * request page 1 without checking totalPages.
     */
    private var lastFetchedPage = 0
    /**
     * A request counter raised whenever a search restarts. Each page request captures it, and
     * responses whose captured value no longer matches are dropped, so results from an older
     * search are never appended.
     */
    private var exercisesRequest = 0
    /**
     * Total page count from the latest page response; loadMoreExercises compares it against
     * lastFetchedPage.
     */
    private var totalPages = 0
    /**
     * Carries one-shot commands, so an action is delivered as a single event rather than a lasting
     * state.
     */
    private val _uiAction = SingleEventLiveData<UIAction>()
    val uiAction: LiveData<UIAction>
        get() = _uiAction

    /**
     * Set inside onViewCreated's coroutine before screenName is first assigned. The screenName
     * setter reads it, so assigning screenName earlier would throw.
     */
    private lateinit var closeModalEventName: String
    private lateinit var mainScreenName: String
    /**
     * Starts as DataLoading until onViewCreated builds the form or reports an error.
     */
    private val _uiState: MutableStateFlow<UIState> = MutableStateFlow(UIState.DataLoading)
    val uiState: StateFlow<UIState> = _uiState.asStateFlow()
    /**
     * Filled in onViewCreated with the three fixed levels; prefilling from a stored entry matches
     * its intensity id against this list.
     */
    private var intensities: List<IntensityItem> = emptyList()

    private var screenName: String? = null
        set(value) {
            field = value
            // Assigning null only stores it. Any non-null name emits SaveScreenNamesForAnalytics
            // together with the current close event name.
            if (value != null) {
                _uiAction.value = UIAction.SaveScreenNamesForAnalytics(closeModalEventName, value)
            }
        }
    private var screenData: LogActivityData? = null
        set(value) {
            // The CTA state is derived again on every assignment, so any copy passed in, including
            // one with stale CTA fields, leaves with values that match its content.
            field = value?.copy(
                isCtaEnabled = value.checkCtaEnabled(),
                ctaText = value.checkCtaText(itemId != -1L)
            )
            if (field != null) {
                // Each non-null assignment publishes UIState.Data. This is how failures and
                // sub-screens return to the form, even when the value is an unchanged copy.
                _uiState.value = UIState.Data(field!!)
            }
        }
    private var addExerciseScreenData: AddExercisesData? = null
        set(value) {
            field = value
            if (field != null) {
                // Switches the UI to the add-exercises screen on each non-null assignment.
                _uiState.value = UIState.AddExercises(field!!)
            }
        }

    init {
        // Loading starts as soon as the view model is constructed.
        onViewCreated()
    }

    fun onViewCreated() {
        // Missing arguments or a missing key both give -1, meaning a new entry.
        itemId = arguments?.getLong(KEY_ITEM_ID, -1) ?: -1
        viewModelScope.launch {
            // The loading state shows while the stored entry and activity types are fetched.
            _uiState.value = UIState.DataLoading
            if (itemId != -1L) {
                // A failed load of the entry ends the coroutine with DataError; no form data is
                // built and no screen name is set.
                logActivityRepository.getWorkoutHistoryItem(itemId)
                    .onSuccess { data ->
                        workoutHistoryItem = data
                    }
                    .onFailure { error ->
                        _uiState.value = UIState.DataError(Exception(error.message))
                        return@launch
                    }
            }
            // A failure here does not stop the screen: two toasts are queued, the generic text and
            // then the error message, and activityTypes stays empty.
            logActivityRepository.getWorkoutActivityTypes(hasClassAccess)
                .onSuccess { result ->
                    activityTypes = result
                }
                .onFailure { throwable ->
                    _uiAction.value = UIAction.ShowToast("There was an error loading the activity types")
                    showErrorMessage(throwable)
                }
            // Receives null for a new entry.
            WorkoutAnalytics.onLogActivityModalShown(workoutHistoryItem)
            intensities = listOf(IntensityItem.Low, IntensityItem.Moderate, IntensityItem.High)
            // Only its presence is used, to decide whether the exercise selector starts visible.
            val exerciseSelectorCategory = activityTypes.keys.firstOrNull { it.isExerciseSelector == true }

            val isEdit = itemId != -1L

            // The first category is preselected without calling onCategoryOptionSelected, so the
            // activity list starts empty and hidden. The date range covers the past year up to
            // now, the duration starts at 30 minutes, and with no intensity chosen
            // calculateCalories leaves the calories empty.
            screenData = LogActivityData(
                isUpdating = isEdit,
                categorySingleSelect = SingleSelect(
                    items = activityTypes.keys.toList(),
                    selectedItem = activityTypes.keys.firstOrNull(),
                    isVisible = true,
                ),
                activitySingleSelect = SingleSelect(
                    items = listOf(),
                    selectedItem = null,
                    isVisible = false
                ),
                classNameSingleSelect = SingleSelect(
                    items = listOf(),
                    selectedItem = null,
                    isVisible = false
                ),
                exercisesSelector = ExerciseSelector(
                    isVisible = exerciseSelectorCategory != null,
                    exercises = exercises
                ),
                dateAndTimeSelect = DateAndTimeSelect(
                    minDate = DateTime.now().minusYears(1),
                    maxDate = DateTime.now(),
                    selectedDateAndTime = DateTime.now(),
                    isEnabled = true,
                    isVisible = true
                ),
                duration = ActivityDuration(
                    hours = 0,
                    minutes = 30
                ),
                intensitySingleSelect = SingleSelect<IntensityItem>(
                    items = intensities,
                    isVisible = true
                )
            )

            // Edit branch. closeModalEventName is set before screenName because the screenName
            // setter reads it.
            workoutHistoryItem?.let {
                _uiAction.value = UIAction.ShowEditWorkoutAlertText
                closeModalEventName = Keys.editActivityCloseModalEventName
                mainScreenName = Values.Screen.ModifyActivity
                screenName = Values.Screen.ModifyActivity
                val groupClass = it.groupClass
                val ptSessionBurn = it.ptSessionBurn
                var selectedActivity: ActivityLabel? = null
                var selectedActivitySupplement: ActivityLabel? = null
                // Picks the category whose id equals the entry's parent activity type id; an entry
                // without a parent id matches no category.
                val activityTypeCategory = activityTypes.keys.firstOrNull { categoryItem ->
                    it.workoutActivityTypeParentId != null && categoryItem.id == it.workoutActivityTypeParentId.toLong()
                }
                // True only when both the category and its activity were found among the loaded
                // types. In that case the source labels are skipped and the category and activity
                // selectors stay editable.
                var edgeCaseTypeSet = false
                if (activityTypeCategory != null) {
                    // This resets the activity selection and the default duration; the stored
                    // duration is restored later by onDurationSelected, so that call must follow
                    // this one.
                    onCategoryOptionSelected(activityTypeCategory)
                    activityTypes[activityTypeCategory]?.find { activityType ->
                        activityType.id == it.workoutActivityTypeId?.toLong()
                    }
                        ?.let { activityType ->
                            onActivityOptionSelected(activityType)
                            edgeCaseTypeSet = true
                        }
                }
                // When the type cannot be matched, a read-only label built from the entry's source
                // is shown instead. A non-null label hides the category and activity selectors
                // further down.
                if (!edgeCaseTypeSet) {
                    selectedActivity =
                        when (it.source) {
                            // Manual stream, live schedule, Healthkit, Google Fit and plain
                            // workout sources all show the "Workout" title with the entry's name.
                            SOURCE_STREAM, SOURCE_LIVE_SCHEDULE, SOURCE_HEALTHKIT, SOURCE_GOOGLE_FIT, "workout" -> ActivityLabel(
                                iconRes = R.drawable.ic_dumbbell,
                                title = SOURCE_WORKOUT,
                                value = it.name ?: ""
                            )

                            SOURCE_FITBIT -> ActivityLabel(
                                iconRes = R.drawable.ic_dumbbell,
                                title = "Fitbit",
                                value = it.name ?: ""
                            )

                            // Class entries show the group class name, or an empty value when the
                            // entry has no group class.
                            SOURCE_CLASS -> ActivityLabel(
                                iconRes = R.drawable.ic_group_class_outlined,
                                title = "Class",
                                value = groupClass?.name ?: ""
                            )

                            else -> {
                                null
                            }
                        }

                    // A second label naming the source app is added only for Healthkit and Google
                    // Fit entries.
                    selectedActivitySupplement =
                        when (it.source) {
                            SOURCE_HEALTHKIT -> ActivityLabel(
                                iconRes = R.drawable.ic_phone_forward,
                                title = "Healthkit",
                                value = it.sourceApp ?: ""
                            )

                            SOURCE_GOOGLE_FIT -> ActivityLabel(
                                iconRes = R.drawable.ic_phone_forward,
                                title = "Google Fit",
                                value = it.sourceApp ?: ""
                            )

                            else -> {
                                null
                            }
                        }
                }
                // Added only when the entry has an average heart rate.
                val avgHeartRate = it.averageHeartRate?.let { heartRate ->
                    ActivityLabel(
                        iconRes = R.drawable.ic_heart_rate,
                        title = AVG_HEART_RATE,
                        value = heartRate.toString()
                    )
                }
                // Group class instructors take precedence. Otherwise the PT session's single
                // instructor is wrapped in a list, and the result is null when neither exists.
                val instructors =
                    if (groupClass != null) groupClass.instructors else ptSessionBurn?.let { sesssionBurn ->
                        sesssionBurn.instructor?.let { instructor -> listOf(instructor.toSimpleInstructor()) }
                    }

                // More than one instructor gives "Coaches", otherwise "Coach". An empty list still
                // gives a "Coach" label with an empty value.
                val ptInstructor =
                    instructors?.let { workoutInstructors ->
                        ActivityLabel(
                            iconRes = R.drawable.ic_coaches_outlined,
                            title = if (workoutInstructors.size > 1) "Coaches" else "Coach",
                            value = workoutInstructors.joinToString(", ") { workoutInstructor ->
                                workoutInstructor.withShortenLastName()
                            }
                        )
                    }

                // As with instructors, the group class is preferred over the PT session's club,
                // and no label is built when neither provides a name.
                val club = (if (groupClass != null) groupClass.clubName else ptSessionBurn?.club?.name)?.let { clubName ->
                    ActivityLabel(
                        iconRes = R.drawable.ic_club_location,
                        title = CLUB,
                        value = clubName
                    )
                }

                // The address follows the same rule: the group class address is used if present,
                // otherwise the PT session club's full address.
                val clubAddress =
                    (if (groupClass != null) groupClass.clubAddress else ptSessionBurn?.club?.fullAddress)?.let { address ->
                        ActivityLabel(
                            iconRes = R.drawable.ic_location,
                            title = CLUB_ADDRESS,
                            value = address
                        )
                    }

                // Both selectors are hidden exactly when a read-only activity label exists.
                screenData = screenData?.let { data ->
                    data.copy(
                        categorySingleSelect = data.categorySingleSelect.copy(
                            isVisible = selectedActivity == null
                        ),
                        activitySingleSelect = data.activitySingleSelect.copy(
                            isVisible = selectedActivity == null
                        ),
                        activityName = selectedActivity,
                        sourceLabel = selectedActivitySupplement,
                        avgHeartRate = avgHeartRate,
                        clubInfo = club,
                        address = clubAddress,
                        coaches = ptInstructor
                    )
                }

                // The stored class name is selected only when the entry has both a class name id
                // and a name.
                if (it.groupClassNameId != null && it.name != null) {
                    onClassNameSelected(ClassNameItem(it.groupClassNameId!!, it.name!!))
                }

                it.durationInSeconds?.let { durationInSeconds ->
                    val minutes = (durationInSeconds / 60).toInt()
                    val seconds = durationInSeconds.toInt() % 60

                    onDurationSelected(ActivityDuration(minutes / 60, minutes % 60))
                }

                // The entry keeps its own start unless the user picks another one.
                it.startInt?.let { start -> onDateOptionSelected(DateTime(start)) }

                // An intensity id not among the three levels falls back to Low. Selecting it
                // triggers a calorie calculation.
                it.intensity?.let { intensity ->
                    onIntensityOptionSelected(intensities.firstOrNull { intensityItem -> intensityItem.id == intensity }
                        ?: IntensityItem.Low)
                }

                // This runs after the duration and intensity have triggered calorie calculations,
                // so a stored manual value replaces the calculated one rather than being
                // overwritten by it.
                it.manualCalories?.let { calories ->
                    onCaloriesChanged(calories.toString())
                }

                it.notes?.let { notes ->
                    onNotesChanged(notes)
                }

                // Stored exercises are appended to the list the selector already holds, marked
                // selected and using -1 for the item id and stream id; a null exercise list
                // appends nothing.
                exercises.addAll(it.exercises?.map { exerciseItem ->
                    ExerciseItem(
                        id = -1L,
                        title = exerciseItem.name ?: "",
                        workoutHistoryExercise = WorkoutHistoryExercise(
                            name = exerciseItem.name ?: "",
                            poster = exerciseItem.poster ?: "",
                            isSelected = true,
                            streamId = -1L,
                            sets = exerciseItem.sets,
                        )
                    )
                } ?: emptyList())
            } ?: run {
                // New-entry branch; the names are set in the same order, close event name first.
                closeModalEventName = Keys.logActivityCloseModalEventName
                mainScreenName = Values.Screen.LogActivity
                screenName = Values.Screen.LogActivity
            }
        }
    }

    /**
     * Activity METs take precedence over category METs, so the calories are recalculated after the
     * selection.
     */
    fun onActivityOptionSelected(activityItem: WorkoutActivityTypeItem) {
        screenData = screenData?.let { data ->
            data.copy(
                activitySingleSelect = data.activitySingleSelect.copy(
                    selectedItem = activityItem,
                )
            )
        }
        calculateCalories()
    }

    fun onCategoryOptionSelected(category: WorkoutActivityTypeItem) {
        // Class and PT session categories default to one hour; every other category defaults to 30
        // minutes.
        val defaultDuration = if (category.isClassSelector() || category.isPersonalTrainingSession()) {
            ActivityDuration(1, 0)
        } else {
            ActivityDuration(0, 30)
        }
        // Choosing a category clears any selected activity and shows that category's activities.
        // The activity list is shown only if the category has activities and is not an exercise
        // selector; the class name picker is shown only for class categories.
        screenData = screenData?.let { data ->
            val activities = activityTypes[category] ?: listOf()
            data.copy(
                categorySingleSelect = data.categorySingleSelect.copy(
                    selectedItem = category,
                ),
                activitySingleSelect = data.activitySingleSelect.copy(
                    items = activities,
                    selectedItem = null,
                    isVisible = activities.isNotEmpty() && category.isExerciseSelector != true,
                ),
                exercisesSelector = data.exercisesSelector.copy(
                    isVisible = category.isExerciseSelector == true
                ),
                classNameSingleSelect = data.classNameSingleSelect.copy(
                    isVisible = category.isClassSelector() == true
                ),
                duration = defaultDuration
            )
        }
        calculateCalories()
    }

    /**
     * The date does not enter the calorie formula, so no recalculation is needed.
     */
    fun onDateOptionSelected(date: DateTime) {
        screenData = screenData?.let { data ->
            data.copy(
                dateAndTimeSelect = data.dateAndTimeSelect.copy(
                    selectedDateAndTime = date,
                )
            )
        }
    }

    fun onIntensityOptionSelected(intensityItem: IntensityItem) {
        screenData = screenData?.let { data ->
            data.copy(
                intensitySingleSelect = data.intensitySingleSelect.copy(
                    selectedItem = intensityItem,
                )
            )
        }
        calculateCalories()
    }

    /**
     * The keyboard is hidden first. A known item id updates that entry, and otherwise a new entry
     * is logged.
     */
    fun onCTAClick() {
        _uiAction.value = UIAction.HideKeyboard
        if (itemId != -1L) {
            WorkoutAnalytics.onUpdateLoggedActivity()
            updateActivity(itemId)
        } else {
            WorkoutAnalytics.onLogActivity()
            logActivity()
        }
    }

    /**
     * Computes calories as MET × weight in kg × hours. MET comes from the selected activity, or
     * from the category if there is none. Nothing changes when the intensity, MET, user weight or
     * duration is missing. For example, MET 8, a stored weight of 150 (about 68.04 kg after the
     * pound conversion) and 1 h 30 min give 8 × 68.04 × 1.5 ≈ 816.5, which is written as "816".
     */
    private fun calculateCalories() {
        val category = screenData?.categorySingleSelect?.selectedItem
        val activity = screenData?.activitySingleSelect?.selectedItem
        val duration = screenData?.duration
        // The stored weight is multiplied by the pound-to-kilogram factor.
        val weightInKilograms = user?.weight?.times(0.45359236f)
        val intensity = screenData?.intensitySingleSelect?.selectedItem
        intensity?.let {
            val met = activity?.getMetsForIntensity(intensity) ?: category?.getMetsForIntensity(intensity)
            met?.let { value ->
                weightInKilograms?.let { weight ->
                    duration?.let { selectedDuration ->
                        val result = (value * weight * (selectedDuration.hours.toFloat() + (selectedDuration.minutes.toFloat() / 60f))).toFloat()
                        // Any calories typed by the user are replaced by the calculated value.
                        screenData = screenData?.copy(caloriesText = result.roundToInt().toString())
                    }
                }
            }
        }
    }

    /**
     * The loading state replaces the form while the request runs.
     */
    private fun updateActivity(itemId: Long) {
        viewModelScope.launch {
            _uiState.value = UIState.DataLoading
            logActivityRepository.updateActivity(itemId, screenData)
                .onSuccess {
                    // On success the modal is closed, reporting that data changed.
                    _uiAction.value = UIAction.CloseModal(true)
                }.onFailure { throwable ->
                    showErrorMessage(throwable)
                    // Reassigning an unchanged copy republishes Data, taking the screen out of the
                    // loading state after the error toast.
                    screenData = screenData?.copy()
                }
        }
    }

    /**
     * Sends the current form to the repository as a new entry.
     */
    private fun logActivity() {
        viewModelScope.launch {
            _uiState.value = UIState.DataLoading
            // On success the summary is built from the response, using the form's titles where
            // available and a celebration animation.
            logActivityRepository.logActivity(screenData).onSuccess { response ->
                _uiAction.value = UIAction.NavigateToWorkoutSummary(response.toLoggedActivitySummaryData(
                    screenData,
                    celebrationAnimationSelector.getResource()
                ))
            }.onFailure { throwable ->
                showErrorMessage(throwable)

                // Reassigning an unchanged copy republishes Data, taking the screen out of the
                // loading state after the error toast.
                screenData = screenData?.copy()
            }
        }
    }

    private fun showErrorMessage(throwable: Throwable) {
        // A throwable without a message produces an empty toast.
        _uiAction.value = UIAction.ShowToast(throwable.message ?: "")
    }

    /**
     * The text is stored as typed, with no parsing.
     */
    fun onCaloriesChanged(calories: String) {
        screenData = screenData?.copy(
            caloriesText = calories
        )
    }

    /**
     * Notes are stored as typed.
     */
    fun onNotesChanged(notes: String) {
        screenData = screenData?.copy(
            notesText = notes
        )
    }

    /**
     * Duration enters the formula, so the calories are recalculated.
     */
    fun onDurationSelected(selectedTime: ActivityDuration) {
        screenData = screenData?.copy(
            duration = selectedTime
        )
        calculateCalories()
    }

    /**
     * Closing the class picker restores the main screen name for analytics, and the screenData
     * assignment returns the UI to the form.
     */
    fun onClassNameSelected(classNameItem: ClassNameItem) {
        screenName = mainScreenName
        screenData = screenData?.let { data ->
            data.copy(
                classNameSingleSelect = data.classNameSingleSelect.copy(
                    selectedItem = classNameItem
                )
            )
        }
    }

    /**
     * The picker appears only after the class names arrive; until then the form stays on screen.
     * For example, 12 results give the title "12 Classes". On failure the form is republished and
     * a toast is shown.
     */
    fun onClassNameComponentClicked() {
        screenName = Values.Screen.ClassName
        WorkoutAnalytics.onSearchClassesShown(itemId != -1L)
        screenData = screenData?.copy()
        viewModelScope.launch {
            logActivityRepository.getClassNames().onSuccess { data ->
                _uiState.value = UIState.SelectClass(SelectClassData(
                    title = "${data.size} Classes",
                    classes = data,
                ))
            }.onFailure { error ->
                screenData = screenData?.copy()
                showErrorMessage(error)
            }
        }
    }

    /**
     * Resets the search and paging and raises the request counter, so a response still in flight
     * from an earlier visit is dropped. The data holds the same list instances that are cleared
     * next, so it shows empty lists while page 1 loads.
     */
    fun onAddExerciseClick() {
        screenName = Values.Screen.AddExercise
        WorkoutAnalytics.onAddExercisesScreenShown(itemId != -1L)
        searchTerm = null
        lastFetchedPage = 0
        exercisesRequest++
        addExerciseScreenData = AddExercisesData(
            selectedExercises = selectedExercises,
            selectableExercises = listOf(),
            hasMoreExercisesToFetch = false,
            selectableExercisesHeader = "",
            isLoading = true,
        )
        selectedExercises.clear()
        selectableExercises.clear()
        loadMoreExercises()
    }

    /**
     * Leaves the add-exercises screen without adding anything by republishing the form.
     */
    fun onAddExerciseCancelClick() {
        screenName = mainScreenName
        screenData = screenData?.copy()
    }

    fun onSearchTermChange(searchTerm: String) {
        // One- or two-character terms are ignored entirely, keeping the previous term and results
        // on screen.
        if (!searchTerm.isLongEnoughToSearch()) {
            return
        }
        // A new term restarts paging from page 1 with a fresh request number.
        this.searchTerm = searchTerm
        lastFetchedPage = 0
        exercisesRequest++
        addExerciseScreenData = addExerciseScreenData?.copy(
            isLoading = true
        )
        selectableExercises.clear()
        loadMoreExercises()
    }

    /**
     * Fetches the next page only when nothing has been fetched for the current search or the last
     * response reported more pages. The page and request number are captured before the call so
     * the response can be checked against them.
     */
    private fun loadMoreExercises() {
        viewModelScope.launch {
            if (lastFetchedPage == 0 || totalPages > lastFetchedPage) {
                // The page counter advances before the request completes.
                lastFetchedPage++
                val page = lastFetchedPage
                val request = exercisesRequest
                logActivityRepository.getStrengthExercises(
                    searchTerm = if (searchTerm.isLongEnoughToSearch()) {
                        searchTerm
                    } else {
                        null
                    },
                    page = page
                )
                    .onSuccess { response ->
                        if (request != exercisesRequest) return@onSuccess
                        totalPages = response.totalPages
                        // Null results are skipped. Each remaining result is marked selected when
                        // its streamId matches an already selected exercise.
                        val itemsToAppend = response.results.mapNotNull { newItem ->
                            val alreadySelected = selectedExercises.find { alreadySelectedExercises ->
                                newItem != null && alreadySelectedExercises.streamId == newItem.streamId
                            } != null
                            newItem?.copy(
                                isSelected = alreadySelected
                            )
                        }
                        selectableExercises.addAll(itemsToAppend)

                        // hasMoreExercisesToFetch is true while the page number is below the
                        // total, for example page 2 of 5; the header shows the overall result
                        // count.
                        addExerciseScreenData = AddExercisesData(
                            selectedExercises = selectedExercises,
                            selectableExercises = selectableExercises,
                            hasMoreExercisesToFetch = response.page < response.totalPages,
                            selectableExercisesHeader = "${response.total} Exercises",
                        )
                    }.onFailure {
                        // A failure belonging to an earlier search is ignored.
                        if (request != exercisesRequest) return@onFailure
                        // The counter is rolled back only if it still points at the failed page,
                        // so the next call retries the same page.
                        if (lastFetchedPage == page) lastFetchedPage = page - 1
                        addExerciseScreenData = addExerciseScreenData?.copy(
                            isLoading = false
                        )
                        if (page != 0) {
                            showErrorMessage(it)
                        }
                    }
            }
        }
    }

    /**
     * Returns to the form and appends the chosen exercises keyed by their streamId; exercises
     * already in the list are not filtered out, so adding one twice gives two entries.
     */
    fun onAddExercisesClick(selectedExercises: List<WorkoutHistoryExercise>) {
        screenName = mainScreenName
        exercises.addAll(selectedExercises.map {
            ExerciseItem(
                id = it.streamId,
                title = it.name,
                workoutHistoryExercise = it
            )
        })

        screenData = screenData?.let { data ->
            data.copy(
                exercisesSelector = data.exercisesSelector.copy(
                    exercises = exercises
                )
            )
        }
    }

    /**
     * Returns true when a sub-screen was open and has been closed by republishing the form with
     * the main screen name; returns false on the form, error and loading states so the caller can
     * handle the press.
     */
    fun onBackButtonClicked(): Boolean {
        var processed = false
        when (_uiState.value) {
            is UIState.AddExercises, is UIState.EditExercise, is UIState.SelectClass -> {
                screenName = mainScreenName
                screenData = screenData?.copy()
                processed = true
            }

            is UIState.Data, is UIState.DataError, UIState.DataLoading -> {
                // Do Nothing
            }
        }
        return processed
    }

    /**
     * Called when the list scrolls to its end; loadMoreExercises itself decides whether another
     * page exists.
     */
    fun onLastItemReached() {
        loadMoreExercises()
    }

    /**
     * Throws if the item carries no workoutHistoryExercise. The index travels with the edit data
     * so onSaveExerciseClick can write the result back to the same position.
     */
    fun onEditClick(index: Int, exerciseItem: ExerciseItem) {
        screenName = Values.Screen.EditExercise
        WorkoutAnalytics.onEditExerciseScreenShown(itemId != -1L)
        _uiState.value = UIState.EditExercise(EditExerciseData(
            exerciseIndex = index,
            editableExercise = exerciseItem.workoutHistoryExercise!!
        ))
    }

    fun onRemoveExerciseConfirm(index: Int) {
        // An index outside the list throws; afterwards the form is republished with the shortened
        // list.
        exercises.removeAt(index)
        screenData = screenData?.let { data ->
            data.copy(
                exercisesSelector = data.exercisesSelector.copy(
                    exercises = exercises
                )
            )
        }
    }

    /**
     * Replaces only the exercise details at the index, keeping the item's id and title, and
     * returns to the form.
     */
    fun onSaveExerciseClick(
        index: Int,
        workoutHistoryExercise: WorkoutHistoryExercise
    ) {
        screenName = mainScreenName
        exercises[index] = exercises[index].copy(
            workoutHistoryExercise = workoutHistoryExercise,
        )
        screenData = screenData?.let { data ->
            data.copy(
                exercisesSelector = data.exercisesSelector.copy(
                    exercises = exercises
                )
            )
        }
    }

    companion object {
        /**
         * Argument key read in onViewCreated for the stored entry's id.
         */
        private const val KEY_ITEM_ID: String = "item_id_key"
        private const val AVG_HEART_RATE: String = "Avg. Heart Rate"
        private const val CLUB = "Club"
        private const val CLUB_ADDRESS = "Address"
        /**
         * These values are compared with the stored entry's source. SOURCE_WORKOUT is used only as
         * a display title.
         */
        private const val SOURCE_CLASS = "class"
        private const val SOURCE_FITBIT = "fitbit"
        private const val SOURCE_WORKOUT = "Workout"
        private const val SOURCE_STREAM = "manual_stream"
        private const val SOURCE_LIVE_SCHEDULE = "live_schedule"
        private const val SOURCE_HEALTHKIT = "healthkit"
        private const val SOURCE_GOOGLE_FIT = "googlefit"

        private object Values {
            /**
             * Screen names sent to analytics through the screenName setter.
             */
            object Screen {
                const val LogActivity = "Log Activity"
                const val ModifyActivity = "Modify Activity"
                const val AddExercise = "Add Exercises"
                const val EditExercise = "Edit Exercise"
                const val ClassName = "Class Name"
            }
        }

        /**
         * Close-modal event names; the edit branch of onViewCreated selects the modify variant.
         */
        private object Keys {
            var logActivityCloseModalEventName: String = "log_activity_closed"
            var editActivityCloseModalEventName: String = "modify_log_activity_closed"
        }
    }

    class Factory(
        private val arguments: Bundle?
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return LogActivityViewModel(
                arguments,
                LogActivityRepository(
                    logActivityService = ApiManager.logActivityService,
                    classesService = ApiManager.classesService,
                    workoutsService = ApiManager.workoutsService,
                    activityHistoryService = ApiManager.activityHistoryService
                ),
                celebrationAnimationSelector = CelebrationAnimationSelector(),
                prefManager = PreferencesManager
            ) as T
        }
    }
}
