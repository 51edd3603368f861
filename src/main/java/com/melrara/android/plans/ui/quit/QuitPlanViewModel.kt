/*
 * Runs a quit-plan feedback screen. It holds five selectable reasons and a free-text field as UI
 * state, updates them on user input, and on continue sends them as feedback for the plan whose id
 * came from the arguments Bundle. State goes out as a StateFlow of UIState, and one-off actions
 * (an error message or navigation to plans) go out through SingleEventLiveData. Every edit is
 * written through latestQuitPlansUIModel, whose setter republishes the StateFlow. Plan details are
 * fetched at init and fetched again on continue if they are not cached yet.
 */
package com.melrara.android.plans.ui.quit

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.melrara.android.R
import com.melrara.android.analytics.PlansAnalytics
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.plans.data.userplan.request.QuitPlanFeedbackRequest
import com.melrara.android.plans.domain.PlansRepository
import com.melrara.android.plans.domain.UserPlan
import com.melrara.android.plans.ui.StringWithResource
import com.melrara.android.service.ApiManager
import com.melrara.android.ui.compose.SelectableOptionData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The plan id must be in arguments under "plan_id_key"; with a null Bundle the screen sends
 * NavigateToPlans right away.
 */
class QuitPlanViewModel(
    val arguments: Bundle?,
    private val plansRepository: PlansRepository
) : ViewModel() {

    /**
     * The state starts directly as Data with no option selected, so the screen renders without a
     * loading phase, and only Data is ever set on this flow. The option keys must match the
     * strings in toQuitPlanFeedbackRequest, or a selection is dropped from the request.
     */
    private val _uiState: MutableStateFlow<UIState> =
        MutableStateFlow(
            UIState.Data(
                quitPlanData = QuitPlanData(
                    true,
                    anyOtherReasonText = "",
                    options = listOf(
                        SelectableOptionData(
                            key = "is_quit_too_hard",
                            text = StringWithResource(R.string.quit_plan_option_too_hard),
                            selected = false
                        ),
                        SelectableOptionData(
                            key = "is_quit_too_easy",
                            text = StringWithResource(R.string.quit_plan_option_too_easy),
                            selected = false
                        ),
                        SelectableOptionData(
                            key = "is_quit_injured",
                            text = StringWithResource(R.string.quit_plan_option_injured),
                            selected = false
                        ),
                        SelectableOptionData(
                            key = "is_quit_no_time",
                            text = StringWithResource(R.string.quit_plan_option_no_time),
                            selected = false
                        ),
                        SelectableOptionData(
                            key = "is_quit_bad_workouts",
                            text = StringWithResource(R.string.quit_plan_option_bad_workouts),
                            selected = false
                        )
                    ),
                    ctaText = "Continue",
                    isLoading = false
                )
            )
        )


    fun getUiState(): StateFlow<UIState> = _uiState.asStateFlow()

    /**
     * Actions are set with value, so they must be posted on the main thread, which viewModelScope
     * provides.
     */
    private val _uiAction = SingleEventLiveData<UIAction>()
    fun getUiAction(): LiveData<UIAction> = _uiAction

    /**
     * Latest screen model; setting a non-null value also publishes it to [_uiState].
     */
    private var latestQuitPlansUIModel: QuitPlanData? = null
        set(value) {
            field = value
            // A null assignment, as in onCleared, only clears the field and leaves the last
            // published state in place.
            if (field == null) return
            _uiState.value = UIState.Data(quitPlanData = field!!)
        }

    /**
     * This is null only when the arguments Bundle is null, and onContinueClicked does nothing
     * while it is null.
     */
    private var userPlanId: Long? = null


    /**
     * Cached plan details, used only for the success analytics event; it stays null if both
     * fetches fail.
     */
    private var userPlan: UserPlan? = null


    init {
        PlansAnalytics.onQuitPlanFeedbackScreenLoaded()
        setupInitialScreen()
    }

    override fun onCleared() {
        latestQuitPlansUIModel = null
        super.onCleared()
    }

    private fun setupInitialScreen() {


        // Retrieve the arguments here
        userPlanId = arguments?.getLong("plan_id_key")
        // Bundle.getLong returns 0 for a missing key, so this branch runs only when arguments
        // itself is null.
        if (userPlanId == null) {
            _uiAction.value = UIAction.NavigateToPlans("Plan not found")
            return
        }
        viewModelScope.launch {
            // A failed fetch is ignored here, and onContinueClicked tries again. The elvis is
            // needed because the var cannot be smart-cast inside the coroutine.
            plansRepository.getUserPlanDetails(userPlanId ?: return@launch)
                .onSuccess { userPlan = it }
        }
    }

    fun onContinueClicked() {

        // The property is copied into a local val so it smart-casts to non-null for
        // quitPlanFeedback.
        val userPlanId = userPlanId
        if (userPlanId == null) {
            return
        }
        viewModelScope.launch {

            // Before the first edit the model is still null, so this leaves the state unchanged.
            latestQuitPlansUIModel = latestQuitPlansUIModel?.copy(isLoading = true)

            // The plan cached at init is reused, otherwise it is fetched again. getOrNull turns a
            // failure into null, so the submission still goes ahead. The qualified name reads the
            // property, which the local val hides.
            val userPlan = userPlan ?: run {
                this@QuitPlanViewModel.userPlanId?.let {
                    plansRepository.getUserPlanDetails(it).getOrNull()
                }
            }

            // Set the userPlan field
            this@QuitPlanViewModel.userPlan = userPlan

            // The request is built from latestQuitPlansUIModel, not from _uiState.
            val quitFeedbackRequestModel =
                latestQuitPlansUIModel.toQuitPlanFeedbackRequest()


            plansRepository
                .quitPlanFeedback(userPlanId, quitFeedbackRequestModel)
                .onFailure {
                    // On failure the error text is shown and loading is cleared so the user can
                    // press continue again.
                    _uiAction.value = UIAction.ShowErrorMessage(it.message)

                    latestQuitPlansUIModel = latestQuitPlansUIModel?.copy(isLoading = false)
                }.onSuccess {
                    PlansAnalytics.onQuitPlanFeedbackSubmitted(
                        feedback = quitFeedbackRequestModel,
                        userPlan = this@QuitPlanViewModel.userPlan
                    )
                    _uiAction.value = UIAction.NavigateToPlans()
                }
        }
    }

    fun onSelectedChange(selectableOptionData: SelectableOptionData) {
        // This reads the published state rather than latestQuitPlansUIModel, because that field is
        // null until the first edit; a non-Data state makes the call do nothing.
        val currentData = (_uiState.value as? UIState.Data)?.quitPlanData
            ?: return
        // Only the tapped key flips, so tapping "is_quit_injured" twice goes false, true, false;
        // the other options are kept as they are.
        val updatedOptions = currentData.options.map { data ->
            if (data.key == selectableOptionData.key) {
                // Toggle the selected status.
                data.copy(selected = !data.selected)
            } else {
                data
            }
        }
        latestQuitPlansUIModel = currentData.copy(options = updatedOptions)
    }

    fun onOtherReasonChange(s: String) {
        val currentData = (_uiState.value as? UIState.Data)?.quitPlanData
            ?: return
        latestQuitPlansUIModel = currentData.copy(anyOtherReasonText = s)
    }

    sealed class UIState {
        data object DataLoading : UIState()
        data class Data(val quitPlanData: QuitPlanData) : UIState()
        data class DataError(val error: Exception) : UIState()
    }

    sealed class UIAction {
        class ShowErrorMessage(val message: String?) : UIAction()
        data class NavigateToPlans(val message: String? = null) : UIAction()
    }

    /**
     * The default repository is built from ApiManager.plansService, so callers need to pass only
     * the Bundle.
     */
    class Factory(
        private val args: Bundle?,
        private val plansRepository: PlansRepository = PlansRepository(ApiManager.plansService)
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * This ignores modelClass and always builds a QuitPlanViewModel, so it is valid only when
         * that class is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            QuitPlanViewModel(
                arguments = args,
                plansRepository = plansRepository
            ) as T
    }

    /**
     * It sends the same navigation as a successful submit without sending any feedback, and it
     * always returns true.
     */
    fun onBackButtonClicked(): Boolean {
        _uiAction.value =
            UIAction.NavigateToPlans()
        // We want to navigate to userPlans screen
        return true
    }

    companion object {
        private const val TAG = "QuitPlanViewModel"
    }
}

/**
 * Each option key is mapped to its builder flag, and keys not listed are skipped. A null receiver
 * calls no setter before build.
 */
private fun QuitPlanData?.toQuitPlanFeedbackRequest(): QuitPlanFeedbackRequest =
    QuitPlanFeedbackRequest.Builder()
        .apply {
            this@toQuitPlanFeedbackRequest?.options
                ?.forEach {

                    when (it.key) {
                        "is_quit_bad_workouts" -> {
                            isQuitBadWorkouts(it.selected)
                        }

                        "is_quit_injured" -> {
                            isQuitInjured(it.selected)
                        }

                        "is_quit_no_time" -> {
                            isQuitNoTime(it.selected)
                        }

                        "is_quit_too_easy" -> {
                            isQuitTooEasy(it.selected)
                        }

                        "is_quit_too_hard" -> {
                            isQuitTooHard(it.selected)
                        }
                    }
                }

            // The other-reason text is passed on exactly as typed.
            this@toQuitPlanFeedbackRequest
                ?.anyOtherReasonText
                ?.let(::feedbackText)
        }
        .build()
