/*
 * Shows a grid of plans that PlanListViewModel loads from a search, tag filter or collection,
 * which Builder packs into the fragment arguments. onCreate makes an infinite-scroll adapter that
 * calls the view model to fetch further pages. onViewCreated sets up the RecyclerView and observes
 * three LiveData streams, one from the favorites view model and two from the plan list view model.
 * Each plan list state toggles the list, placeholders, error and empty panels. Item clicks go to
 * the view model, and the navigation actions it emits are passed to the host activity.
 */
package com.melrara.android.plans.ui.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.melrara.android.R
import com.melrara.android.app.ui.favorites.FavoritesViewModel
import com.melrara.android.collections.InfiniteScrollGroupAdapter
import com.melrara.android.controller.BaseFragment
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.databinding.FragmentFilteredElementsBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.plans.domain.Plan
import com.melrara.android.plans.domain.UserPlan
import com.melrara.android.plans.ui.dashboard.PlanCollectionData
import com.melrara.android.plans.ui.dashboard.SearchData
import com.melrara.android.plans.ui.dashboard.TagFilterData
import com.melrara.android.plans.ui.navigation.PlansTabNavigator
import com.melrara.android.provider.NavProvider
import com.melrara.android.utils.ConnectionUtils

class PlanListFragment : BaseFragment() {

    /**
     * Scoped to the activity, so it is shared with other fragments; it is also handed to the plan
     * list view model through its factory below.
     */
    private val favoritesViewModel: FavoritesViewModel by activityViewModels()
    /**
     * Created lazily on first access, which happens in onCreate; the factory receives the Bundle
     * that Builder stored as arguments.
     */
    private val planListViewModel: PlanListViewModel by viewModels {
        PlanListViewModel.Factory(getArguments(), favoritesViewModel)
    }

