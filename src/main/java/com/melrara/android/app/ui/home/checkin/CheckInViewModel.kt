/*
 * Drives the check-in screen: it decides from the saved check-in state and the user's flags
 * whether to show a rotating QR code or a disabled screen, and publishes the result as UI states
 * plus one-off UI actions. onResume is the entry point. In the enabled case, refresh reads the
 * modal info from Firebase Remote Config and asks the QR data provider for data built from the
 * current time and customer number. It then starts a CountDownTimer that updates the countdown
 * label each second and regenerates the code when it ends. The timer is shared state that refresh
 * replaces and onCleared cancels, and the CTA and consent callbacks reuse the same decision order
 * to navigate or refresh.
 */
package com.melrara.android.app.ui.home.checkin

import android.os.Bundle
import android.os.CountDownTimer
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melrara.android.R
import com.melrara.android.YTApplication
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.model.User
import com.melrara.android.utils.Logger
import com.melrara.android.utils.remoteconfig.FirebaseRemoteConfigAccessor
import com.melrara.android.utils.remoteconfig.RemoteConfigParameter
import com.melrara.android.utils.remoteconfig.model.CheckInModalInfo
import com.melrara.checkindataprovider.CheckInQrCodeDataProvider
import com.melrara.checkindataprovider.DeviceType
import java.util.Date
import kotlin.math.abs
import org.joda.time.Duration

/**
 * args, user and provider are fixed for the life of the model, but the user's flags are read again
 * on every onResume and CTA click.
 */
