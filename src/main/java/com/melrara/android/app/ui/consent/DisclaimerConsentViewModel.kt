/*
 * Drives the photo disclaimer consent dialog. On construction it records the optional analytics
 * source, logs a load event and turns remote config disclaimer info into screen data published
 * through uiState. Clicks on inline text arrive as an index-text string, which is matched against
 * the terms and turned into one-time OpenUrl actions on uiAction. Both buttons set a loading flag
 * and call the repository in viewModelScope. They then emit Dismiss on success, or an error
 * message on failure with the flag cleared.
 */
package com.melrara.android.app.ui.consent

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.melrara.android.analytics.LegalDisclaimerModalAnalytics
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.auth.domain.AuthRepository
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.Logger
import com.melrara.android.utils.remoteconfig.FirebaseRemoteConfigAccessor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.melrara.android.R
import com.melrara.android.utils.remoteconfig.model.PhotoDisclaimerInfo

/**
 * ViewModel for the Photo Disclaimer Consent Modal
 *
 * Manages the UI state for the consent dialog and handles the consent/decline actions.
 * Uses AuthRepository to interact with the backend API.
 */
class DisclaimerConsentViewModel(
    private val authRepository: AuthRepository,
    val arguments: Bundle?
) : ViewModel() {

    companion object {
        private const val TAG = "DisclaimerConsentViewModel"
    }


    // UI Actions that trigger one-time events
    sealed class UIAction {
        /**
         * Emitted only after the repository call succeeds; consentGranted is the value that was
         * sent.
         */
        data class Dismiss(val consentGranted: Boolean) : UIAction()
        data class OpenUrl(val url: String) : UIAction()
        class ShowErrorMessage(val message: String) : UIAction()
    }

    // UI state - managed by a single source of truth
    sealed class UIState {
        data object DataLoading : UIState()
        data class Data(val data: PhotoDisclaimerScreenData) : UIState()
    }

    /**
     * Starts as DataLoading, but init replaces it with Data before construction returns, because
     * toScreenData always yields a value.
     */
    private val _uiState = MutableStateFlow<UIState>(UIState.DataLoading)
    val uiState = _uiState.asStateFlow()

    /**
     * A null argument still clears _screenData but leaves uiState unchanged, so when no screen
     * data exists the loading copies in the button handlers do not change the UI.
     */
    private fun setScreenData(data: PhotoDisclaimerScreenData?) {
        _screenData = data?.also {
                _uiState.value = UIState.Data(it)
            }
    }

    private val remoteConfigData = FirebaseRemoteConfigAccessor.getPhotoConsentModalInfo()
    private var _screenData: PhotoDisclaimerScreenData? = null
    private val screenData: PhotoDisclaimerScreenData?
        get() = _screenData

    // UI actions
    private val _uiAction = SingleEventLiveData<UIAction>()
    val uiAction: LiveData<UIAction> = _uiAction

    /**
     * Must stay below the property declarations: Kotlin runs initializers in order, so placing it
     * above _screenData would let the null initializer erase the data set here.
     */
    init {
        // Without a source argument the analytics source is left as it was.
        val modalSource = arguments?.getString("source")
        if (modalSource != null) {
            LegalDisclaimerModalAnalytics.setSource(modalSource)
        }
        LegalDisclaimerModalAnalytics.onDisclaimerConsentScreenLoaded()

        // Load the disclaimer data
        fetchScreenData()
    }

    /**
     * Build the screen data from the remote config
     */
    private fun fetchScreenData() {
        setScreenData(remoteConfigData.toScreenData())
    }

    /**
     * Handle click on a clickable component in the disclaimer text
     *
     * @param clickData Data associated with the clicked component
     */
    fun onClickableComponentClick(clickData: String) {
        // The expected form is index-text, e.g. "1-Privacy Policy" gives term 1 and text "Privacy
        // Policy". Text containing a hyphen splits into more than two parts and is rejected, as is
        // a non-numeric index.
        val clickDataParts = clickData.split("-")
        if (clickDataParts.size == 2 && clickDataParts[0].toIntOrNull() != null) {
            handleClickableComponentClick(clickDataParts[0].toInt(), clickDataParts[1])
        } else {
            Logger.e(
                TAG,
                "Invalid click data: $clickData"
            )
        }
    }


    /**
     * Handle click on a clickable component in the disclaimer text
     *
     * @param termIndex Index of the term in the disclaimer
     * @param clickData Text of the clicked component
     */
    private fun handleClickableComponentClick(termIndex: Int, clickData: String) {
        // An out-of-range index yields null through getOrNull, and only the first component whose
        // text matches is used, so a missing term or text ends silently.
        val clickableComponent =
            screenData?.terms?.getOrNull(termIndex)?.clickableComponents?.find { clickables ->
                clickables.text == clickData
            }

        clickableComponent?.let {
            // Components without an action are ignored
            val clickAction = it.clickAction ?: return
            // Email and URL actions both emit OpenUrl with the raw clickData; a null clickData
            // emits nothing, and unknown action names are only logged.
            when (clickAction) {
                "OPEN_URL" -> {
                    it.clickData?.let { url ->
                        _uiAction.value = UIAction.OpenUrl(url)
                    }
                }

                "SEND_EMAIL" -> {
                    it.clickData?.let { email ->
                        _uiAction.value = UIAction.OpenUrl(email)
                    }
                }

                else -> {
                    Logger.e(
                        TAG,
                        "Unhandled click action: $clickData"
                    )
                }
            }
        }
    }

    /**
     * Handle "Do Not Consent" button click
     */
    fun onDoNotConsentCtaClick() {
        // The order is analytics, then the loading copy, then the suspending call. On success
        // isLoading stays true because the dialog is dismissed, while failure sets it back to
        // false so the screen returns to its idle state.
        viewModelScope.launch {
            LegalDisclaimerModalAnalytics.onDoNotConsentCtaClicked()
            setScreenData(screenData?.copy(isLoading = true))
            val result = authRepository.updateConsentUser(false)

            result.onSuccess { user ->
                // Notify UI that user consent was updated
                Logger.d(
                    TAG,
                    "Successfully updated consent status"
                )
                _uiAction.value = UIAction.Dismiss(consentGranted = false)
            }

            result.onFailure { exception ->
                setScreenData(screenData?.copy(isLoading = false))
                _uiAction.value =
                    UIAction.ShowErrorMessage(
                    "It was not possible to update the consent status. Please try again later."
                    )
                Logger.e(
                    TAG,
                    "Failed to update consent status: $exception"
                )
            }
        }
    }

    /**
     * Handle "Consent" button click
     */
    fun onConsentCtaClick() {
        viewModelScope.launch {
            LegalDisclaimerModalAnalytics.onConsentCtaClicked()
            setScreenData(screenData?.copy(isLoading = true))
            // Same flow as the decline handler, except that the error action is emitted before the
            // loading flag is cleared.
            val result = authRepository.updateConsentUser(true)
            result.onSuccess { user ->
                // Notify UI that user consent was updated
                Logger.d(
                    TAG,
                    "Successfully updated consent status"
                )
                _uiAction.value = UIAction.Dismiss(consentGranted = true)
            }

            result.onFailure { exception ->
                _uiAction.value =
                    UIAction.ShowErrorMessage(
                    "It was not possible to update the consent status. Please try again later."
                    )
                Logger.e(
                    TAG,
                    "Failed to update consent status: $exception"
                )
                setScreenData(screenData?.copy(isLoading = false))
            }
        }
    }

    /**
     * Factory for creating DisclaimerConsentViewModel with AuthRepository dependency
     */
    class Factory(private val args: Bundle?) : ViewModelProvider.NewInstanceFactory() {
        /**
         * The cast is unchecked because this factory returns a DisclaimerConsentViewModel whatever
         * modelClass is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DisclaimerConsentViewModel(
                authRepository = AuthRepository(ApiManager.authService),
                arguments = args
            ) as T
        }
    }
}

/**
 * Copies the remote config text fields and attaches fixed string resource IDs for the two buttons;
 * isLoading keeps its false default.
 */
internal fun PhotoDisclaimerInfo.toScreenData(): PhotoDisclaimerScreenData {
    return PhotoDisclaimerScreenData(
        title = title,
        terms = terms,
        footnote = footnote,
        consentCta = R.string.disclaimer_consent_cta,
        doNotConsentCta = R.string.disclaimer_consent_do_not_consent_cta,
    )
}
