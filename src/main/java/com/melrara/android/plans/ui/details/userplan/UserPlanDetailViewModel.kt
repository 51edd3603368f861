/*
 * Drives the user plan detail screen: it turns a UserPlan into a UserPlanDetailsUIViewModel,
 * publishes it through uiState, and posts UIAction values for navigation, dialogs and messages
 * through getUiAction. Construction reads the fragment arguments, either rendering a serialized
 * plan at once or fetching it by id. Each later repository call runs in viewModelScope, usually
 * after showing a loading state over the last rendered model. Successful fetches pass through
 * updateUIWithUserPlanData, which also updates favourites and finishes a plan that reports 100
 * percent. The options menu comes from buildMenuTitleAndActionsForItem, and the chosen entry
 * returns through onActionClicked.
 */
package com.melrara.android.plans.ui.details.userplan

import com.melrara.android.R
import com.melrara.android.app.ui.common.PlanScheduleActionItem
import com.melrara.android.app.ui.common.PlanScheduleActionTags
import com.melrara.android.plans.domain.UserPlan
import com.melrara.android.plans.ui.StringWithResource
import com.melrara.android.plans.ui.details.PlanScheduleItem
import com.melrara.android.plans.ui.details.toSummaryInfo
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.melrara.android.analytics.PlansAnalytics
import com.melrara.android.app.data.repositories.FavoritesRepository
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.app.domain.models.FavoritableElement
import com.melrara.android.classes.ClassesReferrer
import com.melrara.android.classes.filters.ClassesUrlBuilder
import com.melrara.android.model.User
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.filter.FilterObject
import com.melrara.android.model.stream.Stream
import com.melrara.android.plans.data.PlanTag
import com.melrara.android.plans.domain.Plan
import com.melrara.android.plans.domain.PlansRepository
import com.melrara.android.plans.domain.toUserPlanDomain
import com.melrara.android.service.ApiManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Progress data exists only when both completedWorkouts and totalWorkouts are non-null; otherwise
 * planProgressData is null.
 */
internal fun UserPlan.toUserPlanDetailsUIViewModel(): UserPlanDetailsUIViewModel {
    val posterImage = poster
    val planTitle = plan.toSummaryInfo().title
    val completed = completedWorkouts
    val total = totalWorkouts
    val progressData =
        if (completed != null && total != null) {
            // Fall back to computing the percentage when the plan does not provide one
            val percentage = workoutCompletionPercent ?: (completed * 100 / if (total == 0) 1 else total)
            PlanProgressData(
                completedWorkoutsTitle = StringWithResource(R.string.plan_progress_title, percentage.toString()),
                completedWorkoutsSubtitle = if (this.showProgressAsDays) {
                    StringWithResource(R.string.plan_progress_subtitle_days, completed.toString(), total.toString())
                } else {
                    StringWithResource(R.string.plan_progress_subtitle_workouts, completed.toString(), total.toString())
                },
                completedPercentage = percentage
            )
        } else {
            null
        }
    val scheduleWeeks = weekObjects
    // Only the user's active plan gets an editable schedule.
    val isScheduleEditable = isUserActivePlan
    val isRestDayChangeAllowed = restDayChangesAllowed
    return UserPlanDetailsUIViewModel(
        poster = posterImage,
        title = planTitle,
        planProgressData = progressData,
        weekSchedules = scheduleWeeks,
        isScheduleEditable = isScheduleEditable,
        restDayChangesAllowed = isRestDayChangeAllowed
    )
}

/**
 * Builds the options menu for one schedule row. Entries always keep the order: non-class workout,
 * replace, search, mark complete.
 */
