/*
 * Shows the workouts tab as a two-column grid of groups and acts as the view for its presenter.
 * onCreate builds the presenter from the fragment arguments, the activity-scoped favorites view
 * model and the host activity cast to its provider interfaces. onCreateView hands the presenter
 * this fragment, and onViewCreated wires up the adapter, the grid, the refresh controls and the
 * favorites observer. The presenter then calls back through the presentation methods to show
 * progress, replace or clear sections, and show errors. onDestroyView undoes that wiring and drops
 * the binding, so methods that use the binding only work while a view exists.
 */
package com.melrara.android.workout.dashboard

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import com.melrara.android.R
import com.melrara.android.analytics.WorkoutAnalytics
import com.melrara.android.app.ui.favorites.FavoritesViewModel
import com.melrara.android.collections.InfiniteScrollGroupAdapter
import com.melrara.android.controller.BaseFragment
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.dashboard.DashboardTab
import com.melrara.android.dashboard.navigation.TabReselectedListener
import com.melrara.android.databinding.FragmentWorkoutDashboardBinding
import com.melrara.android.environment.EnvironmentProvider
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.isDarkModeEnabled
import com.melrara.android.extensions.visible
import com.melrara.android.provider.NavProvider
import com.melrara.android.utils.ConnectionUtils
import com.melrara.android.utils.FragmentChange
import com.melrara.android.workout.filtered.FilteredWorkoutsFragment
import com.melrara.android.workout.home.WorkoutsTabNavigator
import timber.log.Timber

class WorkoutsDashboardFragment : BaseFragment(), WorkoutsDashboardPresentation, TabReselectedListener {

    private val favoritesViewModel: FavoritesViewModel by activityViewModels()
    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView, because
     * _binding is null then.
     */
    private val binding get() = checkNotNull(_binding)

    private var _binding: FragmentWorkoutDashboardBinding? = null
    /**
     * Assigned in onCreate; onCreateView, onViewCreated and the teardown methods all assume it is
     * already set.
     */
    private lateinit var presenter: WorkoutsDashboardPresenter
    private var groupLayoutManager: GridLayoutManager? = null
    private lateinit var uiComponentsAdapter: InfiniteScrollGroupAdapter<GroupieViewHolder>
    /**
     * Created once per fragment instance, so it survives view recreation: it is emptied in
     * onDestroyView and added back to the adapter in onViewCreated.
     */
    private val uiComponentsSection = Section()

    class Builder {
        private var url: String? = null

        fun workoutUrl(url: String): Builder {
            this.url = url
            return this
        }

