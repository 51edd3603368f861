/*
 * Runs a step-by-step join-plan questionnaire. It loads clubs and the plan's screen definitions,
 * turns each definition into a QuestionScreenUIModel, and walks them by index. For each step it
 * publishes a JoinPlansUIModel on a StateFlow and sends one-off actions through
 * SingleEventLiveData. Answers go into two maps: requestBody, which is sent by the final join
 * call, and tempInputData, which fills titles, selection limits, day lists and pre-filled values
 * on later screens. When the index moves past the last screen, the next render starts the join
 * request instead of showing a screen. Top-level extensions map server screen types to views,
 * layouts, validations and per-screen models.
 */
package com.melrara.android.plans.ui.join

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.auth.SessionManager
import com.melrara.android.auth.register.profile.view.DateSelectionData
import com.melrara.android.auth.register.profile.view.ProfileViewListener
import com.melrara.android.auth.register.profile.view.WorkoutDaysData
import com.melrara.android.extensions.toJoinPlanDayOptionFormat
import com.melrara.android.plans.data.WorkoutDay
import com.melrara.android.plans.domain.ClubItem
import com.melrara.android.plans.domain.PlansRepository
import com.melrara.android.plans.domain.UserPlan
import com.melrara.android.plans.domain.WorkoutDayData
import com.melrara.android.plans.domain.toUserPlanDomain
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import com.melrara.android.auth.register.profile.view.DateSelectionView
import com.melrara.android.auth.register.profile.view.JoinPlanPrimerView
import com.melrara.android.auth.register.profile.view.PinInputData
import com.melrara.android.auth.register.profile.view.PinInputView
import com.melrara.android.auth.register.profile.view.ProfileView
import com.melrara.android.auth.register.profile.view.SelectionView
import com.melrara.android.auth.register.profile.view.TextInputData
import com.melrara.android.auth.register.profile.view.TextInputView
import com.melrara.android.auth.register.profile.view.WhereWhatWhenView
import com.melrara.android.auth.register.profile.view.WorkoutDaysInputView
import com.melrara.android.model.User
import com.melrara.android.model.registration.ScreenDescriptionItem
import com.melrara.android.model.registration.ScreenOption
import com.melrara.android.plans.data.JoinPlanScreen
import com.melrara.android.plans.data.JoinPlanScreenDescription
import com.melrara.android.plans.data.JoinPlanScreenType

/**
 * Implements ProfileViewListener itself, so every screen view built by getScreenView reports input
 * changes and edit-day clicks back to this instance.
 */
