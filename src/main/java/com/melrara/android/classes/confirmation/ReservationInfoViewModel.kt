/*
 * Builds the state for a reservation confirmation screen from navigation arguments: either a coach
 * session confirmation or a group class. At construction, setupViewFromArgs reads the Bundle, maps
 * whichever object is present through the extension functions at the end of the file, and emits
 * the result through updateScreen into a StateFlow. When a session confirmation has no club
 * address, the club is fetched in viewModelScope and the screen is rendered again with the address
 * copied in. Clicks become one-shot UIAction values. Sharing a session adds title, description and
 * poster from remote config, which is loaded only when a session confirmation arrives.
 */
package com.melrara.android.classes.confirmation

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.melrara.android.analytics.CCSAnalytics
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.classes.coachsession.domain.CCSRepository
import com.melrara.android.controller.GlobalContentEditor
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.Logger
import com.melrara.android.utils.remoteconfig.FirebaseRemoteConfigAccessor
import com.melrara.android.utils.remoteconfig.model.CCSDetailsInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.melrara.android.R
import com.melrara.android.extensions.printDateVerboseText
import com.melrara.android.extensions.printTwelveHourFormat
import com.melrara.android.extensions.printWeekday
import com.melrara.android.extensions.withOrdinalNumber
import com.melrara.android.plans.ui.StringWithResource