        // For "...?type=yoga&level=2", the arguments get "type" set to "yoga" and "level" set to
        // "2"; with no URL, the arguments are an empty bundle rather than null.
        fun build(): WorkoutsDashboardFragment {
            return WorkoutsDashboardFragment().apply {
                // Every query parameter of the URL becomes a fragment argument
                arguments = Bundle().also { bundle ->
                    url?.let {
                        val uri = Uri.parse(it)
                        uri.queryParameterNames.forEach { name ->
                            bundle.putString(name, uri.getQueryParameter(name))
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "WorkoutsDashboardFragment"
        /**
         * Unlike the Builder, this leaves arguments null.
         */
        fun init() = WorkoutsDashboardFragment()
    }

    /**
     * Overridden Android Lifecycle methods
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These hard casts throw unless the host activity implements both NavProvider and
        // EnvironmentProvider.
        val navProvider = activity as NavProvider
        val environmentProvider = activity as EnvironmentProvider
        val ftueUrlProvider = FTUEUrlProvider(environmentProvider)
        val isDarkModeEnabled = context.isDarkModeEnabled()

        presenter = WorkoutsDashboardPresenter(
            arguments = arguments,
            favoritesViewModel = favoritesViewModel,
            navProvider = navProvider,
            ftueUrlProvider = ftueUrlProvider,
            isDarkModeEnabled = isDarkModeEnabled
        )
        // The adapter is created once per fragment and reused across views; only onDestroy
        // releases it.
        uiComponentsAdapter = InfiniteScrollGroupAdapter { }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWorkoutDashboardBinding.inflate(inflater, container, false)
        // The presenter gets this view before onViewCreated builds the grid; the cast requires the
        // host to be a WorkoutsTabNavigator.
        presenter.onCreateView(this, activity as WorkoutsTabNavigator)
        (activity as? NavProvider)?.onTabScreenViewCreated(DashboardTab.WORKOUTS)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        uiComponentsAdapter.run {
            add(uiComponentsSection)
            setOnItemClickListener(presenter.onItemClickListener)
            // Set before the GridLayoutManager below reads it; the adapter's spanSizeLookup lets a
            // group take one column or both.
            spanCount = 2
        }
        groupLayoutManager = GridLayoutManager(context, uiComponentsAdapter.spanCount).apply {
            spanSizeLookup = uiComponentsAdapter.spanSizeLookup
        }

        binding.rvWorkoutSections.run {
            layoutManager = groupLayoutManager
            adapter = uiComponentsAdapter
        }

        // The retry button and pull-to-refresh both trigger the same reload.
        binding.noWorkoutSectionsCta.setOnClickListener { presenter.refreshContents() }
        binding.workoutSectionContainer.setOnRefreshListener { presenter.refreshContents() }

        // The observer is tied to viewLifecycleOwner, so it stops at onDestroyView and a new one
        // is added for each view; Data refreshes the favorite options on items, and DataError
        // shows a red snackbar for 3000 ms.
        favoritesViewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is FavoritesViewModel.UIState.Data -> presenter.updateItemsWithFavoriteOptions()
                is FavoritesViewModel.UIState.DataError -> showSnackbar(
                    getString(R.string.connection_issue_try_again),
                    backgroundColor = R.color.brand_light_red,
                    duration = 3000
                )
                else -> Unit
            }
        }
    }

    override fun onResume() {
        // Highlights this tab before the base class resumes.
        setTabHighlight(DashboardTab.WORKOUTS)
        super.onResume()
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        // The presenter is detached first; the binding is still needed to unset the RecyclerView
        // adapter, so it is nulled last.
        presenter.onDestroyView()

        removeSections()

        uiComponentsAdapter.run {
            clear()
            setOnItemClickListener(null)
        }

        binding.rvWorkoutSections.adapter = null
        groupLayoutManager = null
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The exit event fires only when the fragment itself is destroyed, not on every view
        // teardown.
        WorkoutAnalytics.onExitWorkoutsHome()
        presenter.onDestroy()
        uiComponentsAdapter.onDestroy()
    }

    override fun getApiContext(): Context? = context

    override fun showProgressBar(shouldShow: Boolean) {
        // Any change to progress hides the error views first.
        hideWorkoutsError()
        binding.workoutSectionContainer.isRefreshing = shouldShow
        if (shouldShow) binding.progressBar.visible() else binding.progressBar.gone()
    }

    override fun showFilteredResults(arguments: Bundle?) {
        // Does nothing while the fragment has no activity.
        activity?.let {
            val fragment = FilteredWorkoutsFragment.newInstance(arguments)
            FragmentChange.show(fragment, "FilteredWorkoutsFragm", it, true, false)
        }
    }

    /**
     * Hard cast: the host must implement WorkoutsTabNavigator.
     */
    override fun showDemoTagGroups() {
        (activity as WorkoutsTabNavigator).showDemoTagGroups()
    }

    override fun removeSections() {
        uiComponentsSection.run {
            removeFooter()
            // Removes groups from index 0 one at a time until none are left, after the footer is
            // removed, then notifies once.
            while (groupCount > 0) getGroup(0).also { remove(it) }
            notifyChanged()
        }
    }

    override fun updateSections(sections: List<Group>) {
        hideWorkoutsError()
        // Groupie's Section.update replaces the contents with the given list and dispatches the
        // differences as change events.
        uiComponentsSection.update(sections)
    }

    override fun showGetWorkoutsError() {
        // Shows nothing unless hosted by a DashboardActivity; when offline, the activity's
        // no-connection warning replaces the inline error.
        val activity = activity as? DashboardActivity
        if (activity != null) {
            if (!ConnectionUtils.isConnected(activity)) {
                activity.showNoConnectionWarning(this)
            } else {
                binding.workoutsError.visible()
                binding.noWorkoutSectionsCta.visible()
            }
        }
    }

    override fun hideWorkoutsError() {
        binding.workoutsError.gone()
        binding.noWorkoutSectionsCta.gone()
    }

    override fun scrollToTop() {
        binding.rvWorkoutSections.smoothScrollToPosition(0)
    }

    override fun onBottomTabReSelected(dashboardTab: DashboardTab) {
        // Reselection handling is left entirely to the presenter.
        presenter.onBottomTabReSelected(dashboardTab)
    }
}