class JoinPlanViewModel(
    val arguments: Bundle?,
    private val isLocationPermissionEnabled: Boolean,
    private val plansRepository: PlansRepository,
    private val sessionManager: SessionManager,
    private val prefManager: PreferencesManager,
) : ViewModel(), ProfileViewListener {

    /**
     * Defaults build a repository over ApiManager.plansService and use the SessionManager object;
     * create always passes the PreferencesManager object as prefManager.
     */
    class Factory(
        private val args: Bundle?,
        private val isLocationPermissionEnabled: Boolean,
        private val plansRepository: PlansRepository = PlansRepository(ApiManager.plansService),
        private val sessionManager: SessionManager = SessionManager,
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            JoinPlanViewModel(args, isLocationPermissionEnabled, plansRepository, sessionManager, PreferencesManager) as T
    }
    companion object {
        private const val TAG = "JoinPlanViewModel"
        /**
         * Key in tempInputData for the List<WorkoutDayData> built from the fitplan_days answer.
         * getCurrentJoinPlanScreenUIModel reads the same string literally, so both must stay
         * equal.
         */
        const val WORKOUT_DAY_DATA_OBJECTS: String = "workout_day_data_objects"
    }

    /**
     * Null only when arguments is null; Bundle.getLong returns 0 for a missing key, so a bundle
     * without the id still starts a fetch with 0.
     */
    var planId: Long? = null

    /**
     * requestKeys and joinPlanScreens are assigned only when the screen fetch succeeds, and must
     * be set before any navigation method runs.
     */
    private lateinit var requestKeys: List<String>
    private lateinit var joinPlanScreens: List<QuestionScreenUIModel>
    /**
     * Index into joinPlanScreens. A value equal to the list size means every screen is done, and
     * the next processScreen joins the plan.
     */
    private var currentScreenIndex: Int = 0
    private var isFitplan: Boolean = false
    private var latestJoinPlansUIModel: JoinPlansUIModel? = null
    /**
     * Set from a DateSelectionData answer. It is the base for the day options and the workout-day
     * objects, and supplies the timezone on fitplan joins.
     */
    private var startDateTime: DateTime? = null
    /**
     * Stays empty if getClubs fails; it is only forwarded to the edit-day screen.
     */
    private var clubs: List<ClubItem> = emptyList()

    /**
     * Body of the join request. Keys come from requestKeys idents, trainer_code,
     * workout_day_objects, plan_id and, for fitplans, timezone and is_planbuilder.
     */
    private val requestBody: MutableMap<String, Any> = mutableMapOf()
    /**
     * Answers kept for later screens: placeholder text, max selection counts, pre-filled values
     * and the generated workout-day list.
     */
    private val tempInputData: MutableMap<String, Any> = mutableMapOf()

    private val _uiState = MutableStateFlow<UIState>(UIState.DataLoading(true))
    val uiState: StateFlow<UIState>
        get() = _uiState.asStateFlow()
    /**
     * One-off events such as errors and navigation go here, so they are not replayed the way the
     * StateFlow state is.
     */
    private val _uiAction = SingleEventLiveData<UIAction>()
    val uiAction: LiveData<UIAction>
        get() = _uiAction

    /**
     * Starts the fetch as soon as the view model is built, so the first state seen is loading.
     */
    init {
        setupInitialScreen()
    }

    override fun onCleared() {
        latestJoinPlansUIModel = null
        super.onCleared()
    }

    private fun setupInitialScreen() {
        planId = arguments?.getLong("JoinPlanFragment.PlanIdKey")
        planId?.let {
            fetchJoinPlanScreens(it)
        }
    }

    /**
     * Returns true when it stepped back a screen. It returns false on the first screen so the
     * caller can handle back itself. Earlier answers stay in the maps.
     */
    fun onBackButtonClicked(): Boolean {
        if (currentScreenIndex > 0) {
            currentScreenIndex--
            processScreen()
            return true
        }
        return false
    }

    /**
     * Clubs and screens load one after the other in one coroutine. A clubs failure is ignored, and
     * only a screens failure is shown as an error.
     */
    private fun fetchJoinPlanScreens(planId: Long) {
        viewModelScope.launch {
            _uiState.value = UIState.DataLoading(true)

            val clubsResult = plansRepository.getClubs(isLocationPermissionEnabled)
            if (clubsResult.isSuccess) {
                clubs = clubsResult.getOrThrow()
            }

            plansRepository.getJoinPlanScreens(planId).apply {
                onSuccess {
                    // mapNotNull drops screens whose type has no layout (Unknown), so indices and
                    // step counts cover only screens that can be shown.
                    joinPlanScreens = it.screens.orEmpty().mapNotNull { screen ->
                        screen.toQuestionScreenUIModel(this@JoinPlanViewModel)
                    }
                    isFitplan = it.isFitplan == true
                    requestKeys = it.body.orEmpty()
                    // Renders index 0. If no screen survived the mapping, this goes straight to
                    // joinPlan.
                    processScreen()
                }
                onFailure {
                    _uiState.value = UIState.DataLoading(false)
                    _uiAction.value = UIAction.ShowErrorMessage(it.message)
                }
            }
        }
    }

    /**
     * Does nothing visible when the index is past the end, because getCurrentScreenOrJoinPlan has
     * already started the join in that case.
     */
    private fun processScreen() {
        getCurrentScreenOrJoinPlan()?.let { currentScreen ->
            val progressData = ProgressData(currentScreenIndex, joinPlanScreens.stepsCount())

            // Falls back to now until a start date is answered, so day options always have a base
            // date.
            val date = startDateTime ?: DateTime.now()
            val uiModel = currentScreen.toJoinPlanScreenUIModel(
                progressData,
                tempInputData,
                startDate = date,
                sessionManager.getCachedUserOrNull()
            )
            latestJoinPlansUIModel = uiModel
            _uiState.value = UIState.Data(uiModel)
        }
    }

    /**
     * Counts screens with showSegmentedStep, which toQuestionScreenUIModel sets false only for
     * Primer screens.
     */
    fun List<QuestionScreenUIModel>.stepsCount(): Int {
        var index = 0
        this.forEach { questionScreenUIModel ->
            if (questionScreenUIModel.showSegmentedStep) {
                index++
            }
        }
        return index
    }

    /**
     * Has a side effect: when no screen exists at the index, it launches joinPlan and returns
     * null.
     */
    private fun getCurrentScreenOrJoinPlan(): QuestionScreenUIModel? {
        val currentScreen = joinPlanScreens.getOrNull(currentScreenIndex)
        // Join plan
        if (currentScreen == null) {
            joinPlan()
        } else {
            return currentScreen
        }
        return null
    }

    /**
     * Adds plan_id and the fitplan fields just before sending. The timezone is omitted when no
     * start date was chosen. Loading is cleared after either result.
     */
    private fun joinPlan() {
        viewModelScope.launch {
            _uiState.value = UIState.DataLoading(true)
            planId?.let { requestBody["plan_id"] = it }
            if (isFitplan) {
                startDateTime?.zone?.id?.let {
                    requestBody["timezone"] = it
                }
                requestBody["is_planbuilder"] = true
            }
            val result = plansRepository.joinPlan(requestBody)
            result.apply {
                onSuccess { plan ->
                    prefManager.onPlanJoined()
                    _uiAction.value = UIAction.NavigateToMyPlan(plan.toUserPlanDomain())
                }
                onFailure {
                    _uiAction.value = UIAction.ShowErrorMessage(it.message)
                }
            }
            _uiState.value = UIState.DataLoading(false)
        }
    }

    /**
     * Advances without saving anything, so skipped idents are missing from both maps.
     */
    fun onSkipQuestionClicked() {
        currentScreenIndex++
        processScreen()
    }

    /**
     * Index moves only when saveInputData returns true. If the index is already past the end, the
     * lookup itself triggers the join and the coroutine stops.
     */
    fun onContinueClicked(uiInputData: UIInputData) {
        viewModelScope.launch {
            val currentScreen = getCurrentScreenOrJoinPlan() ?: return@launch
            val success = saveInputData(currentScreen, uiInputData)
            if (success) {
                currentScreenIndex++
                processScreen()
            }
        }
    }

    /**
     * Routes one answer. Screens with isUpdatingUser go to sessionManager.updateUser; trainer_code
     * is validated first; fitplan_days builds workout-day data; idents in requestKeys go to both
     * maps; day_details builds the full week; anything else is kept only in tempInputData. Returns
     * false to keep the user on the screen.
     */
    private suspend fun saveInputData(
        questionScreenUIModel: QuestionScreenUIModel,
        uiInputData: UIInputData
    ): Boolean {
        val response = uiInputData.selectedOption
        Logger.d(TAG, "saveInputData: ${questionScreenUIModel.ident} $response")

        // Recorded before routing, so the start date is kept whichever branch the screen takes.
        if (response is DateSelectionData) {
            startDateTime = response.startDateTime
        }

        if (questionScreenUIModel.isUpdatingUser) {
            _uiState.value = UIState.DataLoading(true)
            sessionManager.updateUser(questionScreenUIModel.ident, response.toRequestMapValue()).also { result ->
                result.onFailure {
                    _uiState.value = UIState.DataLoading(false)
                    _uiAction.value = UIAction.ShowErrorMessage(it.message)
                    // onFailure and onSuccess are inline, so this return exits saveInputData
                    // itself.
                    return false
                }.onSuccess {
                    _uiState.value = UIState.DataLoading(false)
                }
            }
        } else {
            if (questionScreenUIModel.ident == "trainer_code") {
                val trainerCode = response.toRequestMapValue()
                _uiState.value = UIState.DataLoading(true)
                // A transport failure and a non-blank error field in a successful response are
                // both shown as errors and keep the user on the screen.
                plansRepository.validateTrainerCode(trainerCode).onFailure {
                    onTrainerCodeError(it.message)
                    return false
                }.onSuccess {
                    if(it.error.isNullOrBlank()) {
                        requestBody[questionScreenUIModel.ident] = trainerCode
                        // Loading is cleared here on success; the error paths clear it in
                        // onTrainerCodeError.
                        _uiState.value = UIState.DataLoading(false)
                    } else {
                        onTrainerCodeError(it.error)
                        return false
                    }
                }

            } else if (questionScreenUIModel.isFitPlanDaysScreen()) {
                // The answer is a '|'-joined list of day offsets such as "0|2|4". It is kept raw
                // and also expanded into WorkoutDayData objects.
                tempInputData[questionScreenUIModel.ident] = response.toRequestMapValue()
                // Needs startDateTime from an earlier start-date screen; without it the list is
                // empty.
                tempInputData[WORKOUT_DAY_DATA_OBJECTS] = generateWorkoutDayDataObjects(startDateTime, response.toRequestMapValue())
            } else {
                // The requestKeys check comes before the day_details check, so a day_details ident
                // listed in body keys would be stored as a string.
                if (requestKeys.contains(questionScreenUIModel.ident)) {
                    tempInputData[questionScreenUIModel.ident] = response.toRequestMapValue()
                    requestBody[questionScreenUIModel.ident] = response.toRequestMapValue()
                } else if (questionScreenUIModel.isFitPlanDayDetailsScreen()) {
                    // Casts the answer; a different data type throws ClassCastException here.
                    response as WorkoutDaysData
                    requestBody["workout_day_objects"] = generateFullWeekWorkoutDays(response)
                } else {
                    tempInputData[questionScreenUIModel.ident] = response.toRequestMapValue()
                }
            }
        }
        return true
    }

    private fun onTrainerCodeError(error: String?) {
        _uiState.value = UIState.DataLoading(false)
        _uiAction.value = UIAction.ShowErrorMessage(error)
    }

    /**
     * Always returns seven entries indexed 0..6. For each index the first entry with that weekDay
     * is used, and other indices get WorkoutDay(true). Example: entries for weekDay 1 and 4 give a
     * list whose positions 1 and 4 come from the data, with the rest as WorkoutDay(true).
     */
    private fun generateFullWeekWorkoutDays(workoutDaysData: WorkoutDaysData): List<WorkoutDay> {
        val daysOfWeek = 0..6
        val workoutDays = mutableListOf<WorkoutDay>()

        daysOfWeek.forEach { day ->
            val workoutDay = workoutDaysData.workoutDays.firstOrNull {
                it.weekDay == day
            }?.workoutDay

            if (workoutDay != null) {
                workoutDays.add(workoutDay)
            } else {
                workoutDays.add(WorkoutDay(true))
            }
        }
        return workoutDays
    }

    /**
     * Each offset becomes one day object. weekDay holds the offset from the start date, not a
     * calendar weekday. Example: "0|3" yields the start date and the date three days later, with
     * weekDay 0 and 3. A non-numeric part makes toInt throw NumberFormatException.
     */
    private fun generateWorkoutDayDataObjects(
        startDate: DateTime?,
        workoutDays: String
    ): List<WorkoutDayData> {
        startDate ?: return emptyList()

        val days = workoutDays.split('|').map { it.toInt() }
        return days.map {
            WorkoutDayData(
                startDate.plusDays(it).millis,
                startDate.plusDays(it).toJoinPlanDayOptionFormat(),
                it
            )
        }
    }

    /**
     * Asks the view to re-check whether Continue should be enabled.
     */
    override fun onInputChanged() {
        _uiAction.value = UIAction.UpdateContinueButtonState
    }

    /**
     * Passes the loaded clubs along, so the edit screen can offer them.
     */
    override fun onEditDayClicked(workoutDayData: WorkoutDayData) {
        _uiAction.value = UIAction.ShowEditDayScreen(
            dayOfWeek = workoutDayData.weekDay,
            date = workoutDayData.date,
            dateTimeMillis = workoutDayData.dateTimeMillis,
            clubs = clubs,
            workoutDayData = workoutDayData
        )
    }

    /**
     * Replaces the entry with the same weekDay offset and re-renders the current screen. This
     * expects the list stored by the fitplan_days step.
     */
    fun onDateInfoCompleted(newWorkoutDayData: WorkoutDayData) {
        val workoutDayDataList = tempInputData[WORKOUT_DAY_DATA_OBJECTS] as List<WorkoutDayData>
        val mappedWorkoutDayDataList = workoutDayDataList.map {
            if (it.weekDay == newWorkoutDayData.weekDay) {
                newWorkoutDayData
            } else {
                it
            }
        }

        tempInputData[WORKOUT_DAY_DATA_OBJECTS] = mappedWorkoutDayDataList

        processScreen()
    }

    /**
     * Navigation is driven by onContinueClicked, onSkipQuestionClicked and onBackButtonClicked, so
     * these listener callbacks do no work.
     */
    override fun onNextClick(): Boolean {
        return true
    }

    override fun onSkipClick(): Boolean {
        return true
    }

    override fun onBackPressedFromScreen(): Boolean {
        return true
    }

    override fun onScreenComplete() {
        // no op
    }

    override fun onConsentStatusSet(consentStatus: Boolean) {
        // no op
    }

    override fun showInputError(message: Int) {
        // no op
    }

    sealed class UIState {
        data class Data(val joinPlanUIModel: JoinPlansUIModel): UIState()
        data class DataError(val error: Exception): UIState()
        data class DataLoading(val isVisible: Boolean): UIState()
    }

    sealed class UIAction {
        class ShowErrorMessage(val message: String?): UIAction()
        class NavigateToMyPlan(val userPlan: UserPlan): UIAction()
        class ShowEditDayScreen(val dayOfWeek: Int, val date: String, val dateTimeMillis: Long, val clubs: List<ClubItem>, val workoutDayData: WorkoutDayData): UIAction()
        object UpdateContinueButtonState: UIAction()
        object NavigateBack: UIAction()
    }
}

