/*
 * Hosts a Compose screen for entering the details of a plan schedule item. Every option selection
 * and the call-to-action go to a view model, which is built from the fragment arguments and the
 * current fine-location permission. While the view exists, the activity uses a time-picker theme,
 * and the main theme is restored when the view is destroyed. After setting the bottom-sheet top
 * bar, the fragment observes view model actions to open workout selection, show a toast, or close
 * itself and open a plan's details.
 */
package com.melrara.android.plans.ui.searchalternative

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.melrara.android.R
import com.melrara.android.controller.BaseFragment
import com.melrara.android.extensions.hasFineLocationPermission
import com.melrara.android.plans.ui.details.PlanScheduleItem
import com.melrara.android.plans.ui.navigation.PlansTabNavigator
import com.melrara.android.provider.NavProvider
import com.melrara.android.ui.theme.AppTheme
import com.melrara.android.view.TopNavigationBarClickListener

class EnterActivityDetailsFragment : BaseFragment() {

    private val viewModel: EnterActivityDetailsViewModel by viewModels {
        // view model is built from the fragment arguments and the location permission state
        EnterActivityDetailsViewModel.Factory(requireArguments(), isLocationPermissionEnabled())
    }

    /**
     * This gives false when the fragment has no context. The result goes to the factory only when
     * the view model is first created, so later permission changes do not reach it.
     */
    private fun isLocationPermissionEnabled(): Boolean {
        return context?.run { hasFineLocationPermission() } ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // use clock theme while showing time picker
        requireActivity().setTheme(R.style.AppTheme_TimePickerDialog)
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    EnterActivityDetailsScreen(
                        viewModel = viewModel,
                        onLocationOptionSelected = viewModel::onLocationOptionSelected,
                        onTypeOptionSelected = viewModel::onTypeOptionSelected,
                        onDateOptionSelected = viewModel::onDateOptionSelected,
                        onClassCategoryOptionSelected = viewModel::onClassCategoryOptionSelected,
                        onWorkoutCategoryOptionSelected = viewModel::onWorkoutCategoryOptionSelected,
                        onCTAClick = viewModel::onCTAClick
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        // This undoes the theme switch made in onCreateView, so the two calls must stay paired.
        super.onDestroyView()
        // reset the theme of app
        requireActivity().setTheme(R.style.main24GoTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // give custom title to the top nav bar
        (activity as? NavProvider)?.setTopNavBarForBottomSheetModalScreen(
            getString(R.string.enter_workout_details),
            true,
            false,
            false,
            true
        )
        listenToObservables()
    }

    private fun listenToObservables() {
        // Using viewLifecycleOwner ties the observer to the current view, so a recreated view
        // subscribes again without leaving a stale observer behind.
        viewModel.getUiAction().observe(viewLifecycleOwner) {
            // The casts to PlansTabNavigator and TopNavigationBarClickListener are unchecked. The
            // host activity and parent fragment must implement them, or a ClassCastException is
            // thrown.
            when (it) {
                is UIAction.ShowWorkouts -> {
                    (activity as PlansTabNavigator).showWorkoutsToSelect(it.selectWorkoutNavBundle)
                }
                is UIAction.ShowToast -> {
                    Toast.makeText(context, it.text, Toast.LENGTH_SHORT).show()
                }
                is UIAction.NavigateToUserPlanDetails -> {
                    // close this screen
                    (parentFragment as TopNavigationBarClickListener).onBackButtonClicked()

                    // load the given plan details
                    (activity as PlansTabNavigator).loadUserPlanDetails(it.userPlanId, true)
                }
            }
        }
    }

    companion object {
        object Keys {
            const val UserPlanId = "user_plan_id_key"
            const val PlanScheduleItem = "plan_schedule_item_key"
        }

        /**
         * Creation should go through newInstance, because the view model factory reads these
         * arguments through requireArguments and throws if they are absent.
         */
        fun newInstance(
            userPlanId: Long,
            planScheduleItem: PlanScheduleItem,
        ): EnterActivityDetailsFragment {
            val fragment = EnterActivityDetailsFragment()
            val args = Bundle().apply {
                putSerializable(Keys.PlanScheduleItem, planScheduleItem)
                putLong(Keys.UserPlanId, userPlanId)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
