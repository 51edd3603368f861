/*
 * Loads home dashboard data once when the view model is created and, if the result carries
 * activity feedback data, emits an action asking the UI to show the post-activity feedback modal.
 * Actions go out through a mutable SingleEventLiveData that is exposed read-only as LiveData. The
 * factory wires the repository to the API manager's services and passes along the fragment's
 * arguments.
 */
package com.melrara.android.home.ui

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.feedback.data.ActivityFeedbackInfo
import com.melrara.android.home.domain.HomeRepository
import com.melrara.android.service.ApiManager
import kotlinx.coroutines.launch

class HomeDashboardViewModel(private val homeRepository: HomeRepository, val arguments: Bundle?) : ViewModel() {
    companion object {
        private const val TAG = "HomeDashboardViewModel"
    }

    private val _uiAction = SingleEventLiveData<UIAction>()
    val uiAction: LiveData<UIAction> = _uiAction

    sealed class UIAction {
        class ShowErrorMessage(val message: String) : UIAction()
        data class ShowPostActivityFeedbackModal(val info: ActivityFeedbackInfo) : UIAction()
    }

    init {
        // viewModelScope cancels the request when the view model is cleared; only the success
        // result is handled, so a failed load emits no action.
        viewModelScope.launch {
            homeRepository.getHomeDashboardData()
                    .onSuccess {
                        // Null feedback data means there is nothing to prompt, and no action is
                        // emitted.
                        it.activityFeedbackData
                                ?.let { feedbackData ->
                                    _uiAction.value = UIAction.ShowPostActivityFeedbackModal(feedbackData)
                                }
                    }
        }
    }

    class Factory(private val args: Bundle?) : ViewModelProvider.NewInstanceFactory() {
        /**
         * create builds a HomeDashboardViewModel for any requested class, so the cast to T is
         * unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return HomeDashboardViewModel(HomeRepository(
                    homeService = ApiManager.homeService,
                    userSchedulesService = ApiManager.userSchedulesService,
                    activityHistoryService = ApiManager.activityHistoryService
            ), args) as T
        }
    }
}
