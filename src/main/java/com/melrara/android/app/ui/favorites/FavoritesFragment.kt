/*
 * Shows the user's favorited items in a list, driven by a fragment-scoped FavoritesScreenViewModel
 * built from this fragment's arguments and an activity-scoped FavoritesViewModel. onViewCreated
 * attaches the adapter, click listeners and LiveData observers before asking for the first load,
 * so the observers are in place when the first state arrives. uiState switches the screen between
 * progress, list, empty and error views. uiAction carries one-off commands: opening a destination
 * through the host activity's navigator interfaces, an undo snackbar, or going back. Removals go
 * to the view model with a delay and are logged per resource type, and refresh reloads with
 * invalidation.
 */
package com.melrara.android.app.ui.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.Snackbar
import com.melrara.android.R
import com.melrara.android.analytics.FavoritesAnalytics
import com.melrara.android.app.domain.models.FavoriteType
import com.melrara.android.controller.BaseFragment
import com.melrara.android.dashboard.DashboardPresentation
import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.dashboard.navigation.RefreshableContent
import com.melrara.android.databinding.FragmentFavoritesBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.logging.data.WorkoutHistory
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.toWorkoutCollectionDomain
import com.melrara.android.model.workout.demoexercises.domain.DemoExerciseTag
import com.melrara.android.plans.domain.Plan
import com.melrara.android.plans.ui.navigation.PlansTabNavigator
import com.melrara.android.provider.NavProvider
import com.melrara.android.workout.home.WorkoutsTabNavigator

class FavoritesFragment() : BaseFragment(), RefreshableContent {

    private var _binding: FragmentFavoritesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding: FragmentFavoritesBinding get() = _binding!!

    private var snackbar: Snackbar? = null

    /**
     * Scoped to the activity, so this instance is shared with other fragments of the same
     * activity.
     */
    private val favoritesViewModel: FavoritesViewModel by activityViewModels()
    /**
     * Scoped to this fragment; the factory receives the arguments bundle, which is how the values
     * set through Builder reach the view model.
     */
    internal val favoritesScreenViewModel: FavoritesScreenViewModel by viewModels {
        FavoritesScreenViewModel.Factory(
            arguments,
            favoritesViewModel
        )
    }

    /**
     * Created with the fragment rather than the view, so it outlives view recreation and is
     * reattached to each new RecyclerView by loadViews.
     */
    private val favoritesAdapter = FavoritesAdapter()

    companion object {
        const val TAG = "FavoritesFragment"

        // Bundle keys under which Builder stores its optional values.
        object Key {
            const val FavoriteType: String = "favorite_type"
            const val ActivityCollection: String = "activity_collection"
        }
    }

    class Builder {
        private var favoriteType: FavoriteType? = null
        private var activityCollection: ActivityCollection? = null

        fun withType(favoriteType: FavoriteType): Builder {
            this.favoriteType = favoriteType
            return this
        }

        fun withCollection(activityCollection: ActivityCollection): Builder {
            this.activityCollection = activityCollection
            return this
        }

        /**
         * Unset values are left out, so arguments is never null but may be empty; for example,
         * withType alone yields a bundle holding only the favorite_type entry.
         */
        fun build(): FavoritesFragment {
            val fragment = FavoritesFragment()

            val args = Bundle()
            favoriteType?.run {
                args.putSerializable(Key.FavoriteType, this)
            }
            activityCollection?.run {
                args.putSerializable(Key.ActivityCollection, this)
            }
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFavoritesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadViews()
        respondToEvents()
        listenToObservables()
        // Called last, after the observers below are registered.
        favoritesScreenViewModel.loadFavorites()
    }

    /**
     * Full screen is requested before super.onStart runs.
     */
    override fun onStart() {
        (activity as? NavProvider)?.enableFullScreen(true)
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
        // The reference is cleared as well, so a later pause does not dismiss a snackbar that is
        // already gone.
        snackbar?.dismiss()
        snackbar = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment, which can outlive its view, does not keep the
        // destroyed view hierarchy alive.
        _binding = null
    }

    // region Initial load
    private fun loadViews() {
        binding.recyclerFavorites.adapter = favoritesAdapter
    }
    // endregion

