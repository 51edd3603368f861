/*
 * Runs the feedback modal for one activity. It builds editable form state from an
 * ActivityFeedbackInfo found under the "activity_info" bundle key, exposes that state as a
 * StateFlow, and sends one-off navigation and error actions through a separate LiveData. Every
 * user edit copies the current ActivityFeedbackData and passes it through setScreenData, which
 * recomputes whether submit is enabled. Submitting shows loading and sends the feedback through
 * HomeRepository. On success it either opens a Google review primer or dismisses; on failure it
 * restores the form with an error. The item is also marked as seen on creation and again on
 * submit, until the repository returns true.
 */
package com.melrara.android.feedback.ui.activity

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.melrara.android.analytics.FeedbackModalAnalytics
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.feedback.data.ActivityFeedbackInfo
import com.melrara.android.feedback.data.GoogleReviewInfo
import com.melrara.android.home.domain.HomeRepository
import com.melrara.android.service.ApiManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * With null arguments or no "activity_info" entry, screenData stays null, the state stays
 * DataLoading, and every edit and submit does nothing.
 */
class ActivityFeedbackViewModel(
    private val arguments: Bundle?,
    private val homeRepository: HomeRepository,
    private val prefManager: PreferencesManager,
) : ViewModel() {

    private val _uiAction = SingleEventLiveData<UIAction>()
    /**
     * Current form state. Only setScreenData writes it, so isCTAEnabled always matches the star
     * rating.
     */
    private var screenData: ActivityFeedbackData? = null
    private val _uiState = MutableStateFlow<UIState>(UIState.DataLoading)
    val uiState: StateFlow<UIState> = _uiState.asStateFlow()
    /**
     * Set from the repository's success value, so a false result lets later calls try again.
     */
    private var isMarkedAsSeen = false

    init {
        if (arguments != null) {
            val arg = arguments.getSerializable("activity_info")
            if (arg != null) {
                val data = arg as ActivityFeedbackInfo
                setScreenData(ActivityFeedbackData.fromActivityReviewInfo(data))
                FeedbackModalAnalytics.setScreenInfo(data)
            }
        }
        // Runs after setScreenData so the item id is present; called earlier, it would return
        // without sending anything.
        markFeedbackAsSeenIfNecessary()
        FeedbackModalAnalytics.onActivityFeedbackScreenLoaded()
    }

    private fun setScreenData(value: ActivityFeedbackData?) {
        // Submit is enabled only for a positive rating: null or 0 stars give false, 0.5 gives
        // true. A null value clears screenData and leaves the last emitted state on screen.
        screenData = value?.copy(isCTAEnabled = (value.reviewStars ?: 0f) > 0f)
        screenData?.let { data ->
            _uiState.value = UIState.Data(data)
        }
    }

    fun getUiAction(): LiveData<UIAction> = _uiAction

    private fun markFeedbackAsSeenIfNecessary() {
        if (isMarkedAsSeen) return
        val id = screenData?.itemId ?: return
        viewModelScope.launch {
            homeRepository.markFeedbackAsSeen(id).onSuccess {
                isMarkedAsSeen = it
            }
        }
    }

    /**
     * The !! is reached only when screenData is non-null, because a safe call skips evaluating its
     * arguments otherwise.
     */
    fun onAllowPublicFeedbackClick() {
        val data = screenData?.copy(
            allowFeedbackToBePublic = !screenData?.allowFeedbackToBePublic!!
        )
        setScreenData(data)
    }

    fun onReviewTextChange(newReview: String) {
        val data = screenData?.copy(
            reviewText = newReview
        )
        setScreenData(data)
    }

    fun onRatingChange(rating: Float) {
        val data = screenData?.copy(
            reviewStars = rating
        )
        setScreenData(data)
    }

    fun onSubmitFeedbackClick() {
        // Called again here so that a failed or false mark from init is retried when the user
        // submits.
        markFeedbackAsSeenIfNecessary()
        //Check if the feedback eligible for a Google Review request
        viewModelScope.launch {
            // Captures the form as it stands now; this copy is sent, and it is restored if the
            // send fails.
            val data: ActivityFeedbackData = screenData ?: return@launch

            FeedbackModalAnalytics.onSubmitCTAClicked(data)

            // Replaces the form with DataLoading while the request runs; only the failure branch
            // puts the data back.
            showLoading()
            homeRepository.sendActivityFeedback(data)
                .onSuccess {
                    // Example: a last prompt at 1_000 ms and a current time of 7_776_001_001 ms
                    // pass the time check, but the primer still needs type "pt_session" and a
                    // non-blank review URL.
                    val lastDatePrompted: Long = prefManager.getGReviewPrimerLastDatePrompt()
                    val currentDate: Long = DateTime.now().millis
                    //only clubs with a review url take part in the review campaign
                    val isReviewCampaignEnabled: Boolean =
                        data.clubReviewUrl?.takeIf { it.isNotBlank() } != null
                    // prompt at most once every 90 days
                    if (lastDatePrompted + 7_776_000_000L < currentDate && data.reviewType == "pt_session" && isReviewCampaignEnabled) {
                        // The prompt time is saved before the action is emitted, so the next
                        // window starts now even if the user never finishes the primer.
                        prefManager.saveGReviewPrimerLastDatePrompt(currentDate)
                        _uiAction.value =
                            UIAction.OpenGoogleReviewPrimer(
                                GoogleReviewInfo(
                                    clubId = data.clubId,
                                    clubReviewUrl = data.clubReviewUrl,
                                    reviewText = data.reviewText
                                )
                            )
                    } else _uiAction.value =
                        UIAction.Dismiss(true) //not eligible for the google review prompt, just dismiss the modal
                }
                .onFailure {
                    _uiAction.value =
                        UIAction.ShowErrorMessage("Failed to submit feedback, please try again.")
                    setScreenData(data) //rollback loading state
                }
        }
    }

    private fun showLoading() {
        _uiState.value = UIState.DataLoading
    }

    /**
     * One-off screen actions, delivered through getUiAction and kept separate from the form state.
     */
    sealed class UIAction {
        class ShowErrorMessage(val message: String) : UIAction()
        data class OpenGoogleReviewPrimer(val googleReviewInfo: GoogleReviewInfo) : UIAction()
        data class Dismiss(val feedbackGranted: Boolean) : UIAction()
    }

    sealed class UIState {
        data class Data(val data: ActivityFeedbackData) : UIState()
        data object DataLoading : UIState()
    }

    /**
     * Builds the ViewModel with a HomeRepository over ApiManager's services and the
     * PreferencesManager object; the unchecked cast assumes modelClass is
     * ActivityFeedbackViewModel.
     */
    class Factory(private val args: Bundle?) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ActivityFeedbackViewModel(
                args,
                HomeRepository(
                    ApiManager.homeService,
                    ApiManager.userSchedulesService,
                    ApiManager.activityHistoryService,
                ),
                PreferencesManager,
            ) as T
        }
    }

    companion object {
        private const val TAG = "ActivityFeedbackViewModel"
    }
}

/**
 * Every form starts empty: zero stars, blank text, private, and submit disabled. Only the ids,
 * type, title and review URL are copied from the info.
 */
internal fun ActivityFeedbackData.Companion.fromActivityReviewInfo(
    activityFeedbackInfo: ActivityFeedbackInfo,
): ActivityFeedbackData {
    return ActivityFeedbackData(
        reviewStars = 0f,
        reviewText = "",
        allowFeedbackToBePublic = false,
        itemId = activityFeedbackInfo.itemId,
        reviewType = activityFeedbackInfo.reviewType,
        modalTitle = activityFeedbackInfo.modalTitle,
        clubId = activityFeedbackInfo.clubId,
        clubReviewUrl = activityFeedbackInfo.clubReviewUrl,
        isCTAEnabled = false,
    )

}
