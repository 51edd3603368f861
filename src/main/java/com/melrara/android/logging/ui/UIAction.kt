package com.melrara.android.logging.ui

import com.melrara.android.logging.ui.summary.LoggedActivitySummaryData

/**
 * A sealed class that is used to represent actions that will be executed by the UI.
 * An action represents a single-use command (e.g. show a snackbar, navigate to a
 * new screen, etc.) that is tied to a new UI state, typically contained in the
 * [UIState.Data] class.
 */
sealed class UIAction {
    /**
     * Command to close this modal activity.
     *
     * @property hasChangedData `true` if data changed during this modal's session
     */
    class CloseModal(val hasChangedData: Boolean) : UIAction()

    /**
     * Command to hide the keyboard.
     */
    object HideKeyboard : UIAction()

    /**
     * Command to navigate to the summary of the logged workout.
     *
     * @property loggedActivitySummaryData The data shown in the summary.
     */
    class NavigateToWorkoutSummary(val loggedActivitySummaryData: LoggedActivitySummaryData) : UIAction()

    /**
     * Save the names of the screens that we need for using in analytics.
     *
     * @property closeModalEventName The name of the screen when user closes the modal.
     *
     * @property screenName The name of the screen.
     */
    class SaveScreenNamesForAnalytics(val closeModalEventName: String, val screenName: String) :
        UIAction()

    /**
     * Command to show the edit workout alert.
     */
    object ShowEditWorkoutAlertText : UIAction()

    /**
     * A toast message that should be displayed to the user.
     *
     * @property text The text that should be displayed to the user.
     */
    class ShowToast(val text: String) : UIAction()
}
