/*
 * Drives a favorites list screen: it exposes a UI state stream and a one-shot action stream that
 * the screen observes, both filled from FavoritesRepository by a favorite type read from the
 * screen arguments. On creation it parses the arguments, then republishes the list each time the
 * repository's favorites flow emits. Removing a favorite shows a snackbar, then a background job
 * hides the item after 1800 ms and deletes it through the repository 1200 ms later; cancelling
 * that job through undo restores the list. pendingRemovals is shared between that job and
 * visibleFavorites, so lists built there leave out favorites awaiting deletion.
 */
package com.melrara.android.app.ui.favorites

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.melrara.android.analytics.PlansAnalytics
import com.melrara.android.app.data.repositories.FavoritesRepository
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.app.domain.models.Favorite
import com.melrara.android.app.domain.models.FavoriteType
import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.logging.data.WorkoutHistory
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.demoexercises.domain.DemoExerciseTag
import com.melrara.android.plans.domain.Plan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArraySet
import com.melrara.android.R

class FavoritesScreenViewModel(
    private val favoritesViewModel: FavoritesViewModel? = null,
    val arguments: Bundle?
) : ViewModel() {

    /**
     * Data carries the list together with the string resource to show when that list is empty;
     * DataLoading is only the initial value.
     */
    sealed class UIState {
        object DataLoading : UIState()
        data class Data(val favorites: List<Favorite>, @StringRes val emptySubtitle: Int) : UIState()
        data class DataError(val error: Exception) : UIState()
    }

    /**
     * One-off events for the screen, delivered through SingleEventLiveData; each navigation method
     * below emits exactly one of them.
     */
    sealed class UIAction {
        data class ShowSnackBar(@StringRes val message: Int) : UIAction()
        data class NavigateToWorkoutHistory(val workoutHistory: WorkoutHistory) : UIAction()
        data class NavigateToWorkout(val stream: Stream) : UIAction()
        data class NavigateToCollection(val activityCollection: ActivityCollection) : UIAction()
        data class NavigateToPlanDetails(val plan: Plan): UIAction()
        data class NavigateToDemoExercises(val demoExerciseTag: DemoExerciseTag) : UIAction()
        object GoBack : UIAction()
    }

    companion object {
        // Total time between the removal request and the actual removal.
        const val REMOVE_FAVORITE_DELAY = 3000

        // How long to wait before the favorite is removed from the displayed list.
        const val REMOVE_FAVORITE_ANIM_DELAY = 1800

        // How long to wait after the list update before removing the favorite through the repository.
        const val REMOVE_FAVORITE_DELAY_AFTER_ANIM = (REMOVE_FAVORITE_DELAY - REMOVE_FAVORITE_ANIM_DELAY)
    }

    /**
     * Holds only the latest removal job, so a second removal started within 3000 ms replaces the
     * reference and undo then cancels only that newer job.
     */
    private var removeFromFavoritesJob: Job? = null

    /**
     * The IO job removes entries while other threads may be iterating, which CopyOnWriteArraySet
     * allows without locking.
     */
    private val pendingRemovals = CopyOnWriteArraySet<Favorite>()

    /**
     * Matches by id rather than equality: with repository favorites [A, B, C] and B pending, the
     * result is [A, C].
     */
    private fun visibleFavorites() = FavoritesRepository.getFavorites(favoriteType)
        .filter { f -> pendingRemovals.none { it.id == f.id } }

    /**
     * The initial value is set here, so the first observer sees DataLoading before any data
     * arrives.
     */
    private val _uiState = SingleEventLiveData<UIState>().apply {
        value = UIState.DataLoading
    }
    val uiState: LiveData<UIState> = _uiState

    private val _uiAction = SingleEventLiveData<UIAction>()
    val uiAction: LiveData<UIAction> = _uiAction

    /**
     * Stays null when the arguments carry no type; toEmptySubtitle then falls back to the workouts
     * subtitle.
     */
    internal var favoriteType: FavoriteType? = null

    /**
     * The arguments must be parsed before the collector starts, so that the first emission is
     * already filtered by favoriteType.
     */
    init {
        setupFiltersFromArgs()
        viewModelScope.launch {
            FavoritesRepository.favorites.collect {
                _uiState.value = (UIState.Data(FavoritesRepository.getFavorites(favoriteType), favoriteType.toEmptySubtitle()))
            }
        }
    }

    private fun setupFiltersFromArgs() {
        // A missing key casts to null, but a value of another serializable type would throw
        // ClassCastException here.
        favoriteType = arguments?.getSerializable("favorite_type") as FavoriteType?

        (arguments?.getSerializable("activity_collection") as ActivityCollection?)?.let {
            // Sends the collection with its count set to the current number of favorited
            // plans.
            PlansAnalytics.onPlanCollectionScreenLoaded(it.copy(filteredResultsCount = FavoritesRepository.getFavoritedPlansCount()))
        }
    }

    /**
     * With invalidate set, the repository reloads before publishing; otherwise its current
     * favorites are republished as they are.
     */
    fun loadFavorites(invalidate: Boolean = false) {
        viewModelScope.launch {
            if (invalidate) {
                FavoritesRepository.loadFavorites()
            }

            _uiState.value = (UIState.Data(FavoritesRepository.getFavorites(favoriteType), favoriteType.toEmptySubtitle()))
        }
    }

    fun removeFromFavoritesWithDelay(favorite: Favorite) {
        // The text follows resourceType, so "Tag" and "Collection" favorites both get the
        // collection message.
        _uiAction.value = UIAction.ShowSnackBar(message = favorite.toRemoveFavoriteMessage())

        // The removal runs in two delayed steps so that it can still be undone by cancelling the job.
        pendingRemovals.add(favorite)
        // Launched in GlobalScope, so clearing viewModelScope does not cancel the job and the
        // deletion can finish after the screen is gone.
        removeFromFavoritesJob = GlobalScope.launch(Dispatchers.IO) {
            try {
                delay(REMOVE_FAVORITE_ANIM_DELAY.toLong())
                removeFromFavoriteUI(favorite)                // Hides the favorite from the displayed list
                delay(REMOVE_FAVORITE_DELAY_AFTER_ANIM.toLong())
                removeFromFavorites(favorite)                 // and this removes it through the repository.
            } finally {
                // Runs on both completion and cancellation, so an undone favorite shows up again
                // in later visibleFavorites results.
                pendingRemovals.remove(favorite)
            }
        }
    }

    /**
     * Posts the current favorites without the given one.
     */
    private fun removeFromFavoriteUI(favorite: Favorite) {
        val favorites = visibleFavorites()

        val filteredFavorites = favorites.filter {
            it.id != favorite.id
        }

        // postValue is used because this runs on the IO dispatcher.
        _uiState.postValue(UIState.Data(filteredFavorites, favoriteType.toEmptySubtitle()))
    }

    fun undoRemoveFromFavorites() {
        removeFromFavoritesJob?.cancel()
        // Republishes the unfiltered repository list, bringing back the item that
        // removeFromFavoriteUI had hidden.
        _uiState.postValue(UIState.Data(FavoritesRepository.getFavorites(favoriteType), favoriteType.toEmptySubtitle()))
    }

    fun onNavigateToWorkoutHistory(workoutHistory: WorkoutHistory) {
        _uiAction.value = UIAction.NavigateToWorkoutHistory(workoutHistory)
    }

    fun onNavigateToWorkout(stream: Stream) {
        _uiAction.value = UIAction.NavigateToWorkout(stream)
    }

    fun onNavigateToWorkoutCollection(activityCollection: ActivityCollection) {
        _uiAction.value = UIAction.NavigateToCollection(activityCollection)
    }

    fun onNavigateToDemoExercises(demoExerciseTag: DemoExerciseTag) {
        _uiAction.value = UIAction.NavigateToDemoExercises(demoExerciseTag)
    }

    fun onNavigateToPlanDetails(plan: Plan) {
        _uiAction.value = UIAction.NavigateToPlanDetails(plan)
    }

    // Removes the favorite through the repository and posts the refreshed list.
    private suspend fun removeFromFavorites(favorite: Favorite) {
        // Returns a Result, so exactly one of the two branches below runs.
        FavoritesRepository.removeFromFavorite(favorite.id)
            .onFailure {
                // postValue keeps only the last of two quick posts, so both values are set on the
                // main thread: first the restored list, then the error.
                withContext(Dispatchers.Main) {
                    _uiState.value = UIState.Data(FavoritesRepository.getFavorites(favoriteType), favoriteType.toEmptySubtitle())
                    _uiState.value = UIState.DataError(it as Exception)
                }
            }.onSuccess {
                // The favorite is still in pendingRemovals at this point, because finally has not
                // run yet, so it stays hidden even if the repository still returns it.
                _uiState.postValue(UIState.Data(visibleFavorites(), favoriteType.toEmptySubtitle()))
            }
    }

    fun onEmptyFavoritesHeartClicked() {
        _uiAction.value = UIAction.GoBack
    }

    /**
     * modelClass is not checked, so this factory always builds a FavoritesScreenViewModel with the
     * stored arguments.
     */
    class Factory(private val args: Bundle?, private val favoritesViewModel: FavoritesViewModel? = null) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FavoritesScreenViewModel(favoritesViewModel, args) as T
        }
    }
}

