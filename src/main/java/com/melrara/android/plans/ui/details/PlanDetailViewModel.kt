/*
 * Drives a plan details screen: it takes a plan from the screen arguments or fetches it by id,
 * builds a PlanDetailsUIViewModel with toPlanDetailsUIViewModel, and then loads the plan's
 * schedule. Screen content goes out as UIState values on uiState, and one-off navigation, share,
 * favorite and join requests go out as UIAction values on uiAction. The plan field is shared
 * state, and the click handlers and viewCurrentPlan do nothing until it is set. Each schedule
 * state carries the stored details model, so the view can keep drawing the plan while the schedule
 * loads or fails.
 */
package com.melrara.android.plans.ui.details

import com.melrara.android.R
import com.melrara.android.plans.domain.Plan
import com.melrara.android.plans.ui.StringWithResource
import com.melrara.android.ui.details.DetailsCTAModel
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.melrara.android.analytics.PlansAnalytics
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.app.domain.models.FavoritableElement
import com.melrara.android.auth.SessionManager
import com.melrara.android.plans.data.userplan.PlanScheduleRemote
import com.melrara.android.plans.domain.PlansRepository
import com.melrara.android.pricing.barrier.BarrierUrlBuilder
import com.melrara.android.service.ApiManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The CTA is disabled and the rationale is shown whenever userPlanId is set, and the lock icon
 * shows when isAllowed is false. The click passes on the isAllowed value captured here, so a
 * changed user only takes effect after a rebuild. For example, isAllowed false with no userPlanId
 * gives an enabled, locked button whose click passes false.
 */
fun Plan.toPlanDetailsUIViewModel(
    isAllowed: Boolean,
    onCtaClicked: (Boolean) -> Unit
): PlanDetailsUIViewModel {
    return PlanDetailsUIViewModel(
        poster = poster,
        summaryInfo = this.toSummaryInfo(),
        sampleScheduleDescription = StringWithResource(R.string.sample_schedule_description),
        detailsCTAModel = DetailsCTAModel(
            mainText = "Join Plan",
            showLockIcon = !isAllowed,
            textColor = R.color.white,
            backgroundColor = R.color.brand_light_blue,
            isDisabled = this.userPlanId != null,
            clickListener = {
                onCtaClicked(isAllowed)
            }
        ),
        showCantJoinPlanRationale = this.userPlanId != null
    )
}

