/*
 * Backs a workout detail screen: it reads a stream id, an optional stream, a collection name and
 * an optional plan-selection bundle from the arguments, then turns the stream into one
 * UIState.Data for the view. loadStream must be called to produce that state; it uses the passed
 * stream or fetches one, and processStream builds the Data while a preview playlist request fills
 * in the exercise blocks later by copying the stored screenData. Clicks become one-shot UIAction
 * events, gated by whether the cached user is enabled for the stream. When a selection bundle is
 * present the screen runs in replace mode and swaps the workout into a plan task through a
 * coroutine.
 */
package com.melrara.android.app.ui.workouts

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.melrara.android.R
import com.melrara.android.analytics.DemoExercisesAnalytics
import com.melrara.android.analytics.WorkoutAnalytics
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.app.domain.models.FavoritableElement
import com.melrara.android.app.domain.models.MusicItem
import com.melrara.android.auth.SessionManager
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.Workout
import com.melrara.android.model.workout.WorkoutRequest
import com.melrara.android.plans.domain.PlansRepository
import com.melrara.android.plans.ui.searchalternative.SelectWorkoutNavBundle
import com.melrara.android.pricing.barrier.BarrierUrlBuilder
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.Logger
import com.melrara.android.utils.remoteconfig.FirebaseRemoteConfigAccessor
import com.melrara.android.utils.remoteconfig.RemoteConfigParameter
import com.melrara.android.utils.remoteconfig.model.WorkoutMusicInfo

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlinx.coroutines.launch

