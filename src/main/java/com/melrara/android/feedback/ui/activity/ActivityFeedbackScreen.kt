/*
 * Renders the activity feedback bottom sheet from the view model's UI state. The local state
 * starts as DataLoading and takes each value the view model's uiState flow emits while the
 * lifecycle is at least STARTED. Data shows the form with the caller's callbacks, DataLoading
 * shows a loading sheet, and any other state draws nothing.
 */
package com.melrara.android.feedback.ui.activity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.melrara.android.ui.compose.bottomsheet.LoadingInComposeBottomSheet

@Composable
fun ActivityFeedbackScreen(
    viewModel: ActivityFeedbackViewModel,
    onRatingChange: (Float) -> Unit,
    onSubmitFeedbackClick: () -> Unit,
    onReviewTextChange: (String) -> Unit,
    onAllowPublicFeedbackClick: () -> Unit,
    controller: SoftwareKeyboardController? = null,
    localFocusManager: FocusManager
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // produceState restarts its producer when lifecycle or viewModel changes, so a replacement
    // view model is collected from scratch.
    val state by
    produceState<ActivityFeedbackViewModel.UIState>(
        ActivityFeedbackViewModel.UIState.DataLoading,
        lifecycle,
        viewModel
    ) {
        // repeatOnLifecycle cancels collection when the lifecycle falls below STARTED and restarts
        // it on return, so updates are not consumed while stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.uiState.collect { value = it }
        }
    }

    // Binding to a local val allows the smart cast to Data, which a delegated property cannot get.
    when (val uiState = state) {
        is ActivityFeedbackViewModel.UIState.Data -> {
            ActivityFeedback(
                screenData = uiState.data,
                onRatingChange = onRatingChange,
                onSubmitFeedbackClick = onSubmitFeedbackClick,
                onReviewTextChange = onReviewTextChange,
                onAllowPublicFeedbackClick = onAllowPublicFeedbackClick,
                localFocusManager = localFocusManager,
                controller = controller
            )
        }

        ActivityFeedbackViewModel.UIState.DataLoading -> {
            LoadingInComposeBottomSheet()
        }

        else -> {
            // No-OP
        }
    }
}
