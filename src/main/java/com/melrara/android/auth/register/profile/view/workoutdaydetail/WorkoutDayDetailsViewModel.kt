/*
 * Drives the screen for editing one workout day: the user picks a location, then an activity, then
 * a time, and saves the result as a changed copy of the WorkoutDayData passed in the Bundle. The
 * three selections live in private fields, while lastDataState holds the last Data state, which
 * each callback copies and changes. The where, what and when callbacks are meant to run in that
 * order: choosing a location can clear the activity and time, and choosing an activity clears the
 * time and reloads the time options. Time options are fixed 15-minute slots, or, for a group class
 * at a club with an id, the classes fetched from PlansRepository. onSaveClicked builds the
 * WorkoutDay and sends it once through uiAction.
 */
package com.melrara.android.auth.register.profile.view.workoutdaydetail

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.auth.SessionManager
import com.melrara.android.plans.data.WorkoutDay
import com.melrara.android.plans.domain.ActivityItem
import com.melrara.android.plans.domain.ClubItem
import com.melrara.android.plans.domain.PlansRepository
import com.melrara.android.plans.domain.TimeItem
import com.melrara.android.plans.domain.WorkoutDayData
import com.melrara.android.plans.domain.AtClubItem
import com.melrara.android.plans.domain.AtHomeItem
import com.melrara.android.service.ApiManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The arguments Bundle must hold a WorkoutDayData under "workout_day_data". clubs feeds the
 * location list only when the cached user is a member.
 */