class CheckInViewModel(
    val args: Bundle?,
    val user: User,
    private val checkInQrCodeDataProvider: CheckInQrCodeDataProvider
) : ViewModel() {

    /**
     * create ignores modelClass and always builds a CheckInViewModel, so this factory only fits
     * when that class is requested; without a provider argument a new CheckInQrCodeDataProvider is
     * made.
     */
    class Factory(
        private val args: Bundle?,
        private val user: User,
        private val checkinQrCodeDataProvider: CheckInQrCodeDataProvider = CheckInQrCodeDataProvider()
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            CheckInViewModel(
                args = args,
                user = user,
                checkInQrCodeDataProvider = checkinQrCodeDataProvider
            ) as T
    }

    sealed class UIState {
        /**
         * Shown when no QR code can be built; date is the time of the last refresh attempt.
         */
        data class ErrorState(
            val userName: String,
            val date: Long,
            val customerNumber: String?
        ) : UIState()

        data class EnabledCheckin(
            val profileImageUrl: String,
            val qrCodeData: String,
            val userName: String,
            val customerNumber: String?,
            val refreshLabel: String
        ) : UIState()

        /**
         * The defaults are the missing-profile-picture texts, so showMissingProfilePictureUIState
         * passes only name and number while the other disabled cases override all three.
         */
        data class DisabledCheckin(
            val userName: String,
            val customerNumber: String?,
            @StringRes
            val primaryText: Int = R.string.disabled_checkin_missing_image_main_info_label,
            @StringRes
            val secondaryText: Int = R.string.disabled_checkin_missing_image_secondary_info_label,
            @StringRes
            val ctaText: Int = R.string.disabled_checkin_missing_image_cta
        ) : UIState()

        /**
         * Posted after EnabledCheckin whenever a new code is generated, carrying the same date
         * that was passed to the provider.
         */
        data class Refresh(
            val qrCodeData: String,
            val date: Long,
            val customerNumber: String?
        ) : UIState()
    }

    sealed class UIAction {
        data object NavigateToUpdateMembershipWebsite : UIAction()
        data object NavigateToChangeMyProfilePicture : UIAction()
        data object OpenConsentModalForResult : UIAction()
    }

    /**
     * Only one timer is live at a time, because refresh cancels the previous one before assigning
     * a new one.
     */
    private var requestTimer: CountDownTimer? = null
    private var checkInModalInfo: CheckInModalInfo? = null

    /**
     * Epoch milliseconds fed to the QR provider; it must be set before getQrCodeData, which reads
     * it.
     */
    private var date = Date().time
    private var checkInState: CheckInState = CheckInState.Enabled

    /**
     * When args is non-null it must hold a CheckInState under this key, since a missing entry
     * gives null and the non-null cast throws. With no args the state stays Enabled.
     */
    init {
        args?.let {
            checkInState = it.getSerializable("CheckInState") as CheckInState
        }
    }

    private val _uiState = MutableLiveData<UIState>()
    private val _uiAction = SingleEventLiveData<UIAction>()

    val uiState: LiveData<UIState> = _uiState
    val uiAction: LiveData<UIAction> = _uiAction

    /**
     * Cancelling here stops the self-restarting timer, so it no longer writes to LiveData after
     * the model is gone.
     */
    override fun onCleared() {
        super.onCleared()
        requestTimer?.cancel()
        requestTimer = null
    }

    /**
     * Both gates lead to the error state. If remote config yields no modal info, or getQrCodeData
     * returns null because there is no customer number, the outer let returns null and the run
     * branch runs. When a code exists, the inner block ends with an assignment, a non-null Unit,
     * so the error is skipped.
     */
    private fun refresh() {
        date = Date().time

        checkInModalInfo = FirebaseRemoteConfigAccessor.getCheckInModal(RemoteConfigParameter.CHECKIN_MODAL_INFO)

        checkInModalInfo?.let { checkInModalInfo ->
            getQrCodeData()?.let { qrCodeData ->
                _uiState.value = UIState.EnabledCheckin(
                    profileImageUrl = user.avatar ?: "",
                    qrCodeData = qrCodeData,
                    userName = user.fullName,
                    customerNumber = user.member?.customerNumber,
                    refreshLabel = checkInModalInfo.qrRefreshLabel
                )
                // Each setValue on the main thread is dispatched to active observers at once, so
                // they receive the EnabledCheckin and then this Refresh.
                _uiState.value = UIState.Refresh(qrCodeData, date, user.member?.customerNumber)
                requestTimer?.cancel()
                // Counts down to the next refresh, updating the label every second
                requestTimer = object :
                    CountDownTimer((checkInModalInfo.qrRefreshTime * 1000).toLong(), 1000L) {
                    // Holds the latest code so that ticks after a regeneration keep showing it
                    // rather than the first one.
                    private var currentQrCodeData = qrCodeData

                    override fun onTick(millisUntilFinished: Long) {
                        val duration = Duration(millisUntilFinished)

                        val minutes = duration.standardMinutes.toInt()
                        // seconds is the remainder after whole minutes. For 95000 ms left,
                        // standardMinutes is 1 and standardSeconds is 95, so seconds is |60 - 95|
                        // = 35 and the label ends in 1:35; padStart turns 5 into 05.
                        val seconds = abs(minutes * 60 - duration.standardSeconds.toInt())

                        _uiState.value = UIState.EnabledCheckin(
                            profileImageUrl = user.avatar ?: "",
                            qrCodeData = currentQrCodeData,
                            userName = user.fullName,
                            customerNumber = user.member?.customerNumber,
                            refreshLabel = "${checkInModalInfo.qrRefreshLabel} $minutes:${seconds.toString()
                                .padStart(2, '0')}"
                        )
                    }

                    // The timer restarts itself, so refreshes repeat until onCleared cancels it.
                    // Each refresh builds the code again with the new date.
                    override fun onFinish() {
                        date = Date().time
                        // If the provider now returns null, the first code from this refresh is
                        // kept.
                        currentQrCodeData = getQrCodeData() ?: qrCodeData
                        _uiState.value = UIState.Refresh(currentQrCodeData, date, user.member?.customerNumber)
                        // cancel then start runs the same timer again from its full duration.
                        requestTimer?.cancel()
                        requestTimer?.start()
                    }
                }.also {
                    it.start()
                }
            }
        } ?: run {
            showNullMemberNumberErrorUIState()
        }
    }

    /**
     * Returns null when the user has no member or the member has no customer number. Otherwise the
     * provider builds the data from the date field, that number and the phone device type.
     */
    private fun getQrCodeData(): String? {
        var data: String? = null
        user.member?.customerNumber?.let {
            data = checkInQrCodeDataProvider
                .getQRCodeData(
                    date,
                    it,
                    DeviceType.PhoneDevice,
                    "1.75.1",
                    YTApplication.advertiseID
                )
        }
        return data
    }

    private fun showNullMemberNumberErrorUIState() {
        Logger.report(
            TAG,
            "",
            Exception("QR code couldn't be generated because the user memberNumber is null")
        )
        // date here is the value set by the refresh that failed.
        _uiState.value = UIState.ErrorState(user.fullName, date, user.member?.customerNumber)
    }

    fun onResume() {
        // The saved state overrides the user's flags, and only Enabled consults them. It checks
        // expiry first, then a verified photo lacking consent, and falls back to the
        // missing-picture screen.
        when (checkInState) {
            CheckInState.Enabled -> {
                if (user.isCheckInEnabled) {
                    refresh()
                } else {
                    if (user.hasExpiredMembership()) {
                        showExpiredMembershipUIState()
                    } else if (user.hasVerifiedProfilePhoto() && !user.hasGrantedProfilePictureConsent()) {
                        showConsentNotGrantedUIState()
                    } else {
                        showMissingProfilePictureUIState()
                    }
                }
            }

            CheckInState.DisabledMissingProfilePicture -> {
                showMissingProfilePictureUIState()
            }
            CheckInState.DisabledExpiredMembership -> {
                showExpiredMembershipUIState()
            }
            CheckInState.DisabledConsentNotGranted -> {
                showConsentNotGrantedUIState()
            }
        }
    }

    private fun showConsentNotGrantedUIState() {
        _uiState.value = UIState.DisabledCheckin(
            user.fullName,
            user.member?.customerNumber,
            R.string.disabled_checkin_consent_not_granted_main_info_label,
            R.string.disabled_checkin_consent_not_granted_secondary_info_label,
            R.string.disabled_checkin_consent_not_granted_cta
        )
        // The consent modal opens every time this state is shown, so each onResume in this state
        // asks again.
        openConsentModalForResult()
    }

    private fun showExpiredMembershipUIState() {
        _uiState.value = UIState.DisabledCheckin(
            user.fullName,
            user.member?.customerNumber,
            R.string.disabled_checkin_expired_memb_main_info_label,
            R.string.disabled_checkin_expired_memb_secondary_info_label,
            R.string.disabled_checkin_expired_memb_cta
        )
    }

    private fun showMissingProfilePictureUIState() {
        _uiState.value = UIState.DisabledCheckin(
            user.fullName,
            user.member?.customerNumber
        )
    }

    /**
     * Follows the same order as onResume, so the button matches the screen shown. Expired
     * membership goes to the membership site, the consent and missing-picture cases go to the
     * profile-picture screen, and an enabled user gets a fresh code.
     */
    fun disabledCheckinCtaClicked() {
        when (checkInState) {
            CheckInState.Enabled -> {
                if (user.isCheckInEnabled) {
                    refresh()
                } else {
                    if (user.hasExpiredMembership()) {
                        navigateToUpdateMembershipWebsite()
                    } else if (user.hasVerifiedProfilePhoto() && !user.hasGrantedProfilePictureConsent()) {
                        navigateToChangeProfilePicture()
                    } else {
                        navigateToChangeProfilePicture()
                    }
                }
            }

            CheckInState.DisabledMissingProfilePicture -> {
                navigateToChangeProfilePicture()
            }
            CheckInState.DisabledExpiredMembership -> {
                navigateToUpdateMembershipWebsite()
            }
            CheckInState.DisabledConsentNotGranted -> {
                navigateToChangeProfilePicture()
            }
        }
    }

    private fun openConsentModalForResult() {
        _uiAction.value = UIAction.OpenConsentModalForResult
    }

    private fun navigateToUpdateMembershipWebsite() {
        _uiAction.value = UIAction.NavigateToUpdateMembershipWebsite
    }

    private fun navigateToChangeProfilePicture() {
        _uiAction.value = UIAction.NavigateToChangeMyProfilePicture
    }

    /**
     * A declined consent changes nothing, leaving the disabled consent screen in place until the
     * next onResume.
     */
    fun onConsentStatusSet(consentGranted: Boolean) {
        if (consentGranted) {
            refresh()
        }
    }

    companion object {
        const val TAG = "CheckInViewModel"
    }
}
