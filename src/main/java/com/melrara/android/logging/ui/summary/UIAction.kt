/*
 * Navigation actions the summary view model posts for its host.
 */
package com.melrara.android.logging.ui.summary

sealed class UIAction {
    data class NavigateToActivityTab(val snackBarText: String?) : UIAction()
}
