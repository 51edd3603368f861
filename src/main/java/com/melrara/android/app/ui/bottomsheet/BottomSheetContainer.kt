package com.melrara.android.app.ui.bottomsheet

import androidx.annotation.StringRes

/**
 * Defines the contract used to close the bottom sheet container & the methods used to share analytics events
 */
interface BottomSheetContainer {

    /**
     * Closes the bottom sheet container
     */
    fun closeBottomSheet(hasChangedData: Boolean = false)

    /**
     * Shows an alert when dismissing the bottom sheet
     */
    fun showAlertOnDismiss(@StringRes dismissAlertTitle: Int, @StringRes dismissAlertMessage: Int? = null)

    /**
     * Sets the screen names to be sent when closing a modal
     */
    fun setScreenNamesForAnalytics(closeModalEventName: String, screenName: String)

    /**
     * Blocks the container from being closed by swiping down
     */
    fun blockSwipeToDismiss()
}
