/*
 * Drives the coached-session booking screen: it turns repository results into a day-grouped list
 * of cards and exposes that list through uiState, one-off navigation and dialog events through
 * uiAction, and the member barrier through barrierUiState. Creating the ViewModel starts a load. A
 * day tap or a filter change then requests sessions from startTime for the selected club and
 * coach, drops any reply overtaken by a newer request, applies the stored time-of-day filter and
 * hands the cards to showCCSs. A card's button opens either the confirm dialog or, in
 * nonCancelableMode or for an ineligible user, the barrier; confirming schedules the session and
 * reloads the screen. The extension functions at the top map schedules and remote sessions to
 * cards and dialog data.
 */
package com.melrara.android.classes.coachsession

import com.melrara.android.R
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.melrara.android.analytics.CCSAnalytics
import com.melrara.android.app.data.repositories.CoachedActivitiesAdvFilterRepository
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.classes.DayItemClickListener
import com.melrara.android.classes.TimelineItemListener
import com.melrara.android.classes.coachsession.domain.CCSRepository
import com.melrara.android.classes.confirmation.CCSessionConfirmation
import com.melrara.android.classes.list.CardInfoIconClickUseCase
import com.melrara.android.classes.list.TimelineCard
import com.melrara.android.extensions.isSameDay
import com.melrara.android.model.User
import com.melrara.android.model.club.ExtendedClub
import com.melrara.android.model.filter.FilterObject
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.remoteconfig.FirebaseRemoteConfigAccessor
import com.melrara.android.workout.home.filters.FilterRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.melrara.android.classes.coachsession.data.CCSessionRemote
import com.melrara.android.classes.coachsession.domain.canCancelCCS
import com.melrara.android.classes.coachsession.domain.CCSession
import com.melrara.android.classes.list.CCSCard
import com.melrara.android.classes.list.TimelineCardTimeHeader
import com.melrara.android.extensions.toAnalyticsProperties
import com.melrara.android.extensions.toUnscheduledDomainCCS
import com.melrara.android.extensions.printTimeAndDate
import com.melrara.android.extensions.toFormattedDateAndTime
import com.melrara.android.model.Club
import com.melrara.android.model.schedule.PtSessionSchedule
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.plans.ui.StringWithResource
import com.melrara.android.utils.remoteconfig.model.CCSDetailsInfo
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Returns null for a null receiver and for a schedule that is not a PtSessionSchedule. Both texts
 * begin with a space, and the second reads "club, trainer" from the schedule.
 */
fun UserSchedule?.toScheduledCCSInfo(): ScheduledCCSInfo? {
    val ptSchedule = this?.scheduled as? PtSessionSchedule
    return ptSchedule?.let {
        val sessionTime = " ${this.startDateTime.toFormattedDateAndTime()}"
        val ccSInfo = " ${it.clubName}, ${it.trainerName}"
        ScheduledCCSInfo(sessionTime, ccSInfo)
    }
}

/**
 * Only PtSessionSchedule entries become cards, and they are marked scheduled and booked; any other
 * schedule gives null. startInt must be set, since the !! below throws otherwise.
 */
internal fun UserSchedule.toCCSCard(
    selectedCLub: Club?,
    remoteConfigData: CCSDetailsInfo
): CCSCard? {
    val ptSchedule = this.scheduled as? PtSessionSchedule
    return ptSchedule?.let {
        val domainCCS = CCSession(
            id = it.id,
            duration = it.durationInMinutes.toString(),
            clubId = it.clubId?.toInt(),
            clubName = it.clubName,
            clubTimezone = it.clubTimeZone,
            trainerName = it.trainerName,
            startInt = this.startInt,
            canCancelCCS = this.canCancelCCS(),
            trainerId = it.trainerId,
            isBooked = true
        )
        // The analytics properties are computed from the session built above and then attached
        // with copy, so the card's session carries them even though the computation saw the
        // session without them.
        val analyticsProperties = domainCCS.toAnalyticsProperties(selectedCLub, remoteConfigData)
        val ccSession = domainCCS.copy(analyticsProperties = analyticsProperties)
        CCSCard(
            isScheduled = true,
            duration = it.durationMinutesText,
            instructor = it.trainerName.orEmpty(),
            location = it.clubName.orEmpty(),
            name = "Custom Coaching Session",
            showInfoIcon = true,
            id = it.id,
            startInt = this.startInt!!,
            startDateTime = this.startDateTime,
            cardTimeHeader = TimelineCardTimeHeader(this.formattedTime),
            ccSession = ccSession
        )
    }
}

