/*
 * Shows the summary of a logged activity as a Compose screen hosted in a fragment. The summary
 * data travels in the arguments set by newInstance, and the view model factory receives that
 * bundle through requireArguments, so the fragment must be created through newInstance. CTA clicks
 * go to the view model, which answers through uiAction and uiState, both observed only while the
 * fragment's view exists.
 */
package com.melrara.android.logging.ui.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.melrara.android.R
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.app.ui.common.RatingDialogFragment
import com.melrara.android.controller.BaseFragment
import com.melrara.android.dashboard.DashboardPresentation
import com.melrara.android.provider.NavProvider
import com.melrara.android.ui.theme.AppTheme
import kotlinx.coroutines.launch

class LoggedActivitySummaryFragment : BaseFragment() {

    /**
     * Lazy, so requireArguments runs on first access, which throws if no arguments were set.
     */
    val viewModel by viewModels<LoggedActivitySummaryViewModel> {
        LoggedActivitySummaryViewModel.Factory(args = requireArguments())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    LoggedActivitySummaryScreen(
                        viewModel = viewModel,
                        onCTAClick = viewModel::onCTAClick
                    )
                }
            }
        }
    }

    /**
     * The modal nav bar is configured with an empty title and both flags false before the base
     * class's onStart runs.
     */
    override fun onStart() {
        (activity as? NavProvider)?.setTopNavBarForModalScreen("", false, false)
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the host activity to the main theme once this screen's view is torn down.
        requireActivity().setTheme(R.style.main24GoTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoggedActivitySummaryTopNavBar()
        listenToObservables()
        // Shown through the child fragment manager, so the dialog is tied to this fragment.
        if (PreferencesManager.shouldShowRateDialog()) {
            RatingDialogFragment.newInstance()
                .show(childFragmentManager, "RatingDialogFragment")
        }
    }

    private fun listenToObservables() {
        viewModel.uiAction.observe(viewLifecycleOwner, { action ->
            when (action) {
                is UIAction.NavigateToActivityTab -> {
                    ((activity) as? DashboardPresentation)?.showUserDashboard()
                    // A null snackBarText still navigates to the dashboard, just without a
                    // message.
                    action.snackBarText?.let { successMessage ->
                        showSuccessSnackbar(successMessage)
                    }
                }
            }
        })

        // Collection is cancelled when the view is destroyed and starts again with each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { uiState ->
                when (uiState) {
                    is UIState.Data -> {
                        //show the top nav bar
                        showLoggedActivitySummaryTopNavBar()
                    }

                    UIState.DataLoading -> {
                    }
                }
            }
        }
    }

    fun showLoggedActivitySummaryTopNavBar() {
    }

    companion object {
        const val TAG = "LoggedActivitySummary"
        fun newInstance(
            loggedActivitySummaryData: LoggedActivitySummaryData
        ): LoggedActivitySummaryFragment {
            val fragment = LoggedActivitySummaryFragment()
            val bundle = Bundle()
            // The data is stored as a Serializable under the key the view model factory is given
            // in the bundle.
            bundle.putSerializable(Keys.LoggedActivityDataKey, loggedActivitySummaryData)
            fragment.arguments = bundle
            return fragment
        }

        object Keys {
            const val LoggedActivityDataKey = "logged_activity_data_key"
        }
    }
}