/**
 * Converts an answer to the string stored in the maps. Dates use yyyy-MM-dd and fall back to
 * today. Null text or pin gives an empty string, and any other value, null included, uses
 * toString.
 */
internal fun Any?.toRequestMapValue(): String {
    return when (this) {
        is DateSelectionData -> (startDateTime ?: DateTime.now()).toString("yyyy-MM-dd")
        is TextInputData -> text ?: ""
        is PinInputData -> pinValue ?: ""
        else -> this.toString()
    }
}

/**
 * Returns null for a type with no layout; fetchJoinPlanScreens relies on this to drop such
 * screens. Options are keyed by name, so a duplicate name keeps the last option.
 */
internal fun JoinPlanScreen.toQuestionScreenUIModel(
    listener: ProfileViewListener
): QuestionScreenUIModel? {
    val layout = getScreenLayout() ?: return null
    return QuestionScreenUIModel(
        title = this.title ?: "",
        subtitle = this.subtitle,
        ident = this.ident,
        options = this.optionsArray?.associateBy { it.name },
        descriptionItems = this.description?.map { it.toDescriptionItem() },
        validations = getValidations(),
        shouldAutoNavigate = false,
        screenView = getScreenView(listener),
        screenLayout = layout,
        showSegmentedStep = this.joinPlanScreenType != JoinPlanScreenType.Primer,
        continueButton = this.continueButton,
        skipButtonText = this.skipButtonText,
        isUpdatingUser = this.isUpdatingUser == true
    )
}