    // region Events
    private fun respondToEvents() {
        binding.emptyFavoritesHeart.setOnClickListener {
            favoritesScreenViewModel.onEmptyFavoritesHeartClicked()
        }

        binding.toolbarBackButton.setOnClickListener {
            (activity as? NavProvider)?.goBack()
        }

        // A click on an item's remove control asks the view model for a delayed removal, then logs
        // by resource type; WorkoutHistory and DemoExerciseTag items are removed without
        // analytics.
        favoritesAdapter.onClick = { favorite ->
            favoritesScreenViewModel.removeFromFavoritesWithDelay(favorite)

            when (favorite.resource) {
                is Stream -> FavoritesAnalytics.removeActivity("Favorites", favorite.resource)
                is ActivityCollection -> FavoritesAnalytics.onItemRemoved("Favorites", favorite.resource.toWorkoutCollectionDomain().toFavoritableCollection())
                is Plan -> FavoritesAnalytics.removePlan("Favorites", favorite.resource)
            }
        }

        // Each resource type maps to its own view model navigation call; any other type does
        // nothing.
        favoritesAdapter.onNavigate = { favorite ->
            when (favorite.resource) {
                is WorkoutHistory -> {
                    favoritesScreenViewModel.onNavigateToWorkoutHistory(favorite.resource)
                }
                is Stream -> {
                    favoritesScreenViewModel.onNavigateToWorkout(favorite.resource)
                }
                is ActivityCollection -> {
                    favoritesScreenViewModel.onNavigateToWorkoutCollection(favorite.resource)
                }
                is Plan -> {
                    favoritesScreenViewModel.onNavigateToPlanDetails(favorite.resource)
                }
                is DemoExerciseTag -> {
                    favoritesScreenViewModel.onNavigateToDemoExercises(favorite.resource)
                }
            }
        }
    }
    // endregion

    // region Observables
    private fun listenToObservables() {
        // Observing with viewLifecycleOwner stops delivery after onDestroyView, when the binding
        // is no longer available.
        favoritesScreenViewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                is FavoritesScreenViewModel.UIState.DataLoading -> {
                    binding.recyclerFavorites.gone()
                    binding.viewEmpty.gone()
                    binding.progressBar.visible()
                }

                is FavoritesScreenViewModel.UIState.Data -> {
                    binding.progressBar.gone()

                    // An empty result shows the empty view with the subtitle resource carried by
                    // the state instead of the list.
                    if (uiState.favorites.isEmpty()) {
                        binding.emptySubtitle.setText(uiState.emptySubtitle)
                        binding.recyclerFavorites.gone()
                        binding.viewEmpty.visible()
                    } else {
                        binding.viewEmpty.gone()
                        binding.recyclerFavorites.visible()
                        // A fresh copy is submitted, so the adapter does not hold the list
                        // instance owned by the state.
                        favoritesAdapter.submitList(uiState.favorites.toMutableList())
                    }
                }

                is FavoritesScreenViewModel.UIState.DataError -> {
                    // Only the progress bar is hidden on error; the list and empty views keep
                    // whatever visibility they had.
                    binding.progressBar.gone()

                    snackbar = showSnackbar(
                        text = getString(R.string.connection_issue_try_again),
                        backgroundColor = R.color.brand_light_red,
                        duration = 3000
                    )
                }
            }
        }

        favoritesScreenViewModel.uiAction.observe(viewLifecycleOwner) { data ->
            when (data) {
                is FavoritesScreenViewModel.UIAction.NavigateToWorkout -> {
                    (requireActivity() as WorkoutsTabNavigator).loadWorkoutDetails(data.stream, null, null, null)
                }

                is FavoritesScreenViewModel.UIAction.NavigateToCollection -> {
                    (requireActivity() as WorkoutsTabNavigator).showFilteredWorkouts(data.activityCollection, null, null)
                }

                is FavoritesScreenViewModel.UIAction.NavigateToDemoExercises -> {
                    (requireActivity() as WorkoutsTabNavigator).showDemoExercises(data.demoExerciseTag)
                }

                is FavoritesScreenViewModel.UIAction.NavigateToPlanDetails -> {
                    (requireActivity() as PlansTabNavigator).loadPlanDetails(data.plan)
                }

                is FavoritesScreenViewModel.UIAction.ShowSnackBar -> {
                    // The reference is kept so onPause can dismiss it; tapping the undo action
                    // calls undoRemoveFromFavorites on the view model.
                    snackbar = showSnackbar(
                        text = getString(data.message),
                        actionLabel = getString(R.string.undo),
                        duration = 0
                    ) {
                        favoritesScreenViewModel.undoRemoveFromFavorites()
                    }
                }

                // Unlike the toolbar back button, this uses a hard cast to NavProvider.
                FavoritesScreenViewModel.UIAction.GoBack -> {
                    (activity as NavProvider).goBack()
                }

                is FavoritesScreenViewModel.UIAction.NavigateToWorkoutHistory -> {
                    // A history entry without an id opens nothing; otherwise its id is converted
                    // to Long for the modal.
                    data.workoutHistory.id?.let { workoutId ->
                        (activity as? DashboardPresentation)?.showLogActivityModal(workoutId.toLong())
                    }
                }
            }
        }
    }
    // endregion

    override fun refresh() {
        // Passes invalidate = true, unlike the first load in onViewCreated, which uses the
        // default.
        favoritesScreenViewModel.loadFavorites(invalidate = true)
    }
}
