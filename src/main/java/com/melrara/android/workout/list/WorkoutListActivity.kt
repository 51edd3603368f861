/*
 * Runs the workout playlist screen. It reads a Workout and a User from the intent extras, builds a
 * WorkoutListPresenter, and then acts as that presenter's view. Lifecycle calls, clicks, seek bar
 * moves and switch changes are passed to the presenter, and the presenter calls back into the
 * show/update methods to drive the RecyclerView adapter, the two workout headers, the loading
 * overlay and the audio coaching panel. The adapter's listener is the presenter, and attached
 * child views that implement OpenedListener are registered with it. The screen closes through
 * finish with RESULT_OK and the workout, or with RESULT_CANCELED, and onDestroy undoes the wiring
 * and stops AudioPlayerService.
 */
package com.melrara.android.workout.list

import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.isVisible
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.analytics.WorkoutAnalytics
import com.melrara.android.audiocoaching.AudioPlayerService
import com.melrara.android.databinding.ActivityWorkoutListBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.loadUrlAsCircle
import com.melrara.android.extensions.visible
import com.melrara.android.model.User
import com.melrara.android.model.instructor.WorkoutCoach
import com.melrara.android.model.station.radio.Card
import com.melrara.android.model.workout.Workout
import com.melrara.android.model.workout.WorkoutBlock
import com.melrara.android.provider.WorkoutProvider
import com.melrara.android.select.radio.RadioStationActivity
import com.melrara.android.utils.Logger
import com.melrara.android.view.AppBarViewHelper
import com.melrara.android.view.ViewUtil
import com.melrara.android.workout.WorkoutActivity
import com.melrara.android.workout.WorkoutPlaylistPresentation
import com.melrara.android.workout.list.pause.OnPauseClickListener
import com.melrara.android.workout.list.pause.WorkoutListPauseDialog
import com.melrara.android.workout.view.list.OpenedListener
import java.io.Serializable
import kotlin.math.abs

