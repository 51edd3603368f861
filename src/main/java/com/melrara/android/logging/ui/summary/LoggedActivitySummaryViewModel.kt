/*
 * Holds the summary screen's state, filling it from a serialized summary in the arguments bundle.
 * Pressing the call-to-action posts a navigation action through the LiveData. The factory builds
 * the view model with the PreferencesManager object.
 */
package com.melrara.android.logging.ui.summary

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.app.domain.SingleEventLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LoggedActivitySummaryViewModel(
    val arguments: Bundle?,
    private val prefManager: PreferencesManager,
) :
    ViewModel() {
    private var loggedActivitySummaryData: LoggedActivitySummaryData? = null
    private val _uiAction = SingleEventLiveData<UIAction>()
    private val _uiState: MutableStateFlow<UIState>
    val uiState: StateFlow<UIState>
    val uiAction: LiveData<UIAction> get() = _uiAction

    init {
        // The state starts as Data with empty fields, so the screen renders a summary even when
        // the bundle carries none.
        _uiState = MutableStateFlow(UIState.Data(LoggedActivitySummaryData("", 0, 0, null, null, "workout_completed_from_go_a.json", "")))
        uiState = _uiState.asStateFlow()
        onViewCreated()
    }

    fun onViewCreated() {
        // A null bundle, or a value under the key that is not a LoggedActivitySummaryData, leaves
        // the field null.
        loggedActivitySummaryData = arguments?.getSerializable("logged_activity_data_key")?.run {
            when (this) {
                is LoggedActivitySummaryData -> this
                else -> null
            }
        }
        // When no summary was found, the initial state stays in place.
        loggedActivitySummaryData?.let {
            _uiState.value = UIState.Data(it)
        }
    }

    fun onCTAClick() {
        // The text is null when there is no data or no name; a name of "Run" gives "Run activity
        // added."
        _uiAction.value = UIAction.NavigateToActivityTab(
            snackBarText = loggedActivitySummaryData?.snackBarActivityName?.let { "$it activity added." }
        )
    }

    class Factory(private val args: Bundle?) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")              // Just to tell Compiler that it's of type T
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return LoggedActivitySummaryViewModel(args, PreferencesManager) as T
        }
    }
}
