/*
 * Hosts workout video playback. It reads a Workout and a User from the intent extras, builds a
 * WorkoutVideoPresenter that uses this activity as both its view and its provider, and forwards
 * lifecycle, picture-in-picture and memory events to that presenter. The presenter then calls back
 * into the WorkoutVideoPresentation methods here, which toggle views in the binding, show toasts
 * or snackbars, or finish the activity with a result. A finished or rated workout returns
 * RESULT_OK with the workout under workoutKey, and a discarded one returns RESULT_CANCELED. The
 * screen is locked to landscape while resumed and set back to portrait on stop.
 */
package com.melrara.android.workout.video

import android.app.ActivityManager
import android.app.PictureInPictureParams
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.util.Rational
import android.view.View
import android.view.ViewGroup
import androidx.media3.ui.PlayerView
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.bumptech.glide.Glide
import com.melrara.android.R
import com.melrara.android.YTApplication
import com.melrara.android.analytics.ChromecastAnalytics
import com.melrara.android.analytics.WorkoutAnalytics
import com.melrara.android.analytics.track.WorkoutBlockTimeTrack
import com.melrara.android.databinding.ActivityWorkoutVideoBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.model.User
import com.melrara.android.model.station.radio.Card
import com.melrara.android.model.workout.Workout
import com.melrara.android.provider.WorkoutProvider
import com.melrara.android.select.radio.RadioStationActivity
import com.melrara.android.service.ApiManager
import com.melrara.android.view.ViewUtil
import com.melrara.android.workout.WorkoutActivity
import java.io.Serializable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WorkoutVideoActivity : WorkoutActivity(),
    WorkoutVideoPresentation, WorkoutProvider {
    private lateinit var binding: ActivityWorkoutVideoBinding
    private lateinit var presenter: WorkoutVideoPresenter
    private var workout: Workout? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Delay in milliseconds between the not-found toast and the automatic back navigation.
     */
    private val TOAST_LONG_DURATION = 3500L
    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen is called before super.onCreate. The splash stays up until
        // ApiManager reports that it is initialized, and that initialization runs on GlobalScope
        // so it does not block this thread.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        splashScreen.setKeepOnScreenCondition { !ApiManager.isServiceInitialized() }
        GlobalScope.launch { YTApplication.instance!!.initApiManagerServices() }

        binding = ActivityWorkoutVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        var user: User? = null
        val extras = intent.extras
        if (extras != null) {
            // The safe cast leaves workout null when the extra is missing or is not a Workout, and
            // the presenter is built with that null.
            workout = extras.getSerializable(workoutKey) as? Workout
            val serializable = extras.getSerializable(userKey)
            if (serializable is User) {
                user = serializable
            }
        }
        // The activity is passed twice, once as the presentation and once as the WorkoutProvider.
        presenter = WorkoutVideoPresenter(this, workout, this, user)
        presenter.onCreateView(this)
        // The dialog is created once here and reused by showProgressDialog and getAlertDialog.
        progressDialog = ViewUtil.createProgressDialog(this, getString(R.string.updating_workout))
    }

    override fun getApiContext(): Context = this

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        // Landscape is requested on every resume, after the presenter has resumed.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
        hideActionBar()
    }

    override fun onStop() {
        super.onStop()
        // Undoes the landscape lock from onResume whenever the activity stops.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        presenter.onStop()
    }

    override fun onDestroy() {
        // Presenter teardown runs before super.onDestroy, with the view teardown first.
        presenter.onDestroyView()
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        presenter.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    override fun finish() {
        // Every finish path, including the workout finished, rated and discarded callbacks,
        // notifies the presenter before the activity actually closes.
        presenter.finish()
        super.finish()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        presenter.onUserLeaveHint()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        presenter.onTrimMemory(level)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        presenter.onLowMemory()
    }

    override fun navToLauncherTask() {
        val manager = baseContext.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // The first app task whose base intent has the LAUNCHER category is moved to the front. If
        // no task matches, nothing happens. Categories are null when the intent declares none.
        for (task in manager.appTasks) {
            val baseIntent = task.taskInfo.baseIntent
            val categories = baseIntent.categories
            if (categories != null && categories.contains(Intent.CATEGORY_LAUNCHER)) {
                task.moveToFront()
                break
            }
        }
    }

    override fun showFullScreen() {
        // Going full screen only brings the launcher task forward and does not change this
        // activity's views.
        navToLauncherTask()
    }

    override fun showWorkoutHistory() {
    }

    override fun onWorkoutFinished(workout: Workout) {
        setResult(RESULT_OK, Intent().putExtra(workoutKey, workout))
        finish()
    }

    override fun onStartWorkout(workout: Workout) {}

    override fun showIHeartRadioPopUp(radios: List<Card>) {
        val intent = Intent(this, RadioStationActivity::class.java)
        // The cast requires the concrete list to be Serializable, and a ClassCastException is
        // thrown otherwise.
        intent.putExtra("radio_stations_key", radios as Serializable)
        startActivity(intent)
    }

    override fun onRateWorkout(workout: Workout) {
        setResult(RESULT_OK, Intent().putExtra(workoutKey, workout))
        finish()
    }

    override fun onWorkoutDiscarded(workout: Workout?) {
        WorkoutAnalytics.onWorkoutDiscarded(workout, true)
        setResult(RESULT_CANCELED)
        finish()
    }

    override val exoPlayerView: PlayerView
        get() = binding.exoPlayerView

    override fun getRootView(): ViewGroup {
        return binding.contentView
    }

    override fun getAlertDialog(): ProgressDialog? {
        return progressDialog
    }

    override fun hideActionBar() {
        hideSystemUi()
    }

    override fun showWorkoutNotFound() {
        showToast(R.string.error_default_start_workout)
        // onBackPressed runs 3500 ms after the toast, on the looper of the thread that calls this
        // method.
        Handler().postDelayed({ onBackPressed() }, TOAST_LONG_DURATION)
    }

    override fun showProgressDialog(show: Boolean) {
        if (show) {
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
        }
    }

    override fun showUpdateWorkoutError(message: String?) {
        showSnackbar(message ?: getString(R.string.error_default_update_workout))
    }

    override fun showVideoLoading(show: Boolean) {
        binding.videoProgress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showDurationProgress(progress: Int, max: Int) {
        binding.durationProgress.max = max
        // Progress is clamped to max. For example, progress 120 with max 100 shows a full bar at
        // 100.
        binding.durationProgress.progress = if (progress < max) progress else max
    }

    override fun hideDefaultProgressBar() {
        binding.durationProgress.gone()
    }

    override fun showDefaultProgressBar() {
        binding.durationProgress.visible()
    }

    override fun onWorkoutBlockReplaced(
        oldWorkoutBlockTrack: WorkoutBlockTimeTrack,
        workoutBlocktrack: WorkoutBlockTimeTrack
    ) {
        WorkoutAnalytics.onWorkoutBlockReplaced(oldWorkoutBlockTrack, workoutBlocktrack, false)
    }

    override fun showConnectionError() {
        showToast(R.string.error_connection)
    }

    override fun workoutDisliked() {
        showToast(R.string.workout_disliked)
    }

    override fun workoutLiked() {
        showToast(R.string.workout_liked)
    }

    override fun onCastingStarted(poster: String?, friendlyName: String?) {
        ChromecastAnalytics.onConnectionChange(true)
        // With a null poster, the connection is still recorded in analytics, but the casting views
        // are never shown and the player stays visible.
        poster ?: return
        Glide.with(binding.castPoster.context)
            .load(poster)
            .into(binding.castPoster)
        binding.castingTv.text = String.format(
            binding.castingTv.context.resources.getString(R.string.casting_on),
            friendlyName ?: getString(R.string.chromecast)
        )
        showCasting(true)
    }

    override fun onCastingStopped() {
        showCasting(false)
    }

    override fun showPinP() {
        // Any exception from building the params or entering picture-in-picture is discarded, for
        // instance an aspect ratio the system rejects or a player with zero width or height. The
        // activity then simply stays as it is.
        runCatching {
            val params = PictureInPictureParams.Builder()
                .setAspectRatio(Rational(exoPlayerView.width, exoPlayerView.height))
                .build()
            enterPictureInPictureMode(params)
        }
    }

    private fun showCasting(show: Boolean) {
        // The casting label and poster are shown exactly when the player and its loading indicator
        // are hidden, and the reverse.
        binding.castingTv.visibility = if (show) View.VISIBLE else View.GONE
        binding.castPoster.visibility = if (show) View.VISIBLE else View.GONE
        binding.exoPlayerView.visibility = if (show) View.GONE else View.VISIBLE
        binding.videoProgress.visibility = if (show) View.GONE else View.VISIBLE
    }

    override fun updateClosedCaption(text: String) {
        binding.textClosedCaption.text = text
    }

    override fun updateClosedCaptionVisibility() {
        // Visibility comes from the presenter's state, so the caller updates that state before
        // calling this method.
        if (presenter.isClosedCaptionVisible) {
            binding.viewClosedCaption.visible()
        } else {
            binding.viewClosedCaption.gone()
        }
    }

    companion object {
        const val TAG = "WorkoutVideoActivity"
        /**
         * Extra keys shared by the incoming intent and the result intent.
         */
        const val workoutKey = "k_wkt"
        const val userKey = "key_user"
    }
}
