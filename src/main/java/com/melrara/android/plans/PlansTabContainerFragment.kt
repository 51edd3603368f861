/*
 * Hosts the plans screen as three tabs, each page a WebFragment for one plan list. onCreate builds
 * the presenter from the fragment arguments; onCreateView inflates the binding and passes itself
 * to the presenter, which calls back into setupView with the URLs and starting tab. The Builder
 * writes those arguments using the companion keys and positions that the presenter and
 * PlansTabsAdapter also read.
 */
package com.melrara.android.plans

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.melrara.android.R
import com.melrara.android.controller.BaseFragment
import com.melrara.android.dashboard.DashboardTab
import com.melrara.android.databinding.FragmentTopTabsContainerBinding
import com.melrara.android.extensions.getValidLocationOrNull
import com.melrara.android.provider.NavProvider

/**
 * Fragment which will host the PlansTabsContainer
 */
class PlansTabContainerFragment : BaseFragment(), PlansTabContainerPresentation {
    private lateinit var presenter: PlansTabContainerPresenter

    private var _binding: FragmentTopTabsContainerBinding? = null
    private val binding get() = _binding!!

    private var plansTabsAdapter: PlansTabsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTopTabsContainerBinding.inflate(inflater, container, false)
        // Binding first: the presenter calls setupView right away, and setupView reads binding.
        presenter.onCreateView(this)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so it outlives view recreation and keeps its hasNavigated flag.
        presenter = PlansTabContainerPresenter(arguments)
    }

    override fun onResume() {
        setTabHighlight(DashboardTab.PLANS)
        super.onResume()
    }

    override fun onDestroyView() {
        // Sets hasNavigated, so the next setupView does not scroll to the initial tab.
        presenter.onDestroyView()
        super.onDestroyView()
        // Unregisters the listener added in setupView and drops the adapter and binding references
        // held for the destroyed view.
        binding.tabLayout.removeOnTabSelectedListener(presenter.plansTabSelectedListener)
        plansTabsAdapter = null
        binding.pager.adapter = null
        _binding = null
    }

    override fun setupView(
        initialTabPosition: Int,
        allPlansUrl: String,
        myPlanUrl: String,
        completedPlansUrl: String,
        hasNavigated: Boolean,
    ) {
        plansTabsAdapter =
            PlansTabsAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, allPlansUrl, myPlanUrl, completedPlansUrl)

        binding.tabLayout.addOnTabSelectedListener(presenter.plansTabSelectedListener)

        binding.pager.adapter = plansTabsAdapter
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = when (position) {
                ALL_PLANS_TAB_POSITION -> getText(R.string.all_tab_title)
                MY_PLAN_TAB_POSITION -> getText(R.string.my_plan_tab_title)
                COMPLETED_PLANS_TAB_POSITION -> getText(R.string.completed)
                else -> ""
            }
        }.attach()

        // Only on the first view creation; post defers the smooth scroll to the view's message
        // queue, so it runs after setup returns.
        if (!hasNavigated) {
            binding.pager.post { binding.pager.setCurrentItem(initialTabPosition, true) }
        }
        // Swiping is off; pages change only through tab taps, which TabLayoutMediator links to the
        // pager, or setCurrentItem.
        binding.pager.isUserInputEnabled = false

        (activity as? NavProvider)?.onTabScreenViewCreated(DashboardTab.PLANS)
    }

    override fun getApiContext(): Context? {
        return context
    }

    class Builder {
        private var location: Location? = null
        private var initialTab: Int = 0

        fun webViewLocation(location: Location?) = apply {
            this.location = location
        }

        /**
         * Maps the enum to a pager index, e.g. COMPLETED_PLANS gives 2, which the presenter reads
         * back and the pager scrolls to.
         */
        fun withInitialTab(planTab: PlanTab) = apply {
            this.initialTab = when (planTab) {
                PlanTab.ALL_PLAN -> ALL_PLANS_TAB_POSITION
                PlanTab.MY_PLAN -> MY_PLAN_TAB_POSITION
                PlanTab.COMPLETED_PLANS -> COMPLETED_PLANS_TAB_POSITION
            }
        }

        fun build(): PlansTabContainerFragment {
            val fragment = PlansTabContainerFragment()
            val args = Bundle()

            // JSON is stored only when a valid location exists; otherwise the key is absent and
            // the presenter's location stays null.
            location?.getValidLocationOrNull()?.let {
                args.putString(LOCATION_KEY, Gson().toJson(it))
            }

            args.putInt(INITIAL_TAB_KEY, initialTab)

            fragment.arguments = args
            return fragment
        }
    }

    companion object {
        const val TAG = "PlansTabContainerFragment"
        const val LOCATION_KEY = TAG + ".lastLocation"
        const val INITIAL_TAB_KEY = TAG + ".initialTab"
        /**
         * These must match the mediator titles above and PlansTabsAdapter, which has three items.
         */
        const val ALL_PLANS_TAB_POSITION = 0
        const val MY_PLAN_TAB_POSITION = 1
        const val COMPLETED_PLANS_TAB_POSITION = 2
    }
}
