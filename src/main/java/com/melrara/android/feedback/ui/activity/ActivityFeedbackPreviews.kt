/*
 * Holds a composable lambda that renders ActivityFeedback with fixed sample values and four empty
 * callbacks, so the screen can be shown without real data or event handling. The focus manager and
 * keyboard controller are read from composition locals when the lambda runs, so it has to be
 * invoked inside a composition.
 */
package com.melrara.android.feedback.ui.activity

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Kept internal, so only code in this module can reach the preview lambda.
 */
internal object ActivityFeedbackPreviews {
    // Preview content for the activity feedback screen, with sample data and no-op callbacks.
    val activityFeedbackPreview: @Composable () -> Unit = {
        val previewReview: String = "This is a review text"
        val feedbackData: ActivityFeedbackData =
            ActivityFeedbackData(
                4.5f,
                previewReview,
                false,
                0L,
                "pt_session",
                "Yoga",
                isCTAEnabled = true,
            )
        val focusManager: FocusManager = LocalFocusManager.current
        val localSoftwareKeyboardController: SoftwareKeyboardController? =
            LocalSoftwareKeyboardController.current
        ActivityFeedback(
            feedbackData,
            { },
            { },
            { },
            { },
            focusManager,
            localSoftwareKeyboardController,
        )
    }
}
