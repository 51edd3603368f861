/*
 * Contract for the workout list screen, through which presentation logic updates heart rate,
 * calories, time, audio volume controls, the video player, dialogs and the list. The
 * updateWorkList overloads take the same shapes as the adapter's updateData variants: no argument,
 * a position, a position with an ACTION, or an ACTION alone.
 */
package com.melrara.android.workout.list

import androidx.media3.ui.PlayerView

import com.melrara.android.model.instructor.WorkoutCoach
import com.melrara.android.model.station.radio.Card
import com.melrara.android.model.workout.Workout
import com.melrara.android.model.workout.WorkoutBlock
import com.melrara.android.workout.WorkoutAdaptivePresentation

interface WorkoutListPresentation : WorkoutAdaptivePresentation {
    fun showHeartRate(rate: String)
    fun showCalories(calories: String)
    fun showSeconds(seconds: Int)
    fun setDuration(duration: Int)
    fun showAudioVolumeControls(coach: WorkoutCoach)
    fun hideAudioVolumeControls()
    fun updateWorkList()
    fun updateWorkList(position: Int)
    /**
     * The action is one of WorkoutListAdapter's payload values.
     */
    fun updateWorkList(position: Int,action: WorkoutListAdapter.Companion.ACTION)
    fun updateWorkList(action: WorkoutListAdapter.Companion.ACTION)
    fun updateWorkoutListExpandable()

    fun onOpeningAnimationFinished()
    /**
     * Exposed so the caller can attach a player to the screen's video view.
     */
    val playerView:PlayerView
    fun hideActionBar()
    fun lockPortraitMode(lock:Boolean)
    fun showVideoPlayer(isLandscape:Boolean)
    fun onWorkoutStart()
    fun showIHeartRadioPopUp(items: List<Card>)
    fun showPausedDialog(pausedTime:Int)
    fun onWorkoutBlockDone(position:Int,workout:Workout, workoutBlock: WorkoutBlock)
    fun onWorkoutResumed(workout: Workout)
}
