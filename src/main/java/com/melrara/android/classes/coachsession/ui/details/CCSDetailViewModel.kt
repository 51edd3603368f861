/*
 * Drives the detail screen for one coaching session, starting from a session or an id passed in
 * the screen's arguments. It loads the session if needed, looks up the user's current booking, and
 * builds a UI model whose buttons depend on whether this session is the booked one. It then
 * fetches club info. Screen state goes out through a state flow, and one-off navigation and alerts
 * go through a separate action stream. Reserve and cancel run only after the user confirms an
 * alert. Top-level helpers map a session to its UI model and buttons, and build a deeplink to the
 * coach's session list.
 */
package com.melrara.android.classes.coachsession.ui.details

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.melrara.android.analytics.CCSAnalytics
import com.melrara.android.analytics.ClubAnalytics
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.classes.coachsession.domain.CCSRepository
import com.melrara.android.classes.coachsession.domain.CCSession
import com.melrara.android.classes.coachsession.domain.canCancelCCS
import com.melrara.android.classes.coachsession.ui.cancel.CancelCCSOrigScreen
import com.melrara.android.classes.confirmation.CCSessionConfirmation
import com.melrara.android.extensions.toCCSConfirmation
import com.melrara.android.model.User
import com.melrara.android.model.club.ExtendedClub
import com.melrara.android.model.schedule.PtSessionSchedule
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.service.ApiManager
import com.melrara.android.ui.alert.AlertData
import com.melrara.android.ui.alert.AlertDataBuilder
import com.melrara.android.utils.Logger
import com.melrara.android.utils.remoteconfig.FirebaseRemoteConfigAccessor
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.melrara.android.R
import com.melrara.android.extensions.toFormattedDateAndTime
import com.melrara.android.ui.details.DetailsCTAModel
import com.melrara.android.ui.details.DetailsClickableText
import com.melrara.android.ui.details.DetailsProperty
import com.melrara.android.utils.remoteconfig.model.CCSDetailsInfo

