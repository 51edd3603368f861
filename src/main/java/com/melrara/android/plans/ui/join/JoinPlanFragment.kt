/*
 * Hosts a multi-step question flow whose content comes entirely from JoinPlanViewModel. Each Data
 * state replaces the container's layout and ProfileView, and the Continue and Skip buttons send
 * the current answer or a skip back to the view model. One-off actions then navigate back, show
 * alerts, open the user's plan or open a workout-day bottom sheet whose result returns to the view
 * model. The binding and profileView exist only between onCreateView and onDestroyView, and every
 * UI update runs inside that window.
 */
package com.melrara.android.plans.ui.join

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.melrara.android.auth.register.profile.view.ProfileView
import com.melrara.android.auth.register.profile.view.workoutdaydetail.WorkoutDayDetailsBottomSheet
import com.melrara.android.controller.BaseFragment
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.databinding.FragmentJoinPlanBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.hasFineLocationPermission
import com.melrara.android.extensions.inflate
import com.melrara.android.extensions.visible
import com.melrara.android.model.User
import com.melrara.android.plans.ui.navigation.PlansTabNavigator
import com.melrara.android.provider.BackProvider
import com.melrara.android.provider.NavProvider
import com.melrara.android.ui.alert.AlertData
import kotlinx.coroutines.launch

class JoinPlanFragment : BaseFragment(), BackProvider{

    private var _binding : FragmentJoinPlanBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only view-lifecycle code may
     * use it.
     */
    private val binding get() = _binding!!
    /**
     * Stays null until the first Data state arrives, so validation reads as false and Continue
     * stays disabled until then.
     */
    private var profileView: ProfileView? = null

    private val isLocationPermissionEnabled: Boolean
        get() = context?.hasFineLocationPermission() ?: false

    /**
     * The factory gets the Builder's arguments bundle and the location permission as it stands at
     * first access, so later permission changes do not reach an existing view model.
     */
    internal val joinPlanViewModel: JoinPlanViewModel by viewModels {
        JoinPlanViewModel.Factory(arguments, isLocationPermissionEnabled)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentJoinPlanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadViews()
        respondToEvents()
        listenToObservables()
    }

    override fun onStart() {
        (activity as? NavProvider)?.setTopNavBarForModalScreen("Build My Plan", false)
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both references drops the destroyed view hierarchy; a recreated view gets new
        // ones from the next Data state.
        _binding = null
        profileView = null
    }

    private fun loadViews() {

    }

    private fun respondToEvents() {
        binding.btnNext.setOnClickListener {
            joinPlanViewModel.onContinueClicked(getUIInputData())
        }

        binding.tvSkip.setOnClickListener {
            joinPlanViewModel.onSkipQuestionClicked()
        }
    }

    /**
     * A missing view or failed validation sends UIInputData(null), so the view model receives null
     * instead of an invalid selection.
     */
    private fun getUIInputData(): UIInputData {
        val validInput = profileView?.validateInput() ?: false
        return if (validInput) {
            UIInputData(
                profileView?.getSelectedValue())
        }
        else {
            UIInputData(null)
        }
    }

    private fun listenToObservables() {
        // Runs in the view lifecycle scope, which is cancelled when the view is destroyed, so
        // collected states never reach a null binding.
        viewLifecycleOwner.lifecycleScope.launch {
            joinPlanViewModel.uiState.collect { uiState ->
                when (uiState) {
                    is JoinPlanViewModel.UIState.Data -> updateUI(uiState)
                    is JoinPlanViewModel.UIState.DataError -> showLongToast(uiState.error.message.orEmpty())
                    is JoinPlanViewModel.UIState.DataLoading -> updateLoadingIndicator(uiState.isVisible)
                    else -> { /* do nothing */ }
                }
            }
        }
        // Object actions are matched by equality, and actions that carry data are matched by type.
        joinPlanViewModel.uiAction.observe(viewLifecycleOwner, { action ->
            when {
                action == JoinPlanViewModel.UIAction.NavigateBack -> {
                    (activity as? NavProvider)?.goBack()
                }
                action is JoinPlanViewModel.UIAction.ShowErrorMessage -> {
                    action.message?.let {
                        showAlert(AlertData(it))
                    }
                }
                action is JoinPlanViewModel.UIAction.NavigateToMyPlan -> {
                    (activity as? PlansTabNavigator)?.loadUserPlanDetails(action.userPlan, syncCalendar = true)
                }
                action == JoinPlanViewModel.UIAction.UpdateContinueButtonState -> {
                    updateContinueButtonState()
                }
                action is JoinPlanViewModel.UIAction.ShowEditDayScreen -> {
                    activity as DashboardActivity
                    // The sheet's callback hands the edited day back through onDateInfoCompleted,
                    // and the view model then decides the next state.
                    WorkoutDayDetailsBottomSheet.newInstance(
                        daysOfWeek = action.dayOfWeek,
                        daysMonth = action.date,
                        pickerTime = action.dateTimeMillis,
                        clubs = action.clubs,
                        workoutData = action.workoutDayData
                    ) { result ->
                        joinPlanViewModel.onDateInfoCompleted(result)
                    }.show(childFragmentManager, "WorkoutDayDetailsFragment")
                }
            }
        })
    }

