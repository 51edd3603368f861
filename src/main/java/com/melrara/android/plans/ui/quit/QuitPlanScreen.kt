/*
 * Renders the quit-plan screen by turning the view model's UI state stream into Compose state and
 * picking a view from it. produceState is keyed on lifecycle and viewModel, so collection restarts
 * if either changes, and repeatOnLifecycle cancels it below STARTED and resumes on restart. Data
 * shows the form with the callbacks and the focus and keyboard handles passed through. DataError
 * shows an error sheet, and DataLoading a loading sheet.
 */
package com.melrara.android.plans.ui.quit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melrara.android.ui.compose.SelectableOptionData
import com.melrara.android.ui.compose.bottomsheet.ErrorComposeBottomSheet
import com.melrara.android.ui.compose.bottomsheet.LoadingInComposeBottomSheet

@Composable
fun QuitPlanScreen(
    viewModel: QuitPlanViewModel,
    onCtaClick: () -> Unit,
    controller: SoftwareKeyboardController? = null,
    localFocusManager: FocusManager,
    onOtherReasonChange: (String) -> Unit,
    onSelectedChange: (SelectableOptionData) -> Unit
) {
    // The owner's lifecycle serves as a produceState key and gates when collection runs.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Starts in the loading state and collects the view model's state only while STARTED
    val uiState by produceState<QuitPlanViewModel.UIState>(
        QuitPlanViewModel.UIState.DataLoading,
        lifecycle,
        viewModel
    ) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.getUiState().collect { value = it }
        }
    }

    // Any other UIState subtype renders nothing.
    when (val state = uiState) {
        is QuitPlanViewModel.UIState.Data -> {
            QuitPlanUI(state.quitPlanData, onCtaClick, onOtherReasonChange, onSelectedChange, localFocusManager, controller)
        }

        is QuitPlanViewModel.UIState.DataError -> {
            ErrorComposeBottomSheet(error = state.error)
        }

        QuitPlanViewModel.UIState.DataLoading -> {
            LoadingInComposeBottomSheet()
        }

        else -> {
        }
    }
}
