/*
 * Shows the logged-activity summary by collecting the view model's state only while the lifecycle
 * is at least STARTED. It switches between a loading sheet and the summary content.
 */
package com.melrara.android.logging.ui.summary

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melrara.android.ui.compose.bottomsheet.LoadingInComposeBottomSheet

@Composable
fun LoggedActivitySummaryScreen(
    viewModel: LoggedActivitySummaryViewModel,
    onCTAClick: () -> Unit = {},
) {
    val lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle
    // Starts as DataLoading until the first value arrives, and restarts the producer if the
    // lifecycle or view model instance changes.
    val uiState by produceState<UIState>(initialValue = UIState.DataLoading,
        lifecycle,
        viewModel) {
        // Collection stops when the lifecycle drops below STARTED and resumes when it returns.
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            viewModel.uiState.collect {
                value = it
            }
        }
    }

    when (val state = uiState) {
        is UIState.Data -> {
            LoggedActivitySummary(
                screenData = state.screenData,
                onContinueClick = onCTAClick
            )
        }
        UIState.DataLoading -> {
            LoadingInComposeBottomSheet()
        }
        else->{
            /* / We don't expect any other state */
        }
    }
}
