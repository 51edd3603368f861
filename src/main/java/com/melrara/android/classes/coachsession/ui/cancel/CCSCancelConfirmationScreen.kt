/*
 * Renders the cancel confirmation from the view model's UI state, collected only while the
 * lifecycle is at least STARTED. It shows the data UI with the CTA callback, an error sheet, or a
 * loading sheet.
 */
package com.melrara.android.classes.coachsession.ui.cancel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melrara.android.ui.compose.bottomsheet.ErrorComposeBottomSheet
import com.melrara.android.ui.compose.bottomsheet.LoadingInComposeBottomSheet

@Composable
fun CCSCancelConfirmationScreen(
    viewModel: CCSCancelConfirmationViewModel,
    onCtaClick: () -> Unit,
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on lifecycle and viewModel, so collection restarts if either instance changes. Loading
    // shows until the first emission.
    val uiState by produceState<CCSCancelConfirmationViewModel.UIState>(
        initialValue = CCSCancelConfirmationViewModel.UIState.DataLoading,
        lifecycle,
        viewModel
    ) {
        // Collection is cancelled below STARTED and restarted on return.
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED){
            viewModel.uiState.collect { value = it }
        }
    }
    // Any other UIState subtype renders nothing.
    when(val state = uiState) {
        is CCSCancelConfirmationViewModel.UIState.Data -> {
            CCSCancelConfirmationUI(
                screenData = state.screenData,
                onCtaClick = onCtaClick,
            )
        }
        is CCSCancelConfirmationViewModel.UIState.DataError -> { ErrorComposeBottomSheet(error = state.error) }
        CCSCancelConfirmationViewModel.UIState.DataLoading -> { LoadingInComposeBottomSheet() }
        else -> {}
    }
}
