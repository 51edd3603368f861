package com.melrara.android.app.ui.bottomsheet

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melrara.android.analytics.NavigationAnalytics
import com.melrara.android.app.domain.SingleEventLiveData

/**
 * Shares the bottom sheet state and ui actions between [BottomSheetContainerFragment] and its inner fragments.
 * UIAction is used to show inner fragments and to set the title in the nav bar
 */
class BottomSheetContainerViewModel() : ViewModel() {

    sealed class UIState {
        object BottomSheetNotCreatedYet : UIState()
        object BottomSheetOpened : UIState()
        object BottomSheetClosed : UIState()
    }

    sealed class UIAction {
        class ShowFragment(val fragment: Fragment, val addToBackStack: Boolean) : UIAction()
        class ChangeTitle(val title: String?) : UIAction()
        object None : UIAction()
    }

    /**
     * Stays NotCreatedYet until the container's view calls onBottomSheetOpened.
     */
    private val _uiState = MutableLiveData<UIState>(UIState.BottomSheetNotCreatedYet)
    val uiState: LiveData<UIState> get() = _uiState

    private val _uiAction = SingleEventLiveData<UIAction>()
    val uiAction: LiveData<UIAction> get() = _uiAction

    private var closeBottomSheetEventName: String? = null
    private var currentScreenBeingShown: String? = null

    /**
     * After calling this method, [BottomSheetContainerFragment] will proceed with the show of the [fragment]
     */
    fun showFragment(fragment: Fragment, addToBackStack: Boolean = true) {
        // setValue must run on the main thread.
        _uiAction.setValue(UIAction.ShowFragment(fragment, addToBackStack))
    }

    fun onBottomSheetOpened() {
        _uiState.setValue(UIState.BottomSheetOpened)
    }

    fun onBottomSheetClosed() {
        _uiState.setValue(UIState.BottomSheetClosed)
        // None overwrites the last ShowFragment or ChangeTitle, so that action is no longer the
        // pending value when a new container starts observing.
        _uiAction.setValue(UIAction.None)
    }

    fun onBottomSheetDestroyView() {
        _uiState.setValue(UIState.BottomSheetClosed)
        _uiAction.setValue(UIAction.None)

        // Nothing is sent unless setScreenNamesForAnalytics was called. Both names are set
        // together, so the screen name is non-null here.
        closeBottomSheetEventName?.let {
            NavigationAnalytics.onBottomSheetClosed(it, currentScreenBeingShown)
        }
    }

    /**
     * After calling this method, [BottomSheetContainerFragment] will proceed with the setup of the top navigation bar's title
     * Can be called from the inner fragments that want to modify the nav bar.
     */
    fun setNavigationTitle(title: CharSequence?) {
        // Converting to String drops any spans; null stays null and the container shows it as an
        // empty title.
        _uiAction.setValue(UIAction.ChangeTitle(title?.toString()))
    }

    /**
     * Stores the event name and screen name to be sent in the analytics event when the modal is closed.
     */
    fun setScreenNamesForAnalytics(eventName: String, screenName: String) {
        closeBottomSheetEventName = eventName
        currentScreenBeingShown = screenName
    }
}