class WorkoutListActivity : WorkoutActivity(), WorkoutListPresentation, WorkoutPlaylistPresentation,
  OnPauseClickListener, WorkoutProvider {

  companion object {
    /**
     * The same key reads the incoming workout extra in onCreate and carries the workout back in
     * the result of onWorkoutFinished and onRateWorkout.
     */
    const val workoutKey = "k_wkt"
    const val userKey = "key_user"
    /**
     * Only results with this request code are passed to presenter.onPauseDialogResult in
     * onActivityResult.
     */
    private const val REQUEST_CODE_PAUSE = 13
    private const val TAG = "WorkoutListActivity"
  }


  private lateinit var presenter: WorkoutListPresenter
  private lateinit var adapter: WorkoutListAdapter
  private lateinit var binding: ActivityWorkoutListBinding
  private lateinit var progressDialog: ProgressDialog
  /**
   * Stays null when the extras carry no Workout. The audio switch listeners dereference it with
   * !!, so toggling a switch then would throw.
   */
  private var workout: Workout? = null

  /**
   * Kept as fields so both headers share the same handler instances. onPlayClick is set in
   * onCreate and onPauseClick replaces it in onWorkoutStart.
   */
  private val onPauseClick: (View) -> Unit = { presenter.onPauseClick() }
  private val onPlayClick: (View) -> Unit = { presenter.onPlayClick() }

  /**
   * Registers each attached OpenedListener row with the presenter and unregisters it on detach, so
   * the presenter only tracks rows on screen. It is nullable because onDestroy removes it and
   * clears it, and any later use through !! would throw.
   */
  private var childAttachedListener:
    RecyclerView.OnChildAttachStateChangeListener? =
    object : RecyclerView.OnChildAttachStateChangeListener {
      override fun onChildViewAttachedToWindow(view: View) {
        if (view is OpenedListener) {
          presenter.addOpenedListeners(view)
        }
      }

      override fun onChildViewDetachedFromWindow(view: View) {
        if (view is OpenedListener) {
          presenter.removeOpenedListeners(view)
        }
      }
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Logger.v(TAG, "onCreate")

    binding = ActivityWorkoutListBinding.inflate(layoutInflater)
    setContentView(binding.root)

    progressDialog = ViewUtil.createProgressDialog(this,
      getString(R.string.updating_workout))

    var user: User? = null
    // Both extras are optional. A missing or wrongly typed value leaves the variable null because
    // of the safe casts.
    intent.extras?.apply {
      workout = getSerializable(workoutKey) as? Workout
      user = getSerializable(userKey) as? User
    }
    presenter = WorkoutListPresenter(workout, user, this)

    adapter = WorkoutListAdapter()
    // The presenter receives adapter callbacks directly. onDestroy clears this link again.
    adapter.listener = presenter
    binding.workoutListAppBar
      .addOnOffsetChangedListener(
        AppBarViewHelper(binding.workoutHeaderLarge, binding.workoutHeaderSmall))
    binding.videoRecyclerView.adapter = adapter
    // With no item animator, the notifyItemChanged calls from onItemChanged rebind rows without
    // change animations.
    binding.videoRecyclerView.itemAnimator = null
    binding.videoRecyclerView.addOnChildAttachStateChangeListener(childAttachedListener!!)
    binding.workoutHeaderLarge.setPlayListener(onPlayClick)
    binding.workoutHeaderSmall.setPlayListener(onPlayClick)
    // Toggles the panel on the coach view's visibility. While the coach view shows, a click hides
    // it and shows the background view; otherwise it does the reverse.
    binding.workoutListAdjustAudioImageView.setOnClickListener {
      if (binding.workoutListAdjustAudioCoachView.isVisible) {
        expandAudioCoachingSection()
      } else {
        collapseAudioCoachingSection()
      }
    }

    binding.workoutListAdjustAudioSeekView.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Scales the bar position down by 100, so progress 50 reaches the presenter as volume
        // 0.5f. The value is forwarded whether or not the user moved the bar.
        val volume = progress / 100.0f
        presenter.onAudioVolumeChanged(volume)
      }

      override fun onStartTrackingTouch(seekBar: SeekBar?) {
      }

      override fun onStopTrackingTouch(seekBar: SeekBar?) {
      }
    })

    binding.startWorkoutButton.setOnClickListener {
      presenter.onStartButtonClicked()
    }


    presenter.onCreateView(this)
    binding.videoRecyclerView.setHasFixedSize(false)

    val detector = GestureDetectorCompat(this, FlinGestureDetectorListener())
    // Returns false so the touch is not consumed and normal handling, such as the image view's
    // click listener, still sees it. The detector only watches for vertical flings.
    val onTouchListener = View.OnTouchListener { _, event ->
      detector.onTouchEvent(event)
      return@OnTouchListener false
    }

    binding.workoutListAdjustAudioView.setOnTouchListener(onTouchListener)
    binding.workoutListAdjustAudioImageView.setOnTouchListener(onTouchListener)

    // Sets the initial switch states before the listeners are attached, so these assignments do
    // not call onAudioAdjustmentChanged. A null workout shows both switches off.
    binding.workoutListAdjustAudioFormSwitchView.isChecked = workout?.isAudioForm ?: false
    binding.workoutListAdjustAudioMotivationSwitchView.isChecked = workout?.isAudioMotivation ?: false

    // Each switch passes its new value together with the other switch's current state. The
    // arguments are always in the order motivation, then form.
    binding.workoutListAdjustAudioFormSwitchView.setOnCheckedChangeListener { _, isChecked ->
      presenter.onAudioAdjustmentChanged(workout!!,
        binding.workoutListAdjustAudioMotivationSwitchView.isChecked,
        isChecked
      )
    }
    binding.workoutListAdjustAudioMotivationSwitchView.setOnCheckedChangeListener { _, isChecked ->
      presenter.onAudioAdjustmentChanged(workout!!,
        isChecked,
        binding.workoutListAdjustAudioFormSwitchView.isChecked
      )
    }
    // The start button is hidden and the start action is triggered right away, so the workout
    // begins without a tap. onWorkoutStart later clears the button's listener.
    binding.startWorkoutButton.visibility = View.GONE

    presenter.onStartButtonClicked()
  }

  private fun expandAudioCoachingSection() {
    binding.workoutListAdjustAudioCoachView.gone()
    binding.workoutListAdjustAudioBackgroundView.visible()
  }

  private fun collapseAudioCoachingSection() {
    binding.workoutListAdjustAudioBackgroundView.gone()
    binding.workoutListAdjustAudioCoachView.visible()
  }

  override fun onStart() {
    super.onStart()
    presenter.onStart()
  }

  override fun onResume() {
    super.onResume()
    presenter.onResume()
  }

  override fun onPause() {
    super.onPause()
    presenter.onPause()
  }

  override fun onStop() {
    super.onStop()
    presenter.onStop()
  }

  override fun onDestroy() {
    // Removes the listener while the field is still non-null, then drops it. Doing these in the
    // other order would make the !! throw.
    binding.videoRecyclerView.removeOnChildAttachStateChangeListener(childAttachedListener!!)
    childAttachedListener = null
    presenter.onDestroy()
    presenter.onDestroyView()
    // Clears the opened position held at adapter class level so that a later instance of this
    // screen does not begin with a stale row.
    WorkoutListAdapter.openedPosition = null
    adapter.listener = null
    binding.videoRecyclerView.adapter = null
    // Stops the audio coaching service along with the screen.
    stopService(Intent(this, AudioPlayerService::class.java))
    super.onDestroy()
  }

  override fun onLowMemory() {
    super.onLowMemory()
    presenter.onLowMemory()
  }

  override fun onTrimMemory(level: Int) {
    super.onTrimMemory(level)
    presenter.onTrimMemory(level)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Pause results can also come from the dialog itself through onPauseDismissClick. Both paths
    // end in presenter.onPauseDialogResult.
    if (requestCode == REQUEST_CODE_PAUSE) {
      presenter.onPauseDialogResult(resultCode)
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Only the landscape flag reaches the presenter. Any other orientation is passed as false.
    presenter.onConfigurationChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)

  }

  override fun showItems(items: List<WorkoutListAdapter.DataItem>) {
    adapter.data = items
    // Replaces the whole list and redraws every row.
    adapter.notifyDataSetChanged()
  }

  override fun updateItem(items: List<WorkoutListAdapter.DataItem>, positionInAdapter: Int) {
    adapter.updateData(items, positionInAdapter)
  }

  override fun showProgressDialog(show: Boolean) {
    if (show) {
      progressDialog.show()
    } else {
      progressDialog.dismiss()
    }
  }

  override fun showUpdateWorkoutError(message: String?) {
    // Falls back to a default message when the error carries none.
    showSnackbar(message ?: getString(R.string.error_default_update_workout))
  }

  override fun setDuration(durationSeconds: Int) {
    // Both headers get the same maximum in seconds. showSeconds then moves their progress within
    // this range.
    binding.workoutHeaderSmall.setProgressMax(durationSeconds)
    binding.workoutHeaderLarge.setProgressMax(durationSeconds)
  }

  override fun showSeconds(seconds: Int) {
    // Formats the time once and applies the same string and raw seconds to the small and large
    // headers.
    val minutesAndSeconds = ViewUtil.getDurationString(seconds)
    binding.workoutHeaderSmall.setDuration(minutesAndSeconds)
    binding.workoutHeaderLarge.setDuration(minutesAndSeconds)
    binding.workoutHeaderSmall.setProgressAmount(seconds)
    binding.workoutHeaderLarge.setProgressAmount(seconds)
  }

  override fun onItemChanged(position: Int, action: WorkoutListAdapter.Companion.ACTION) {
    // Drops the notification while the RecyclerView is laying out, because RecyclerView throws if
    // notified during layout. The change is then lost, not retried.
    if (binding.videoRecyclerView.isComputingLayout) {
      return
    }
    // Calls from a background thread are posted to the view so the adapter is only notified on the
    // main thread.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      binding.videoRecyclerView.post {
        binding.videoRecyclerView.adapter?.notifyItemChanged(position, action)
      }
    } else {
      binding.videoRecyclerView.adapter?.notifyItemChanged(position, action)
    }
  }

  override fun showAudioVolumeControls(coach: WorkoutCoach) {
    // The coach image and name are only set when present, so a missing field keeps whatever the
    // view already showed.
    coach.poster?.let {
      binding.workoutListAdjustAudioCoachImageView.loadUrlAsCircle(it)
    }
    coach.name?.let {
      binding.workoutListAdjustAudioCoachNameTextView.text = it
    }
    binding.workoutListAdjustAudioView.visible()
  }

  override fun hideAudioVolumeControls() {
    binding.workoutListAdjustAudioView.gone()
  }

  override fun showCalories(calories: String) {
    binding.workoutHeaderSmall.setCalories(calories)
    binding.workoutHeaderLarge.setCalories(calories)
  }

  override fun showHeartRate(rate: String) {
    binding.workoutHeaderSmall.setHeartRate(rate)
    binding.workoutHeaderLarge.setHeartRate(rate)
  }

  override fun showPausedDialog(durationSeconds: Int) {
    val dialog = WorkoutListPauseDialog.init(durationSeconds)
    // The activity receives the dialog's clicks, and onPauseDismissClick forwards the result code
    // to the presenter.
    dialog.setClickListener(this)
    dialog.show(supportFragmentManager, "WorkoutListPauseDialog")
  }

  override fun onWorkoutBlockDone(positionInAdapter: Int, workout: Workout, block: WorkoutBlock) {
    // Opens the row after the finished block and reports the new position together with the
    // current item count. For example, a block done at position 3 opens position 4.
    presenter.viewHolderOpened(positionInAdapter + 1)
    presenter.onBlockDone(positionInAdapter + 1, adapter.itemCount)
  }

  override fun showVideoPlayer(show: Boolean) {
    // The full-screen player and the list coordinator are always shown one at a time.
    binding.mainExoPlayer.visibility = if (show) View.VISIBLE else View.GONE
    binding.listWorkoutCoordinator.visibility = if (show) View.GONE else View.VISIBLE
  }

  override fun lockPortraitMode(lock: Boolean) {
    requestedOrientation = if (lock) {
      ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    } else {
      // Unlocking allows any sensor orientation. onWorkoutStart calls this with false.
      ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }
  }

  override fun hideActionBar() {
    hideSystemUi()
  }

  override fun onWorkoutResumed(workout: Workout) {
    // Reports the resume together with the adapter's currently opened row.
    WorkoutAnalytics.onBlockResumed(workout, adapter.openedPosition)
    hideSystemUi()
  }

  override fun onHolderOpened(positionInAdapter: Int) {
    presenter.viewHolderOpened(positionInAdapter)
  }

  override fun setOpenedPosition(positionInAdapter: Int) {
    adapter.openedPosition = positionInAdapter
  }

  override fun onStartWorkout(workout: Workout) {
  }

  override fun onWorkoutStart() {
    binding.startWorkoutButton.visibility = View.GONE
    // Drops the start handler and switches both headers from the play handler to the pause
    // handler.
    binding.startWorkoutButton.setOnClickListener(null)

    adapter.onWorkoutStarted()
    binding.workoutHeaderLarge.setPauseButton(onPauseClick)
    binding.workoutHeaderSmall.setPauseButton(onPauseClick)
    lockPortraitMode(false)
  }

  override fun scrollToOpenedPosition() {

    // Positions 0 and 1 leave the app bar and list where they are. For a later row the app bar
    // collapses and the list scrolls one row past the opened one while the adapter is longer than
    // it. For example, opened 4 with 10 items scrolls to 5; otherwise it scrolls to the opened row
    // itself.
    if (adapter.openedPosition != 0 && adapter.openedPosition != 1) {
      binding.workoutListAppBar.setExpanded(false)

      if (adapter.itemCount > adapter.openedPosition) {
        binding.videoRecyclerView.smoothScrollToPosition(adapter.openedPosition + 1)
      } else {
        binding.videoRecyclerView.smoothScrollToPosition(adapter.openedPosition)
      }
    }
    // Nudge the list by one pixel to trigger a smooth scroll
    binding.videoRecyclerView.smoothScrollBy(0, -1)

  }

  override fun showWorkoutReplaced(positionInAdapter: Int, workout: Workout) {
    presenter.viewHolderOpened(positionInAdapter)
    WorkoutAnalytics.onWorkoutReplaced(workout, true)
    // Scrolls to the row above the replaced one. Position 0 has no row above, so no scroll
    // happens.
    if (positionInAdapter > 0) {
      binding.videoRecyclerView.smoothScrollToPosition(positionInAdapter - 1)
    }
  }

  override fun showWorkoutHistory() {
  }

  /**
   * The activity itself serves as the API context for WorkoutProvider.
   */
  override fun getApiContext(): WorkoutListActivity = this

  override fun onOpeningAnimationFinished() {
    scrollToOpenedPosition()
  }

  override fun onPauseDismissClick(resultCode: Int) {
    presenter.onPauseDialogResult(resultCode)
  }

  override fun onWorkoutFinished(workout: Workout) {
    // The finished workout goes back to the caller under workoutKey. onRateWorkout returns the
    // same result.
    setResult(RESULT_OK, Intent().putExtra(workoutKey, workout))
    finish()
  }

  override fun onRateWorkout(workout: Workout) {
    setResult(RESULT_OK, Intent().putExtra(workoutKey, workout))
    finish()
  }

  override fun onWorkoutDiscarded(workout: Workout?) {
    WorkoutAnalytics.onWorkoutDiscarded(workout, true)
    // A discarded workout returns no data, only RESULT_CANCELED.
    setResult(RESULT_CANCELED)
    finish()
  }

  override fun showWorkoutNotFound() {
    //not implemented
  }

  override val playerView: PlayerView
    get() = binding.mainExoPlayer

  override fun notifyDataChanged(positionInAdapter: Int) {
    // A negative position means the whole list changed; any other value redraws only that row.
    if (positionInAdapter < 0) {
      adapter.notifyDataSetChanged()
    } else {
      adapter.notifyItemChanged(positionInAdapter)
    }
  }

  override fun showIHeartRadioPopUp(radios: List<Card>) {
    val intent = Intent(this, RadioStationActivity::class.java)
    // The list is passed as a Serializable extra, so its runtime class must implement Serializable
    // or the cast throws.
    intent.putExtra("radio_stations_key", radios as Serializable)
    startActivity(intent)
  }

  override fun showIntensityUpLoading() {
    // Each show*Loading method makes one action icon visible and sets the two shared text views.
    // The overlay itself is shown only by showActionLoading(true).
    binding.workoutListGroupUpView.visible()
    binding.workoutListActionTextView.text = getString(R.string.increasing_intensity)
    binding.workoutListActionDescriptionTextView.text =
      getString(R.string.choosing_most_effective)
  }

  override fun showIntensityDownLoading() {
    binding.workoutListGroupDownView.visible()
    binding.workoutListActionTextView.text = getString(R.string.decreasing_intensity)
    binding.workoutListActionDescriptionTextView.text =
      getString(R.string.choosing_most_effective_easier)
  }

  override fun showReplaceLoading() {
    binding.workoutListReplaceImageView.visible()
    binding.workoutListActionTextView.text = getString(R.string.replacing_exercise)
    binding.workoutListActionDescriptionTextView.text =
      getString(R.string.finding_optimal_movement)
  }

  override fun showSkipLoading() {
    binding.workoutListSkippingSegmentImageView.visible()
    binding.workoutListActionTextView.text = getString(R.string.skipping_segment)
    binding.workoutListActionDescriptionTextView.text =
      getString(R.string.saving_future_workout)
  }

  override fun showActionLoading(show: Boolean) {
    if (show) {
      binding.workoutListLoadingView.visible()
    } else {
      // Hiding the overlay also hides all four action icons, so the icon from one action does not
      // stay visible during the next.
      binding.workoutListGroupUpView.gone()
      binding.workoutListGroupDownView.gone()
      binding.workoutListReplaceImageView.gone()
      binding.workoutListSkippingSegmentImageView.gone()
      binding.workoutListLoadingView.gone()
    }
  }

  override fun updateWorkoutListExpandable() {
    // Posting defers the MARK_EXPANDABLE update until after the RecyclerView's current layout
    // pass.
    binding.videoRecyclerView.post {
      updateWorkList(WorkoutListAdapter.Companion.ACTION.MARK_EXPANDABLE)
    }
  }

  override fun updateWorkList(pos: Int) {
    adapter.updateData(pos)
  }

  override fun updateWorkList(pos: Int, action: WorkoutListAdapter.Companion.ACTION) {
    adapter.updateData(pos, action)
  }

  override fun updateWorkList(action: WorkoutListAdapter.Companion.ACTION) {
    adapter.updateData(action)
  }

  override fun updateWorkList() {
    adapter.updateData()
  }

  inner class FlinGestureDetectorListener: GestureDetector.SimpleOnGestureListener() {

    /**
     * Minimum vertical fling speed as reported by GestureDetector, in pixels per second.
     */
    private val SWIPE_MIN_VELOCITY = 50

    override fun onFling(
      downEvent: MotionEvent?,
      moveEvent: MotionEvent,
      velocityX: Float,
      velocityY: Float
    ): Boolean {
      // Without a down event both distances are 0, so the distance test fails and no fling is
      // acted on.
      val diffY = downEvent?.let { moveEvent.y - it.y } ?: 0f
      val diffX = downEvent?.let { moveEvent.x - it.x } ?: 0f

      // Acts only on mostly vertical, fast enough flings. For example, a fling from y=100 to y=160
      // with an x change of 10 and velocityY 300 is downward and calls expandAudioCoachingSection.
      if (abs(diffY) > abs(diffX) && abs(velocityY) > SWIPE_MIN_VELOCITY) {
        if (diffY > 0) {
          expandAudioCoachingSection()
        } else {
          collapseAudioCoachingSection()
        }
      }
      return super.onFling(downEvent, moveEvent, velocityX, velocityY)
    }
  }
}
