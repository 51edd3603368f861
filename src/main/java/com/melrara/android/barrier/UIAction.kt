package com.melrara.android.barrier

import com.melrara.android.plans.ui.StringWithResource
import com.melrara.android.ui.alert.AlertData

/**
 * Actions the View side of the ViewModel must execute, like showing a toast,
 * opening a screen, closing a dialog, etc.
 */
sealed class UIAction {

    /**
     * Close the current modal, if any.
     *
     * @param hasChangedData whether the data shown before the modal has changed.
     */
    class CloseModal(val hasChangedData: Boolean): UIAction()

    /**
     * Opens a Web URL in a browser.
     */
    class OpenUrl(val url: String): UIAction()

    /**
     * Routes a local deeplink
     */
    class RouteDeeplink(val url: String): UIAction()

    /**
     * Shows a toast.
     */
    class ShowToast(val text: StringWithResource): UIAction()

    /**
     * Shows an alert dialog.
     */
    class ShowAlert(val message: AlertData): UIAction()
}
