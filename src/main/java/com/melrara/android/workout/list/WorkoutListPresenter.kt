/*
 * Runs a list-style workout screen. It restores or loads a workout and, on play, starts a
 * one-second timer. It sends each block's coaching audio to a bound foreground audio service,
 * while opened rows load demo video through a VideoController. Heart-rate broadcasts build an
 * average and can enable calorie display, and finishing sends elapsed seconds, and metrics when
 * available, through updateWorkout calls. Button handlers, adapter callbacks and service callbacks
 * all share playbackState, workoutHasStarted and lastPositionOpened. onCreateView must run before
 * onStart because it creates videoController, and a memory trim during a workout saves state that
 * the next onCreateView restores.
 */
package com.melrara.android.workout.list

import android.content.ComponentCallbacks2
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import com.squareup.moshi.JsonAdapter
import com.melrara.android.YTApplication
import com.melrara.android.analytics.WorkoutAnalytics
import com.melrara.android.app.domain.GoogleFitManager
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.audiocoaching.AudioPlayerService
import com.melrara.android.audiocoaching.YTAudioController
import com.melrara.android.extensions.audioManager
import com.melrara.android.model.AudioServiceData
import com.melrara.android.model.User
import com.melrara.android.model.station.radio.ResponseRadios
import com.melrara.android.model.workout.AudioTimeline
import com.melrara.android.model.workout.Workout
import com.melrara.android.model.workout.WorkoutBlock
import com.melrara.android.model.workout.WorkoutUpdateRequest
import com.melrara.android.player.controller.VideoController
import com.melrara.android.provider.WorkoutProvider
import com.melrara.android.sensors.bluetooth.HeartRateBroadcastData
import com.melrara.android.sensors.bluetooth.HeartRateBroadcastReceiver
import com.melrara.android.sensors.bluetooth.HeartrateBroadcastListener
import com.melrara.android.service.ApiManager
import com.melrara.android.service.ErrorHelper
import com.melrara.android.utils.Logger
import com.melrara.android.utils.remoteconfig.FirebaseRemoteConfigAccessor
import com.melrara.android.utils.remoteconfig.RemoteConfigParameter
import com.melrara.android.video.AudioFocusManager
import com.melrara.android.video.YTMediaPlayer
import com.melrara.android.workout.WorkoutAdaptivePresenter
import com.melrara.android.workout.list.WorkoutListAdapter.Companion.ACTION
import com.melrara.android.workout.list.WorkoutListAdapter.DataItem
import com.melrara.android.workout.list.pause.WorkoutListPauseDialog
import com.melrara.android.workout.view.list.WorkoutListItemView
import com.melrara.android.workout.view.list.WorkoutListItemView.ShowingMode
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import org.joda.time.DateTime
import org.joda.time.Hours
import org.joda.time.LocalDate

/**
 * One instance is the listener for audio-service callbacks, adapter row events and
 * video-controller events, so all three feed the same playback state and item list.
 */