/**
 * With no type selected, the workouts subtitle is used.
 */
@StringRes
internal fun FavoriteType?.toEmptySubtitle(): Int = when (this) {
    FavoriteType.Workouts -> R.string.workouts_favorites_empty_state_subtitle
    FavoriteType.Plans -> R.string.plans_favorites_empty_state_subtitle
    null -> R.string.workouts_favorites_empty_state_subtitle
}

/**
 * Any resourceType other than "Plan", "Tag" or "Collection" gets the workout message.
 */
@StringRes
internal fun Favorite.toRemoveFavoriteMessage(): Int = when (resourceType) {
    "Plan" -> R.string.plan_favorite_notification_removed_text
    "Tag" -> R.string.collection_favorite_notification_removed_text
    "Collection" -> R.string.collection_favorite_notification_removed_text
    else -> R.string.workout_favorite_notification_removed_text
}

/**
 * Same mapping keyed by FavoriteType; null falls back to the workout message.
 */
@StringRes
private fun FavoriteType?.toRemoveFavoriteMessage(): Int = when (this) {
    FavoriteType.Workouts -> R.string.workout_favorite_notification_removed_text
    FavoriteType.Plans -> R.string.plan_favorite_notification_removed_text
    null -> R.string.workout_favorite_notification_removed_text
}