/**
 * Example: a SelectionView whose screenType is "workout_days" becomes multi-select with key
 * "frequency". The validation extension below then caps maxSelectedOptions at the stored frequency
 * answer.
 */
fun JoinPlanScreen.getValidations(): QuestionScreenValidation {
    var base = QuestionScreenValidation(
        isRequired = this.required == true,
        isMultiSelect = false,
        minSelectedOptions = 0
    )

    return when (this.joinPlanScreenType) {
        JoinPlanScreenType.StartDate -> {
            base.copy(minSelectedOptions = 1)
        }

        JoinPlanScreenType.WhereWhatWhen,
        JoinPlanScreenType.PinInputView -> {
            base.copy(allGivenOptionsCompleted = true)
        }

        JoinPlanScreenType.SelectionView -> {
            base.copy(
                isMultiSelect = screenType == "multi_select" || screenType == "workout_days",
                multipleSelectionKey = if (screenType == "workout_days") "frequency" else null
            )
        }

        JoinPlanScreenType.Primer,
        JoinPlanScreenType.TextInputView,
        JoinPlanScreenType.DayDetails,
        JoinPlanScreenType.Unknown -> base
    }
}

/**
 * Gives the layout for each type; null for Unknown marks the screen as unshowable.
 */
private fun JoinPlanScreen.getScreenLayout(): Int? {
    return when (this.joinPlanScreenType) {
        JoinPlanScreenType.StartDate -> DateSelectionView.getLayoutId()
        JoinPlanScreenType.WhereWhatWhen -> WhereWhatWhenView.layoutId
        JoinPlanScreenType.PinInputView -> PinInputView.layoutId
        JoinPlanScreenType.SelectionView -> SelectionView.getLayoutId()
        JoinPlanScreenType.Primer -> JoinPlanPrimerView.getLayoutId()
        JoinPlanScreenType.TextInputView -> TextInputView.layoutId
        JoinPlanScreenType.DayDetails -> WorkoutDaysInputView.layoutId
        JoinPlanScreenType.Unknown -> null
    }
}

