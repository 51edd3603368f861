/*
 * Shows a disclaimer consent screen by turning the view model's state stream into Compose state
 * and choosing the UI for each state. produceState is keyed on the lifecycle and the view model,
 * so collection restarts if either changes, and a loading bottom sheet shows until the first value
 * arrives. Any state other than Data or DataLoading draws nothing.
 */
package com.melrara.android.app.ui.consent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melrara.android.ui.compose.bottomsheet.LoadingInComposeBottomSheet

@Composable
fun DisclaimerConsentScreen(
    viewModel: DisclaimerConsentViewModel,
    onClickableComponentClick: (String) -> Unit,
    onConsentCtaClick: () -> Unit,
    onDoNotConsentCtaClick: () -> Unit,
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Collects the view model state only while the lifecycle is at least STARTED
    val uiStateValue by produceState<DisclaimerConsentViewModel.UIState>(
        initialValue = DisclaimerConsentViewModel.UIState.DataLoading,
        lifecycle,
        viewModel
    ) {
        // repeatOnLifecycle cancels the collecting block when the lifecycle drops below STARTED
        // and relaunches it on return, while value keeps the last emission.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.uiState.collect { value = it }
        }
    }
    when (uiStateValue) {
        is DisclaimerConsentViewModel.UIState.Data -> {
            // The explicit cast is needed because uiStateValue is a delegated property, which
            // Kotlin cannot smart-cast inside the branch.
            DisclaimerConsentDataUI(
                data = (uiStateValue as DisclaimerConsentViewModel.UIState.Data).data,
                onClickableComponentClick = onClickableComponentClick,
                onConsentCtaClick = onConsentCtaClick,
                onDoNotConsentCtaClick = onDoNotConsentCtaClick,
            )
        }
        DisclaimerConsentViewModel.UIState.DataLoading -> {
            LoadingInComposeBottomSheet()
        }
        else -> {}
    }
}