class WorkoutListPresenter(workout: Workout?, val user: User?, provider: WorkoutProvider) :
    WorkoutAdaptivePresenter<WorkoutListPresentation>(workout, provider),
    YTAudioController.IAudioController,
    WorkoutListAdapter.ViewHolderListener,
    VideoController.IVideoController {

    /**
     * Null until the workout is first played, and onResume locks portrait while it is null.
     * resumeWorkout sets PLAYING, onPauseClick sets PAUSED_DIALOG, and finish or discard sets
     * FINISHED.
     */
    private var playbackState: PlaybackState? = null
    /**
     * Becomes true on the first resumeWorkout and is never reset here. It gates onFinishClick,
     * audio playAt calls, canHolderOpen and the save on memory trim.
     */
    private var workoutHasStarted = false

    /**
     * Incremented once per timer tick, so it counts seconds spent playing. It is restored from
     * preferences, shown in the pause dialog and sent as completedSeconds on finish.
     */
    private var secondsElapsed = 0
    /**
     * Sum of positive heart-rate readings, divided by heartRateReadingsCount with integer division
     * in sendMetrics; 450 over 3 readings gives 150.
     */
    private var heartRateAccumulator = 0
    private var heartRateReadingsCount = 0
    /**
     * Set only when a positive reading arrives for a user with positive height, or when the loaded
     * workout already has a nonzero average heart rate. It gates both calorie display and
     * sendMetrics.
     */
    private var showCalories = false

    /**
     * Created and registered in onCreateView, unregistered and cleared in onDestroy.
     */
    private var heartRateReceiver: HeartRateBroadcastReceiver? = null

    /** Controls lifecycle and loading of video clips */
    private lateinit var videoController: VideoController

    // VIDEO ------------------------------------------
    /** Player for fullscreen resource demo */
    private var videoPlayer: YTMediaPlayer? = null

    // AUDIO ------------------------------------------
    private var audioService: AudioPlayerService? = null
    /**
     * Created by initServiceConnection on the first prepareAudio. Until then bindService in
     * onStart does nothing, and onStop unbinds only when it exists.
     */
    private var serviceConnection: ServiceConnection? = null

    /**
     * Lazy, so the Moshi adapter is built only when a workout is saved or restored.
     */
    private val workoutJsonAdapter: JsonAdapter<Workout> by lazy {
        ApiManager.defaultMoshi.adapter<Workout>(Workout::class.java)
    }

    /**
     * True until the first resumeWorkout, which then opens row 1, starts its audio and sends the
     * START event. A restored workout clears it first, so START is not sent again.
     */
    private var firstTime = true

    private val TIMER_INTERVAL_MS: Long = 1000 // 1 segundo

    /**
     * Adapter positions reported through onHeaderAdded. viewHolderOpened moves an opened header
     * position to the row after it.
     */
    private val headers = ArrayList<Int>()

    /**
     * Holds the radio request subscription so onDestroy can dispose it with clear().
     */
    private var disposables = CompositeDisposable()

    /**
     * Long.MAX_VALUE as the total makes this a one-second ticker that never finishes in practice.
     * cancel() freezes it, and start() begins a fresh countdown.
     */
    private val countDownTimer = object : CountDownTimer(Long.MAX_VALUE, TIMER_INTERVAL_MS) {
        override fun onTick(msUntilFinished: Long) {
            this@WorkoutListPresenter.onTimerTick()
        }

        override fun onFinish() {
            // Does not happen
        }
    }

    /**
     * Filled by onAudioTimelineFound, one entry per block with a timeline, then handed to the
     * service by prepareAudio. It is cleared in onUpdateWorkoutSuccess before rows are rebuilt, so
     * entries are not duplicated.
     */
    private var playlistData = ArrayList<AudioServiceData>()

    /**
     * Form and motivation audio flags; both start true. They are sent with every done or skip
     * request and replaced by onAudioAdjustmentChanged.
     */
    private var isAudioForm = true
    private var isAudioMotivation = true

    /**
     * Order matters here. The video controller and receiver must exist before
     * restoreWorkoutIfPossible, because restoring calls resumeWorkout and viewHolderOpened, which
     * use videoController, and registerReceiver needs heartRateReceiver. onWorkoutFound runs last,
     * on the workout that may have just been restored.
     */
    override fun onCreateView(workoutListPresentation: WorkoutListPresentation) {
        super.onCreateView(workoutListPresentation)
        val apiContext = workoutListPresentation.apiContext
        videoController = VideoController(apiContext)
        heartRateReceiver = HeartRateBroadcastReceiver(HeartrateBroadcastListener { value: HeartRateBroadcastData ->
            if (value.hrValue > 0) {
                presentation?.showHeartRate(value.hrValue.toString())
                val height = user?.height
                if (height != null && height > 0) {
                    // Calories need the user's height, so a positive reading alone does not turn
                    // them on.
                    showCalories = true
                }
                heartRateAccumulator += value.hrValue
                heartRateReadingsCount++
            }
        })
        restoreWorkoutIfPossible()
        registerReceiver()
        onWorkoutFound(workout)
    }


    // PRESENTATION LIFECYCLE ---------------------------------

    fun onStart() {
        // Rebinds to the audio service after onStop unbound it. This only happens once
        // prepareAudio has created the connection.
        Logger.v("WorkoutListPresenter", "onStart")
        videoController.listener = this
        bindService()
    }

    fun onPause() {
        Logger.v("WorkoutListPresenter", "onPause")
        // Only the fullscreen demo player is paused; the timer and the coaching audio keep
        // running.
        videoPlayer?.pause()
    }

    fun onResume() {
        Logger.v("WorkoutListPresenter", "onResume, playbackState: $playbackState")

        // Portrait is locked only before the workout has ever been played; after that, rotation is
        // allowed so the demo can go fullscreen in landscape.
        presentation?.lockPortraitMode(playbackState == null)
        presentation?.hideActionBar()

        // Resumes the demo and notifies the view only when playing. Paused or finished states keep
        // the demo paused.
        if (playbackState == PlaybackState.PLAYING) {
            videoPlayer?.play()
            presentation?.onWorkoutResumed(workout)
        } else videoPlayer?.pause()

        // Reloads the opened row's demo video, which onStop stopped. The cast assumes the opened
        // position holds a block row.
        if (lastPositionOpened != UNDEFINED_POSITION) {
            val block = items[lastPositionOpened] as DataItem.Block
            val demoHls = block.block.demoHls
            if (demoHls != null) {
                videoController.initVideo(demoHls, lastPositionOpened, true)
            }
        }
    }

    fun onStop() {
        presentation?.apiContext?.let { apiContext ->
            if (serviceConnection != null) {
                // A service started through startForegroundService keeps running after unbind, so
                // coaching audio can continue while the screen is stopped.
                apiContext.unbindService(serviceConnection!!)
            }
        }
        if (lastPositionOpened != UNDEFINED_POSITION) {
            videoController.stop(lastPositionOpened, false, true)
        }
    }

    fun onDestroy() {
        Logger.v("WorkoutListPresenter", "onDestroy")
        // Ends the Google Fit session, cancels the timer, removes the receiver, releases players
        // and disposes subscriptions. The controller listener is cleared before release so the
        // controller no longer reports back here.
        presentation?.apiContext?.let { GoogleFitManager.stopSession(it) }
        stopTimer()
        unregisterReceiver()
        videoPlayer?.resetAndRelease()
        videoPlayer = null
        disposables.clear()

        videoController.listener = null
        videoController.release()

        super.onDestroyView()
    }


    // BUTTON CLICKS ------------------------

    fun onStartButtonClicked() {
        Logger.v("WorkoutListPresenter", "Start button clicked")
        // The start button and the play action share one path. Each call starts a Google Fit
        // workout, may show the radio pop-up and resumes playback.
        onPlayClick()
    }

    fun onPlayClick() {
        Logger.v("WorkoutListPresenter", "onPlayClick")
        presentation?.onWorkoutStart()

        presentation?.apiContext?.let {
            GoogleFitManager.startWorkout(workout, it)
        }
        showIHearRadioPopUp()
        resumeWorkout()
    }

    fun onPauseClick() {
        Logger.v("WorkoutListPresenter", "Pause clicked")
        // Stopping the timer freezes secondsElapsed. Row video, service audio and demo video are
        // paused, and the dialog's choice returns through onPauseDialogResult.
        stopTimer()
        videoController.pause()
        audioService?.pauseAudio()
        videoPlayer?.pause()
        playbackState = PlaybackState.PAUSED_DIALOG
        presentation?.showPausedDialog(secondsElapsed)
    }

    override fun onFinishClick() {
        Logger.v("WorkoutListPresenter", "onFinishClick")
        // Ignored until the workout has been played. The saved state is cleared first so a later
        // launch won't restore a finished workout, and FINISHED stops memory-trim saves.
        if (!workoutHasStarted) {
            return
        }
        removeSavedWorkout()
        playbackState = PlaybackState.FINISHED
        // Metrics go out as a separate request before FINISH, which carries the completed seconds.
        sendMetrics()
        presentation?.showProgressDialog(true)

        val request = WorkoutUpdateRequest.Builder()
            .action(WorkoutUpdateRequest.Action.FINISH)
            .completedSeconds(secondsElapsed)
            .build()

        ApiManager.service.updateWorkout(workout.id.toString(), request)
            .enqueue(object : Callback<Workout> {
                override fun onResponse(
                    call: Call<Workout>,
                    response: Response<Workout>
                ) {
                    if (response.isSuccessful) {
                        onFinishWorkoutSuccess(response.body()!!)
                    } else {
                        onUpdateWorkoutFailed(ErrorHelper.getErrorMessage(response))
                    }
                }

                override fun onFailure(call: Call<Workout>, t: Throwable) {
                    Logger.e("WorkoutListPresenter", "Message" + t.message, t)
                    // Passing isCanceled lets onUpdateWorkoutFailed skip the error message for a
                    // cancelled call.
                    onUpdateWorkoutFailed(null, call.isCanceled)
                }
            })
    }

    fun onBlockDone(doneBlock: Int, totalBlocks: Int) {
        // doneBlock is zero-based: with 5 blocks, completing index 4 finishes the workout.
        if (doneBlock == totalBlocks - 1) {
            onFinishClick()
        }
    }

    fun onConfigurationChanged(isLandscape: Boolean) {
        presentation?.showVideoPlayer(isLandscape)
        val viewHolderPosition: Int
        // Landscape opens no row (UNDEFINED_POSITION) and hides the volume controls. Portrait
        // reopens the last opened row and shows the coach's controls again.
        if (isLandscape) {
            presentation?.hideAudioVolumeControls()
            viewHolderPosition = UNDEFINED_POSITION
        } else {
            workout?.coach?.let { coach ->
                presentation?.showAudioVolumeControls(coach)
            }
            viewHolderPosition = lastPositionOpened
        }
        openViewHolderInPosition(viewHolderPosition)
    }

    /**
     * Treated as the most severe trim level, which saves state if a workout is running.
     */
    fun onLowMemory() = onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)

    fun onAudioVolumeChanged(volume: Float) {
        audioService?.changeVolume(volume)
    }


    // AUDIO CONTROLLER FOR SERVICE ---------------------------------

    /**
     * Prepare audio data to play
     */
    override fun onAudioTimelineFound(block: WorkoutBlock, positionInAdapter: Int) {
        Timber.tag("WorkoutListPresenter").d("onAudioTimelineFound: $positionInAdapter")
        // Precondition: the block has a name and an audio timeline; both are asserted non-null.
        // Each call adds one entry, which prepareAudio later hands over as a whole.
        val audioServiceData = createAudioServiceData(
            positionInAdapter,
            block.name!!,
            block.blockSeconds,
            block.audioTimeline!!,
            block.isAutoAdvance
        )
        playlistData.add(audioServiceData)
    }

    /**
     * All audio on the list is added. Play it.
     */
    override fun prepareAudio() {
        // Makes sure a binding exists first. With no bound service yet, the whole playlist is sent
        // in the start intent of a foreground service; otherwise it goes straight to the bound
        // service.
        initServiceConnection()
        if (audioService == null) {
            presentation?.let {
                val intent = Intent(YTApplication.instance, AudioPlayerService::class.java)
                intent.putParcelableArrayListExtra(
                    "EXTRA_PLAYLIST",
                    playlistData
                )
                Util.startForegroundService(it.apiContext, intent)
            }
        } else {
            audioService!!.prepareAudio(playlistData)
        }
    }

    /**
     * Update progress of the block while its audio plays
     */
    override fun onProgressUpdated(positionInAdapter: Int, progress: Int) {
        // Every progress update also tells the service that playback is ready. Only auto-advance
        // blocks store and show a progress value.
        audioService?.onPlayerReady()
        val item = items[positionInAdapter] as DataItem.Block
        if (item.block.isAutoAdvance) {
            item.progress = progress
            presentation?.updateWorkList(positionInAdapter, ACTION.UPDATE_PROGRESS)
        }
    }

    /**
     * Update when audio is completed.
     */
    override fun onAudioEnded(positionInAdapter: Int) {
        val item = items[positionInAdapter] as DataItem.Block
        // Every ended block is marked done in the list, but only auto-advance blocks report DONE
        // to the server through onDoneAction.
        item.block.markCompleted()
        presentation?.updateWorkList(positionInAdapter, ACTION.MARK_DONE)
        if (item.block.isAutoAdvance) {
            onDoneAction(item.block, positionInAdapter, WorkoutUpdateRequest.Action.DONE)
        }
    }

    /**
     * Player is playing silence. Abandon audio focus
     */
    override fun onSilencePlaying() {
        Timber.tag("WorkoutListPresenter").d("onSilencePlaying")
        audioService?.abandonAudioFocus()
    }

    /**
     * Player is playing audio guidance. Request audio focus
     */
    override fun onCoachingPlaying() {
        Timber.tag("WorkoutListPresenter").d("onCoachingPlaying")
        audioService?.requestAudioFocus()
    }

    override fun onUpdateWorkoutSuccess(workout: Workout, positionInAdapter: Int) {
        // The server's workout replaces the audio plan. The playlist is cleared and the service
        // released before onWorkoutFound rebuilds the rows and collects the timelines again. Once
        // the workout has started, audio restarts at the same position.
        super.onUpdateWorkoutSuccess(workout, positionInAdapter)
        presentation?.showActionLoading(false)
        // Handle audio change
        playlistData.clear()
        audioService?.release()
        onWorkoutFound(workout, positionInAdapter)
        if (workoutHasStarted) {
            audioService?.playAt(positionInAdapter)
        }
    }

    override fun onUpdateWorkoutFailed(
        message: String?,
        isCanceled: Boolean,
        positionInAdapter: Int
    ) {
        Timber.tag("WorkoutListPresenter").d("onUpdateWorkoutFailed: $positionInAdapter")
        // Hides the progress dialog in every case, but shows the error only for calls that were
        // not cancelled.
        presentation?.showProgressDialog(false)
        if (!isCanceled) {
            presentation?.showUpdateWorkoutError(message)
        }
    }

    override fun onIntensityChange(isUp: Boolean, item: DataItem.Block, positionInAdapter: Int) {
        // Shows the loading state before the base class sends the request; onUpdateWorkoutSuccess
        // hides it again.
        presentation.showActionLoading(true)
        if (isUp) {
            presentation.showIntensityUpLoading()
        } else {
            presentation.showIntensityDownLoading()
        }
        super.onIntensityChange(isUp, item, positionInAdapter)
    }

    override fun onHolderOpened(
        workoutView: WorkoutListItemView,
        item: DataItem.Block,
        positionInAdapter: Int
    ) {
        // Runs first so lastPositionOpened and the row's demo video are set before the base class
        // handles the opened row.
        viewHolderOpened(positionInAdapter)
        Timber.tag("WorkoutListPresenter").d("onHolderOpened: $positionInAdapter")
        super.onHolderOpened(workoutView, item, positionInAdapter)
        presentation?.setOpenedPosition(positionInAdapter)
        val block = item.block
        val audioTimeline = block.audioTimeline
        // During a workout, opening a row with coaching audio moves the service to that row and
        // puts the block name in the notification. A null name shows an empty title.
        if (audioTimeline != null && audioTimeline.isNotEmpty() && workoutHasStarted) {
            audioService?.playAt(positionInAdapter)
            audioService?.showNotificationTitle(if (block.name != null) block.name else "")
            presentation?.updateWorkoutListExpandable()
        }
        // The fullscreen demo follows the row's current showing mode, so non-video modes lock
        // portrait.
        setFullScreenResource(workoutView!!.showingMode, item.block)
    }

    override fun playAudioAt(position: Int) {
        Timber.tag("WorkoutListPresenter").d("playAudioAt: $position")
        // Before the first play, requests to move the audio are ignored.
        if (workoutHasStarted) {
            audioService?.playAt(position)
        }
    }

    override fun updateFullScreenRes(
        showingMode: ShowingMode,
        block: WorkoutBlock
    ) {
        setFullScreenResource(showingMode, block)
    }

    override fun onPlayerReady(
        positionInAdapter: Int,
        player: ExoPlayer
    ) {
        Logger.d("WorkoutListPresenter", "onPlayerReady")
        val item = items[positionInAdapter] as DataItem.Block
        // Stores the player on the row item and refreshes the row with PLAYER_READY.
        // onPlayerStopped clears the reference again.
        item.exoPlayer = player
        presentation?.onItemChanged(positionInAdapter, ACTION.PLAYER_READY)
    }

    override fun onPlayerBuffering(positionInAdapter: Int) {
        presentation?.onItemChanged(positionInAdapter, ACTION.PLAYER_BUFFERING)
    }

    override fun onPlayerStopped(positionInAdapter: Int) {
        Logger.d("WorkoutListPresenter", "onPlayerStopped")
        val item = items[positionInAdapter] as DataItem.Block
        item.exoPlayer = null
        presentation?.onItemChanged(positionInAdapter, ACTION.PLAYER_STOPPED)
    }

    override fun onPlayerReleased(positionInAdapter: Int) {
        // No implementation
    }

    override fun onReplaceAction(item: DataItem.Block, positionInAdapter: Int) {
        // Same loading pattern as intensity changes, with a replace-specific indicator.
        presentation.showActionLoading(true)
        presentation.showReplaceLoading()
        super.onReplaceAction(item, positionInAdapter)
    }

    /**
     * Declared nullable by the interface but never null here; both flags start true.
     */
    override fun isAudioForm(): Boolean? {
        return isAudioForm
    }

    override fun isMotivationAudio(): Boolean? {
        return isAudioMotivation
    }

    fun onAudioAdjustmentChanged(workout: Workout, motivation: Boolean?, form: Boolean?) {
        // Precondition: lastPositionOpened points at a block row and both flags are non-null. The
        // flags are applied locally before the request, so they take effect even if the update
        // fails.
        val block = (items[lastPositionOpened] as DataItem.Block).block
        isAudioForm = form!!
        isAudioMotivation = motivation!!
        val position = block.position
        presentation.showReplaceLoading()
        presentation.showActionLoading(true)

        val request = WorkoutUpdateRequest.Builder()
            .isMotivation(motivation)
            .coachID(workout.coach.id)
            .position(position)
            .isForm(form)
            .workoutID(workout.id)
            .build()

        ApiManager.service.updateWorkout(workout.id.toString(), request)
            .enqueue(object : Callback<Workout> {
                override fun onResponse(
                    call: Call<Workout>,
                    response: Response<Workout>
                ) {
                    if (response.isSuccessful) {
                        // lastPositionOpened is read when the response arrives, so opening another
                        // row meanwhile changes which row is rebuilt.
                        onUpdateWorkoutSuccess(response.body()!!, lastPositionOpened)
                    } else {
                        onUpdateWorkoutFailed(
                            ErrorHelper.getErrorMessage(response),
                            false,
                            lastPositionOpened
                        )
                        presentation?.showActionLoading(false)
                    }
                }

                override fun onFailure(call: Call<Workout>, t: Throwable) {
                    Timber.tag("WorkoutListPresenter").e(t.toString())
                    onUpdateWorkoutFailed(null, call.isCanceled, lastPositionOpened)
                    presentation.showActionLoading(false)
                }
            })
    }

    override fun onDoneAction(
        workoutBlock: WorkoutBlock,
        position: Int,
        action: WorkoutUpdateRequest.Action
    ) {
        // Sends DONE or SKIP with the block position and the current audio flags. Only SKIP shows
        // a loading indicator while the request runs.
        val request = WorkoutUpdateRequest.Builder()
            .action(action)
            .position(workoutBlock!!.position)
            .isForm(isAudioForm)
            .isMotivation(isMotivationAudio())
            .build()

        if (action == WorkoutUpdateRequest.Action.SKIP) {
            presentation?.showActionLoading(true)
            presentation?.showSkipLoading()
        }

        ApiManager.service.updateWorkout(workout.id.toString(), request)
            .enqueue(object : Callback<Workout> {
                override fun onResponse(
                    call: Call<Workout>,
                    response: Response<Workout>
                ) {
                    presentation?.showActionLoading(false)
                    if (response.isSuccessful) {
                        // A successful SKIP rebuilds from the current local workout and ignores
                        // the response body; DONE takes the response body as the new workout.
                        if (action == WorkoutUpdateRequest.Action.SKIP) {
                            onUpdateWorkoutSuccess(workout, position)
                            presentation?.onWorkoutBlockDone(position, workout, workoutBlock)
                        } else {
                            onWorkoutBlockDone(response.body()!!, workoutBlock, position)
                        }
                    } else {
                        // Even on failure the view is told the block is done, so the list still
                        // moves on.
                        onUpdateWorkoutFailed(null, call.isCanceled, position)
                        presentation?.onWorkoutBlockDone(position, workout, workoutBlock)
                    }
                }

                override fun onFailure(call: Call<Workout>, t: Throwable) {
                    Logger.e("WorkoutListPresenter", "onDoneAction failed: " + t.message, t)
                    presentation?.showActionLoading(false)
                    onUpdateWorkoutFailed(null, call.isCanceled, position)
                    presentation?.onWorkoutBlockDone(position, workout, workoutBlock)
                }
            })
    }

    override fun onHeaderAdded(position: Int) {
        Timber.tag("WorkoutListPresenter").d("onHeaderAdded: $position")
        headers.add(position)
    }

    override fun canHolderOpen(): Boolean {
        // False only while the workout runs and the opened row is an auto-advance block with
        // audio. Before play, any block row can open, and manual blocks can always open.
        val item = items[lastPositionOpened] as DataItem.Block
        val audioTimeline = item.block.audioTimeline
        return !((audioTimeline != null
                && audioTimeline.isNotEmpty()
                && item.block.isAutoAdvance) && workoutHasStarted)
    }

    private fun onFinishWorkoutSuccess(body: Workout) {
        presentation?.showProgressDialog(false)
        // A response that is not ready counts as a failure and shows a generic error. Otherwise
        // the finished workout replaces the local one and goes to the provider.
        if (body.isReady) {
            workout = body
            workoutProvider.onWorkoutFinished(workout)
        } else {
            presentation?.showUpdateWorkoutError(null)
        }
    }

    private fun discardWorkout() {
        // Like finish, but FINISH is sent without completed seconds or metrics, and success goes
        // to onWorkoutDiscarded.
        playbackState = PlaybackState.FINISHED
        presentation?.showProgressDialog(true)

        removeSavedWorkout()

        val request = WorkoutUpdateRequest.Builder()
            .action(WorkoutUpdateRequest.Action.FINISH)
            .build()

        ApiManager.service.updateWorkout(workout.id.toString(), request)
            .enqueue(object : Callback<Workout> {
                override fun onResponse(
                    call: Call<Workout>,
                    response: Response<Workout>
                ) {
                    if (response.isSuccessful) {
                        onDiscardWorkoutSuccess(response.body())
                    } else {
                        onUpdateWorkoutFailed(ErrorHelper.getErrorMessage(response))
                    }
                }

                override fun onFailure(call: Call<Workout>, t: Throwable) {
                    Logger.e("WorkoutListPresenter", "Message" + t.message, t)
                    onUpdateWorkoutFailed(null, call.isCanceled)
                }
            })
    }

    private fun onDiscardWorkoutSuccess(body: Workout?) {
        presentation?.showProgressDialog(false)
        workoutProvider.onWorkoutDiscarded(body)
    }


    // PAUSE DIALOG RESULT ------------------------------------

    internal fun onPauseDialogResult(resultCode: Int) {
        // Other result codes are ignored and leave the workout paused with the timer stopped.
        when (resultCode) {
            // Resume
            WorkoutListPauseDialog.RESULT_CODE_RESUME -> {
                audioService?.resumeAudio()
                resumeWorkout()
            }

            // Finish
            WorkoutListPauseDialog.RESULT_CODE_FINISH -> onFinishClick()
            // Discard
            WorkoutListPauseDialog.RESULT_CODE_DISCARD -> discardWorkout()
        }
    }


    // VIEWHOLDER BINDING -------------------------------------

    public override fun viewHolderOpened(positionInAdapter: Int) {
        // The last adapter position is never opened. A header moves to the row after it: with 4 in
        // headers, opening 4 opens 5. The previous row is closed and its video stopped before the
        // new one is marked.
        var opened = positionInAdapter
        if (items != null && positionInAdapter == items.lastIndex) return
        if (headers.contains(positionInAdapter)) {
            opened += 1
        }
        presentation?.setOpenedPosition(opened)
        openViewHolderInPosition(opened)

        // Close opened one
        if (lastPositionOpened != UNDEFINED_POSITION && lastPositionOpened != opened) {
            val previous = items[lastPositionOpened] as DataItem.Block
            previous.isOpen = false
            videoController.stop(lastPositionOpened)
        }

        lastPositionOpened = opened
        // getOrNull with a safe cast means an out-of-range or non-block position starts no video.
        val currentItem = items?.getOrNull(opened) as? DataItem.Block

        // The demo video starts only when the row was not already open, so reopening the same row
        // does not reload it.
        if (currentItem != null && !currentItem.isOpen) {
            currentItem.isOpen = true

            val demoHls = currentItem.block.demoHls
            if (demoHls != null) {
                videoController.initVideo(demoHls, opened, true)
            }
        }
    }

    override fun onHolderClosed(isClick: Boolean) {
        // Only a user click resets state, and the opened marker then falls back to position 1
        // instead of UNDEFINED_POSITION.
        if (isClick) {
            (items?.getOrNull(lastPositionOpened) as? DataItem.Block)?.isOpen = false
            lastPositionOpened = 1
            presentation?.setOpenedPosition(1)
        }
    }


    // METRICS ------------------------------------------------

    private fun sendMetrics() {
        // Skipped without heart-rate data or a user. Average heart rate is null when no readings
        // were counted. The response is not checked, and failures are only logged.
        if (!showCalories
            || user == null
        ) {
            Logger.d("WorkoutListPresenter", "No metrics sent. No HRM")
            return
        }
        val builder = WorkoutUpdateRequest.Builder()
            .action(WorkoutUpdateRequest.Action.METRICS)

        val request = builder
            .caloriesBurned(
                user.getCaloriesBurned(
                    workout.appliedMets!!.toFloat(),
                    secondsElapsed
                )
            )
            .averageHeartRate(if (heartRateReadingsCount > 0) heartRateAccumulator / heartRateReadingsCount else null)
            .build()

        ApiManager.service.updateWorkout(workout.id.toString(), request)
            .enqueue(object : Callback<Workout> {
                override fun onResponse(
                    call: Call<Workout>,
                    response: Response<Workout>
                ) {
                    Logger.d("WorkoutListPresenter", "Metrics sent: $request")
                }

                override fun onFailure(call: Call<Workout>, t: Throwable) {
                    Logger.e("WorkoutListPresenter", "Error sending metrics: " + t.message, t)
                }
            })
    }

    private fun sendStartEvent() {
        // Sent only from the first resumeWorkout; the outcome is only logged.
        val request = WorkoutUpdateRequest.Builder()
            .action(WorkoutUpdateRequest.Action.START)
            .build()
        ApiManager.service.updateWorkout(workout.id.toString(), request)
            .enqueue(object : Callback<Workout> {
                override fun onResponse(
                    call: Call<Workout>,
                    response: Response<Workout>
                ) {
                    Logger.d(
                        "WorkoutListPresenter",
                        "Workout " + workout.id + " start event sent"
                    )
                }

                override fun onFailure(call: Call<Workout>, t: Throwable) {
                    Logger.e("WorkoutListPresenter", "Sending start event failed: " + t.message, t)
                }
            })
    }

    fun onTrimMemory(level: Int) {
        // The level is ignored. Any trim while a started, unfinished workout is running saves its
        // state.
        if (workoutHasStarted && playbackState != PlaybackState.FINISHED) {
            saveWorkoutData()
        }
    }

    private fun saveWorkoutData() {
        val name = workout?.stream?.name
        Logger.v(
            "WorkoutListPresenter", (
                    "saveWorkoutData "
                            + name
                            + " - lastPositionOpened: "
                            + lastPositionOpened
                            + " - secondsElapsed: "
                            + secondsElapsed)
        )
        // The saved date is stored with the workout and cleared together with it in
        // removeWorkoutStatePref.
        PreferencesManager.saveWorkoutListSavedDate(LocalDate().toString())
        // Saves the whole workout as JSON plus the opened row, elapsed seconds and heart-rate
        // totals, enough for restoreWorkoutIfPossible to continue.
        PreferencesManager.saveWorkoutList(
            workoutJsonAdapter.toJson(workout),
            lastPositionOpened,
            secondsElapsed,
            heartRateAccumulator,
            heartRateReadingsCount
        )
    }


    // WORKOUT RESTORE ----------------------------------------

    private fun restoreWorkoutIfPossible() {
        val workoutJSON = PreferencesManager.getWorkoutList()
        // Saved JSON takes priority over the workout given to the constructor. The saved state is
        // cleared right after reading, so a restore happens only once, and the workout then plays
        // immediately.
        if (workoutJSON != null) {
            workout = workoutJsonAdapter.fromJson(workoutJSON)
            lastPositionOpened = PreferencesManager.getWorkoutListLastOpenedBlock()
            secondsElapsed = PreferencesManager.getWorkoutListElapsedTime()
            heartRateAccumulator = PreferencesManager.getWorkoutListHeartRateAccumulator()
            heartRateReadingsCount = PreferencesManager.getWorkoutListHeartRateCount()
            PreferencesManager.saveWorkoutRestored()
            removeWorkoutStatePref()

            startRestoredWorkout()
        }
    }

    private fun removeSavedWorkout() {
        removeWorkoutStatePref()
    }

    private fun removeWorkoutStatePref() {
        PreferencesManager.clearWorkoutListSavedDate()
        PreferencesManager.clearWorkoutList()
    }

    private fun startRestoredWorkout() {
        // firstTime is cleared before resumeWorkout, so row 1 is not forced open and START is not
        // sent again; the saved row is reopened afterwards.
        presentation?.onWorkoutStart()
        firstTime = false
        resumeWorkout()
        viewHolderOpened(lastPositionOpened)
    }


    // Audio -----------------------------------------------

    /**
     * Create audio data that service needs to play audio guidance
     *
     * @param position position of block in workout list
     * @param blockSeconds total time of block in seconds
     * @param timelineList list of prepared timeline from server
     * @param isAutoAdvance mark block as completed on finish
     * @param startAtProgress for the case if audio is already playing and we need to save its progress
     *
     * @return data
     */
    private fun createAudioServiceData(
        position: Int,
        name: String?,
        blockSeconds: Int?,
        timelineList: List<AudioTimeline>,
        isAutoAdvance: Boolean,
        startAtProgress: Long = 0
    ): AudioServiceData {
        // Copy
        val newTimelineList = ArrayList<AudioTimeline>()

        // Add silence audio between all audios
        var index = 0
        // Builds a timeline where each clip is followed by a silent entry with an empty mp3 that
        // fills the time to the next clip. timelineList must be non-empty, because last() below
        // throws otherwise. Example: clips at 0 ms for 2000 ms and at 5000 ms for 1000 ms in a 10
        // s block give clip, 3000 ms silence, clip, 4000 ms silence.
        for (item in timelineList) {
            val mp3 = item.mp3
            newTimelineList.add(
                AudioTimeline(item._start, item._duration, mp3)
            )
            // If it isn't last
            if (index != timelineList.lastIndex) {
                // The gap starts at the clip's raw start plus raw duration, or null when the raw
                // start is null; its length comes from the startAt and duration accessors.
                newTimelineList.add(
                    AudioTimeline(
                        item._start?.let { it + item._duration!! },
                        timelineList[index + 1].startAt - (item.startAt + item.duration),
                        ""
                    )
                )
            }
            index++
        }

        // Add final silence until the end of block
        val lastAudio = timelineList.last()
        // A null blockSeconds counts as 0, which gives a negative value, so no trailing silence is
        // added; zero is skipped as well.
        val duration = (blockSeconds ?: 0) * 1000 - (lastAudio.startAt + lastAudio.duration)
        if (duration > 0) {
            newTimelineList.add(
                AudioTimeline(
                    lastAudio._start?.let { it + lastAudio._duration!! },
                    duration,
                    ""
                )
            )
        }

        // Get index and progress of started audio (if any)
        var startAtIndex = 0
        var progress: Long = 0
        // Finds the entry that contains startAtProgress and the offset inside it. Boundaries match
        // both neighbours, and the later entry wins: with entries 0–2000, 2000–5000 and 5000–6000,
        // a value of 5000 gives index 2 with progress 0.
        if (startAtProgress != 0L) {
            var entryIndex = 0
            for (item in newTimelineList) {
                if (item.startAt <= startAtProgress && startAtProgress <= item.startAt + item.duration) {
                    startAtIndex = entryIndex
                    progress = startAtProgress - item.startAt
                }
                entryIndex++
            }
        }

        return AudioServiceData(
            position,
            name.orEmpty(),
            newTimelineList,
            isAutoAdvance,
            startAtIndex,
            progress
        )
    }

    /**
     * Set fullscreen resource. Audio block will have no resource.
     *
     * @param showingMode Actually showing mode on view. Indicates if resource is full screen or preview.
     * @param block workoutBlock to set data
     */
    private fun setFullScreenResource(showingMode: ShowingMode, block: WorkoutBlock?) {
        Logger.v("WorkoutListPresenter", "Setting fullscreen resource. Showing mode: " + showingMode.name)
        Logger.v("WorkoutListPresenter", "Workout Block: " + ApiManager.defaultMoshi
            .adapter<WorkoutBlock>(WorkoutBlock::class.java).toJson(block))
        // With no block, no demo video or a non-video mode, portrait is locked and the existing
        // demo player is left as it is.
        if (block == null || block.demoHls == null || showingMode != ShowingMode.VIDEO) {
            presentation?.lockPortraitMode(true)
            Logger.e("WorkoutListPresenter", if (block != null) "block.getDemoHls() == " + block.demoHls else "Block is null")
            return
        }

        // The previous player is released before a new one replaces it. The new player loops its
        // single clip muted, and landscape is then unlocked.
        videoPlayer?.resetAndRelease()
        val player = YTMediaPlayer()
        // The poster and player view are attached only when the workout's stream has a poster.
        workout?.stream?.poster?.let { poster ->
            player.setExoPlayerView(presentation.playerView, poster)
        }
        videoPlayer = player
        player.setVideo(presentation?.apiContext, block.demoHls, null, null)
        videoPlayer?.setRepeatMode(Player.REPEAT_MODE_ONE)
        videoPlayer?.setVolume(0f)
        presentation?.lockPortraitMode(false)
    }

    /**
     * Update UI when block is completed
     *
     * @param body workout
     * @param block completed block
     * @param positionInAdapter position in adapter to update visibility or state
     */
    private fun onWorkoutBlockDone(body: Workout, block: WorkoutBlock, positionInAdapter: Int) {
        // The server's workout replaces the local one before the view is told and analytics
        // records the block.
        workout = body
        presentation?.onWorkoutBlockDone(positionInAdapter, workout, block)
        WorkoutAnalytics.onBlockCompleted(
            workout,
            block.position - 1
        )
    }

    // IHeart radio
    private fun showIHearRadioPopUp() {
        // Radios are requested only when at least 18 hours have passed since the last prompt, no
        // music app is playing and the remote-config flag is on.
        if (atLeastEighteenHoursDiff()) {
            val context = presentation?.apiContext
            val isAMusicAppActive = AudioFocusManager(
                context?.audioManager
            ).isMusicActive()
            if (!isAMusicAppActive &&
                FirebaseRemoteConfigAccessor.getBoolean(RemoteConfigParameter.IHEART_RADIO_ENABLED)
            ) {
                getIHeartRadios()
            }
        }
    }

    private fun getIHeartRadios() {
        // The prompt date is recorded on any successful response, even one with no cards, so an
        // empty result still starts a new 18-hour wait.
        Logger.d("WorkoutListPresenter", "Requesting data for getting radios")

        ApiManager.service.getRadios()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ResponseRadios ->
                updatePopUpLastDate()
                if (response.cards.isNotEmpty()) {
                    presentation?.showIHeartRadioPopUp(response.cards)
                }
            }) { throwable: Throwable ->
                Logger.e(
                    "WorkoutListPresenter",
                    "Error requesting data: " + throwable.message,
                    throwable
                )
            }
            .addTo(disposables)
    }

    private fun updatePopUpLastDate() {
        PreferencesManager.saveIHeartRadioLastDatePrompt(DateTime.now().toString())
    }

    private fun atLeastEighteenHoursDiff(): Boolean {
        // Returns false without a view and true when no prompt date is stored. hoursBetween counts
        // whole hours: a prompt at 08:00 gives 17 at 01:59 the next day (false) and 18 at 02:00
        // (true).
        if (presentation == null) return false
        val popUpLastDate = PreferencesManager.getIHeartRadioLastDatePrompt()
        if (popUpLastDate != null) {
            val lastTime = DateTime(popUpLastDate)
            val currentTime = DateTime.now()
            val hours = Hours.hoursBetween(lastTime, currentTime).hours
            return hours >= 18
        }
        return true
    }

    private fun resumeWorkout() {
        // Used for the first play, for resuming from the pause dialog and for restoring. Each call
        // restarts the videos and the timer and marks the workout as started.
        videoController.play()
        playbackState = PlaybackState.PLAYING
        videoPlayer?.play()
        presentation?.onWorkoutResumed(workout)
        workoutHasStarted = true
        startTimer()

        // On the first call only, row 1 is opened, its audio starts if it has a timeline, and
        // START is sent.
        if (firstTime) {
            firstTime = false
            presentation?.onHolderOpened(1)
            val block = (items[1] as? DataItem.Block)?.block
            val audioTimeline = block?.audioTimeline
            if (audioTimeline != null && !audioTimeline.isEmpty()) {
                audioService?.playAt(1)
            }
            sendStartEvent()
        }
    }

    private fun startTimer() {
        countDownTimer.start()
    }

    private fun stopTimer() {
        countDownTimer.cancel()
    }

    private fun onTimerTick() {
        // Called once per timer tick. Calories come from applied METs and elapsed seconds, and a
        // zero or null result shows "--".
        secondsElapsed++
        presentation?.showSeconds(secondsElapsed)
        if (showCalories) {
            val calories: Int = if (user != null) {
                user.getCaloriesBurned(workout.appliedMets!!, secondsElapsed) ?: 0
            } else {
                0
            }
            presentation?.showCalories(if (calories == 0) "--" else calories.toString())
        }
    }

    // RECEIVER
    private fun registerReceiver() {
        val filter = IntentFilter("key_heart_rate_update_broadcast")
        // RECEIVER_NOT_EXPORTED exists only from API 33, so older versions use the two-argument
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            presentation?.apiContext?.registerReceiver(
                heartRateReceiver, filter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            presentation?.apiContext?.registerReceiver(
                heartRateReceiver,
                filter
            )
        }
    }

    private fun unregisterReceiver() {
        val apiContext = presentation?.apiContext
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
        // That case is logged, and the reference is then kept.
        try {
            apiContext?.unregisterReceiver(heartRateReceiver)
            heartRateReceiver = null
        } catch (e: IllegalArgumentException) {
            Timber.tag("WorkoutListPresenter").e(e, "Message: " + e.message)
        }
    }

    // AUDIO SERVICE CONNECTION

    private fun initServiceConnection() {
        // Creates and binds the connection only once, and BIND_AUTO_CREATE creates the service if
        // needed. Later rebinds after onStop go through bindService.
        if (serviceConnection == null) {
            serviceConnection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    // A binder of another type leaves audioService null, so later audio calls do
                    // nothing.
                    audioService =
                        (service as? AudioPlayerService.LocalBinder)?.getService()
                    Timber.tag("WorkoutListPresenter")
                        .d("onServiceConnected: %s", audioService.toString())
                    // On every (re)connection the presenter registers as the service's listener
                    // and resumes its audio if the workout is playing.
                    onBounded()
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                    // Android calls this when the connection is lost, not on unbindService. All
                    // audio calls go through this reference with null checks, so they stop until
                    // onServiceConnected fires again.
                    audioService = null
                }
            }
            val intent = Intent(presentation?.apiContext, AudioPlayerService::class.java)
            presentation?.apiContext?.bindService(
                intent, serviceConnection!!,
                Context.BIND_AUTO_CREATE
            )
        }
    }

    private fun bindService() {
        if (serviceConnection != null) {
            val intent = Intent(presentation?.apiContext, AudioPlayerService::class.java)
            presentation?.apiContext?.bindService(
                intent, serviceConnection!!,
                Context.BIND_AUTO_CREATE
            )
        }
    }

    private fun onBounded() {
        audioService?.setAudioControllerListener(this)
        if (playbackState == PlaybackState.PLAYING) {
            audioService?.resumeAudio()
        }
    }

    // WORKOUT INFO

    private fun onWorkoutFound(workout: Workout) {
        // The base overload builds the rows without a target position. The rest fills the header
        // with stored metrics, duration, the first block's demo and the coach's volume controls.
        onWorkoutFound(workout, UNDEFINED_POSITION)
        val id = workout.stream.id
        val name = workout.stream.name
        val durationSeconds = workout.stream.durationSeconds
        Logger.d(
            "WorkoutListPresenter",
            "Started list workout. Stream id: $id. Stream name: $name. With duration of $durationSeconds seconds."
        )

        val averageHeartRate = workout.averageHeartRate
        // A nonzero stored average heart rate, as in a restored workout, is shown and turns
        // calories on. Calories themselves are shown only when nonzero.
        if (averageHeartRate != null && averageHeartRate != 0) {
            presentation?.showHeartRate(workout.averageHeartRate!!.toString())
            showCalories = true
            val caloriesBurned = workout.caloriesBurned
            if (caloriesBurned != null && caloriesBurned != 0) {
                presentation.showCalories(workout.caloriesBurned!!.toString())
            }
        }

        // durationSeconds is asserted non-null.
        presentation?.setDuration(workout.durationSeconds!!)
        presentation?.playerView?.let { playerView ->
            workout.stream.poster?.let { poster ->
                videoPlayer?.setExoPlayerView(playerView, poster)
            }
        }
        // The demo starts from the first playlist block. An empty playlist passes null, which
        // locks portrait.
        setFullScreenResource(
            ShowingMode.VIDEO,
            if (!workout.playlist.isEmpty()) workout.playlist[0] else null
        )
        workout.coach?.let { coach ->
            presentation?.showAudioVolumeControls(coach)
        }
    }

    /**
     * Values for playbackState; null before the first play means the workout has never started.
     */
    private enum class PlaybackState {
        PLAYING,
        PAUSED,
        PAUSED_DIALOG,
        FINISHED
    }

    companion object {
        private const val TAG = "WorkoutListPresenter"
        /**
         * Marks that no row is open; landscape uses it to open nothing.
         */
        private const val UNDEFINED_POSITION = -1
    }
}