/**
 * Builds a fresh view per screen, wired to the given listener; it is null only for Unknown.
 */
private fun JoinPlanScreen.getScreenView(listener: ProfileViewListener): ProfileView? {
    return when (this.joinPlanScreenType) {
        JoinPlanScreenType.StartDate -> DateSelectionView(listener)
        JoinPlanScreenType.WhereWhatWhen -> WhereWhatWhenView(listener)
        JoinPlanScreenType.PinInputView -> PinInputView(listener)
        JoinPlanScreenType.SelectionView -> SelectionView(listener)
        JoinPlanScreenType.Primer -> JoinPlanPrimerView(listener)
        JoinPlanScreenType.TextInputView -> TextInputView(listener)
        JoinPlanScreenType.DayDetails -> WorkoutDaysInputView(listener)
        JoinPlanScreenType.Unknown -> null
    }
}

/**
 * The two middle ScreenDescriptionItem arguments are always null for join-plan descriptions.
 */
private fun JoinPlanScreenDescription.toDescriptionItem(): ScreenDescriptionItem =
    ScreenDescriptionItem(
        this.title,
        this.subtitle,
        null,
        null,
        this.iconUrl
    )

/**
 * Builds the per-render model. Progress is hidden for primers, and the skip text appears only for
 * non-required screens. For fitplan_days the server options are replaced by seven days from
 * startDate, and the title and limits are filled from tempData.
 */