/**
 * A missing club or trainer name becomes an empty string in the dialog body.
 */
fun CCSession.toConfirmCCSDialogData() =
    ConfirmCCSDialogData(
        dialogBody = StringWithResource(
            R.string.confirm_ccs_dialog_body,
            (clubName ?: ""), startDateTime.printTimeAndDate(), (trainerName ?: "")
        ),
        ccSession = this
    )

// Shifts the instant back by the zone's offset and expresses it in that zone
private fun DateTime.toDateTimeOffsetByTimeZone(timeZone: DateTimeZone?): DateTime {
    val offset = timeZone!!.getOffset(this.millis).toLong()
    return DateTime(this.millis - offset, timeZone)
}

/**
 * Builds a card for a session that is not yet booked. A null id or startInt throws, and a missing
 * club name becomes an empty location.
 */
private fun CCSessionRemote.toCCSCard(
    selectedCLub: Club?,
    remoteConfigData: CCSDetailsInfo
): CCSCard {
    return CCSCard(
        duration = "${this.duration} min",
        instructor = this.trainerName.toString(),
        location = this.clubName ?: "",
        name = "Custom Coaching Session",
        showInfoIcon = true,
        id = this.id!!,
        startInt = this.startInt!!,
        startDateTime = this.startDateTime,
        cardTimeHeader = TimelineCardTimeHeader(this.formattedTime),
        ccSession = this.toUnscheduledDomainCCS(selectedCLub, remoteConfigData)
    )
}

/**
 * Bookable coached sessions by day for the selected club and coach (the user's home club until one
 * is chosen), or the user's booked session when it can no longer be cancelled. Link arguments:
 * filter_obj (club and coach, as in [toCoachCCSListDeeplink]) and schedules_start_int.
 */