class ReservationInfoViewModel(
    val arguments: Bundle?,
    private val ccsRepository: CCSRepository,
) : ViewModel(), GlobalContentEditor {

    /**
     * Public and mutable. It is replaced by a copy once the club address loads, and
     * onShareButtonClicked uses whatever value it holds at click time.
     */
    var ccSessionConfirmation: CCSessionConfirmation? = null
    var groupClass: GroupClass? = null

    /**
     * Always assigned by updateScreen just before it is read there, so the non-null assertion in
     * updateScreen holds.
     */
    private var latestReservationInfoUIViewModel: ReservationInfoUIViewModel? = null

    /**
     * Assigned only in setupViewFromArgs when a session confirmation is present. Reading it before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var remoteConfigData: CCSDetailsInfo
    /**
     * Starts with the loading indicator visible. It stays in this state if the Bundle holds
     * neither argument.
     */
    private val _uiState: MutableStateFlow<UIState> = MutableStateFlow(UIState.DataLoading(true))
    val uiState: StateFlow<UIState> get() = _uiState.asStateFlow()

    /**
     * Every action is assigned with value, so it must be posted on the main thread; viewModelScope
     * launches there by default.
     */
    private val _uiAction: SingleEventLiveData<UIAction> = SingleEventLiveData()
    val uiAction: LiveData<UIAction> get() = _uiAction

    init {
        setupViewFromArgs()
    }

    private fun syncCalendar() {
        _uiAction.value = UIAction.SyncCalendar
    }

    private fun setupViewFromArgs() {
        // Both keys are read independently. If both are present, the group class render runs last
        // and its screen wins, while sharing still prefers the session.
        this.ccSessionConfirmation = arguments?.getSerializable("ccs") as? CCSessionConfirmation
        this.groupClass = arguments?.getSerializable("groupClass") as? GroupClass

        this.ccSessionConfirmation?.let {
            // Must be loaded here, before any share click, because onShareButtonClicked reads it
            // for sessions.
            remoteConfigData = FirebaseRemoteConfigAccessor.getCCSDetailsInfo()
            updateScreen(it.toReservationInfoUIViewModel())
            CCSAnalytics.onCCSSConfirmationLoaded(it.ccs)
            // Runs after the first render, so the screen first shows no address row and is updated
            // later if the fetch succeeds.
            fetchCLubInfoIfNecessary(it)
        }

        groupClass?.let {
            updateScreen(it.toReservationInfoUIViewModel())
        }
    }

    // Loads the club address when the confirmation arrived without one
    private fun fetchCLubInfoIfNecessary(ccSessionConfirmation: CCSessionConfirmation) {
        if (ccSessionConfirmation.clubAddress.isNullOrEmpty()) {
            viewModelScope.launch {
                // Reads the property rather than the parameter; at launch time both refer to the
                // same confirmation.
                ccsRepository.getClubInfo(this@ReservationInfoViewModel.ccSessionConfirmation?.clubId)
                    .onSuccess { club ->
                        this@ReservationInfoViewModel.ccSessionConfirmation = this@ReservationInfoViewModel
                            .ccSessionConfirmation?.copy(clubAddress = club.fullAddress)

                        this@ReservationInfoViewModel.ccSessionConfirmation?.toReservationInfoUIViewModel()
                            ?.let { updateScreen(it) }

                    }
                    .onFailure {
                        // A failure is only logged. The address-less screen stays and no DataError
                        // is emitted.
                        Logger.d(TAG, "Error fetching club info: $it")
                    }
            }
        }
    }

    /**
     * Returning true tells the caller that the back press was handled by dismissing the modal.
     * Returning false leaves the default back handling to the caller.
     */
    fun onBackButtonClicked(isModalUI: Boolean): Boolean {
        return if (isModalUI) {
            _uiAction.value = UIAction.DismissModal
            true
        } else {
            false
        }
    }

    private fun updateScreen(reservationInfoUIViewModel: ReservationInfoUIViewModel) {
        this.latestReservationInfoUIViewModel = reservationInfoUIViewModel
        val data = UIState.Data(latestReservationInfoUIViewModel!!)
        // StateFlow conflates values, so a collector that is not keeping up may see only the Data
        // state that follows.
        _uiState.value = UIState.DataLoading(false)
        _uiState.value = data
    }

    private fun onAddressClicked(address: String) {
        _uiAction.value = UIAction.NavigateToMap(address)
    }

    /**
     * A session confirmation takes precedence over a group class. With neither present, the click
     * does nothing.
     */
    fun onShareButtonClicked() {
        if (this.ccSessionConfirmation != null) {
            this.ccSessionConfirmation?.let {
                // Only the share fields change; the other fields of the confirmation are kept by
                // copy.
                val shareableCCS = it.copy(
                    shareTitle = remoteConfigData.title,
                    shareDescription = remoteConfigData.description,
                    sharePoster = remoteConfigData.poster
                )
                _uiAction.value = UIAction.ShareCCS(shareableCCS)
            }
        } else if (this.groupClass != null) {
            _uiAction.value = UIAction.ShareGroupClass(this.groupClass!!)
        }
    }

    fun onLocationInfoClicked(address: String) {
        onAddressClicked(address)
    }

    fun onDoneButtonClicked() {
        _uiAction.value = UIAction.DismissModal
    }

    override fun hasChangedContent(): Boolean = true

    /**
     * By default it builds a repository wired to the ApiManager services and the remote config
     * accessor. Tests or callers can pass their own.
     */
    class Factory(
        private val args: Bundle?,
        private val ccsRepository: CCSRepository = CCSRepository(
            ccsService = ApiManager.cCSService,
            clubsService = ApiManager.clubsService,
            schedulesService = ApiManager.userSchedulesService,
            remoteConfigAccessor = FirebaseRemoteConfigAccessor
        ),
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored. The unchecked cast always yields a ReservationInfoViewModel.
            return ReservationInfoViewModel(args, ccsRepository) as T
        }
    }

    sealed class UIState {
        data class DataLoading(val isVisible: Boolean) : UIState()
        data class Data(val reservationInfoUIViewModel: ReservationInfoUIViewModel?) : UIState()
        data class DataError(val error: Exception) : UIState()
    }

    sealed class UIAction {
        object NavigateBack : UIAction()
        object DismissModal : UIAction()
        class NavigateToMap(val address: String) : UIAction()
        data class ShareCCS(val ccs: CCSessionConfirmation) : UIAction()
        data class ShareGroupClass(val groupClass: GroupClass) : UIAction()
        object SyncCalendar : UIAction()
    }

    companion object {
        private const val TAG = "ReservationInfoViewModel"
    }
}

/**
 * A session has no waitlist or class-specific rows, and its share icon is always shown.
 */