internal fun buildMenuTitleAndActionsForItem(
    item: PlanScheduleItem,
    allowRestDayChanges: Boolean
): List<PlanScheduleActionItem> {
    val doNonClassAction =
        PlanScheduleActionItem(
            icon = R.drawable.ic_directions_run,
            title = "Do a Non-Class Workout",
            tag = PlanScheduleActionTags.DoNonClassActivity,
            item = item
        )

    val deleteReplaceActivity =
        PlanScheduleActionItem(
            icon = R.drawable.ic_repeat,
            title = "Replace Activity",
            tag = PlanScheduleActionTags.ReplaceActivity,
            item = item
        )
    val searchForAlternative =
        PlanScheduleActionItem(
            icon = R.drawable.ic_search,
            title = "Search for Alternative",
            tag = PlanScheduleActionTags.SearchForAlternative,
            item = item
        )

    val markCompleteAction =
        PlanScheduleActionItem(
            icon = R.drawable.ic_check_circle,
            title = "Mark Complete",
            tag = PlanScheduleActionTags.MarkComplete,
            item = item
        )

    // Each slot is the action or null. Non-class needs a class activity and replace needs a
    // replaceable activity. Search is offered for any activity, and for other rows only when rest
    // day changes are allowed. Mark complete is offered for every activity. For example, a RestDay
    // row with allowRestDayChanges true gets only Search for Alternative; with false it gets an
    // empty list.
    val planActions =
        listOf(
            if (item is PlanScheduleItem.ActivityItem && item.isGxClass) doNonClassAction else null,
            if (item is PlanScheduleItem.ActivityItem && item.isReplaceable) deleteReplaceActivity else null,
            if (item is PlanScheduleItem.ActivityItem || allowRestDayChanges) searchForAlternative else null,
            if (item is PlanScheduleItem.ActivityItem) markCompleteAction else null
        )
    // Dropping the nulls keeps the remaining actions in the order above.
    return planActions.filterNotNull()
}

/**
 * prefManager is used only during init to decide whether to post the tutorial. The Factory below
 * supplies defaults for the other dependencies.
 */
