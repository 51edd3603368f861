/*
 * Screen state: loaded data, a failure holding its exception, or loading in progress.
 */
package com.melrara.android.plans.ui.searchalternative

sealed class UIState {
    data class Data(val screenData: EnterActivityDetailsData) : UIState()
    data class DataError(val error: Exception) : UIState()
    object DataLoading : UIState()
}