    internal fun updateLoadingIndicator(isVisible: Boolean) {
        if (isVisible) {
            binding.loadingIndicator.visible()
        } else {
            binding.loadingIndicator.gone()
        }
    }

    /**
     * The steps run in this order: progress bar, container swap, then the new ProfileView, so the
     * Continue state is computed against the new view. For example, a progress of 2 completed out
     * of 5 total shows a five-segment bar with two segments filled, while a null progress hides
     * the bar.
     */
    internal fun updateUI(uiState: JoinPlanViewModel.UIState.Data) {
        updateLoadingIndicator(uiState.joinPlanUIModel.isLoading)
        uiState.joinPlanUIModel.progress?.let {
            binding.segmentedPbFlow.setupWithSteps(
                completedSteps = it.completedSteps,
                steps = it.totalSteps
            )
            binding.segmentedPbFlow.visible()
        } ?: run {
            binding.segmentedPbFlow.gone()
        }
        // Clears the previous question's views so the new layout is not stacked under the old one.
        binding.container.removeAllViews()
        val joinPlanUIModel = uiState.joinPlanUIModel
        binding.container.inflate(joinPlanUIModel.screenLayout, true)
        // Replaces the view that validateInput and getSelectedValue read from, so later input is
        // taken from this screen.
        profileView = uiState.joinPlanUIModel.screenView
        profileView?.onCreateView(binding.container)
        profileView?.onCreateScreen(joinPlanUIModel.questionScreenUIModel,
            User()
        )

        // When continueText is null, the button keeps whatever text, enabled state and visibility
        // the previous state left it with.
        uiState.joinPlanUIModel.continueText?.let {
            binding.btnNext.text = it
            updateContinueButtonState()
            binding.btnNext.visible()
        }

        uiState.joinPlanUIModel.skipText?.let {
            binding.tvSkip.text = it
            // A required question never shows Skip. If skipText is set and the question is
            // required, tvSkip is hidden.
            if (!uiState.joinPlanUIModel.questionScreenUIModel.validations.isRequired){
                binding.tvSkip.visible()
            } else {
                binding.tvSkip.gone()
            }
        } ?: run { binding.tvSkip.gone() }
    }

    private fun updateContinueButtonState() {
        // Called on each Data state and on UpdateContinueButtonState, because the view model does
        // not track the selection itself.
        binding.btnNext.isEnabled = profileView?.validateInput() ?: false
    }

    override fun onBack(): Boolean {
        // Returns the view model's result, which tells the host whether the back press was
        // consumed here.
        return joinPlanViewModel.onBackButtonClicked()
    }

    /**
     * Builds the fragment with an optional starting plan id. Without a call to planId, the
     * arguments bundle is empty.
     */
    class Builder() {
        private var startingPlanId: Long? = null

        fun planId(id: Long): Builder {
            startingPlanId = id
            return this
        }

        fun build(): JoinPlanFragment {
            val fragment = JoinPlanFragment()
            fragment.arguments = Bundle().apply {
                // The Long is stored as a Serializable under Key.PlanId, so any reader must fetch
                // it with the same key.
                startingPlanId?.let { putSerializable(Key.PlanId, it) }
            }
            return fragment
        }
    }

    companion object {
        const val TAG = "JoinPlanFragment"

        object Key {
            const val PlanId = "JoinPlanFragment.PlanIdKey"
        }
    }
}