class CCSDetailViewModel(
    val arguments: Bundle?,
    private val ccsRepository: CCSRepository,
    private val prefManager: PreferencesManager,
    private val alertDataBuilder: AlertDataBuilder = AlertDataBuilder(),
) : ViewModel() {
    sealed class UIState {
        data class Data(
            val cCSDetailsUIViewModel: CCSDetailsUIViewModel?,
        ) : UIState()

        data class DataLoading(
            val isVisible: Boolean,
        ) : UIState()

        data class DataError(
            val alertData: AlertData,
        ) : UIState()
    }

    sealed class UIAction {
        class ShowCCSConfirmed(
            val ccSession: CCSessionConfirmation,
        ) : UIAction()

        class ShowCCSCancellationConfirmed(
            val cancelCCSOrigScreen: CancelCCSOrigScreen,
        ) : UIAction()

        object NavigateBack : UIAction()

        class DialPhoneNumber(
            val clubPhone: String?,
        ) : UIAction()

        class NavigateToMap(
            val address: String,
        ) : UIAction()

        class ShowConfirmationAlert(
            val alertData: AlertData,
        ) : UIAction()

        data object NavigateToCCSSchedule : UIAction()

        class ShowErrorMessage(
            val message: String?,
        ) : UIAction()

        class NavigateToCoachDetails(
            val trainerId: Long,
        ) : UIAction()

        class NavigateToCCSListWCoachData(
            val navData: String,
        ) : UIAction()

        data class ShareCCS(
            val ccs: CCSession,
        ) : UIAction()
    }

    /**
     * Read once, when the view model is built; every UI model built later reuses this snapshot of
     * the remote texts and poster.
     */
    private val remoteConfigData = FirebaseRemoteConfigAccessor.getCCSDetailsInfo()

    private var ccsId: Long? = null
    /**
     * Holds the session object passed in, or the one fetched by id; the share, coach, reserve and
     * cancel handlers all read it.
     */
    var ccSession: CCSession? = null
    private var club: ExtendedClub? = null
    private var latestCCSDetailsUIViewModel: CCSDetailsUIViewModel? = null
    /**
     * The user's current booking as returned by the repository, which may be a different session
     * than the one shown; reserve sends it along and cancel acts on it.
     */
    private var scheduledCCS: UserSchedule? = null
    private lateinit var origScreen: CCSDetailsOrigScreen

    private fun isCCSEligible(): Boolean {
        val user: User? = prefManager.getLoggedInUser()
        return user?.isCCSEligible == true
    }

    /**
     * Starts with a visible loader, so the screen shows loading until the first session result
     * arrives.
     */
    private val _uiState = MutableStateFlow<UIState>(UIState.DataLoading(isVisible = true))
    val uiState: StateFlow<UIState>
        get() = _uiState.asStateFlow()

    private val _uiAction = SingleEventLiveData<UIAction>()
    val uiAction: LiveData<UIAction>
        get() = _uiAction

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below the state fields that setupFiltersFromArgs writes.
     */
    init {
        setupFiltersFromArgs()
    }

    private fun setupFiltersFromArgs() {
        // The origin screen entry is required: if it is missing or of another type, the hard cast
        // throws while the view model is being built.
        origScreen = arguments?.getSerializable("CCSDetailFragment.OrigScreendKey") as CCSDetailsOrigScreen
        ccSession = arguments?.getSerializable("CCSDetailFragment.CCSKey") as? CCSession
        ccsId = arguments?.getLong("CCSDetailFragment.CCSIdKey", -1)

        // A session object in the arguments wins over an id; -1 is the "no id" default, and the
        // error state is used only when neither is supplied.
        val session = ccSession
        if (session != null) {
            processCCS(session)
        } else if (ccsId != -1L) {
            fetchCCS(ccsId!!)
        } else {
            _uiState.value = UIState.DataError(AlertData("Invalid arguments"))
        }
    }

    private fun fetchCCS(ccsId: Long) {
        showLoadingState()
        viewModelScope.launch {
            ccsRepository.getCCS(ccsId)
                .onSuccess { ccs ->
                    ccSession = ccs
                    processCCS(ccs)
                }.onFailure {
                    _uiState.value = UIState.DataError(AlertData(it.message))
                }
        }
    }

    private fun refreshData() {
        // Prefers the argument id and otherwise falls back to the loaded session's id. For
        // example, a screen opened with a session object has ccsId -1, so a retry refetches by
        // that session's id.
        fetchCCS(ccsId?.takeIf { it != -1L } ?: ccSession?.id ?: -1)
    }

    private fun fetchClubInfo() {
        viewModelScope.launch {
            // Runs after processCCS has published its model. On success it patches the club
            // address and phone into that model. On failure it only logs, so the screen keeps
            // showing the session without club info.
            ccsRepository.getClubInfo(ccSession?.clubId)
                .onSuccess { club ->
                    this@CCSDetailViewModel.club = club

                    // Runs on each successful club load, so a retry that reloads the session
                    // reports the screen load again.
                    sendDetailsActivityLoadedAnalyticsIfNecessary(ccSession)

                    val clubInfo = ClubInfo(
                        address = club.fullAddress ?: "",
                        clubPhone = club.phoneNumber ?: ""
                    )
                    latestCCSDetailsUIViewModel = latestCCSDetailsUIViewModel?.copy(
                        clubInfo = clubInfo
                    )
                    _uiState.value = UIState.Data(latestCCSDetailsUIViewModel)
                }.onFailure {
                    Logger.d(TAG, "Error fetching club info: $it")
                }
        }
    }

    private fun sendDetailsActivityLoadedAnalyticsIfNecessary(ccSession: CCSession?) {
        if (ccSession != null) {
            CCSAnalytics.onCCSSDetailsLoaded(ccSession)
        }
    }

    fun onBackButtonClicked() {
        _uiAction.value = UIAction.NavigateBack
    }

    fun onShareButtonClicked() {
        ccSession?.let { _uiAction.value = UIAction.ShareCCS(it) }
    }

    /**
     * Asks the repository for the user's booking before building the model, because the buttons
     * depend on it. A failure here replaces the screen with an error state.
     */
    private fun processCCS(ccs: CCSession) {
        viewModelScope.launch {
            ccsRepository.getCCSIfScheduled(ccs)
                .onSuccess { scheduledCCS ->
                    this@CCSDetailViewModel.scheduledCCS = scheduledCCS

                    val ccsWScheduleInfo = ccs.copy(
                        isScheduled = this@CCSDetailViewModel.scheduledCCS.isSameCCS(ccs)
                    )

                    val scheduleCTA = scheduleCTA { onScheduleCTAClicked() }
                    // "Select" appears only when this session is not the booked one and the user
                    // is eligible or can cancel their current booking. For example, an ineligible
                    // user with no booking gets no primary button.
                    val showScheduleCTA =
                        (!ccsWScheduleInfo.isScheduled) && (isCCSEligible() || scheduledCCS.canCancelCCS())

                    val rescheduleCTA = rescheduleCTA { onRescheduleCTAClicked() }
                    val showRescheduleCTA = ccsWScheduleInfo.isScheduled && ccsWScheduleInfo.canCancelCCS

                    val cancelCTA = cancelCTA { onCancelCTAClicked() }
                    val showCancelCTA = ccsWScheduleInfo.isScheduled && ccsWScheduleInfo.canCancelCCS

                    // The primary slot shows either "Select" or "Reschedule", never both, and
                    // "Cancel" takes the secondary slot. A booked session that can no longer be
                    // cancelled therefore has no buttons.
                    latestCCSDetailsUIViewModel = ccs.toCCSDetailsUIViewModel(
                        remoteConfigData,
                        if (showScheduleCTA) scheduleCTA else if (showRescheduleCTA) rescheduleCTA else null,
                        if (showCancelCTA) cancelCTA else null,
                        coachClickListener = { onCoachClicked() },
                    )
                    // Clears the loader before publishing the data; the state flow keeps only the
                    // latest value, so a collector may see just the data state.
                    _uiState.value = UIState.DataLoading(false)
                    _uiState.value = UIState.Data(latestCCSDetailsUIViewModel!!)
                    // Started last so the club result can copy the model that was just built.
                    fetchClubInfo()
                }.onFailure {
                    _uiState.value = UIState.DataError(AlertData(it.message))
                }
        }
    }

    /**
     * Only shows the alert; the cancellation itself runs from onCCSCancellationConfirmed after the
     * user confirms.
     */
    fun onCancelCTAClicked() {
        val alertData = with(alertDataBuilder) {
            buildCCSCancellationAlert(
                ccSession,
                { onCCSCancellationConfirmed() },
                { onCCSCancellationCancelled() }
            )
        }
        _uiAction.value = UIAction.ShowConfirmationAlert(
            alertData = alertData
        )
    }

    fun onRescheduleCTAClicked() {
        _uiAction.value = UIAction.NavigateToCCSSchedule
    }

    /**
     * Like cancel, this only raises a confirmation alert; booking happens in
     * onReserveCCSConfirmed.
     */
    fun onScheduleCTAClicked() {
        val alertData = with(alertDataBuilder) {
            buildReserveCCSAlert(
                ccSession,
                { onReserveCCSConfirmed() },
                { onReserveCCSCancelled() }
            )
        }
        _uiAction.value = UIAction.ShowConfirmationAlert(
            alertData = alertData
        )
    }

    private fun onReserveCCSConfirmed() {
        // Does nothing when no session is loaded. The analytics event is sent before the request,
        // whatever its outcome.
        ccSession?.let { ccs ->
            CCSAnalytics.onReserveCCSConfirmed(ccs)
            viewModelScope.launch {
                showLoadingState()
                // Passes the user's existing booking along with the new session. On success the
                // loader is left as it is while the confirmation screen takes over; on failure it
                // is cleared and an error message is shown.
                ccsRepository.scheduleCCS(ccs, scheduledCCS)
                    .onSuccess {
                        _uiAction.value = UIAction.ShowCCSConfirmed(
                            ccs.toCCSConfirmation(club?.toClub())
                        )
                    }.onFailure {
                        Logger.e(TAG, "Error scheduling CCS", it)
                        removeLoadingState()
                        _uiAction.value = UIAction.ShowErrorMessage(it.message)
                    }
            }
        }
    }

    private fun removeLoadingState() {
        _uiState.value = UIState.DataLoading(isVisible = false)
    }

    private fun showLoadingState() {
        _uiState.value = UIState.DataLoading(isVisible = true)
    }

    private fun onReserveCCSCancelled() {
    }

    fun onAddressClicked(address: String) {
        club?.let { ClubAnalytics.onGetDirectionClicked(it, "ccs_details") }
        _uiAction.value = UIAction.NavigateToMap(address)
    }

    fun onCoachClicked() {
        // A booked session with a known trainer opens that coach's page. Otherwise the coach's
        // session list is opened through a deeplink, and nothing happens when that link cannot be
        // built.
        if (ccSession?.isBooked == true && ccSession?.trainerId != null) {
            ccSession?.trainerId?.let { _uiAction.value = UIAction.NavigateToCoachDetails(it) }
        } else {
            ccSession?.let { ccSession ->
                ccSession.toCoachCCSListDeeplink()?.let { navData ->
                    _uiAction.value = UIAction.NavigateToCCSListWCoachData(navData)
                }
            }
        }
    }

    fun onPhoneNumberClicked(clubPhone: String?) {
        club?.let { ClubAnalytics.onPhoneNumberClicked(it, "ccs_details") }
        _uiAction.value = UIAction.DialPhoneNumber(clubPhone)
    }

    fun onRetryClicked() {
        refreshData()
    }

    private fun onCCSCancellationConfirmed() {
        // Only bookings of type PtSessionSchedule are reported to analytics, and the event is sent
        // before the cancel request.
        val shouldSendAnalytics = scheduledCCS?.scheduled is PtSessionSchedule
        if (shouldSendAnalytics) {
            CCSAnalytics.onCCSCancelConfirmed(scheduledCCS!!)
        }

        // Copied to a local so the coroutine works with one non-null booking. With no booking the
        // confirmation does nothing.
        val scheduledCCS = this.scheduledCCS
        if (scheduledCCS != null) {
            viewModelScope.launch {
                showLoadingState()
                ccsRepository.cancelCCS(scheduledCCS)
                    .onSuccess {
                        _uiAction.value = UIAction.ShowCCSCancellationConfirmed(
                            origScreen.toCancelCCSScreen()
                        )
                    }.onFailure {
                        Logger.e(TAG, "Error scheduling CCS", it)
                        removeLoadingState()
                        _uiAction.value = UIAction.ShowErrorMessage(it.message)
                    }
            }
        }
    }

    fun onCCSCancellationCancelled() {
    }

    /**
     * By default the repository is built from the shared ApiManager services and remote config.
     * The unchecked cast assumes the provider only asks for this view model class.
     */
    class Factory(
        private val args: Bundle?,
        private val ccsRepository: CCSRepository =
            CCSRepository(
                ApiManager.cCSService, ApiManager.clubsService, ApiManager.userSchedulesService,
                FirebaseRemoteConfigAccessor
            )
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CCSDetailViewModel(
                args,
                ccsRepository,
                PreferencesManager,
            ) as T
        }
    }

    companion object {
        private const val TAG = "CCSDetailViewModel"
    }
}