internal fun QuestionScreenUIModel.toJoinPlanScreenUIModel(
    progress: ProgressData?,
    tempData: Map<String, Any>,
    startDate: DateTime,
    user: User?
): JoinPlansUIModel {
    return JoinPlansUIModel(
        progress = if (showSegmentedStep) progress else null,
        continueText = continueButton ?: "Continue",
        skipText = if (!validations.isRequired) skipButtonText ?: "Skip" else null,
        screenView = screenView,
        screenLayout = screenLayout,
        questionScreenUIModel = copy(
            title = title.withContextDataIfRequired(tempData),
            options = if (isFitPlanDaysScreen()) startDate.toDayOptions() else options,
            validations = validations.withContextDataIfRequired(tempData),
            joinPlanScreenUIModel = getCurrentJoinPlanScreenUIModel(tempData, startDate, user)
        ),
        isLoading = false
    )
}

/**
 * Checks idents in order and picks the matching model. For any other ident it pre-fills from
 * tempData, falling back to the user's property of the same name.
 */
fun QuestionScreenUIModel.getCurrentJoinPlanScreenUIModel(
    tempData: Map<String, Any>,
    startDate: DateTime,
    user: User?
): JoinPlanScreenUIModel? {
    return when {
        isFitPlanDayDetailsScreen() -> {
            JoinPlanScreenUIModel.WorkoutDaysUIModel(tempData["workout_day_data_objects"] as List<WorkoutDayData>)
        }

        isTrainerCodeScreen() -> {
            val trainer = user?.trainers?.firstOrNull()
            JoinPlanScreenUIModel.TrainerCodeUIModel(
                trainerName = trainer?.firstName?.plus(" ${trainer.lastName}"),
                trainerCode = trainer?.shareCode
            )
        }

        isStartDate() -> {
            JoinPlanScreenUIModel.DateSelectionUIModel(DateSelectionData(startDate))
        }

        isPlanNameScreen() -> {
            // A saved answer wins; otherwise the name is built from the user's first name, or left
            // empty when there is no name.
            val value = tempData[ident] as? String ?: (user?.firstName?.let { "$it's Fit Plan" } ?: "")
            JoinPlanScreenUIModel.TextInputUIModel(TextInputData(value))
        }

        else -> {
            val value = tempData[ident] ?: user?.getPropertyValue(ident)?.toString()
            value?.let { JoinPlanScreenUIModel.SelectionUIModel(it as String) }
        }
    }
}