internal fun CCSessionConfirmation.toReservationInfoUIViewModel(

): ReservationInfoUIViewModel {
    val titleText = StringWithResource(R.string.ccs_spot_confirmed)
    val subtitleText = StringWithResource(R.string.see_you_on,
        *arrayOf(startDateTime.printWeekday())
    )

    val descriptionLabel = StringWithResource(R.string.ccs_spot_description)

    val dateText = StringWithResource(R.string.string_passed_as_param, *arrayOf(
        startDateTime.printDateVerboseText()))
    val hourText = StringWithResource(R.string.reservation_hour, *arrayOf(
        startDateTime.printTwelveHourFormat(),
        endDateTime.printTwelveHourFormat()))

    // A null club name is rendered as an empty string rather than omitting the row.
    val clubNameText = StringWithResource(R.string.string_passed_as_param, *arrayOf(this.clubName.orEmpty()))
    // Null and empty addresses both become null, so no address row is built.
    // fetchCLubInfoIfNecessary uses the same test.
    val address = this.clubAddress?.takeIf { it.isNotEmpty() }
    val clubInfoText = address?.let {
        StringWithResource(R.string.string_passed_as_param, *arrayOf(address))
    }

    return ReservationInfoUIViewModel(
        title = titleText,
        subtitle = subtitleText,
        description = descriptionLabel,
        date = dateText,
        time = hourText,
        atPlace = clubNameText,
        address = clubInfoText,
        showShareIcon = true
    )
}

internal fun GroupClass.toReservationInfoUIViewModel(

): ReservationInfoUIViewModel {
    // The waitlist case depends only on the entry ID being set, not on the position.
    val isWaitlistReservation = this.waitListEntryID != null

    val titleText = StringWithResource(
        if (isWaitlistReservation) R.string.class_waitlist_spot_confirmed
        else R.string.class_spot_confirmed
    )

    // takeIf runs after let, so position info exists only when both the position and the entry ID
    // are set. For example, position 12 gives 2 digits plus 2 suffix letters, which is 4 bold
    // characters.
    val nextToTitle = this.waitListPosition?.let {
        WaitlistPositionInfo(
            label = StringWithResource(
                R.string.class_waitlist_position_info,
                *arrayOf(it.withOrdinalNumber())
            ),
            // digits plus the two-letter ordinal suffix
            boldChars = it.toString().length + 2
        )
    }.takeIf { isWaitlistReservation }

    // A waitlist reservation has no confirmed day yet, so a fixed subtitle replaces the weekday
    // text.
    val subtitleText = if (isWaitlistReservation) {
        StringWithResource(R.string.class_waitlist_confirmation_subtitle)
    } else {
        StringWithResource(
            R.string.see_you_on,
            *arrayOf(startDateTime.printWeekday())
        )
    }
    val descriptionLabel = StringWithResource(R.string.we_sent_you_an_email)

    val dateText = StringWithResource(
        R.string.string_passed_as_param, *arrayOf(
            startDateTime.printDateVerboseText())
    )
    val hourText = StringWithResource(
        R.string.reservation_hour, *arrayOf(
            startDateTime.printTwelveHourFormat(), endDateTime.printTwelveHourFormat()
        )
    )
    val classInfo = ClassSpecificInfo(
        room = StringWithResource(R.string.string_passed_as_param, *arrayOf(room)),
        forValue = StringWithResource(R.string.string_passed_as_param, *arrayOf(name))
    )
    val clubNameText = StringWithResource(
        R.string.string_passed_as_param,
        *arrayOf(this.clubFullName)
    )

    // Unlike the session mapping, clubAddress is used without a null-safe call here. Only an empty
    // value drops the address row.
    val address = this.clubAddress.takeIf { it.isNotEmpty() }
    val clubInfoText = address?.let {
        StringWithResource(R.string.string_passed_as_param, *arrayOf(address))
    }

    // The share icon is hidden for waitlist reservations. onShareButtonClicked, however, still
    // emits ShareGroupClass if it is called.
    return ReservationInfoUIViewModel(
        title = titleText,
        waitlistPositionInfo = nextToTitle,
        subtitle = subtitleText,
        description = descriptionLabel,
        date = dateText,
        time = hourText,
        classSpecificInfo = classInfo,
        atPlace = clubNameText,
        address = clubInfoText,
        showShareIcon = !isWaitlistReservation
    )
}
