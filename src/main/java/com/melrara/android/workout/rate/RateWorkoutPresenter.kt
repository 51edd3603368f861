/*
 * Drives the rate-workout screen by recording a thumbs up or down choice and, on next, sending a
 * like or dislike update with optional feedback to the API. If the returned workout is ready, it
 * switches to the activity tab and invalidates cached collections; otherwise it hides progress and
 * shows an error state. It also reads and toggles the favorite state of the workout's stream
 * through the favorites view model, keeping the view's icon in step. Calls to the presentation are
 * skipped whenever it is null.
 */
package com.melrara.android.workout.rate

import com.melrara.android.analytics.FavoritesAnalytics
import com.melrara.android.analytics.WorkoutAnalytics
import com.melrara.android.app.domain.models.FavoritableElement
import com.melrara.android.app.ui.favorites.FavoritesViewModel
import com.melrara.android.controller.BasePresenter
import com.melrara.android.dashboard.DashboardTab
import com.melrara.android.model.workout.Workout
import com.melrara.android.model.workout.WorkoutUpdateRequest
import com.melrara.android.provider.NavProvider
import com.melrara.android.service.ApiManager
import com.melrara.android.service.ErrorHelper
import com.melrara.android.utils.Logger
import com.melrara.android.workout.home.CollectionRepository
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RateWorkoutPresenter(
    private var favoritesViewModel: FavoritesViewModel? = null,
    private val navProvider: NavProvider,
    private var mWorkout: Workout?,
) : BasePresenter<RateWorkoutPresentation>() {
    /**
     * Choice read by onNextClick; it starts false, so next without a prior up click sends a
     * dislike.
     */
    private var mIsUpRating: Boolean = false

    /**
     * Logs the open event first, then sets the favorite icon from the current favorites state.
     */
    fun onViewCreated() {
        WorkoutAnalytics.onRateWorkoutOpened(mWorkout)

        setupFavoriteState()
    }

    private fun setupFavoriteState() {
        if (isFavorite(mWorkout)) {
            presentation?.showFavoritedState()
        } else {
            presentation?.showUnfavoritedState()
        }
    }

    fun onRateUpClick() {
        mIsUpRating = true

        presentation?.showUpSelected()
    }

    fun onRateDownClick() {
        mIsUpRating = false

        presentation?.showDownSelected()
    }

    // Workout analytics: onWorkoutRated
    fun onNextClick(feedback: String?) {
        WorkoutAnalytics.onWorkoutRated(mWorkout, mIsUpRating)

        // Maps the stored choice to the request action; feedback may be null and is passed to the
        // builder unchanged.
        updateWorkout(
            if (mIsUpRating) {
                WorkoutUpdateRequest.Action.LIKE_WORKOUT
            } else {
                WorkoutUpdateRequest.Action.DISLIKE_WORKOUT
            },
            feedback
        )
    }

    private fun updateWorkout(
        action: WorkoutUpdateRequest.Action,
        feedback: String?,
    ) {
        // Progress stays visible until onUpdateWorkoutFailed or the not-ready branch of
        // onUpdateWorkoutSuccess hides it; the ready branch leaves it showing while it navigates
        // away.
        presentation?.showProgress(true)

        val request = WorkoutUpdateRequest.Builder()
            .action(action)
            .workoutFeedback(feedback)
            .build()

        // No request is made without a workout; its id goes to the service as a string.
        mWorkout?.let {
            ApiManager.service.updateWorkout(it.id.toString(), request!!).enqueue(
                object : Callback<Workout> {
                    override fun onResponse(
                        call: Call<Workout>,
                        response: Response<Workout>
                    ) {
                        // A success code with no body is treated as a failure, so
                        // onUpdateWorkoutSuccess always receives a workout.
                        if (response.isSuccessful && response.body() != null) {
                            onUpdateWorkoutSuccess(response.body()!!)
                        } else {
                            onUpdateWorkoutFailed(ErrorHelper.getErrorMessage(response))
                        }
                    }

                    override fun onFailure(
                        call: Call<Workout>,
                        t: Throwable
                    ) {
                        Logger.e(
                            TAG,
                            "$t"
                        )
                        // Transport failures pass null, so only the spinner is hidden and no
                        // message is shown.
                        onUpdateWorkoutFailed(null)
                    }
                }
            )
        }
    }

    private fun onUpdateWorkoutFailed(error: String?) {
        presentation?.showProgress(false)

        if (error != null) {
            presentation?.showUpdateWorkoutError(error)
        }
    }

    /**
     * Keeps the returned workout only when isReady is true, which must be non-null here because of
     * the !! check. Ready means store it, switch to the activity tab and drop cached collections;
     * not ready means hide progress and show the error state.
     */
    fun onUpdateWorkoutSuccess(workout: Workout) {
        val isReady = workout.isReady

        if (isReady!!) {
            this.mWorkout = workout

            navProvider.navigateToTab(DashboardTab.ACTIVITY)

            CollectionRepository.invalidateCollections()
        } else {
            presentation?.showProgress(false)

            presentation?.showUpdateWorkoutError("")
        }
    }

    fun onFavIconClicked() {
        // The toggle needs a stream; without one the click does nothing. Analytics, icon and view
        // model are updated in that order.
        if (mWorkout?.stream != null) {
            if (isFavorite(mWorkout)) {
                FavoritesAnalytics.removeActivity("Rate Workout", mWorkout?.stream)
                presentation?.showUnfavoritedState()
                favoritesViewModel?.removeFromFavorites(mWorkout?.stream as FavoritableElement)
            } else {
                FavoritesAnalytics.addActivity("Rate Workout", mWorkout?.stream)
                presentation?.showFavoritedState()
                favoritesViewModel?.addToFavorites(mWorkout?.stream as FavoritableElement)
            }
        }
    }

    /**
     * A null workout, stream or view model all count as not favorite.
     */
    private fun isFavorite(workout: Workout?): Boolean {
        return workout?.stream?.let { stream ->
            favoritesViewModel?.isFavorite(stream) == true
        } ?: false
    }

    companion object {
        private const val TAG = "RateWorkoutPresenter"
    }
}