/**
 * Maps where the details screen was opened from to the matching origin for the cancel flow, so the
 * cancel confirmation knows where it came from.
 */
internal fun CCSDetailsOrigScreen.toCancelCCSScreen(): CancelCCSOrigScreen = when (this) {
    CCSDetailsOrigScreen.MY_SCHEDULE -> CancelCCSOrigScreen.DETAILS_MY_SCHEDULE
    CCSDetailsOrigScreen.CCS_SCHEDULE -> CancelCCSOrigScreen.DETAILS_CCS_SCHEDULE
    CCSDetailsOrigScreen.DEEPLINK -> CancelCCSOrigScreen.DETAILS_DEEPLINK
}

/**
 * Fills gaps with fixed defaults: a built-in title and description when remote config has none,
 * and 60 minutes when duration is null. The instructor row exists only when a trainer name is
 * present and makes the name clickable.
 */
internal fun CCSession.toCCSDetailsUIViewModel(
    ccsDetailsInfo: CCSDetailsInfo,
    primaryCTAModel: DetailsCTAModel?,
    secondaryCTAModel: DetailsCTAModel?,
    coachClickListener: () -> Unit
): CCSDetailsUIViewModel {
    return CCSDetailsUIViewModel(
        poster = ccsDetailsInfo.poster,
        title = ccsDetailsInfo.title ?: "Custom Coaching Session",
        description = ccsDetailsInfo.description ?: "Partner with a coach to receive a customized workout program tailored to your goals, guidance on gym equipment, and a 7-day fitness plan.",
        dateAndTimeProperty = DetailsProperty(
            description = startDateTime.toFormattedDateAndTime(),
            iconRes = R.drawable.ic_calendar_blank,
        ),
        durationProperty = DetailsProperty(
            description = "${duration ?: 60} min",
            iconRes = R.drawable.ic_timer,
        ),
        instructorProperty = trainerName?.let {
            DetailsProperty(
                description = null,
                clickableText = DetailsClickableText(text = it, clickListener = coachClickListener),
                iconRes = R.drawable.ic_person,
            )
        },
        primaryCTAModel = primaryCTAModel,
        secondaryCTAModel = secondaryCTAModel
    )
}

