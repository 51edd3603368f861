/*
 * Backs the cancel confirmation screen. It starts in a fixed Data state, logs an analytics event
 * when created, and turns both the call-to-action and the back press into a Dismiss action.
 * Screens read uiState as a StateFlow and observe uiAction for one-off actions, while Factory
 * passes in the optional arguments Bundle.
 */
package com.melrara.android.classes.coachsession.ui.cancel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melrara.android.R
import com.melrara.android.analytics.CCSAnalytics
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.controller.GlobalContentEditor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CCSCancelConfirmationViewModel(
    val arguments: Bundle?
) : ViewModel(), GlobalContentEditor {

    companion object {
        private const val TAG = "CCSCancelConfirmationViewModel"
    }

    /**
     * Assigning a non-null value republishes it as UIState.Data, and null leaves uiState
     * unchanged. The null initializer bypasses the setter, so _uiState, declared below, is not
     * read during construction.
     */
    private var latestCCSCancelConfirmationsUIModel: CCSCancelConfirmationData? = null
        set(value) {
            field = value
            value?.let { _uiState.value = UIState.Data(it) }
        }
    /**
     * Starts in Data, so the first read never sees DataLoading.
     */
    private val _uiState = MutableStateFlow<UIState>(
        UIState.Data(
            CCSCancelConfirmationData(
                true,
                R.string.done,
                false
            )
        )
    )
    val uiState: StateFlow<UIState> = _uiState.asStateFlow()

    private val _uiAction = SingleEventLiveData<UIAction>()
    val uiAction: LiveData<UIAction> = _uiAction

    /**
     * Runs once per ViewModel instance, so a configuration change that keeps the instance does not
     * log again.
     */
    init {
        CCSAnalytics.onCCSCancelConfirmationScreenShown()
    }

    override fun onCleared() {
        latestCCSCancelConfirmationsUIModel = null
        super.onCleared()
    }

    override fun hasChangedContent(): Boolean = true

    fun onCTAClick() {
        _uiAction.value = UIAction.Dismiss
    }

    /**
     * Always returns true after emitting Dismiss.
     */
    fun onBackButtonClicked(): Boolean {
        _uiAction.value = UIAction.Dismiss
        return true
    }

    sealed class UIState {
        data object DataLoading : UIState()
        data class DataError(val error: Exception) : UIState()
        data class Data(val screenData: CCSCancelConfirmationData) : UIState()
    }

    sealed class UIAction {
        data object Dismiss : UIAction()
        class ShowErrorMessage(val message: String?) : UIAction()
    }

    class Factory(
        private val args: Bundle?
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * Ignores modelClass and always builds this view model with the stored Bundle.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CCSCancelConfirmationViewModel(arguments = args) as T
        }
    }
}