class WorkoutDayDetailsViewModel(
    val arguments: Bundle?,
    val clubs: List<ClubItem>,
    val plansRepository: PlansRepository
) : ViewModel() {

    companion object {
        private const val TAG = "WorkoutDayDetailsViewModel"
    }

    /**
     * States the screen renders through uiState: a loading indicator or the data for the form.
     */
    sealed class UIState {
        data class DataLoading(val isVisible: Boolean) : UIState()
        /**
         * Form state. Each dropdown carries its own items, selection and flags, and isSaveEnabled
         * mirrors allFieldsAreSelected at the moment the state is built.
         */
        data class Data(
            val title: String,
            val locations: DropdownData<ClubItem>,
            val activities: DropdownData<ActivityItem>,
            val times: DropdownData<TimeItem>,
            val isSaveEnabled: Boolean = false
        ) : UIState() {
            /**
             * refreshSelectionOptions is set to true when a state replaces a dropdown's items or
             * sets its selection, and to false when the state only echoes a pick the user just
             * made.
             */
            data class DropdownData<T>(
                val items: List<T>,
                val selectedItem: T? = null,
                val refreshSelectionOptions: Boolean = false,
                val isEnabled: Boolean = true
            )
        }

        data class DataError(val error: Exception) : UIState()
    }

    sealed class UIAction {
        /**
         * Carries the edited copy of the input data back to the caller when Save is tapped.
         */
        class ReturnSelectedDataAndDismiss(val workoutDayData: WorkoutDayData) : UIAction()
    }

    /**
     * The fixed slot list is built on first use and reused for every fallback in
     * getTimesForActivity.
     */
    private val listOfTimesEach15Min by lazy { getTimesEach15Min() }
    /**
     * The state starts as loading until init posts the first Data.
     */
    private val _uiState = MutableStateFlow<UIState>(UIState.DataLoading(isVisible = true))
    val uiState: StateFlow<UIState> = _uiState.asStateFlow()
    /**
     * One-off actions go through SingleEventLiveData instead of the state flow.
     */
    private val _uiAction = SingleEventLiveData<UIAction>()
    val uiAction: LiveData<UIAction> = _uiAction
    /**
     * The cast is to a non-null type, so the Bundle must carry this entry.
     */
    private var workoutDayData =
        arguments?.getSerializable("workout_day_data") as WorkoutDayData
    /**
     * These three fields mirror the dropdowns and are what allFieldsAreSelected and onSaveClicked
     * read. lastDataState is set only by postDataState, so callbacks rely on init having posted a
     * Data first.
     */
    private var selectedTime: TimeItem?
    private var selectedClub: ClubItem?
    private var selectedActivity: ActivityItem?
    private lateinit var lastDataState: UIState.Data

    /**
     * Restores any saved selection, builds the location list and posts the first Data state.
     */
    init {
        // The restored items have empty names, since only their keys and ids are stored in the
        // WorkoutDay.
        this.selectedTime = getTimeItemOrNull(workoutDayData)
        this.selectedClub = getClubItemOrNull(workoutDayData)
        this.selectedActivity = getActivityItemOrNull(workoutDayData)
        // Example: a member with clubs [A, B] gets [AtHome, A, B]; a member with no clubs gets
        // [AtHome, AtClub]; a non-member or a missing user gets only [AtHome].
        val locations = mutableListOf<ClubItem>().apply {
            val currentUser = SessionManager.getCachedUserOrNull()
            if (currentUser?.isMember == true) {
                addAll(clubs)
                if (clubs.isEmpty()) add(0, AtClubItem)
            }

            // Inserting at index 0 after the club entries keeps "at home" first in every case.
            add(0, AtHomeItem)
        }
        // A saved time means the day was already filled in, so all three dropdowns are restored.
        // That needs the suspending time lookup, which is why this branch runs in a coroutine.
        if (selectedTime != null) {
            // getTimesForActivity may set uiState to loading while the arguments below are
            // evaluated. The Data posted afterwards replaces that loading state.
            viewModelScope.launch {
                postDataState(
                    UIState.Data(
                        title = workoutDayData.date,
                        locations = UIState.Data.DropdownData(
                            items = locations,
                            selectedItem = selectedClub,
                            refreshSelectionOptions = true
                        ),
                        activities = UIState.Data.DropdownData(
                            items = getActivitiesForLocation(selectedClub),
                            selectedItem = selectedActivity,
                            refreshSelectionOptions = selectedActivity != null,
                            isEnabled = selectedActivity != null
                        ),
                        times = UIState.Data.DropdownData(
                            items = getTimesForActivity(selectedActivity),
                            selectedItem = selectedTime,
                            refreshSelectionOptions = selectedTime != null,
                            isEnabled = selectedTime != null
                        ),
                        isSaveEnabled = allFieldsAreSelected()
                    )
                )
            }
        } else {
            // A new day starts with only the location enabled. Activity and time stay empty and
            // disabled until the earlier choices are made, and isSaveEnabled keeps its default of
            // false.
            postDataState(
                UIState.Data(
                    title = workoutDayData.date,
                    locations = UIState.Data.DropdownData(
                        items = locations,
                        refreshSelectionOptions = true
                    ),
                    activities = UIState.Data.DropdownData(
                        items = listOf(),
                        isEnabled = false
                    ),
                    times = UIState.Data.DropdownData(
                        items = listOf(),
                        isEnabled = false
                    )
                )
            )
        }
    }

    /**
     * This is the single place that posts Data. Keeping lastDataState in step here lets callbacks
     * copy the latest form even while uiState shows loading.
     */
    private fun postDataState(data: UIState.Data) {
        lastDataState = data
        _uiState.value = data
    }

    /**
     * Called when the location dropdown changes. Any state change to activity and time is decided
     * before selectedClub is overwritten.
     */
    fun onWhereOptionSelected(newSelectedItem: ClubItem?) {
        // Only the first state asks the location dropdown to refresh. Here the user made the pick,
        // so the flag is cleared.
        val locations = lastDataState.locations.copy(refreshSelectionOptions = false)
        var activityState = lastDataState.activities
        var timeState = lastDataState.times

        // This compares the previous club before it is overwritten below. Moving to or from "at
        // home", or making the first pick, clears the activity and time because the two activity
        // lists differ. Moving from one club to another keeps both, since the at-club list never
        // depends on the club, unless a group class is chosen, whose times belong to one club.
        if (selectedClub == AtHomeItem || newSelectedItem == AtHomeItem || selectedClub == null ||
            (selectedActivity?.key == "gx_class" && newSelectedItem != selectedClub)) {
            // The activity dropdown is enabled and refreshed with no selection so the user must
            // pick again from the new list.
            activityState = activityState.copy(
                selectedItem = null,
                isEnabled = true,
                refreshSelectionOptions = true,
            )
            // The time dropdown keeps its old items but is disabled with no selection until a new
            // activity is chosen.
            timeState = timeState.copy(
                selectedItem = null,
                isEnabled = false
            )
            selectedActivity = null
            selectedTime = null
        }
        selectedClub = newSelectedItem
        // Activity items are rebuilt even when the selections are kept, because
        // getActivitiesForAtClub reads the cached user's class access on every call.
        activityState = activityState.copy(
            items = getActivitiesForLocation(newSelectedItem)
        )

        // isSaveEnabled is computed after any reset. For example, with club, activity and time
        // set, switching to AtHomeItem nulls the activity and time, so Save becomes disabled.
        postDataState(
            lastDataState.copy(
                locations = locations,
                activities = activityState,
                times = timeState,
                isSaveEnabled = allFieldsAreSelected()
            )
        )
    }

    /**
     * Only AtHomeItem gives the at-home list. Null, AtClubItem and any real club all get the
     * at-club list, which is why the first state uses it before any location is chosen.
     */
    private fun getActivitiesForLocation(newSelectedItem: ClubItem?): List<ActivityItem> {
        return if (newSelectedItem == AtHomeItem) {
            getActivitiesForAtHome()
        } else {
            getActivitiesForAtClub()
        }
    }

    /**
     * All three picks must be non-null for Save to be enabled. No other check on the values is
     * made.
     */
    private fun allFieldsAreSelected(): Boolean {
        return selectedClub != null && selectedActivity != null && selectedTime != null
    }

    private fun getActivitiesForAtClub(): List<ActivityItem> {
        // A missing cached user counts as having no class access.
        val canCreate = SessionManager.getCachedUserOrNull()?.canAddClassesToPlan ?: false
        return plansRepository.getActivitiesForAtClub(hasClassAccess = canCreate)
    }

    /**
     * Unlike the at-club list, this list does not depend on the user.
     */
    private fun getActivitiesForAtHome(): List<ActivityItem> {
        return plansRepository.getActivitiesForAtHome()
    }

    /**
     * There are 96 slots covering a full day, starting at 07:00 and wrapping past midnight to
     * 06:45. Keys use 24-hour time and names use 12-hour time.
     */
    private fun getTimesEach15Min(): List<TimeItem> {
        return listOf(
            TimeItem(key = "07:00", name = "07:00 AM"),
            TimeItem(key = "07:15", name = "07:15 AM"),
            TimeItem(key = "07:30", name = "07:30 AM"),
            TimeItem(key = "07:45", name = "07:45 AM"),
            TimeItem(key = "08:00", name = "08:00 AM"),
            TimeItem(key = "08:15", name = "08:15 AM"),
            TimeItem(key = "08:30", name = "08:30 AM"),
            TimeItem(key = "08:45", name = "08:45 AM"),
            TimeItem(key = "09:00", name = "09:00 AM"),
            TimeItem(key = "09:15", name = "09:15 AM"),
            TimeItem(key = "09:30", name = "09:30 AM"),
            TimeItem(key = "09:45", name = "09:45 AM"),
            TimeItem(key = "10:00", name = "10:00 AM"),
            TimeItem(key = "10:15", name = "10:15 AM"),
            TimeItem(key = "10:30", name = "10:30 AM"),
            TimeItem(key = "10:45", name = "10:45 AM"),
            TimeItem(key = "11:00", name = "11:00 AM"),
            TimeItem(key = "11:15", name = "11:15 AM"),
            TimeItem(key = "11:30", name = "11:30 AM"),
            TimeItem(key = "11:45", name = "11:45 AM"),
            TimeItem(key = "12:00", name = "12:00 PM"),
            TimeItem(key = "12:15", name = "12:15 PM"),
            TimeItem(key = "12:30", name = "12:30 PM"),
            TimeItem(key = "12:45", name = "12:45 PM"),
            TimeItem(key = "13:00", name = "01:00 PM"),
            TimeItem(key = "13:15", name = "01:15 PM"),
            TimeItem(key = "13:30", name = "01:30 PM"),
            TimeItem(key = "13:45", name = "01:45 PM"),
            TimeItem(key = "14:00", name = "02:00 PM"),
            TimeItem(key = "14:15", name = "02:15 PM"),
            TimeItem(key = "14:30", name = "02:30 PM"),
            TimeItem(key = "14:45", name = "02:45 PM"),
            TimeItem(key = "15:00", name = "03:00 PM"),
            TimeItem(key = "15:15", name = "03:15 PM"),
            TimeItem(key = "15:30", name = "03:30 PM"),
            TimeItem(key = "15:45", name = "03:45 PM"),
            TimeItem(key = "16:00", name = "04:00 PM"),
            TimeItem(key = "16:15", name = "04:15 PM"),
            TimeItem(key = "16:30", name = "04:30 PM"),
            TimeItem(key = "16:45", name = "04:45 PM"),
            TimeItem(key = "17:00", name = "05:00 PM"),
            TimeItem(key = "17:15", name = "05:15 PM"),
            TimeItem(key = "17:30", name = "05:30 PM"),
            TimeItem(key = "17:45", name = "05:45 PM"),
            TimeItem(key = "18:00", name = "06:00 PM"),
            TimeItem(key = "18:15", name = "06:15 PM"),
            TimeItem(key = "18:30", name = "06:30 PM"),
            TimeItem(key = "18:45", name = "06:45 PM"),
            TimeItem(key = "19:00", name = "07:00 PM"),
            TimeItem(key = "19:15", name = "07:15 PM"),
            TimeItem(key = "19:30", name = "07:30 PM"),
            TimeItem(key = "19:45", name = "07:45 PM"),
            TimeItem(key = "20:00", name = "08:00 PM"),
            TimeItem(key = "20:15", name = "08:15 PM"),
            TimeItem(key = "20:30", name = "08:30 PM"),
            TimeItem(key = "20:45", name = "08:45 PM"),
            TimeItem(key = "21:00", name = "09:00 PM"),
            TimeItem(key = "21:15", name = "09:15 PM"),
            TimeItem(key = "21:30", name = "09:30 PM"),
            TimeItem(key = "21:45", name = "09:45 PM"),
            TimeItem(key = "22:00", name = "10:00 PM"),
            TimeItem(key = "22:15", name = "10:15 PM"),
            TimeItem(key = "22:30", name = "10:30 PM"),
            TimeItem(key = "22:45", name = "10:45 PM"),
            TimeItem(key = "23:00", name = "11:00 PM"),
            TimeItem(key = "23:15", name = "11:15 PM"),
            TimeItem(key = "23:30", name = "11:30 PM"),
            TimeItem(key = "23:45", name = "11:45 PM"),
            TimeItem(key = "00:00", name = "12:00 AM"),
            TimeItem(key = "00:15", name = "12:15 AM"),
            TimeItem(key = "00:30", name = "12:30 AM"),
            TimeItem(key = "00:45", name = "12:45 AM"),
            TimeItem(key = "01:00", name = "01:00 AM"),
            TimeItem(key = "01:15", name = "01:15 AM"),
            TimeItem(key = "01:30", name = "01:30 AM"),
            TimeItem(key = "01:45", name = "01:45 AM"),
            TimeItem(key = "02:00", name = "02:00 AM"),
            TimeItem(key = "02:15", name = "02:15 AM"),
            TimeItem(key = "02:30", name = "02:30 AM"),
            TimeItem(key = "02:45", name = "02:45 AM"),
            TimeItem(key = "03:00", name = "03:00 AM"),
            TimeItem(key = "03:15", name = "03:15 AM"),
            TimeItem(key = "03:30", name = "03:30 AM"),
            TimeItem(key = "03:45", name = "03:45 AM"),
            TimeItem(key = "04:00", name = "04:00 AM"),
            TimeItem(key = "04:15", name = "04:15 AM"),
            TimeItem(key = "04:30", name = "04:30 AM"),
            TimeItem(key = "04:45", name = "04:45 AM"),
            TimeItem(key = "05:00", name = "05:00 AM"),
            TimeItem(key = "05:15", name = "05:15 AM"),
            TimeItem(key = "05:30", name = "05:30 AM"),
            TimeItem(key = "05:45", name = "05:45 AM"),
            TimeItem(key = "06:00", name = "06:00 AM"),
            TimeItem(key = "06:15", name = "06:15 AM"),
            TimeItem(key = "06:30", name = "06:30 AM"),
            TimeItem(key = "06:45", name = "06:45 AM"),
        )
    }

    // Group classes of the selected club become the time options; otherwise fixed 15-minute slots.
    private suspend fun getTimesForActivity(selectedActivity: ActivityItem?): List<TimeItem> {
        // Fixed slots are used for any activity other than "gx_class", and also when the selected
        // club has no id to query.
        if (selectedActivity?.key != "gx_class" || selectedClub?.id == null) {
            return listOfTimesEach15Min
        }
        // Loading is set straight on the flow, not through postDataState, so lastDataState still
        // holds the previous Data. The caller's next postDataState replaces this state.
        _uiState.value = UIState.DataLoading(true)
        // Classes start from the day's dateTimeMillis. A failed request or an empty result both
        // fall back to the fixed slots.
        return plansRepository.getClasses(
            startDateMillis = workoutDayData.dateTimeMillis,
            clubId = selectedClub!!.id!!,
        ).getOrNull()?.takeIf { it.isNotEmpty() }?.map {
            // Each class becomes a time whose key is its 24-hour time and whose name joins its
            // local time and class name. groupClassId carries the class id through to
            // onSaveClicked.
            TimeItem(
                key = it.twentyFourFormattedTime,
                name = "${it.localFormattedTime} - ${it.name}",
                groupClassId = it.id
            )
        } ?: listOfTimesEach15Min

    }

    /**
     * selectedActivity is set at once. The time lists are rebuilt in a coroutine, because a group
     * class needs a fetch.
     */
    fun onWhatOptionSelected(item: ActivityItem?) {
        selectedActivity = item
        viewModelScope.launch {
            // Named arguments are evaluated in written order, so isSaveEnabled below is computed
            // after this reset and is always false here. Save enables again once a time is picked.
            selectedTime = null
            postDataState(
                lastDataState.copy(
                    isSaveEnabled = allFieldsAreSelected(),
                    locations = lastDataState.locations.copy(
                        refreshSelectionOptions = false
                    ),
                    activities = lastDataState.activities.copy(
                        refreshSelectionOptions = false
                    ),
                    times = lastDataState.times.copy(
                        items = getTimesForActivity(item),
                        refreshSelectionOptions = true,
                        isEnabled = true
                    )
                )
            )
        }
    }

    /**
     * Picking a time enables Save only when a location and an activity are already set. Only the
     * time dropdown's refresh flag is changed.
     */
    fun onWhenOptionSelected(item: TimeItem?) {
        selectedTime = item
        postDataState(
            lastDataState.copy(
                isSaveEnabled = allFieldsAreSelected(),
                times = lastDataState.times.copy(
                    refreshSelectionOptions = false
                )
            )
        )
    }

    fun onSaveClicked() {
        // The input data is copied with a fresh WorkoutDay that is not a rest day. Any selection
        // other than "at home", including null, counts as in club.
        val result = workoutDayData.copy(
            workoutDay = WorkoutDay(
                isRestDay = false,
                isClub = selectedClub != AtHomeItem,
                clubId = selectedClub?.id,
                theme = selectedActivity?.key,
                time = selectedTime?.key,
                groupClassId = selectedTime?.groupClassId,
            )
        )
        // LiveData value assignment must happen on the main thread, as this callback does when
        // called from the UI.
        _uiAction.value = UIAction.ReturnSelectedDataAndDismiss(result)
    }

    // Club id -1 stands for "at home", -2 for "at club".
    private fun getClubItemOrNull(workoutDayData: WorkoutDayData): ClubItem? {
        // A null workoutDay or a null clubId leaves selectedClub null. onWhereOptionSelected then
        // treats the next location pick as the first pick.
        return when (workoutDayData.workoutDay?.clubId?.toLong()) {
            null -> null
            -1L -> AtHomeItem
            -2L -> AtClubItem
            else -> {
                // Any other id becomes a ClubItem with an empty name. The list shown still
                // comes from clubs.
                ClubItem(
                    id = workoutDayData.workoutDay?.clubId?.toLong(),
                    name = ""
                )
            }
        }
    }

    /**
     * Only the theme key is restored. The name stays empty.
     */
    private fun getActivityItemOrNull(workoutDayData: WorkoutDayData): ActivityItem? {
        workoutDayData.workoutDay?.theme?.let {
            return ActivityItem(
                key = it,
                name = ""
            )
        }
        return null
    }

    /**
     * The inner return exits this function with the new item. A missing workoutDay or time gives
     * null, which makes init take the new-day path.
     */
    private fun getTimeItemOrNull(workoutDayData: WorkoutDayData): TimeItem? {
        return workoutDayData.workoutDay?.time?.let {
            return TimeItem(
                key = it,
                name = "",
                groupClassId = workoutDayData.workoutDay?.groupClassId
            )
        }
    }

    /**
     * Builds the view model with a PlansRepository created from ApiManager.plansService.
     */
    class Factory(
        private val args: Bundle?,
        private val clubs: List<ClubItem>
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is not checked: create always returns a WorkoutDayDetailsViewModel cast to T.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {

            return WorkoutDayDetailsViewModel(
                args,
                clubs,
                PlansRepository(ApiManager.plansService)
            ) as T
        }
    }
}