class WorkoutDetailViewModel(
    val arguments: Bundle?,
    val plansRepository: PlansRepository,
) : ViewModel() {

    companion object {
        private const val TAG = "WorkoutDetailViewModel"

        const val KEY_ID = "KEY_ID"
        const val KEY_STREAM = "KEY_STREAM"
        const val KEY_COLLECTION_NAME = "KEY_COLLECTION_NAME"
        const val KEY_SELECT_NAV_BUNDLE = "KEY_SELECT_NAV_BUNDLE"
        /**
         * Number of playlist blocks shown before "show more" is pressed; with 5 blocks, 3 are
         * shown and the show-more control is visible.
         */
        private const val VISIBLE_BLOCKS_COUNT = 3

        private const val IHEART_RADIO_PACKAGE = "com.clearchannel.iheartradio.controller"

        /**
         * The cast is unchecked, so this factory returns a WorkoutDetailViewModel whatever
         * modelClass is requested, wired to a PlansRepository over ApiManager.plansService.
         */
        class Factory(private val args: Bundle?) : ViewModelProvider.NewInstanceFactory() {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return WorkoutDetailViewModel(args, PlansRepository(ApiManager.plansService)) as T
            }
        }
    }

    /**
     * Each value carries the string resource for the primary call-to-action button; processStream
     * picks one per stream and onActionClicked dispatches on it.
     */
    enum class Action(@StringRes val label: Int) {
        CreateSmartWorkout(R.string.create_smart_workout),
        AddToSchedule(R.string.add_to_schedule),
        StartWorkout(R.string.start_workout),
        StartDemoExercise(R.string.start_demo_exercise),
        ReplaceWorkout(R.string.replace)
    }

    /**
     * Data is the full screen content, DataLoading toggles a progress indicator without replacing
     * stored content, and DataError carries a failed stream load.
     */
    sealed class UIState {
        data class Data(
            val title: String,
            val description: String,
            val thumbnail: String?,
            @StringRes val formatLabel: Int,
            @DrawableRes val formatIcon: Int,
            val showProficiency: Boolean,
            val proficiency: String?,
            val duration: String,
            val showIntensity: Boolean,
            val intensity: Intensity?,
            val equipmentList: String,
            val isNotAllowed: Boolean,
            val publisher: String,
            val ctaPrimaryAction: Action,
            val showCTAPrimaryActionSubTitle: Boolean,
            val showCTAScheduleButton: Boolean,
            val bodyFocus: BodyFocus?,
            val videoUrl: String? = null,
            val poster: String? = null,
            val musicData: MusicData,
            val playlistData: PlayListData
        ) : UIState()

        data class DataLoading(val isVisible: Boolean) : UIState()

        data class DataError(val error: Exception) : UIState()
    }

    /**
     * isLoading stays true while the preview request is in flight; items holds at most
     * VISIBLE_BLOCKS_COUNT blocks until the list is expanded.
     */
    data class PlayListData(
        val isVisible: Boolean,
        val isLoading: Boolean = false,
        val items: List<WorkoutDetailsBlockData> = emptyList(),
        val isShowMoreVisible: Boolean = false
    )

    data class MusicData(
        val title: String?,
        val options: List<MusicItem> = emptyList(),
    )

    data class BodyFocus(
        val imageUrl: String?,
        val upper: String,
        val lower: String,
        val core: String
    )

    /**
     * Buckets produced by calculateIntensity from the stream's numeric intensity.
     */
    enum class Intensity(@DrawableRes val icon: Int, @StringRes val label: Int) {
        Low(R.drawable.ic_intensity_low, R.string.intensity_low),
        Moderate(R.drawable.ic_intensity_moderate, R.string.intensity_moderate),
        High(R.drawable.ic_intensity_high, R.string.intensity_high)
    }

    /**
     * One-shot navigation and dialog events, posted through SingleEventLiveData so each is handled
     * once by the observing screen.
     */
    sealed class UIAction {
        data class ScheduleWorkout(val stream: Stream) : UIAction()

        data class StartWorkout(val stream: Stream) : UIAction()

        data class CreateSmartWorkout(val stream: Stream) : UIAction()

        class ShowDemoExercise(val demoExerciseUrl: String) : UIAction()

        data class ShowWorkoutBlockPreview(val workoutBlock: WorkoutDetailsBlockData) : UIAction()

        data class ShowPricingBarrier(val url: String) : UIAction()

        data class AddRemoveFavorites(val element: FavoritableElement) : UIAction()

        data class ShareWorkout(val stream: Stream) : UIAction()

        data class SelectMusic(val url: String) : UIAction()

        class ShowError(val errorMessage: String) : UIAction()

        object NavigateBack : UIAction()

        class NavigateToUserPlanDetails(val userPlanId: Long) : UIAction()
    }

    /**
     * Full list of preview blocks, assigned only in processPlayList; onShowMoreExercisesClicked
     * reads it, so that call must come after the playlist has arrived.
     */
    private lateinit var workoutPlaylistItems: List<WorkoutDetailsBlockData>
    /**
     * Read from remote config once when the ViewModel is created; later config changes do not
     * reach this instance.
     */
    private var workoutMusicInfo: WorkoutMusicInfo =
        FirebaseRemoteConfigAccessor.getWorkoutMusicInfo(RemoteConfigParameter.WORKOUT_MUSIC)

    /**
     * Holds the Rx subscriptions for the stream and playlist requests so onCleared can drop them
     * when the screen goes away.
     */
    private val compositeDisposable = CompositeDisposable()
    private val barrierUrlBuilder = BarrierUrlBuilder()

    private val _uiState = MutableLiveData<UIState>()
    val uiState: LiveData<UIState> = _uiState

    private val _uiAction = SingleEventLiveData<UIAction>()
    val uiAction: LiveData<UIAction> = _uiAction

    private var _streamId: Long = 0L
    val streamId: Long
        get() = _streamId

    private var _stream: Stream? = null
    val stream: Stream?
        get() = _stream

    private var selectWorkoutNavBundle: SelectWorkoutNavBundle? = null

    private var collectionName: String? = null

    /**
     * Last full Data state, kept apart from _uiState because that may currently hold a loading or
     * error state; the playlist and show-more updates copy from it.
     */
    private var screenData: UIState.Data? = null

    /**
     * True only when a SelectWorkoutNavBundle was passed; it forces the Replace action and hides
     * the schedule button and subtitle.
     */
    private var isReplaceMode = false

    init {
        // A missing KEY_ID leaves the id at 0, and a stream or bundle of the wrong type becomes
        // null through the safe casts.
        arguments?.let { args ->
            _streamId = args.getLong(KEY_ID, 0)

            _stream = args.getSerializable(KEY_STREAM) as? Stream

            selectWorkoutNavBundle = args.getSerializable(KEY_SELECT_NAV_BUNDLE) as? SelectWorkoutNavBundle
            collectionName = args.getString(KEY_COLLECTION_NAME)

            isReplaceMode = selectWorkoutNavBundle != null
        }
    }

    /**
     * Passing null clears screenData but leaves the last posted state on screen.
     */
    private fun setScreenData(data: UIState.Data?) {
        screenData = data
        if (data != null) {
            _uiState.value = data
        }
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    /**
     * The entitlement check runs before any action: without a cached user, or for a user not
     * enabled for the stream, every action shows the pricing barrier instead. Nothing happens
     * while no stream is loaded.
     */
    fun onActionClicked(action: Action) {
        stream?.let { stream ->
            val user = SessionManager.getCachedUserOrNull()
            if (user == null || !stream.isUserEnabled(user)) {
                WorkoutAnalytics.onStartWorkoutDenied(stream)
                _uiAction.value = UIAction.ShowPricingBarrier(barrierUrlBuilder.getWorkoutBarrierUrl(stream))
            } else {
                when (action) {
                    Action.AddToSchedule -> _uiAction.value = UIAction.ScheduleWorkout(stream)
                    Action.StartWorkout -> _uiAction.value = UIAction.StartWorkout(stream)
                    Action.CreateSmartWorkout -> _uiAction.value = UIAction.CreateSmartWorkout(stream)
                    Action.StartDemoExercise -> startDemoOrShowError(stream)
                    Action.ReplaceWorkout -> replaceWorkoutInPlan(stream)
                    else -> {}
                }
            }
        }
    }

    /**
     * Needs both a stream id and the selection bundle; otherwise the click is ignored. On success
     * the user is sent to the plan's details, on failure the exception message is shown, falling
     * back to an empty string when the message is null.
     */
    private fun replaceWorkoutInPlan(stream: Stream) {
        val streamId = stream.id
        val selectNavBundle = selectWorkoutNavBundle
        if (streamId != null && selectNavBundle != null) {
            _uiState.value = UIState.DataLoading(true)
            viewModelScope.launch {
                plansRepository.replacePlanTaskWithWorkout(
                    userPlanId = selectNavBundle.userPlanId,
                    taskId = selectNavBundle.currentTaskId,
                    dateTimeMillis = selectNavBundle.dateTimeMillis,
                    streamId = streamId,
                ).onSuccess { userPlanTask ->
                    _uiAction.value = UIAction.NavigateToUserPlanDetails(selectNavBundle.userPlanId)
                }.onFailure { throwable ->
                    _uiAction.value = UIAction.ShowError(throwable.message.orEmpty())
                }

                // Runs after either result handler, so the progress indicator is hidden whether
                // the replacement succeeded or failed.
                _uiState.value = UIState.DataLoading(false)
            }
        }
    }

    /**
     * Analytics are recorded only when a demo video URL exists; otherwise a fixed error message is
     * posted.
     */
    private fun startDemoOrShowError(stream: Stream) {
        _uiAction.value = stream.demoExerciseVideo?.let {
            DemoExercisesAnalytics.onDemoStarted(stream)
            UIAction.ShowDemoExercise(it)
        } ?: UIAction.ShowError("Demo Exercise video is not available. Please try again later.")
    }

    fun onScheduleWorkoutClicked() {
        stream?.let { stream ->
            _uiAction.value = UIAction.ScheduleWorkout(stream)
        }
    }

    /**
     * Blocks without a video URL have nothing to preview, so clicks on them are ignored.
     */
    fun onBlockClicked(workoutBlock: WorkoutDetailsBlockData) {
        if (workoutBlock.videoUrl != null) {
            _uiAction.value = UIAction.ShowWorkoutBlockPreview(workoutBlock)
        }
    }

    /**
     * Replaces the truncated list with every loaded block and hides the show-more control.
     */
    fun onShowMoreExercisesClicked() {
        screenData?.let {
            setScreenData(
                it.copy(
                    playlistData = it.playlistData.copy(
                        items = workoutPlaylistItems,
                        isShowMoreVisible = false
                    )
                )
            )
        }
    }

    fun onBackButtonClicked() {
        _uiAction.value = UIAction.NavigateBack
    }

    fun onShareButtonClicked() {
        stream?.let { stream ->
            _uiAction.value = UIAction.ShareWorkout(stream)
        }
    }

    fun onHeartIconClicked() {
        stream?.let { stream ->
            _uiAction.value = UIAction.AddRemoveFavorites(stream)
        }
    }

    /**
     * Records whether the iHeartRadio app is installed alongside the stream id before asking the
     * view to open the chosen music URL.
     */
    fun onSelectMusicClicked(url: String, context: Context) {
        WorkoutAnalytics.on24ListCallToAction(_streamId, isIHeartRadioAppInstalled(context))
        _uiAction.value = UIAction.SelectMusic(url = url)
    }

    /**
     * A stream passed in the arguments is shown at once and its id replaces the argument id;
     * otherwise the stream is fetched by streamId with a loading state shown, and a failure
     * becomes DataError. Because a fetched stream is stored in _stream, later calls reuse it
     * instead of fetching again.
     */
    fun loadStream() {
        stream?.let {
            _streamId = it.id!!
            processStream(it)
        } ?: run {
            _uiState.value = UIState.DataLoading(true)
            compositeDisposable.add(
                ApiManager.service.getStream(streamId.toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            _stream = it
                            Logger.d(TAG, "Started with Stream ${it.id}: ${it.name}.")
                            processStream(it)
                        },
                        {
                            Logger.e(TAG, "Error Loading Stream $streamId", it)
                            _uiState.value = UIState.DataError(it as Exception)
                        }
                    )
            )
        }
    }

    /**
     * Derives every display field from the stream and the cached user, records a screen analytics
     * event, and publishes the result; the playlist part starts as a placeholder that loadPlayList
     * fills in later.
     */
    private fun processStream(stream: Stream) {
        WorkoutAnalytics.onWorkoutDetailScreen(stream, collectionName)
        val duration = stream.displayDuration
        // Video is checked before audio, so a stream flagged as both is labelled as video;
        // anything else shows the list format.
        val format = when {
            stream.isVideo -> R.string.video to R.drawable.ic_workout_video
            stream.isStreamingAudio -> R.string.audio to R.drawable.ic_workout_audio
            else -> R.string.list_view to R.drawable.ic_workout_list_bullet
        }
        val user = SessionManager.getCachedUserOrNull()
        // With no cached user the stream counts as not purchased.
        val isPurchased = user?.let { stream.isUserEnabled(user) } ?: false

        val showProficiency = !stream.isSmart
        val proficiency = stream.appliedProficiencyLabel

        // Intensity is shown only for static or fixed-duration streams, though it is computed for
        // every stream.
        val showIntensity = stream.isStatic || stream.isFixedDuration
        val intensity = calculateIntensity(stream.appliedIntensity)

        val showCTAPrimaryActionSubTitle = getShowCTAPrimaryActionSubTitle(stream)
        val showCTAScheduleButton = getShowCTAScheduleButton(stream)

        setScreenData(
            UIState.Data(
                title = stream.name,
                description = stream.description,
                thumbnail = stream.thumbnail,
                formatLabel = format.first,
                formatIcon = format.second,
                showProficiency = showProficiency,
                proficiency = proficiency,
                duration = duration,
                showIntensity = showIntensity,
                intensity = intensity,
                equipmentList = stream.requiredEquipmentDescription,
                isNotAllowed = !isPurchased && !isReplaceMode,
                publisher = stream.publisher,
                ctaPrimaryAction = when {
                    // Branches are checked in order: replace mode wins over everything, so even a
                    // demo stream shows Replace there; a stream that should not start gets
                    // CreateSmartWorkout even when it is a manual log.
                    isReplaceMode -> {
                        Action.ReplaceWorkout
                    }
                    stream.isDemo -> {
                        Action.StartDemoExercise
                    }
                    !stream.shouldStart -> Action.CreateSmartWorkout
                    stream.isManualLog -> Action.AddToSchedule
                    else -> Action.StartWorkout
                },
                showCTAPrimaryActionSubTitle = showCTAPrimaryActionSubTitle,
                showCTAScheduleButton = showCTAScheduleButton,
                bodyFocus = setupBodyFocus(stream),
                videoUrl = stream.demoExerciseVideo,
                poster = stream.poster,
                musicData = loadWorkoutMusicInfo(),
                playlistData = loadPlayList(stream)
            )
        )
    }

    /**
     * Same rule as getShowCTAPrimaryActionSubTitle: hidden in replace mode, and otherwise shown
     * only for an enabled user on a stream that is neither a demo nor a manual log.
     */
    private fun getShowCTAScheduleButton(stream: Stream): Boolean {
        return if (isReplaceMode) {
            false
        } else {
            val user = SessionManager.getCachedUserOrNull()
            user != null && stream.isUserEnabled(user) && !stream.isDemo && !stream.isManualLog
        }
    }

    private fun getShowCTAPrimaryActionSubTitle(stream: Stream): Boolean {
        return if (isReplaceMode) {
            false
        } else {
            val user = SessionManager.getCachedUserOrNull()
            user != null && stream.isUserEnabled(user) && !stream.isDemo && !stream.isManualLog
        }
    }

    /**
     * Inclusive ranges: 4 gives Low, 6 gives Moderate, 13 gives High, while a negative value or 14
     * gives null so no intensity is shown.
     */
    private fun calculateIntensity(intensity: Int): Intensity? = when (intensity) {
        in 0..4 -> Intensity.Low
        in 5..7 -> Intensity.Moderate
        in 8..13 -> Intensity.High
        else -> null
    }

    /**
     * Returns null when the stream has no body focus tags, which leaves the body focus section
     * empty.
     */
    private fun setupBodyFocus(stream: Stream): BodyFocus? {
        if (stream.bodyFocusTags.isEmpty()) {
            return null
        }

        return BodyFocus(
            stream.bodySegmentUrl,
            stream.upperBodyFocusDescription,
            stream.lowerBodyFocusDescription,
            stream.coreBodyFocusDescription
        )
    }

    /**
     * Returns a placeholder right away and lets the preview request update screenData later;
     * results are delivered through the main-thread scheduler, so when processStream runs on the
     * main thread the placeholder is stored before the callback reads screenData.
     */
    private fun loadPlayList(stream: Stream): PlayListData {
        return if (stream.shouldShowPreview) {
            compositeDisposable.add(
                ApiManager.service
                    .createWorkout(
                        WorkoutRequest.Builder()
                            .streamId(stream.id!!)
                            .isPreview(true)
                            .build()
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            processPlayList(it)
                        },
                        {
                            Logger.e(TAG, "Error Loading Playlist for Stream ${stream.name}", it)
                            screenData?.let {
                                // On failure the loading flag is cleared and the list stays empty.
                                setScreenData(it.copy(playlistData = it.playlistData.copy(isLoading = false)))
                            }
                        }
                    )
            )

            PlayListData(isVisible = true, isLoading = true)
        } else {
            PlayListData(isVisible = false)
        }
    }

    /**
     * Each playlist entry becomes a block whose last flag is true only when the entry has a demo
     * stream URL.
     */
    private fun processPlayList(workout: Workout) {
        workoutPlaylistItems = workout.playlist.map {
            WorkoutDetailsBlockData(it.poster, it.name, it.demoHls, it.demoHls != null)
        }.toList()

        // If no screen data has been stored, null is passed and the posted state is left as it
        // was.
        setScreenData(
            screenData?.let {
                it.copy(
                    playlistData = it.playlistData.copy(
                        isLoading = false,
                        items = workoutPlaylistItems.take(VISIBLE_BLOCKS_COUNT),
                        isShowMoreVisible = workoutPlaylistItems.size > VISIBLE_BLOCKS_COUNT
                    )
                )
            }
        )
    }

    /**
     * Converts the remote-config music options into MusicItem values, keeping their order.
     */
    private fun loadWorkoutMusicInfo(): MusicData {
        val title = workoutMusicInfo.title
        val options = workoutMusicInfo.options.map {
            MusicItem(thumbnail = it.thumbnail, title = it.title, url = it.url)
        }

        return MusicData(
            title = title,
            options = options
        )
    }

    /**
     * Reports false when the package is missing, when the package manager is null, or when the app
     * exists but is disabled.
     */
    private fun isIHeartRadioAppInstalled(context: Context): Boolean =
        try {
            context.packageManager?.getApplicationInfo(IHEART_RADIO_PACKAGE, 0)?.enabled ?: false
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    /**
     * Re-runs loadStream; once a stream is held this rebuilds the screen and re-requests the
     * playlist without fetching the stream again.
     */
    fun refresh() {
        loadStream()
    }
}