class UserPlanDetailViewModel(
    val arguments: Bundle?,
    private val plansRepository: PlansRepository,
    private val classesUrlBuilder: ClassesUrlBuilder,
    private val user: User?,
    prefManager: PreferencesManager
) : ViewModel() {

    /**
     * Last model published as Data. Loading states carry it so the screen keeps its content, and a
     * failed fetch restores it.
     */
    private var lastPlanDetailsUIViewModel: UserPlanDetailsUIViewModel? = null
    /**
     * Set from the arguments, a successful fetch, or a successful reorder. The info, share,
     * favourite, options and analytics paths read it and do nothing while it is null.
     */
    var latestUserPlan: UserPlan? = null

    /**
     * Replaced by every refreshData call. When arguments exist but the id key is missing,
     * Bundle.getLong returns 0, so this field is null only when arguments are null.
     */
    var userPlanId: Long? = null

    sealed class UIState {
        data class Data(val planDetailsUIViewModel: UserPlanDetailsUIViewModel) : UIState()
        /**
         * isVisible is false after failures where no model was kept. isVisible is true while a
         * request is in flight.
         */
        data class DataLoading(val planDetailsUIViewModel: UserPlanDetailsUIViewModel? = null, val isVisible: Boolean) : UIState()
        data class DataError(val error: Exception) : UIState()
    }

    /**
     * Events for the fragment, posted to _uiAction rather than kept in the state flow.
     */
    sealed class UIAction {
        class ShowMessage(val message: Int?) : UIAction()
        class ShowErrorMessage(val message: String?) : UIAction()
        object ShowPlanTutorial : UIAction()
        data class ShowPlanCompletedCelebration(
            val planName: String,
            val userName: String
        ) : UIAction()
        data class ShowPlanDetailsModal(val plan: Plan, val showLeavePlanCTA: Boolean) : UIAction()
        data class ShowClassDetails(val groupClass: GroupClass) : UIAction()
        data class ShowWorkoutDetails(val stream: Stream) : UIAction()
        class ShowSearchAlternative(
            val userPlanId: Long,
            val planScheduleItem: PlanScheduleItem
        ) : UIAction()
        class ShowRatePlanWebView(val userPlanId: Long) : UIAction()
        data class ShowOptionDialog(val actions: List<PlanScheduleActionItem>) : UIAction()

        /**
         * The no-argument form is used when there is no tag to filter by, or when the tag lookup
         * fails.
         */
        data class ShowClassesScreen(val url: String = "") : UIAction()
        class ShowSearchAlternativeWebView(val planTaskData: PlanTaskData) : UIAction()
        data class ShareUserPlan(val userPlan: UserPlan) : UIAction()
        data class AddRemoveFavorites(val element: FavoritableElement) : UIAction()
        object ShowMarkAsCompletedAnimation : UIAction()
        object ShowReorderingSuccessMsg : UIAction()
        /**
         * Carries the week so the view can undo the drag it already applied in that week.
         */
        data class RevertReorderingShowingError(val week: Int): UIAction()
        object ShowLeavePlanConfirmationDialog : UIAction()
        object NavigateBack : UIAction()
        class ShowQuitPlanFeedback(val userPlanId: Long): UIAction()
    }

    /**
     * Starts as a visible loading state with no model. onMoreOptionsClicked and canDragAndDrop
     * refuse until Data arrives.
     */
    private val _uiState = MutableStateFlow<UIState>(UIState.DataLoading(null, true))
    val uiState: StateFlow<UIState>
        get() = _uiState.asStateFlow()

    private val _uiAction = SingleEventLiveData<UIAction>()
    fun getUiAction(): LiveData<UIAction> = _uiAction

    /**
     * Arguments are processed before the tutorial check. Both a synchronous render of a passed
     * plan and the tutorial action can therefore happen during construction.
     */
    init {
        setupFiltersFromArgs()
        if (!prefManager.hasShownPlanTutorial()) {
            _uiAction.value = UIAction.ShowPlanTutorial
        }
    }

    /**
     * A serialized UserPlan takes priority, and its own id overwrites the id read from the
     * separate key. The plan is shown immediately. Without a serialized plan, the id alone
     * triggers a fetch.
     */
    private fun setupFiltersFromArgs() {
        val userPlan = arguments?.getSerializable("UserPlanDetailFragment.UserPlanKey")
        userPlanId = arguments?.getLong("UserPlanDetailFragment.UserPlanIdKey")

        if (userPlan is UserPlan) {
            latestUserPlan = userPlan
            userPlanId = userPlan.id
            updateUIWithUserPlanData(userPlan)
            // A passed plan without week data cannot fill the schedule, so the full details are
            // fetched after the partial render.
            if (userPlan.weekObjects.isNullOrEmpty()) {
                refreshData(userPlanId)
            }
        } else if (userPlanId != null) {
            fetchUserPlan(userPlanId!!)
        }
    }

    /**
     * The default id is read at call time, so refreshData() re-fetches the current plan. Passing a
     * null id stores null and fetches nothing, leaving the state unchanged. checkProgress is
     * forwarded so that progress analytics run on the fetched plan.
     */
    fun refreshData(id: Long? = this.userPlanId, checkProgress: Boolean = false) {
        userPlanId = id
        id?.let {
            fetchUserPlan(it, checkProgress)
        }
    }

    private fun fetchUserPlan(userPlanId: Long, checkProgress: Boolean = false) {
        viewModelScope.launch {
            showLoadingWithPreviousDataState()

            // On failure the previous model is shown again, if any, and the error is reported.
            plansRepository.getUserPlanDetails(userPlanId)
                .onSuccess {  userPlan ->
                    latestUserPlan = userPlan
                    updateUIWithUserPlanData(userPlan, checkProgress)
                }
                .onFailure { error ->
                    _uiState.value = lastPlanDetailsUIViewModel?.let { UIState.Data(it) }
                        ?: UIState.DataLoading(null, false)
                    _uiAction.value = UIAction.ShowErrorMessage(error.message)
                }
        }
    }

    /**
     * Order per plan: mark favourites, check for completion, optionally send progress analytics,
     * then map and publish. The completion check may start its own coroutine.
     */
    private fun updateUIWithUserPlanData(userPlan: UserPlan, checkProgress: Boolean = false) {
        updateFavoritesIfNecessary(userPlan)
        finishPlanIfNecessary(userPlan)

        if (checkProgress) {
            PlansAnalytics.checkPlanProgressAndSendAnalytics(userPlan)
        }
        val uiModel = userPlan.toUserPlanDetailsUIViewModel()
        // Stored before publishing so later loading states and failure fallbacks carry this model.
        lastPlanDetailsUIViewModel = uiModel
        _uiState.value = UIState.Data(uiModel)
    }

    /**
     * Runs only for the active plan with workoutCompletionPercent of 100 or more. A null percent
     * counts as 0, so a plan at 8 of 8 workouts but with no reported percent is not finished here,
     * although its header shows 100. The request uses the userPlanId field, not userPlan.id.
     */
    private fun finishPlanIfNecessary(userPlan: UserPlan) {
        if (userPlan.isUserActivePlan && (userPlan.workoutCompletionPercent ?: 0) >= 100) {
            viewModelScope.launch {
                userPlanId?.let {
                    showLoadingWithPreviousDataState()
                    plansRepository.finishPlan(it)
                        .onSuccess {
                            // Called with null after finishing, as after quitting. Rendering an
                            // active plan passes its id instead.
                            FavoritesRepository.updatePlansFavorites(null)
                            // The plan name falls back to "Your Plan", and the user name is empty
                            // when no user is known.
                            _uiAction.value = UIAction.ShowPlanCompletedCelebration(
                                planName = userPlan.name ?: "Your Plan",
                                userName = user?.firstName.orEmpty()
                            )

                        }.onFailure { error ->
                            _uiState.value = UIState.DataLoading(null, false)
                            _uiAction.value = UIAction.ShowErrorMessage(error.message)
                        }
                }

            }
        }
    }

    /**
     * Called on every render, so the favourites repository receives the active plan's id each time
     * it is shown.
     */
    private fun updateFavoritesIfNecessary(userPlan: UserPlan) {
        if (userPlan.isUserActivePlan) {
            FavoritesRepository.updatePlansFavorites(userPlan.id)
        }
    }

    /**
     * Only asks for confirmation; the quit request happens in onLeavePlanConfirmed.
     */
    fun onLeavePLanClicked() {
        _uiAction.value = UIAction.ShowLeavePlanConfirmationDialog
    }

    /**
     * Quits the stored plan id and does nothing while it is null. On success it clears the
     * favourites plan, posts the quit feedback, and logs analytics with the latest plan. On
     * failure it hides loading with no model and posts the error.
     */
    fun onLeavePlanConfirmed() {
        viewModelScope.launch {
            userPlanId?.let {  userPlanId ->
                showLoadingWithPreviousDataState()

                plansRepository.quitPlan(userPlanId)
                    .onSuccess {
                        FavoritesRepository.updatePlansFavorites(null)
                        _uiAction.value = UIAction.ShowQuitPlanFeedback(userPlanId)
                        latestUserPlan?.let {
                            PlansAnalytics.onLeavePlanConfirmed(it)
                        }
                    }.onFailure { error ->
                        _uiState.value = UIState.DataLoading(null, false)
                        _uiAction.value = UIAction.ShowErrorMessage(error.message)
                    }
            }

        }
    }

    fun onInfoIconClicked() {
        latestUserPlan?.plan?.let {
            // showLeavePlanCTA is true only when the known plan is the active one.
            _uiAction.value = UIAction.ShowPlanDetailsModal(it, latestUserPlan?.isUserActivePlan == true)
        }
    }

    fun onBackButtonClicked() {
        _uiAction.value = UIAction.NavigateBack
    }

    fun onShareButtonClicked() {
        latestUserPlan?.let {
            _uiAction.value = UIAction.ShareUserPlan(it)
        }
    }

    fun onHeartIconClicked() {
        latestUserPlan?.let {
            // The UserPlan itself is passed as the FavoritableElement.
            _uiAction.value = UIAction.AddRemoveFavorites(it)
        }
    }

    /**
     * The task type decides the target. A class-type Stream opens the unfiltered classes screen,
     * and any other Stream opens workout details. A PlanTag opens classes filtered by that tag,
     * and a GroupClass opens its details. Other task types, day headers and rest days do nothing.
     */
    fun onActivityClicked(activityItem: PlanScheduleItem) {
        when (activityItem) {
            is PlanScheduleItem.ActivityItem -> when (val userTask = activityItem.userPlanTask) {
                is Stream -> if (activityItem.isGxClass) {
                    navigateToClasses()
                } else {
                    navigateToWorkoutDetails(userTask)
                }
                is PlanTag -> navigateToClasses(userTask)
                is GroupClass -> navigateToClassDetails(userTask)
            }
            is PlanScheduleItem.DayTextItem -> {
                // do nothing
            }
            is PlanScheduleItem.RestDay -> {
                // do nothing
            }
        }
    }

    private fun navigateToClassDetails(groupClass: GroupClass) {
        _uiAction.value = UIAction.ShowClassDetails(groupClass)
    }

    /**
     * A tag with an id is resolved through the repository into a filter, and the classes URL is
     * built from it with the USER_PLAN_DETAILS referrer. A lookup failure, a null tag or a null
     * tag id opens the unfiltered screen instead.
     */
    private fun navigateToClasses(planTag: PlanTag? = null) {
        planTag?.id?.let { tagId ->
            viewModelScope.launch {
                showLoadingWithPreviousDataState()
                plansRepository.getClassesForTag(tagId)
                    .onSuccess {  tags ->
                        val filterObject = FilterObject(tags)
                        val classesUrl = classesUrlBuilder.getClassesUrl(filterObject, ClassesReferrer.USER_PLAN_DETAILS)
                        _uiAction.value = UIAction.ShowClassesScreen(classesUrl)
                    }.onFailure {
                        _uiAction.value = UIAction.ShowClassesScreen()
                    }
            }

        } ?: kotlin.run {
            _uiAction.value = UIAction.ShowClassesScreen()
        }
    }

    private fun navigateToWorkoutDetails(stream: Stream) {
        _uiAction.value = UIAction.ShowWorkoutDetails(stream)
    }

    /**
     * Any loading state, including the hidden one left after a failure, blocks the menu with a
     * wait message. Otherwise the menu uses the plan's restDayChangesAllowed, and nothing is shown
     * before a plan is known.
     */
    fun onMoreOptionsClicked(item: PlanScheduleItem) {
        when(uiState.value) {
            is UIState.DataLoading -> {
                _uiAction.value = UIAction.ShowMessage(R.string.wait_for_data_to_load)
            }
            else -> {
                latestUserPlan?.let {
                    _uiAction.value = UIAction.ShowOptionDialog(
                        buildMenuTitleAndActionsForItem(
                            item,
                            it.restDayChangesAllowed
                        )
                    )
                }
            }
        }
    }

    /**
     * Tags other than these four are ignored.
     */
    fun onActionClicked(actionItem: PlanScheduleActionItem) {
        when(actionItem.tag) {
            PlanScheduleActionTags.SearchForAlternative -> searchForAlternativeForItem(actionItem.item)
            PlanScheduleActionTags.MarkComplete -> markAsCompleted(actionItem.item)
            PlanScheduleActionTags.ReplaceActivity -> replaceActivityForItem(actionItem.item)
            PlanScheduleActionTags.DoNonClassActivity -> replaceWithNonClassActivity(actionItem.item)
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Only activity rows call the repository, and analytics are sent only when the new task is a
     * Stream. The plan is refetched afterwards whatever the row type or the result, and a failure
     * produces no message.
     */
    private fun replaceWithNonClassActivity(item: PlanScheduleItem) {
        viewModelScope.launch {
            if (item is PlanScheduleItem.ActivityItem) {
                plansRepository.replacePlanTaskWithNonClass(item.taskId)
                    .onSuccess { planTask ->
                        if (planTask.planActivityTask is Stream) {
                            PlansAnalytics.onWorkoutReplaced(planTask.planActivityTask)
                        }
                    }
            }
            refreshData()
        }

    }

    /**
     * Same flow as the non-class replacement, using replacePlanTask.
     */
    private fun replaceActivityForItem(item: PlanScheduleItem) {
        viewModelScope.launch {
            if (item is PlanScheduleItem.ActivityItem) {
                plansRepository.replacePlanTask(item.taskId)
                    .onSuccess { planTask ->
                        if (planTask.planActivityTask is Stream) {
                            PlansAnalytics.onWorkoutReplaced(planTask.planActivityTask)
                        }
                    }

            }
            refreshData()
        }
    }

    /**
     * Needs the stored plan id; without it, nothing is posted.
     */
    private fun searchForAlternativeForItem(item: PlanScheduleItem) {
        userPlanId?.let {
            _uiAction.value = UIAction.ShowSearchAlternative(it, item)
        }
    }

    /**
     * Shows loading first. For an activity row, success logs the completion and plays the
     * animation, and failure hides loading and shows the error.
     */
    private fun markAsCompleted(item: PlanScheduleItem) {
        viewModelScope.launch {
            showLoadingWithPreviousDataState()

            if (item is PlanScheduleItem.ActivityItem) {
                plansRepository.markAsCompleted(item.taskId)
                    .onSuccess { planTask ->
                        latestUserPlan?.let {
                            PlansAnalytics.onWorkoutCompleted(it, planTask)
                        }
                        _uiAction.value = UIAction.ShowMarkAsCompletedAnimation
                    }
                    .onFailure { error ->
                        _uiState.value = UIState.DataLoading(null, false)
                        _uiAction.value = UIAction.ShowErrorMessage(error.message)
                    }

                // Refetches after either outcome, with checkProgress, so progress analytics and
                // the finish check run on the updated plan.
                refreshData(checkProgress = true)
            }
        }
    }

    /**
     * freshUIData is the list after the drag, and the item at targetPosition must be an
     * ActivityItem or the cast throws. The new date comes from the nearest day header at or above
     * that position, and a missing header sends an empty date. Success renders the returned plan
     * or refetches, then posts the success message. Failure re-renders the last known plan and
     * tells the view to revert that week.
     */
    fun onDragSettled(targetPosition: Int, weekBeingReordered: Int, freshUIData: List<PlanScheduleItem>) {
        val targetDate = findDayItemAbove(targetPosition, freshUIData)
        val targetItem = freshUIData[targetPosition] as PlanScheduleItem.ActivityItem

        viewModelScope.launch {
            _uiState.value = UIState.DataLoading(lastPlanDetailsUIViewModel, true)

            plansRepository.changePlanTaskDate(targetItem.taskId, targetDate?.taskDate.orEmpty())
                .onSuccess { (updatedTask, planRemote) ->
                    PlansAnalytics.onPlanWorkoutUpdated(updatedTask)
                    // A null planRemote keeps the known plan and fetches the details again.
                    val updatedPlan = planRemote?.toUserPlanDomain()
                    if (updatedPlan != null) {
                        latestUserPlan = updatedPlan
                        updateUIWithUserPlanData(updatedPlan)
                    } else {
                        refreshData()
                    }

                    // When refreshData was used, this message is posted before the refetched plan
                    // arrives, because refreshData launches its own coroutine.
                    _uiAction.value = UIAction.ShowReorderingSuccessMsg
                }
                .onFailure {
                    latestUserPlan?.let {
                        updateUIWithUserPlanData(it)
                    }
                    _uiAction.value = UIAction.RevertReorderingShowingError(weekBeingReordered)
                }
        }
    }

    // Walks up from the dropped position to the nearest day header.
    private fun findDayItemAbove(targetPosition: Int, freshUIData: List<PlanScheduleItem>): PlanScheduleItem.DayTextItem? {
        // Scans from targetPosition downward, so a header at the position itself wins. For
        // example, with [Mon header, A, Tue header, B, C] and targetPosition 4, index 4 is
        // checked, then 3, then 2, which returns the Tue header. A negative position returns null
        // without indexing, and a position past the end throws.
        var targetDate: PlanScheduleItem.DayTextItem? = null
        var position = targetPosition
        if (targetPosition >= 0) {
            do {
                if (freshUIData[position] is PlanScheduleItem.DayTextItem) {
                    targetDate = freshUIData[position] as PlanScheduleItem.DayTextItem
                    break
                }
            } while (--position >= 0)
        }
        return targetDate
    }

    /**
     * Keeps the previous model inside the loading state so the screen can show it under the
     * indicator.
     */
    private fun showLoadingWithPreviousDataState() {
        _uiState.value = UIState.DataLoading(lastPlanDetailsUIViewModel, true)
    }

    /**
     * Same signature as UserPlanDetailListener's method. It replaces the stored id before
     * fetching.
     */
    fun onUserPlanDetailChanged(userPlanId: Long) {
        refreshData(userPlanId)
    }

    /**
     * After the celebration, opens the rating page for the stored plan id, and does nothing while
     * the id is null.
     */
    fun onPlanCompletedCelebrationFinished() {
        userPlanId?.let {
            _uiAction.value = UIAction.ShowRatePlanWebView(it)
        }
    }

    /**
     * Returns false, and posts the wait message, for any loading state, including the hidden one
     * left after a failure.
     */
    fun canDragAndDrop(): Boolean {
        if (uiState.value is UIState.DataLoading) {
            _uiAction.value = UIAction.ShowMessage(R.string.wait_for_data_to_load)
        }
        return uiState.value !is UIState.DataLoading
    }


    /**
     * Default arguments are evaluated when the factory is built, so the logged-in user is read at
     * that moment. create returns this view model whatever class is requested, and passes the
     * PreferencesManager object as prefManager.
     */
    class Factory(
        val args: Bundle?,
        val plansRepository: PlansRepository = PlansRepository(ApiManager.plansService),
        val classesUrlBuilder: ClassesUrlBuilder = ClassesUrlBuilder(),
        val user: User? = PreferencesManager.getLoggedInUser(),
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return UserPlanDetailViewModel(args, plansRepository, classesUrlBuilder, user, PreferencesManager) as T
        }
    }

    companion object {
        private const val TAG = "PlanDetailViewModel"

        private const val REST_DAY_TASK_ID = 0L
    }

}
