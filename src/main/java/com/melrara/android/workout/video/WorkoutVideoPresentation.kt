/*
 * Defines the view contract that WorkoutVideoPresenter drives, and WorkoutVideoActivity implements
 * it. The presenter reaches the player view and the root container through this contract. It uses
 * the contract to report progress, loading, casting, closed captions and errors, and to ask the
 * host for picture-in-picture or launcher-task navigation.
 */
package com.melrara.android.workout.video

import android.app.ProgressDialog
import android.view.ViewGroup
import androidx.media3.ui.PlayerView
import com.melrara.android.analytics.track.WorkoutBlockTimeTrack
import com.melrara.android.controller.BasePresentation
import com.melrara.android.model.station.radio.Card

interface WorkoutVideoPresentation : BasePresentation {
    val exoPlayerView: PlayerView
    fun getRootView(): ViewGroup?
    fun hideActionBar()
    fun showWorkoutNotFound()

    /**
     * Brings the app's launcher task to the front
     */
    fun navToLauncherTask()
    /**
     * Implementations clamp progress to max before showing it.
     */
    fun showDurationProgress(progress: Int, max: Int)
    fun hideDefaultProgressBar()
    fun showDefaultProgressBar()
    fun showProgressDialog(show: Boolean)
    fun showUpdateWorkoutError(message: String?)
    fun showVideoLoading(show: Boolean)
    fun showConnectionError()
    fun onWorkoutBlockReplaced(
        oldWorkoutBlockTrack: WorkoutBlockTimeTrack,
        workoutBlocktrack: WorkoutBlockTimeTrack
    )

    fun showPinP()
    fun showFullScreen()
    fun workoutLiked()
    fun workoutDisliked()
    /**
     * A null poster makes the activity's implementation skip the casting views.
     */
    fun onCastingStarted(poster: String?, friendlyName: String?)
    fun onCastingStopped()

    fun showIHeartRadioPopUp(radios: List<Card>)
    fun updateClosedCaption(text: String)
    fun updateClosedCaptionVisibility()
    fun getAlertDialog(): ProgressDialog?
}
