/*
 * Shows the home tab's web dashboard and turns one-time actions from its view model into a toast
 * or a feedback modal opened by the host activity. The companion builds the fragment with the web
 * arguments for the home tab URL, and the view model's factory receives that same bundle.
 */
package com.melrara.android.home.ui

import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.melrara.android.dashboard.DashboardTab
import com.melrara.android.home.domain.navigation.HomeTabNavigator
import com.melrara.android.web.TabWebFragment
import com.melrara.android.web.WebFragment
import com.melrara.android.web.WebUtil

class HomeDashboardFragment : TabWebFragment() {

    /**
     * The factory gets the fragment's arguments, so the view model sees the bundle built in init.
     */
    private val viewModel: HomeDashboardViewModel by viewModels { HomeDashboardViewModel.Factory(arguments) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ties delivery to the view's lifetime, so a recreated
        // view does not stack extra observers.
        viewModel.uiAction.observe(viewLifecycleOwner) {
            when (it) {
                is HomeDashboardViewModel.UIAction.ShowErrorMessage -> {
                    Toast.makeText(context, it.message, Toast.LENGTH_LONG).show()
                }
                is HomeDashboardViewModel.UIAction.ShowPostActivityFeedbackModal -> {
                    // The as? cast yields null when the host activity does not implement
                    // HomeTabNavigator, and the action is then dropped.
                    val navigator = activity as? HomeTabNavigator
                    navigator?.showPostActivityFeedbackModal(it.info)
                }
            }
        }
    }

    companion object {
        fun init(lastLocation: Location?) =
                HomeDashboardFragment().apply {
                    val args = WebFragment.ArgumentsBuilder()
                            .url(WebUtil.buildWebViewUrlForTab(DashboardTab.HOME, lastLocation))
                            .build()
                    // The tab is stored under "k_tab" in the same bundle as the web arguments
                    // built above.
                    args.putSerializable("k_tab", DashboardTab.HOME)
                    arguments = args
                }
    }
}
