/*
 * Runs a Compose screen for quitting a plan, inside a fragment whose view model is built from the
 * fragment's arguments. The Builder writes an optional plan id into those arguments, and the view
 * model's factory receives the whole Bundle. The screen's continue, selection and other-reason
 * callbacks go straight to view model methods. The fragment watches the view model's UI actions to
 * show toasts and switch to the plans tab, and it hands back presses to the view model.
 */
package com.melrara.android.plans.ui.quit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.fragment.app.viewModels
import com.melrara.android.controller.BaseFragment
import com.melrara.android.dashboard.DashboardTab
import com.melrara.android.provider.BackProvider
import com.melrara.android.provider.NavProvider
import com.melrara.android.ui.theme.AppTheme
import com.melrara.android.R

class QuitPlanFragment : BaseFragment(), BackProvider {

    companion object {
        const val TAG = "QuitPlanFragment"
        object Keys {
            const val PlanId = "plan_id_key"
        }
    }

    class Builder {
        private var planId: Long? = null

        fun planId(planId: Long) = apply { this.planId = planId }

        fun build(): QuitPlanFragment {
            return QuitPlanFragment().apply {
                arguments = Bundle().apply {
                    // The key is written only when planId was called, so a fragment built without
                    // it gets an empty Bundle.
                    planId?.also {
                        putSerializable(Keys.PlanId, it)
                    }
                }
            }
        }
    }

    /**
     * Created lazily on first access; requireArguments throws if arguments were never set, which
     * build avoids by always attaching a Bundle.
     */
    private val viewModel: QuitPlanViewModel by viewModels {
        QuitPlanViewModel.Factory(requireArguments())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        requireActivity().setTheme(R.style.AppTheme_TimePickerDialog)
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    QuitPlanScreen(
                        viewModel = viewModel,
                        onCtaClick = viewModel::onContinueClicked,
                        controller = LocalSoftwareKeyboardController.current,
                        localFocusManager = LocalFocusManager.current,
                        onOtherReasonChange = viewModel::onOtherReasonChange,
                        onSelectedChange = viewModel::onSelectedChange,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showQuitPlanTopNavBar()

        listenToObservables()
    }

    private fun listenToObservables() {
        // Tied to viewLifecycleOwner, so observation stops when the view is destroyed and starts
        // again with each new view.
        viewModel.getUiAction().observe(viewLifecycleOwner) {
            when (it) {
                is QuitPlanViewModel.UIAction.NavigateToPlans -> {
                    // The toast is optional; navigation to the plans tab happens either way, and
                    // only if the activity is a NavProvider.
                    it.message?.also { msg ->
                        showLongToast(msg)
                    }
                    (activity as? NavProvider)?.navigateToTab(DashboardTab.PLANS)
                }
                is QuitPlanViewModel.UIAction.ShowErrorMessage -> showLongToast(it.message ?: getString(R.string.error_default))
            }
        }
    }

    private fun showQuitPlanTopNavBar() {
        (activity as? NavProvider)?.setTopNavBarForModalScreen(
            title = getString(R.string.quit_plan_title),
            showBackButton = true,
        )
    }

    /**
     * Whatever the view model returns here is returned to the back handler unchanged.
     */
    override fun onBack(): Boolean {
        return viewModel.onBackButtonClicked()
    }
}