/**
 * The five ident predicates below tie screen behaviour to fixed server idents; renaming an ident
 * on either side changes the routing in saveInputData and getCurrentJoinPlanScreenUIModel.
 */
internal fun QuestionScreenUIModel.isFitPlanDaysScreen(): Boolean {
    return ident == "fitplan_days"
}

private fun QuestionScreenUIModel.isTrainerCodeScreen(): Boolean {
    return ident == "trainer_code"
}

private fun QuestionScreenUIModel.isStartDate(): Boolean {
    return ident == "start_date"
}

private fun QuestionScreenUIModel.isPlanNameScreen(): Boolean {
    return ident == "custom_name"
}

internal fun QuestionScreenUIModel.isFitPlanDayDetailsScreen(): Boolean {
    return ident == "day_details"
}

// One option per day for the week starting at this date, keyed by day offset
private fun DateTime.toDayOptions(): Map<String, ScreenOption> {
    val days = mutableMapOf<String, ScreenOption>()
    for (i in 0..6) {
        val day = plusDays(i)
        // Keys "0" to "6" are the offsets that generateWorkoutDayDataObjects later parses from the
        // fitplan_days answer.
        days[i.toString()] = ScreenOption(
            i.toString(),
            day.toJoinPlanDayOptionFormat()
        )
    }
    return days
}

/**
 * Example: tempData["frequency"] = "3" sets maxSelectedOptions to 3. A missing or non-numeric
 * value keeps the current maximum.
 */
private fun QuestionScreenValidation.withContextDataIfRequired(tempData: Map<String, Any>): QuestionScreenValidation {
    val max = ((tempData[this.multipleSelectionKey] as? String)?.toIntOrNull() ?: this.maxSelectedOptions)
    return this.copy(maxSelectedOptions = max)
}

// Replaces the first [[key]] placeholder that has a value in tempData
private fun String.withContextDataIfRequired(tempData: Map<String, Any>): String {
    Regex("\\[\\[([^\\]]+)\\]\\]").findAll(this).forEach {
        val (inputKey) = it.destructured
        val context = tempData[inputKey] ?: return@forEach
        // replace swaps every occurrence of that one placeholder and returns at once. Example:
        // "Train [[frequency]] days" with frequency "3" becomes "Train 3 days"; other placeholders
        // stay as written.
        return replace("[[${inputKey}]]", context.toString())
    }
    return this
}