class CCSessionsViewModel(
    private val arguments: Bundle?,
    internal val ccsRepository: CCSRepository,
    private val prefManager: PreferencesManager = PreferencesManager,
) : ViewModel() {

    /**
     * Screen content: DataLoading until the first result arrives, then Data, NoResults or
     * DataError.
     */
    sealed class UIState {
        data class Data(
            val cCSessionsUIViewModel: CCSessionsUIViewModel?,
            val topBarUIViewModel: TopBarUIViewModel?,
        ) : UIState()

        /**
         * Can carry the previous list and top bar, so a reload (as after confirming a reservation)
         * keeps the cards on screen under the loader.
         */
        data class DataLoading(
            val isVisible: Boolean,
            val cCSessionsUIViewModel: CCSessionsUIViewModel? = null,
            val topBarUIViewModel: TopBarUIViewModel? = null,
        ) : UIState()

        data class NoResults(val uiData: NoResultsUIViewModel) : UIState()

        data class DataError(val exception: Exception) : UIState()
    }

    /**
     * Kept in its own flow, which is null while no barrier should show, so it changes
     * independently of the list state.
     */
    sealed class BarrierUIState {
        data class Data(val ccsBarrierScreenData: CCSBarrierScreenData) : BarrierUIState()
    }

    /**
     * One-off events for the screen to act on, posted through the SingleEventLiveData below
     * instead of being kept in uiState.
     */
    sealed class UIAction {
        class ShowMessage(val message: String) : UIAction()
        class ShowCCSDetails(val ccSession: CCSession) : UIAction()
        class ShowCCSConfirmed(val ccSession: CCSessionConfirmation) : UIAction()
        data object ShowClubsFilterDialog : UIAction()
        data object ShowPTrainersFilterDialog : UIAction()
        data object ShowTimeFilterDialog : UIAction()
        class ShowInfoDialog(val cardInfoIconClickUseCase: CardInfoIconClickUseCase) : UIAction()
        class ShowErrorMessage(val message: String?) : UIAction()
        class ScrollToDate(val index: Int) : UIAction()
        data object Dismiss : UIAction()
        data object ShowBarrier : UIAction()
        class LaunchDialer(val phoneNumber: String) : UIAction()
        data object SeeCoaches : UIAction()
        class SeeCoachProfile(val coachId: Long) : UIAction()
        class ShowConfirmCCSDialog(val confirmCCSDialogData: ConfirmCCSDialogData) : UIAction()
        data object ShowScheduleScreen : UIAction()
    }

    internal val _uiState = MutableStateFlow<UIState>(UIState.DataLoading(isVisible = true))
    val uiState: StateFlow<UIState>
        get() = _uiState.asStateFlow()

    private val _uiAction = SingleEventLiveData<UIAction>()
    val uiAction: LiveData<UIAction>
        get() = _uiAction

    private val _barrierUiState = MutableStateFlow<BarrierUIState?>(null)
    val barrierUiState: StateFlow<BarrierUIState?>
        get() = _barrierUiState.asStateFlow()

    /**
     * Parsed from the filter_obj argument by FilterRepository. Within this class it only feeds the
     * schedule-loaded analytics event.
     */
    private val filterObject: FilterObject? =
        arguments?.getString("filter_obj")?.let { FilterRepository.applyFilterObjectForCCS(it) }
    /**
     * A missing or non-numeric schedules_start_int gives null, and the start date then falls back
     * to now.
     */
    internal val schedulesStartTime: Long? = arguments?.getString("schedules_start_int")?.toLongOrNull()
    internal val cCSDetailsData = FirebaseRemoteConfigAccessor.getCCSDetailsInfo()
    internal val user: User? get() = prefManager.getLoggedInUser()
    internal var scheduledCCS: UserSchedule? = null
    internal var usersClub: ExtendedClub? = null
    /**
     * The day the list starts from. onDayItemClick replaces it, and onFiltersChanged reloads from
     * it.
     */
    internal var startTimeDate: DateTime = DateTime(schedulesStartTime ?: DateTime.now().millis)
    /**
     * Millisecond start sent to the repository. For today it is the current instant, and for any
     * other day it is that day's midnight.
     */
    internal var startTime: Long = startTimeDate.millis
    /**
     * When true, day taps are ignored, the filter bar and the scheduled-session line are hidden,
     * and every card button leads to the barrier.
     */
    internal var nonCancelableMode = false
    internal var latestDateWithClasses: DateTime? = null
    private var infoCardClosed = false
    /**
     * Guards sendOnCCSScheduleLoadedIfNecessary so its analytics event fires at most once per
     * ViewModel.
     */
    private var scheduleLoadedSent = false
    /**
     * The last list handed to the screen. It is reused to keep the list visible while a
     * reservation is sent and to restore it if that fails.
     */
    private var lastItems: List<Any> = emptyList()
    /**
     * Counts day loads. Each load keeps its own number and drops its reply once a newer load has
     * started.
     */
    private var dayRequest = 0

    /** The club filter chosen, else the user's home club. */
    internal val selectedCLub: Club?
        get() = FilterRepository.classesPrimaryFilter.clubsFilterList.firstOrNull() ?: usersClub?.toClub()

    /**
     * Passed to the day list; forwards day taps to onDayItemClick.
     */
    val calenderDayListener = object : DayItemClickListener {
        override fun onDayItemClick(day: DateTime) = this@CCSessionsViewModel.onDayItemClick(day)
    }

    /**
     * Card callbacks for the timeline. The button and card taps go through only for a CCSCard, the
     * info icon accepts any non-null card, and the bound-item callbacks do nothing.
     */
    val listener: TimelineItemListener = object : CCSCardListener {
        override fun onCTAClicked(card: CCSCard) = onCCSCardCTAClicked(card)
        override fun onCardItemClicked(card: TimelineCard?, clickedView: android.view.View) {
            (card as? CCSCard)?.let { _uiAction.value = UIAction.ShowCCSDetails(it.ccSession) }
        }
        override fun onCardInfoIconClicked(card: TimelineCard?) {
            card?.let { _uiAction.value = UIAction.ShowInfoDialog(CardInfoIconClickUseCase(it)) }
        }
        override fun onFirstItemBound(date: DateTime) {}
        override fun onLastItemBound() {}
    }

    /**
     * Loading starts as soon as the ViewModel is created, so the screen doesn't need to call
     * anything.
     */
    init {
        refreshContent()
    }

    /**
     * Publishes the loading state with a fresh top bar before launching the one-argument
     * refreshContent in viewModelScope.
     */
    fun refreshContent() {
        _uiState.value = UIState.DataLoading(isVisible = true, topBarUIViewModel = topBar())
        viewModelScope.launch { refreshContent(null) }
    }

    /**
     * Caches the club in usersClub only on success; a failure returns the Result and leaves any
     * earlier club in place. That club then backs selectedCLub, the no-results phone line and the
     * barrier.
     */
    internal suspend fun fetchHomClubInfo(homeClubId: Long?): Result<ExtendedClub> =
        ccsRepository.getClubInfo(homeClubId?.toInt()).onSuccess { usersClub = it }

    /** Loads the sessions of [day] onwards for the selected club and coach. */
    internal fun onDayItemClick(day: DateTime) {
        // While a booked session can't be cancelled, the screen stays fixed and day taps change
        // nothing.
        if (nonCancelableMode) return
        startTimeDate = day
        // Today loads from the current instant and any other day from its midnight: tapping today
        // at 15:20 sends 15:20, and tapping tomorrow sends 00:00.
        startTime = if (day.isSameDay(DateTime.now())) DateTime.now().millis else day.withTimeAtStartOfDay().millis
        val clubId = selectedCLub?.id
        val trainerId = FilterRepository.classesPrimaryFilter.pTrainersFilterList.firstOrNull()?.id
        _uiState.value = UIState.DataLoading(isVisible = true, topBarUIViewModel = topBar())
        // The count goes up before launching. If the user taps Monday and then Tuesday, Monday's
        // reply sees request 1 against dayRequest 2 and is discarded, so a slow earlier reply
        // can't overwrite the newer list.
        val request = ++dayRequest
        viewModelScope.launch {
            val result = ccsRepository.getCCSessions(startTime, clubId, trainerId)
            if (request != dayRequest) return@launch
            result
                .onSuccess { sessions ->
                    val times = CoachedActivitiesAdvFilterRepository.read()
                        .filter { it.section == CoachedActivitiesAdvFilterRepository.KEY_TIME_OF_DAY }.map { it.name }
                    // With no stored time-of-day entries, every session passes. With only
                    // "morning" stored, a 14:00 session maps to "afternoon" and is dropped.
                    // Sessions from a day load are bookable, so the filter bar shows.
                    showCCSs(
                        sessions.filter { times.isEmpty() || it.startDateTime.timeOfDay() in times }
                            .map { it.toCCSCard(selectedCLub, cCSDetailsData) },
                        true
                    )
                }
                .onFailure { _uiState.value = UIState.DataError(Exception(it)) }
        }
    }

    /** Day headers then that day's cards, as the classes list shows them; none gives NoResults. */
    internal fun showCCSs(cards: List<CCSCard>, bookable: Boolean) {
        // No cards give NoResults. The call line appears only when the user's home club has a
        // phone number, whichever club is selected.
        if (cards.isEmpty()) {
            // Copied to a local val so club can be smart-cast inside the lambda below, which a
            // mutable property doesn't allow.
            val club = usersClub
            _uiState.value = UIState.NoResults(
                NoResultsUIViewModel(
                    title = StringWithResource(R.string.string_passed_as_param, "No sessions available"),
                    subtitle = StringWithResource(
                        R.string.string_passed_as_param, "Try another day, club or coach."
                    ),
                    contactClubInfo = club?.phoneNumber?.let {
                        StringWithResource(R.string.string_passed_as_param, "Or call ${club.name}")
                    },
                    clubPhone = club?.phoneNumber,
                    topBarUIViewModel = topBar()
                )
            )
            return
        }
        val items = mutableListOf<Any>()
        // After sorting by startInt, a header DateTime (midnight) goes in before the first card of
        // each new day: Mon 9:00, Mon 15:00, Tue 10:00 gives [Mon, card, card, Tue, card]. Only
        // the latest header is compared, so each day gets one header as long as startInt order
        // follows startDateTime order.
        cards.sortedBy { it.startInt }.forEach { card ->
            val day = card.startDateTime.withTimeAtStartOfDay()
            if ((items.lastOrNull { it is DateTime } as? DateTime)?.isSameDay(day) != true) items.add(day)
            items.add(card)
        }
        lastItems = items
        // For this list the filter bar follows bookable, not nonCancelableMode.
        _uiState.value = UIState.Data(CCSessionsUIViewModel(items), topBar(filterBarVisible = bookable))
    }

    internal fun sendOnCCSScheduleLoadedIfNecessary() {
        if (scheduleLoadedSent) return
        scheduleLoadedSent = true
        CCSAnalytics.onCCSScheduleLoaded(filterObject, startTime, user?.isCCSEligible, nonCancelableMode)
    }

    /**
     * Rebuilt on every state change so it reflects the current filters and info-card flag. The
     * info card needs a remote title and is dropped once closed. The scheduled-session line is
     * hidden in nonCancelableMode, where takeIf yields null.
     */
    private fun topBar(filterBarVisible: Boolean = !nonCancelableMode) = TopBarUIViewModel(
        filterBarVisible = filterBarVisible,
        coachFilterLabel = FilterRepository.classesPrimaryFilter.pTrainersFilterList.firstOrNull()?.name,
        clubFilterLabel = selectedCLub?.name,
        infoCardData = FirebaseRemoteConfigAccessor.getCCSScheduleCardInfo()
            .takeIf { !infoCardClosed && it.title != null }
            ?.let { CCSInfoCardUI(it.title!!, it.items.orEmpty()) },
        scheduledCCS = scheduledCCS.takeIf { !nonCancelableMode }.toScheduledCCSInfo()
    )

    fun onClubsFilterClicked() { _uiAction.value = UIAction.ShowClubsFilterDialog }

    fun onCoachesFilterClicked() { _uiAction.value = UIAction.ShowPTrainersFilterDialog }

    /** A club or coach filter changed: the list reloads from the selected day. */
    fun onFiltersChanged() = onDayItemClick(startTimeDate)

    /**
     * Only a Data state on screen is re-emitted without the card; other states pick up the flag
     * the next time topBar is built.
     */
    fun onCloseHelpCardClicked() {
        infoCardClosed = true
        CCSAnalytics.onInfoCardClosed()
        (uiState.value as? UIState.Data)?.let { _uiState.value = it.copy(topBarUIViewModel = topBar()) }
    }

    fun onScheduleClicked() { _uiAction.value = UIAction.ShowScheduleScreen }

    /**
     * A member may book (or, with a cancellable booking, reschedule); anyone else meets the barrier,
     * with the number of their home club, or of the session's club when they have none.
     */
    private fun onCCSCardCTAClicked(card: CCSCard) {
        // A null user or a null eligibility flag counts as not eligible. The barrier's phone comes
        // from usersClub, or else from fetching the session's club; a failed fetch leaves the
        // number null.
        if (nonCancelableMode || user?.isCCSEligible != true) viewModelScope.launch {
            val club = usersClub ?: ccsRepository.getClubInfo(card.ccSession.clubId).getOrNull()
            // The barrier data is set before ShowBarrier is posted, so the screen finds it when it
            // reacts to the action.
            _barrierUiState.value = BarrierUIState.Data(barrierData(club))
            if (nonCancelableMode) CCSAnalytics.onAlreadyScheduledBarrierShown() else CCSAnalytics.onNonEligibleBarrierShown()
            _uiAction.value = UIAction.ShowBarrier
        } else {
            _uiAction.value = UIAction.ShowConfirmCCSDialog(card.ccSession.toConfirmCCSDialogData())
        }
    }

    /**
     * The already-scheduled barrier has no secondary text and no button, while the non-member
     * barrier offers a See coaches button.
     */
    private fun barrierData(club: ExtendedClub?): CCSBarrierScreenData = if (nonCancelableMode) CCSBarrierScreenData(
        primaryText = "You already have your free Custom Coaching session scheduled.",
        clubNumberForAssistance = club?.phoneNumber,
        callReason = " if you\u2019d like to modify your appointment."
    ) else CCSBarrierScreenData(
        primaryText = "Custom Coaching sessions are for members.",
        secondaryText = "Meet our coaches and find the one for you.",
        clubNumberForAssistance = club?.phoneNumber,
        callReason = " to become a member.",
        ctaData = BarrierCTAData("See coaches", BarrierCTANavigation.SeeCoaches)
    )

    /**
     * Shows the loader over lastItems while scheduleCCS runs with the session and the current
     * booking, if there is one.
     */
    fun onReservationConfirmed(ccSession: CCSession) {
        CCSAnalytics.onReserveCCSConfirmed(ccSession)
        _uiState.value = UIState.DataLoading(isVisible = true, CCSessionsUIViewModel(lastItems), topBar())
        viewModelScope.launch {
            ccsRepository.scheduleCCS(ccSession, scheduledCCS)
                .onSuccess {
                    // The club address is filled in only when the home club is the session's club,
                    // compared as Int.
                    _uiAction.value = UIAction.ShowCCSConfirmed(
                        CCSessionConfirmation(
                            startDateTime = ccSession.startDateTime,
                            endDateTime = ccSession.endDateTime,
                            clubName = ccSession.clubName,
                            clubId = ccSession.clubId,
                            clubAddress = usersClub?.takeIf { it.id?.toInt() == ccSession.clubId }?.fullAddress,
                            ccs = ccSession.copy(isScheduled = true, isBooked = true)
                        )
                    )
                    // Reloads the whole screen so the new booking and list replace the old ones.
                    refreshContent()
                }
                .onFailure {
                    // On failure the previous list comes back along with the error message, which
                    // may be null.
                    _uiState.value = UIState.Data(CCSessionsUIViewModel(lastItems), topBar())
                    _uiAction.value = UIAction.ShowErrorMessage(it.message)
                }
        }
    }

    fun onConfirmReservationDialogCanceled() {}

    fun onPhoneNumberClicked(phoneNumber: String) { _uiAction.value = UIAction.LaunchDialer(phoneNumber) }

    /**
     * The when has no else branch, so it must cover every BarrierCTANavigation case; adding a case
     * stops it compiling until that case is mapped.
     */
    fun onCTAClick(ctaData: BarrierCTAData) {
        _uiAction.value = when (val navigation = ctaData.navigationAction) {
            is BarrierCTANavigation.SeeCoachProfile -> UIAction.SeeCoachProfile(navigation.coachId)
            BarrierCTANavigation.SeeCoaches -> UIAction.SeeCoaches
            BarrierCTANavigation.GoToHome -> UIAction.Dismiss
        }
    }

    fun onBarrierCloseClicked() {}

    /**
     * Clearing the state keeps a later collector from reopening a barrier that was dismissed.
     */
    fun onBarrierDismissed() { _barrierUiState.value = null }

    /**
     * Builds the ViewModel with the bundle and, unless one is passed in, a repository over the
     * ApiManager services and remote config.
     */
    class Factory(
        private val args: Bundle?,
        private val ccsRepository: CCSRepository = CCSRepository(
            ApiManager.cCSService, ApiManager.clubsService, ApiManager.userSchedulesService,
            FirebaseRemoteConfigAccessor
        ),
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * The cast is unchecked: whatever modelClass asks for, this factory returns a
         * CCSessionsViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            CCSessionsViewModel(args, ccsRepository) as T
    }
}

/** The time-of-day filter value a start time falls in: morning before noon, evening from 5 pm. */
internal fun DateTime.timeOfDay(): String = when (hourOfDay) {
    in 0..11 -> "morning"
    in 12..16 -> "afternoon"
    else -> "evening"
}
