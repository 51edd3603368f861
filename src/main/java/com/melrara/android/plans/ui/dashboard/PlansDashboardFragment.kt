/*
 * Shows the Plans tab dashboard as a two-column grid RecyclerView whose single Groupie Section is
 * filled from PlansDashBoardViewModel's UI states, with pull-to-refresh and a retry button both
 * asking that view model to refresh. Changes in the activity-scoped FavoritesViewModel make the
 * dashboard recompute its favorite options, and the view model's navigation actions are sent to
 * the hosting activity or shown as a PlanListFragment. View-bound objects live from onCreateView
 * to onDestroyView, while the adapter lives from onCreate to onDestroy. The Builder turns a URL's
 * query parameters into the arguments that the view model factory receives.
 */
package com.melrara.android.plans.ui.dashboard

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import com.melrara.android.R
import com.melrara.android.app.ui.favorites.FavoritesViewModel
import com.melrara.android.collections.InfiniteScrollGroupAdapter
import com.melrara.android.controller.BaseFragment
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.dashboard.DashboardTab
import com.melrara.android.dashboard.navigation.TabReselectedListener
import com.melrara.android.databinding.FragmentWorkoutDashboardBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.isDarkModeEnabled
import com.melrara.android.extensions.visible
import com.melrara.android.plans.ui.list.PlanListFragment
import com.melrara.android.plans.ui.navigation.PlansTabNavigator
import com.melrara.android.provider.NavProvider
import com.melrara.android.utils.ConnectionUtils
import com.melrara.android.utils.FragmentChange

class PlansDashboardFragment : BaseFragment(), TabReselectedListener {

    private val favoritesViewModel: FavoritesViewModel by activityViewModels()

    /**
     * The factory gets the arguments bundle, the shared favorites view model and the dark-mode
     * flag. Because the delegate is lazy, it is first built when onViewCreated touches it, once a
     * context is attached.
     */
    private val plansDashBoardViewModel: PlansDashBoardViewModel by viewModels {
        PlansDashBoardViewModel.Factory(
            arguments,
            favoritesViewModel,
            context.isDarkModeEnabled()
        )
    }

    private var groupLayoutManager: GridLayoutManager? = null

    private var _binding: FragmentWorkoutDashboardBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws a
     * NullPointerException because _binding is null.
     */
    private val binding: FragmentWorkoutDashboardBinding get() = _binding!!

    /**
     * Created in onCreate rather than with the view, so one adapter is reused across view
     * recreations until onDestroy releases it.
     */
    private lateinit var uiComponentsAdapter: InfiniteScrollGroupAdapter<GroupieViewHolder>
    private val uiComponentsSection: Section = Section()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uiComponentsAdapter = InfiniteScrollGroupAdapter { }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The host is told the Plans tab screen was created only if it implements NavProvider;
        // otherwise the safe cast skips the call.
        _binding = FragmentWorkoutDashboardBinding.inflate(inflater, container, false)
        (activity as? NavProvider)?.onTabScreenViewCreated(DashboardTab.PLANS)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        plansDashBoardViewModel.onViewCreated()
        // The section is added once per view, and onDestroyView clears the adapter, so recreating
        // the view does not add it twice.
        uiComponentsAdapter.add(uiComponentsSection)
        uiComponentsAdapter.setOnItemClickListener(plansDashBoardViewModel.onItemClickListener)
        // This must run before the layout manager below reads spanCount. The adapter's
        // spanSizeLookup then decides how many of the two columns each item takes.
        uiComponentsAdapter.setSpanCount(2)

        groupLayoutManager = GridLayoutManager(
            context,
            uiComponentsAdapter.spanCount
        ).also { it.spanSizeLookup = uiComponentsAdapter.spanSizeLookup }
        with(binding) {
            rvWorkoutSections.layoutManager = groupLayoutManager
            rvWorkoutSections.adapter = uiComponentsAdapter
            // The retry button and pull-to-refresh both start the same reload through
            // refreshContents.
            noWorkoutSectionsCta.setOnClickListener {
                plansDashBoardViewModel.refreshContents()
            }
            workoutSectionContainer.setOnRefreshListener {
                plansDashBoardViewModel.refreshContents()
            }
        }