/**
 * True only when the booking is a PtSessionSchedule flagged as CCS with the same session id; a
 * null booking or any other schedule type yields false.
 */
internal fun UserSchedule?.isSameCCS(ccs: CCSession): Boolean {
    val schedule = this?.scheduled as? PtSessionSchedule ?: return false
    return schedule.isCCS && schedule.sessionId == ccs.id
}

/**
 * The outlined red "Cancel" style below marks the destructive action, while "Reschedule" and
 * "Select" share the plain white and blue style.
 */
fun rescheduleCTA(onClick: () -> Unit) = DetailsCTAModel(
    mainText = "Reschedule",
    backgroundColor = R.color.white,
    textColor = R.color.brand_light_blue,
    clickListener = { onClick() }
)

fun cancelCTA(onClick: () -> Unit) = DetailsCTAModel(
    mainText = "Cancel",
    backgroundColor = R.color.brand_light_red,
    textColor = R.color.brand_light_red,
    outlinedStyle = true,
    clickListener = { onClick() }
)

fun scheduleCTA(onClick: () -> Unit) = DetailsCTAModel(
    mainText = "Select",
    backgroundColor = R.color.white,
    textColor = R.color.brand_light_blue,
    clickListener = { onClick() }
)

/* Builds the deeplink to the coach session list, filtered by club and, when known, by trainer and week */
internal fun CCSession.toCoachCCSListDeeplink(): String? {
    // Without both club id and club name there is no filter to build, and the caller then skips
    // navigation.
    val clubId = clubId ?: return null
    val clubName = clubName ?: return null
    // The trainer block is added only when both trainer id and name are known, and it carries the
    // club again inside the trainer entry. Names are inserted as they are, without escaping.
    val trainerSection = if (trainerId == null || trainerName == null) ""
    else ",\n" +
            "   \"personal_trainer\":{\n" +
            "      \"id\":$trainerId,\n" +
            "      \"club\":{\n" +
            "         \"id\":$clubId,\n" +
            "         \"name\":\"$clubName\"\n" +
            "      },\n" +
            "      \"first_name\":\"$trainerName\"\n" +
            "   }\n"

    // The week filter is a separate query parameter after the filter object. For example, startInt
    // 3 appends "&schedules_start_int=3", and a null startInt appends nothing.
    val weekFilter = startInt?.let { "&schedules_start_int=$it" } ?: ""

    // Produces the link scheme, then filter_obj set to a multi-line JSON object holding the club
    // list, followed by the optional trainer block and week filter. For example, club 7 named
    // "Central" with no trainer gives a clubs array of one entry with id 7 and name "Central".
    return "app24go://coaching_sessions?" +
            "filter_obj={\n" +
            "   \"clubs\":[\n" +
            "      {\n" +
            "         \"id\":$clubId,\n" +
            "         \"name\":\"$clubName\"\n" +
            "      }\n" +
            "   ]$trainerSection" +
            "}$weekFilter"
}