class PlanDetailViewModel(
    val arguments: Bundle?,
    private val plansRepository: PlansRepository,
    private val barrierUrlBuilder: BarrierUrlBuilder,
) : ViewModel() {

    var planId: Long? = null

    var plan: Plan? = null

    /**
     * Holds the most recently built [PlanDetailsUIViewModel], reused by the
     * schedule states so they keep showing the plan details.
     */
    private var latestPlanDetailsUIViewModel: PlanDetailsUIViewModel? = null

    /**
     * Starts in DataLoading(true), so the loader shows until processPlan or a failed fetch
     * replaces it; when arguments is null, nothing replaces it.
     */
    private val _uiState: MutableStateFlow<UIState> = MutableStateFlow(UIState.DataLoading(true))
    val uiState: StateFlow<UIState> get() = _uiState.asStateFlow()

    private val _uiAction = SingleEventLiveData<UIAction>()
    val uiAction: LiveData<UIAction> get() = _uiAction

    init {
        setupFiltersFromArgs()
    }

    private fun setupFiltersFromArgs() {
        plan = arguments?.getSerializable("PlanDetailFragment.PlanKey") as? Plan
        // getLong returns 0 when the key is absent, so planId is null only when arguments is null.
        planId = arguments?.getLong("PlanDetailFragment.PlanIdKey")

        // A plan passed in takes precedence over the id, so no plan fetch happens when both are
        // present.
        when {
            plan != null -> processPlan(plan!!)
            planId != null -> fetchPlan(planId!!)
        }
    }

    /**
     * Rebuilds the model from the stored plan, for instance to pick up a changed cached user, and
     * reloads the schedule. It never refetches the plan and does nothing before a plan is stored.
     */
    fun refreshData() {
        plan?.let { processPlan(it) }
    }

    fun onBackButtonClicked() {
        _uiAction.value = UIAction.NavigateBack
    }

    fun onShareButtonClicked() {
        plan?.let { _uiAction.value = UIAction.SharePlan(it) }
    }

    fun onHeartIconClicked() {
        plan?.let { _uiAction.value = UIAction.AddRemoveFavorites(it) }
    }

    private fun fetchPlan(planId: Long) {
        viewModelScope.launch {
            _uiState.value = UIState.DataLoading(true)
            val result = plansRepository.getPlanDetails(planId)
            result.onSuccess {
                // Stored before processPlan so the share, favorite and CTA handlers can act on it.
                // On failure the loader is hidden and DataError is emitted.
                plan = it
                processPlan(it)
            }.onFailure {
                // StateFlow keeps only its latest value, so a slow collector may see only the
                // DataError that follows.
                _uiState.value = UIState.DataLoading(false)
                _uiState.value = UIState.DataError(it as? Exception ?: Exception(it))
            }
        }
    }

    private fun processPlan(plan: Plan) {
        // With no cached user the plan counts as not enabled, so the CTA shows the lock and leads
        // to the pricing barrier.
        val user = SessionManager.getCachedUserOrNull()
        latestPlanDetailsUIViewModel = plan.toPlanDetailsUIViewModel(
            user?.let { plan.isUserEnabled(it) } ?: false,
            ::onCTAClicked,
        )
        val data = UIState.Data(
            planScheduleItems = null,
            planDetailsUIViewModel = latestPlanDetailsUIViewModel!!,
        )
        // The loader is hidden before the details are published, and the schedule fetch starts
        // only afterwards, so this first Data carries null schedule items. A plan with no id never
        // gets a schedule load.
        _uiState.value = UIState.DataLoading(false)
        _uiState.value = data
        plan.id?.let { fetchPlanSchedule(it) }
    }

    /**
     * Returns early when no plan or plan id is stored. An enabled user is logged in analytics and
     * starts the join flow; any other user gets the pricing barrier URL built from the plan.
     */
    private fun onCTAClicked(userEnabled: Boolean) {
        val planId = plan?.id ?: return

        if (userEnabled) {
            PlansAnalytics.onJoinPlanFlowStarted(plan!!)
            _uiAction.value = UIAction.JoinPlan(planId)
        } else {
            _uiAction.value = UIAction.ShowPricingBarrier(
                url = barrierUrlBuilder.getPlanDetailsBarrierUrl(plan!!)
            )
        }
    }

    private fun fetchPlanSchedule(planId: Long) {
        viewModelScope.launch {
            _uiState.value = UIState.PlanScheduleLoading(
                isVisible = true,
                planScheduleItems = null,
                planDetailsUIViewModel = latestPlanDetailsUIViewModel,
            )
            val result = plansRepository.getPlanSchedule(planId)
            result.onSuccess {
                processPlanSchedule(it)
            }.onFailure {
                _uiState.value = UIState.PlanScheduleLoading(
                    isVisible = false,
                    planScheduleItems = null,
                    planDetailsUIViewModel = latestPlanDetailsUIViewModel,
                )
                _uiState.value = UIState.PlanScheduleDataError(it as Exception)
            }
        }
    }

    /**
     * Only the first week of the schedule is shown. With at least one week, Data carries the items
     * and then the hidden loader carries the same items. A null or empty week list is reported as
     * a schedule error instead.
     */
    private fun processPlanSchedule(planSchedule: PlanScheduleRemote) {
        val firstWeek = planSchedule.planScheduleWeekObjects?.firstOrNull()
        if (firstWeek != null) {
            val planScheduleModels = firstWeek.toPLanScheduleUIModels()
            _uiState.value = UIState.Data(
                planScheduleItems = planScheduleModels.toList(),
                planDetailsUIViewModel = latestPlanDetailsUIViewModel,
            )
            _uiState.value = UIState.PlanScheduleLoading(
                isVisible = false,
                planScheduleItems = planScheduleModels.toList(),
                planDetailsUIViewModel = latestPlanDetailsUIViewModel,
            )
        } else {
            _uiState.value = UIState.PlanScheduleDataError(Exception("No Tasks for this Plan"))
            _uiState.value = UIState.PlanScheduleLoading(
                isVisible = false,
                planScheduleItems = null,
                planDetailsUIViewModel = latestPlanDetailsUIViewModel,
            )
        }
    }

    /**
     * Emits navigation only when the stored plan carries a userPlanId; otherwise nothing happens.
     */
    fun viewCurrentPlan() {
        plan?.let {
            it.userPlanId?.let {
                _uiAction.value = UIAction.NavigateToCurrentPlan(it)
            }
        }
    }

    /**
     * By default the repository wraps ApiManager.plansService and a new BarrierUrlBuilder is
     * created. create returns a PlanDetailViewModel for any requested class, so the unchecked cast
     * holds only when this class is asked for.
     */
    class Factory(
        private val args: Bundle?,
        private val plansRepository: PlansRepository = PlansRepository(
            ApiManager.plansService,
        ),
        private val barrierUrlBuilder: BarrierUrlBuilder = BarrierUrlBuilder(),
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PlanDetailViewModel(
                arguments = args,
                plansRepository = plansRepository,
                barrierUrlBuilder = barrierUrlBuilder,
            ) as T
        }
    }

    companion object {
        private const val TAG = "PlanDetailViewModel"
    }

    /**
     * Data and PlanScheduleLoading both carry the details model and the schedule items, so the
     * view can redraw the whole screen from either. Because these are data classes, StateFlow
     * drops a new value that equals the current one.
     */
    sealed class UIState {
        data class Data(
            val planScheduleItems: List<PlanScheduleItem>?,
            val planDetailsUIViewModel: PlanDetailsUIViewModel?,
        ) : UIState()

        data class DataLoading(val isVisible: Boolean) : UIState()
        data class DataError(val error: Exception) : UIState()

        data class PlanScheduleLoading(
            val isVisible: Boolean,
            val planScheduleItems: List<PlanScheduleItem>?,
            val planDetailsUIViewModel: PlanDetailsUIViewModel?,
        ) : UIState()
        data class PlanScheduleDataError(val error: Exception) : UIState()
    }

    sealed class UIAction {
        data class SharePlan(val plan: Plan) : UIAction()
        object NavigateBack : UIAction()
        data class ShowPricingBarrier(val url: String) : UIAction()
        data class JoinPlan(val planId: Long) : UIAction()
        /**
         * Plan values are passed here, so Plan is a FavoritableElement.
         */
        data class AddRemoveFavorites(val element: FavoritableElement) : UIAction()
        data class NavigateToCurrentPlan(val userPlanId: Long) : UIAction()
    }
}