    private var _binding: FragmentFilteredElementsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Created in onCreate and kept across view recreations, so it outlives each binding; it is
     * released in onDestroy.
     */
    private lateinit var filteredCollectionsAdapter: InfiniteScrollGroupAdapter<GroupieViewHolder>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The method reference becomes the adapter's page-load callback, and using it here forces
        // both view models to be created.
        filteredCollectionsAdapter = InfiniteScrollGroupAdapter(planListViewModel::loadResultsPage)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFilteredElementsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUIComponents()
        observeViewModels()
    }

    override fun onStart() {
        (activity as? NavProvider)?.enableFullScreen(true)
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so the listener is cleared and the adapter detached from
        // the RecyclerView before the binding is dropped.
        filteredCollectionsAdapter.setOnItemClickListener(null)
        binding.filteredElementsRV.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Adapter cleanup runs once per fragment instance, after the framework's own onDestroy.
        filteredCollectionsAdapter.onDestroy()
    }

    override fun getApiContext(): Context? = context

    private fun setupUIComponents() {
        binding.filteredElementsRV.apply {
            // Span count and span size lookup both come from the adapter, so its items can take
            // different widths in the grid.
            layoutManager = GridLayoutManager(context, filteredCollectionsAdapter.getSpanCount()).apply {
                spanSizeLookup = filteredCollectionsAdapter.getSpanSizeLookup()
            }

            // Adds the separator only when the RecyclerView has none, so repeated setup on the
            // same view does not stack dividers.
            if (itemDecorationCount == 0) {
                val dividerDrawable = ContextCompat.getDrawable(
                    binding.filteredElementsRV.context,
                    R.drawable.collections_item_separator_horizontal
                )
                // The !! throws if the separator drawable cannot be loaded.
                val dividerItemDecoration =
                    DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                    .apply { setDrawable(dividerDrawable!!) }
                addItemDecoration(dividerItemDecoration)
            }

            adapter = filteredCollectionsAdapter
        }

        // Click handling stays in the view model; any resulting navigation comes back through
        // uiAction.
        filteredCollectionsAdapter.setOnItemClickListener(planListViewModel.onItemClickListener)

        // The retry button is shown only by showGetPlansError and reloads the contents through the
        // view model.
        binding.noFilteredElementsCTA.setOnClickListener { planListViewModel.refreshContents() }

        binding.topBarLayout.filtersView.gone()
        binding.topBarLayout.toolbarBackButton.setOnClickListener {
            (activity as? NavProvider)?.goBack()
        }
    }

    private fun observeViewModels() {
        // Both Data and DataError make the list recompute its favorite options, so items are
        // refreshed even after a failed favorites call; other states are ignored.
        favoritesViewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                is FavoritesViewModel.UIState.Data -> {
                    planListViewModel.updateItemsWithFavoriteOptions()
                }
                is FavoritesViewModel.UIState.DataError -> {
                    planListViewModel.updateItemsWithFavoriteOptions()
                    // The error case also shows a red snackbar for 3000 ms.
                    showSnackbar(
                        text = getString(R.string.connection_issue_try_again),
                        backgroundColor = R.color.brand_light_red,
                        duration = 3000
                    )
                }
                else -> Unit
            }
        }

        // Each state selects one screen layout; the empty states carry their own screen title
        // because no DataLoaded state has set one.
        planListViewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                is PlanListViewModel.UIState.DataLoaded -> showDataLoadedState(uiState)
                is PlanListViewModel.UIState.LoadingData -> showPlaceholders(uiState.placeHolders)
                is PlanListViewModel.UIState.ErrorLoadingData -> showGetPlansError()
                is PlanListViewModel.UIState.NoCompletedPlansFound -> {
                    setTitle(uiState.screenTitle)
                    showNoCompletedPlansFound()
                }
                is PlanListViewModel.UIState.NoResultsFound -> {
                    setTitle(uiState.screenTitle)
                    showNoResultsFound()
                }
            }
        }

        planListViewModel.uiAction.observe(viewLifecycleOwner) { uiAction ->
            when (uiAction) {
                is PlanListViewModel.UIAction.ToPlanDetails -> showPlanDetails(uiAction.plan)
                is PlanListViewModel.UIAction.ToUserPlanDetails -> {
                    showUserPlanDetails(uiAction.userPlan)
                }
                // No navigation is needed, so nothing happens.
                PlanListViewModel.UIAction.DoNotNavigate -> {}
            }
        }
    }

    private fun showGetPlansError() {
        // Works only inside DashboardActivity; in any other host the error is ignored. When
        // offline, the activity shows its warning and the panels stay as they are; when online,
        // the inline error and retry button replace the list.
        val activity = activity as? DashboardActivity ?: return
        if (!ConnectionUtils.isConnected(activity)) {
            activity.showNoConnectionWarning(this)
        } else {
            binding.filteredElementsRV.gone()
            binding.filteredElementsError.visible()
            binding.noFilteredElementsCTA.visible()
        }
    }

    /**
     * The hard cast throws ClassCastException if the host activity is not a PlansTabNavigator.
     */
    private fun showPlanDetails(plan: Plan) {
        (activity as PlansTabNavigator).loadPlanDetails(plan)
    }

    private fun showUserPlanDetails(userPlan: UserPlan) {
        (activity as PlansTabNavigator).loadUserPlanDetails(userPlan, true, false)
    }

    private fun showPlaceholders(items: List<Item<*>>) {
        // Order matters: showFilteredResults enables the toolbar title, and showTitleShimmer then
        // disables it again while the shimmer runs.
        showFilteredResults()
        showTitleShimmer()
        binding.topBarLayout.filteredWorkoutsTitleShimmer.startShimmer()
        // Placeholders replace all current content and keep shimmering until setTitle stops them.
        filteredCollectionsAdapter.clear()
        filteredCollectionsAdapter.addAll(items)
    }

    private fun showTitleShimmer(isShimmerVisible: Boolean = true) {
        // The shimmer and the collapsing title are exclusive: true shows the shimmer and hides the
        // title, and false does the reverse.
        binding.topBarLayout.filteredWorkoutsTitleShimmer.isInvisible = !isShimmerVisible
        binding.topBarLayout.collapsingToolbar.isTitleEnabled = !isShimmerVisible
    }

    private fun showDataLoadedState(uiState: PlanListViewModel.UIState.DataLoaded) {
        // Clearing first removes the placeholder items, so the loaded sections do not appear after
        // them.
        filteredCollectionsAdapter.clear()
        showFilteredResults()
        addPageToFilteredResults(uiState.uiSections)
        setTitle(uiState.title)
        setSubtitle(uiState.subtitle)
    }

    fun setTitle(text: String) {
        // Stopping the shimmer here ends every loading state, so each state that sets a title also
        // leaves the placeholder title mode.
        binding.topBarLayout.filteredWorkoutsTitleShimmer.stopShimmer()
        showTitleShimmer(false)
        binding.topBarLayout.collapsingToolbar.title = text
    }

    fun setSubtitle(text: String) {
        binding.topBarLayout.subtitle.text = text
    }

    /**
     * Hides the error, retry and no-results panels and shows the list and subtitle.
     */
    fun showFilteredResults() {
        binding.filteredElementsError.gone()
        binding.noFilteredElementsCTA.gone()
        binding.noFilteredElementsResults.gone()
        binding.topBarLayout.collapsingToolbar.isTitleEnabled = true
        binding.topBarLayout.subtitle.visible()
        binding.filteredElementsRV.visible()
    }

    /**
     * Shows the no-plans message in place of the list, with the title visible and the shimmer
     * hidden.
     */
    private fun showNoResultsFound() {
        binding.filteredElementsError.gone()
        binding.noFilteredElementsCTA.gone()
        showTitleShimmer(false)
        binding.noFilteredElementsResults.visible()
        binding.noFilteredElementsTitle.setText(R.string.no_plans_title)
        binding.topBarLayout.collapsingToolbar.isTitleEnabled = true
        binding.topBarLayout.subtitle.visible()
        binding.filteredElementsRV.gone()
    }

    /**
     * Same as the no-results layout, except that the completed-plans panel is shown and the
     * no-results panel stays hidden.
     */
    private fun showNoCompletedPlansFound() {
        binding.filteredElementsError.gone()
        binding.noFilteredElementsCTA.gone()
        showTitleShimmer(false)
        binding.noFilteredElementsResults.gone()
        binding.topBarLayout.collapsingToolbar.isTitleEnabled = true
        binding.topBarLayout.subtitle.visible()
        binding.noCompletedElementsResults.visible()
        binding.filteredElementsRV.gone()
    }

    private fun addPageToFilteredResults(planItems: List<com.xwray.groupie.Group>) {
        // Appends the sections after the current content; showDataLoadedState clears the adapter
        // beforehand.
        filteredCollectionsAdapter.addAll(planItems)
    }

    /**
     * Any subset of the three inputs may be set; unset inputs are left out of the Bundle, so their
     * keys are absent from the arguments.
     */
    class Builder {
        private var searchData: SearchData? = null
        private var tagFilterData: TagFilterData? = null
        private var collectionData: PlanCollectionData? = null

        fun searchData(searchData: SearchData) = apply { this.searchData = searchData }
        fun tagFilterData(tagFilterData: TagFilterData) = apply { this.tagFilterData = tagFilterData }
        fun collectionData(collectionData: PlanCollectionData) = apply {
            this.collectionData = collectionData
        }

        fun build(): PlanListFragment {
            val fragment = PlanListFragment()
            val bundle = Bundle().apply {
                // Each value is stored with putSerializable under its constant from Key.
                searchData?.let { putSerializable(Key.SearchData, it) }
                tagFilterData?.let { putSerializable(Key.TagFilterData, it) }
                collectionData?.let { putSerializable(Key.CollectionData, it) }
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    companion object {
        /**
         * The string name of this fragment class.
         */
        const val TAG = "PlanListFragment"

        /**
         * Bundle keys for the arguments that the view model factory receives.
         */
        object Key {
            const val CollectionData = "PlanListFragment.CollectionData"
            const val SearchData = "PlanListFragment.SearchDataKey"
            const val TagFilterData = "PlanListFragment.TagFilterData"
        }
    }
}
