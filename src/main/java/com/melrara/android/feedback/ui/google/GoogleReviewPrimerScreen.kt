/*
 * Shows a screen driven by the view model's UI state, collecting its state stream into Compose
 * state only while the lifecycle is at least STARTED. Each state picks one view: a loading sheet,
 * an error sheet, or the primer content, which gets the caller's callbacks, focus manager and
 * keyboard controller unchanged.
 */
package com.melrara.android.feedback.ui.google

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melrara.android.ui.compose.bottomsheet.ErrorComposeBottomSheet
import com.melrara.android.ui.compose.bottomsheet.LoadingInComposeBottomSheet

@Composable
fun GoogleReviewPrimerScreen(
    viewModel: GoogleReviewPrimerViewModel,
    onReviewTextChange: (String) -> Unit,
    onCopyClick: () -> Unit,
    onCTAClick: () -> Unit,
    controller: SoftwareKeyboardController? = null,
    localFocusManager: FocusManager,
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Starts as DataLoading, so the loading sheet shows until the first emission arrives; a new
    // lifecycle or view model restarts the producer.
    val state by produceState<GoogleReviewPrimerViewModel.UIState>(
        initialValue = GoogleReviewPrimerViewModel.UIState.DataLoading,
        key1 = lifecycle,
        key2 = viewModel
    ) {
        // Collection is cancelled when the lifecycle drops below STARTED and resumes on return, so
        // the screen takes no updates while stopped.
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            viewModel.uiState.collect {
                value = it
            }
        }
    }

    when (val currentState = state) {
        is GoogleReviewPrimerViewModel.UIState.DataError -> {
            ErrorComposeBottomSheet(currentState.error)
        }

        is GoogleReviewPrimerViewModel.UIState.Data -> {
            GoogleReviewPrimer(
                screenData = currentState.googleReviewPrimerData,
                onCTAClick = onCTAClick,
                onReviewTextChange = onReviewTextChange,
                onCopyClick = onCopyClick,
                localFocusManager = localFocusManager,
                controller = controller
            )
        }

        GoogleReviewPrimerViewModel.UIState.DataLoading -> {
            LoadingInComposeBottomSheet()
        }

        else -> {
            // no-op
        }
    }
}
