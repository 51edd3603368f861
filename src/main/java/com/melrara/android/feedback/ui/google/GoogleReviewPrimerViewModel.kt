/*
 * Drives a screen that prepares a review for Google. At construction it reads a GoogleReviewInfo
 * from the Bundle, publishes the review text as a StateFlow of UIState, and sends one-off
 * UIActions through a SingleEventLiveData. Text edits replace latestGoogleReviewPrimerData, and
 * its setter pushes each new value into the state. The copy and call-to-action clicks read that
 * data, log analytics and emit an action.
 */
package com.melrara.android.feedback.ui.google

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melrara.android.analytics.GoogleReviewPrimerAnalytics
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.feedback.data.GoogleReviewInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class GoogleReviewPrimerViewModel(
    val arguments: Bundle?,
) : ViewModel() {
    private var googleReviewInfo: GoogleReviewInfo? = null
    private var latestGoogleReviewPrimerData: GoogleReviewPrimerData? = null
        set(value) {
            field = value
            // A non-null value becomes UIState.Data. Assigning null, as onCleared does, leaves the
            // last state in place.
            value?.let { _uiState.value = UIState.Data(it) }
        }

    private val _uiState: MutableStateFlow<UIState> = MutableStateFlow(UIState.DataLoading)
    val uiState: StateFlow<UIState> get() = _uiState.asStateFlow()

    private val _uiAction = SingleEventLiveData<UIAction>()
    val uiAction: LiveData<UIAction> get() = _uiAction

    /**
     * This block must stay below the _uiState declaration. The setter writes to _uiState, which
     * would not be initialised yet if it came first.
     */
    init {
        setupInitialScreen()
    }

    override fun onCleared() {
        latestGoogleReviewPrimerData = null
        super.onCleared()
    }

    private fun setupInitialScreen() {
        googleReviewInfo = arguments?.getSerializable("info_key") as? GoogleReviewInfo
        // Only non-empty text is copied right away. For example, "Great club" emits
        // CopyText("Great club"), while "" or null emits nothing.
        googleReviewInfo?.reviewText?.takeIf { it.isNotEmpty() }?.let {
            _uiAction.value = UIAction.CopyText(it)
        }

        // Editing is allowed only when no text was supplied, so any prefilled text is locked.
        latestGoogleReviewPrimerData = GoogleReviewPrimerData(
            reviewText = googleReviewInfo?.reviewText ?: "",
            isTextEditable = googleReviewInfo?.reviewText.isNullOrEmpty(),
        )

        GoogleReviewPrimerAnalytics.onGoogleReviewPrimerScreenLoaded(info = googleReviewInfo)
        // Also reached when the argument is missing or is not a GoogleReviewInfo, because the safe
        // cast yields null.
        if (googleReviewInfo == null) {
            _uiAction.value = UIAction.ShowErrorMessage("It's not possible to proceed without the necessary data")
        }
    }

    /**
     * Edits are dropped unless the state is Data. After init the state is always Data.
     */
    fun onReviewTextChange(reviewText: String) {
        (_uiState.value as? UIState.Data)?.let {
            it.googleReviewPrimerData?.copy(reviewText = reviewText)?.let { updatedData ->
                latestGoogleReviewPrimerData = updatedData
            }
        }
    }

    fun onCTAClick() {
        // Without a review URL the click does nothing and logs nothing. Otherwise analytics
        // receives the current edited text.
        googleReviewInfo?.clubReviewUrl?.let { reviewUrl ->
            GoogleReviewPrimerAnalytics.onGoogleReviewCTATapped(
                info = googleReviewInfo?.copy(reviewText = latestGoogleReviewPrimerData?.reviewText),
            )
            _uiAction.value = UIAction.ShowUrl(reviewUrl)
        }
    }

    fun onCopyClick() {
        (_uiState.value as? UIState.Data)?.let {
            it.googleReviewPrimerData?.let { googleReviewPrimerData ->
                GoogleReviewPrimerAnalytics.onCopyMyReviewCTATapped(
                    info = googleReviewInfo?.copy(reviewText = googleReviewPrimerData.reviewText),
                )
                // The copied text can be empty when the text is editable and has not been typed.
                _uiAction.value = UIAction.CopyText(googleReviewPrimerData.reviewText)
            }
        }
    }

    sealed class UIState {
        data object DataLoading : UIState()
        data class Data(
            val googleReviewPrimerData: GoogleReviewPrimerData,
        ) : UIState()

        data class DataError(val error: Exception) : UIState()
    }

    sealed class UIAction {
        data class ShowUrl(val url: String) : UIAction()
        class CopyText(val text: String) : UIAction()
        class ShowErrorMessage(val message: String?) : UIAction()
    }

    class Factory(
        private val args: Bundle?,
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored, so this factory fits only this ViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return GoogleReviewPrimerViewModel(args) as T
        }
    }

    companion object {
        private const val TAG = "QuitPlanViewModel"
    }
}
