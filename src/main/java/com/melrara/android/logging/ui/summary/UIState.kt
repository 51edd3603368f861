/*
 * States the summary screen renders: loaded summary data or loading.
 */
package com.melrara.android.logging.ui.summary

sealed class UIState {
    data class Data(val screenData: LoggedActivitySummaryData) : UIState()
    object DataLoading : UIState()
}