        // Data and DataError both trigger updateItemsWithFavoriteOptions. DataError also shows a
        // three-second red connection snackbar, and any other state is ignored.
        favoritesViewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            if (uiState is FavoritesViewModel.UIState.Data) {
                plansDashBoardViewModel.updateItemsWithFavoriteOptions()
            } else if (uiState is FavoritesViewModel.UIState.DataError) {
                plansDashBoardViewModel.updateItemsWithFavoriteOptions()
                showSnackbar(
                    getString(R.string.connection_issue_try_again),
                    backgroundColor = R.color.brand_light_red,
                    duration = 3000
                )
            }
        }

        // LoadingData clears the grid and shows the spinner, DataLoaded replaces the sections, and
        // ErrorLoadingData shows an error. Any other state changes nothing.
        plansDashBoardViewModel.uiState.observe(viewLifecycleOwner) { dataState ->
            if (dataState is PlansDashBoardViewModel.UIState.DataLoaded) {
                showDataLoadedState(dataState.uiSections)
            } else if (dataState is PlansDashBoardViewModel.UIState.LoadingData) {
                showLoadingState()
            } else if (dataState is PlansDashBoardViewModel.UIState.ErrorLoadingData) {
                showGetPlansError()
            }
        }

        // ToPlanDetails and ToUserPlanDetails require the host to implement PlansTabNavigator, or
        // the hard cast throws. The collection actions do nothing when the host lacks it.
        plansDashBoardViewModel.uiAction.observe(viewLifecycleOwner) { action ->
            when (action) {
                PlansDashBoardViewModel.UIAction.DoNotNavigate -> { /* no-op */ }
                is PlansDashBoardViewModel.UIAction.ToPlanDetails -> {
                    (activity as PlansTabNavigator).loadPlanDetails(action.plan)
                }
                is PlansDashBoardViewModel.UIAction.ToUserPlanDetails -> {
                    (activity as PlansTabNavigator).loadUserPlanDetails(action.userPlan, true, false)
                }
                is PlansDashBoardViewModel.UIAction.ToFavoritePlans -> {
                    (activity as? PlansTabNavigator)?.showPlanFavorites(action.collection)
                }
                is PlansDashBoardViewModel.UIAction.ToRecentlyCompletedPlans -> {
                    (activity as? PlansTabNavigator)?.showCompletedPlansCollection(action.collectionData)
                }
                is PlansDashBoardViewModel.UIAction.ToFilteredPlans -> {
                    (activity)?.let {
                        // Filtered plans open a plan list built from tag filter data; the search
                        // case below builds it from search data under the same tag.
                        FragmentChange.show(
                            PlanListFragment
                                .Builder()
                                .tagFilterData(action.tagFilterData)
                                .build(),
                            "PlanListFragment",
                            it
                        )
                    }

                }
                is PlansDashBoardViewModel.UIAction.ToPlanList -> {
                    (activity)?.let {
                        FragmentChange.show(
                            PlanListFragment
                                .Builder()
                                .searchData(action.searchData)
                                .build(),
                            "PlanListFragment",
                            it
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        // The tab highlight is set before super.onResume, on every resume.
        setTabHighlight(DashboardTab.PLANS)
        super.onResume()
    }

    override fun onDestroyView() {
        // Sections are emptied and the adapter detached before _binding is cleared, because those
        // steps still read the binding. Detaching the adapter also stops the RecyclerView from
        // holding onto it.
        plansDashBoardViewModel.onDestroyView()
        removeSections()
        uiComponentsAdapter.clear()
        uiComponentsAdapter.setOnItemClickListener(null)
        binding.rvWorkoutSections.adapter = null
        groupLayoutManager = null
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, which is the adapter's last use since it outlives every
        // view.
        uiComponentsAdapter.onDestroy()
    }

    /**
     * Returns null whenever the fragment is not attached.
     */
    override fun getApiContext(): Context? = context

    private fun showLoadingState() {
        hidePlansError()
        // Old sections are removed before the spinner appears, so stale content is never shown
        // while loading.
        removeSections()
        showProgressBar()
    }

    private fun showDataLoadedState(uiSections: List<Group>) {
        hideProgressBar()
        removeSections()
        updateSections(uiSections)
    }

    private fun showProgressBar() {
        // Both the swipe container's refresh indicator and the separate progress bar are driven
        // together.
        binding.workoutSectionContainer.isRefreshing = true
        binding.progressBar.visible()
    }

    private fun hideProgressBar() {
        binding.workoutSectionContainer.isRefreshing = false
        binding.progressBar.gone()
    }

    private fun removeSections() {
        with(uiComponentsSection) {
            removeFooter()
            // Removes index 0 until groupCount is 0, since each removal shifts the rest down.
            // Three groups take three calls, and then notifyChanged refreshes the adapter once.
            while (groupCount > 0) remove(getGroup(0))
            notifyChanged()
        }
    }

    private fun updateSections(sections: List<Group>) {
        hidePlansError()
        // Section.update diffs against current content. showDataLoadedState empties the section
        // first, so in that path the list is simply inserted.
        uiComponentsSection.update(sections)
    }

    /**
     * The spinner is always hidden, but an error is shown only when the host is a
     * DashboardActivity. Offline, the activity's no-connection warning appears; online, the inline
     * error and retry button appear.
     */
    private fun showGetPlansError() {
        hideProgressBar()
        (activity as? DashboardActivity)?.let { dashboardActivity ->
            if (!ConnectionUtils.isConnected(dashboardActivity)) {
                dashboardActivity.showNoConnectionWarning(this@PlansDashboardFragment)
            } else {
                binding.workoutsError.visible()
                binding.noWorkoutSectionsCta.visible()
            }
        }
    }

    private fun hidePlansError() {
        binding.workoutsError.gone()
        binding.noWorkoutSectionsCta.gone()
    }

    private fun scrollToTop() {
        binding.rvWorkoutSections.smoothScrollToPosition(0)
    }

    /**
     * Re-select tab on the Bottom Navigation to scroll to top
     */
    override fun onBottomTabReSelected(dashboardTab: DashboardTab) {
        // The reselected tab value is ignored, so any reselection scrolls this list to the top.
        scrollToTop()
    }

    /**
     * Fragment arguments are built from a URL's query string, and each parameter is stored as a
     * string argument.
     */
    class Builder {
        private var url: String? = null

        fun plansUrl(url: String) = apply { this.url = url }

        fun build(): PlansDashboardFragment = PlansDashboardFragment()
            .also { fragment ->
                fragment.arguments = Bundle().apply {
                    // For a query of collection_id=12&nav_to=favorites, the bundle gets
                    // "collection_id"→"12" and "nav_to"→"favorites". A repeated name is stored
                    // once with its first value. With no URL the bundle stays empty.
                    url?.let {
                        val uri = Uri.parse(it)
                        uri.queryParameterNames.forEach { queryName ->
                            putString(
                                queryName,
                                uri.getQueryParameter(queryName)
                            )
                        }
                    }

                }
            }
    }

    companion object {
        const val TAG = "PlansDashboardFragment"
        /**
         * Unlike the Builder, this leaves arguments null instead of setting an empty bundle.
         */
        fun init() = PlansDashboardFragment()

        object Keys {
            const val CollectionId = "collection_id"
            const val CollectionName = "collection_name"
            const val Navigation = "nav_to"
            const val FilterId = "filter_id"
            const val FilterName = "filter_name"
        }

        object Values {
            const val Favorites = "favorites"
        }
    }
}
