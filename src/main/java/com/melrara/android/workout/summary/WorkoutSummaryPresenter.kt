/*
 * Fills the workout summary view from one fixed workout. When the view is created it pushes
 * duration, title, start date and button setup, adding calories and heart rate only when they are
 * non-null and nonzero. After the view exists it sets the modal top bar and picks a celebration
 * animation. Next hands the workout to the workout provider for rating.
 */
package com.melrara.android.workout.summary

import com.melrara.android.controller.BasePresenter
import com.melrara.android.extensions.formatDayAndTImeFromStartTime
import com.melrara.android.model.workout.Workout
import com.melrara.android.provider.NavProvider
import com.melrara.android.provider.WorkoutProvider
import com.melrara.android.ui.CelebrationAnimationSelector
import com.melrara.android.view.ViewUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable

class WorkoutSummaryPresenter(
    private val workout: Workout,
    private val workoutProvider: WorkoutProvider,
    private val navProvider: NavProvider,
    private val celebrationAnimationSelector: CelebrationAnimationSelector = CelebrationAnimationSelector(),
) : BasePresenter<WorkoutSummaryPresentation>() {
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun onCreateView(presentation: WorkoutSummaryPresentation) {
        super.onCreateView(presentation)

        showWorkout()
    }

    fun onViewCreated() {
        navProvider.setTopNavBarForModalScreen("Workout Summary", false, false)

        presentation?.showCelebration(celebrationAnimationSelector.getResource())
    }

    /**
     * The duration uses completedSeconds if present, otherwise durationSeconds, which must then be
     * non-null. For example, 0 calories sends nothing, so the calories view keeps its layout
     * default.
     */
    private fun showWorkout() {
        // Duration
        presentation?.showTime(getPrintableDuration(workout.completedSeconds ?: workout.durationSeconds!!))

        // Calories
        if (workout.caloriesBurned != null && workout.caloriesBurned != 0) {
            presentation?.showCalories(workout.caloriesBurned!!)
        }

        // Average HR
        if (workout.averageHeartRate != null && workout.averageHeartRate != 0) {
            presentation?.showHeartRate(workout.averageHeartRate!!)
        }

        // Workout title
        presentation?.showWorkoutTitle(workout.workoutTitle)

        // Date label
        presentation?.setUpDateLabel(getFormattedStartedDate(workout), workout.startedTime != null)

        presentation?.setUpButtons(workout)
    }

    private fun getPrintableDuration(seconds: Int): String = ViewUtil.getDurationString(seconds)

    fun onNextClicked() {
        workoutProvider.onRateWorkout(workout)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Disposed after the base teardown, when the view is destroyed.
        compositeDisposable.dispose()
    }

    /**
     * Returns an empty string when there is no start time or when the formatter returns null; in
     * the first case the label is also hidden.
     */
    private fun getFormattedStartedDate(workout: Workout): String {
        val started = workout.startedTime

        return (if (started != null) {
            started.formatDayAndTImeFromStartTime()
        } else {
            ""
        }) ?: ""
    }
}
