/*
 * Turns workout, playback, collection, filter and activity-logging events into named Segment track
 * and screen calls, each carrying a Properties payload built from the domain objects passed in.
 * Most methods keep no state: they build properties with the inherited getProperties and getMap
 * helpers and pass them straight to track or screen. The recommendation flow is different.
 * onRecommendationViewed and onRecommendationLoaded store viewed items and the current collection
 * on this singleton, and a later onExitWorkoutsHome or onExitFilteredWorkoutList sends them as one
 * event. Block-level events look up the playing WorkoutBlock by index and fall back to an empty
 * block when the lookup fails.
 */
package com.melrara.android.analytics

import com.segment.analytics.Properties
import com.melrara.android.analytics.track.StreamTrack
import com.melrara.android.analytics.track.WorkoutBlockCompleteTrack
import com.melrara.android.analytics.track.WorkoutBlockTimeTrack
import com.melrara.android.analytics.track.WorkoutBlockTrack
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.extensions.addAll
import com.melrara.android.logging.data.WorkoutHistory
import com.melrara.android.model.filter.FilterSection
import com.melrara.android.model.filter.WorkoutsAdvancedFilter
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.Workout
import com.melrara.android.model.workout.WorkoutBlock
import com.melrara.android.model.workout.WorkoutBrowseFilter
import com.melrara.android.model.workout.WorkoutCollectionDomain
import com.melrara.android.utils.Logger
import com.melrara.android.workout.home.filters.FilterRepository

/**
 * Analytics to (potentially) send to Segment.IO
 */
object WorkoutAnalytics : Analytics() {

    /**
     * Tag passed to Logger.v and Logger.report so this object's log lines can be told apart.
     */
    private val TAG = "WorkoutAnalytics"
    /**
     * WORKOUT is also the key that propertiesWithoutPlaylist reads back to strip the playlist, so
     * both must stay in step.
     */
    private object PropertyKey {
        const val WORKOUT = "workout"
        const val CC_ENABLED_KEY = "cc_enabled"
        const val COLLECTION = "collection"
        const val INFO = "info"
        const val MODE = "mode"
        const val FILTER_NAME = "filter_name"
    }

    /**
     * Holds the maps built in onRecommendationViewed. HashSet compares maps by content, so the
     * same stream viewed twice at position 2 keeps one entry, while the same stream at positions 2
     * and 3 keeps two. Because it lives on the singleton, it is shared by every screen until
     * sendRecommendationsViewed clears it.
     */
    private val viewedRecommendations = HashSet<Map<String, Any?>>()

    /**
     * While this is null, sendRecommendationsViewed sends nothing and leaves viewed items queued.
     * It is only ever assigned in onRecommendationLoaded, so a later flush reuses the last loaded
     * collection's name and id.
     */
    private var recommendationCollection: ActivityCollection? = null

    fun onPictureInPictureModeStarted(workout: Workout) {
        track("Workout PIP", workout.propertiesWithoutPlaylist())
    }

    // Analytics surrounding workout collections / rx ads / all that jazz

    fun onRecommendationViewed(position: Int, stream: Stream) {
        // crazy haphazard values to send to segment.io
        val values = linkedMapOf<String, Any?>(
        "class_name" to stream.className,
        "id" to stream.id,
        "name" to stream.name,
        "position" to position,
        "is_recommender" to stream.isRecommender,
        "is_recommender_default" to stream.isRecommenderDefault,
        "model_name" to stream.modelName)
        // Append to set of viewed things
        viewedRecommendations.add(values)
    }

    /**
     * Must run before an exit method for any recommendation event to be sent.
     */
    fun onRecommendationLoaded(collection: ActivityCollection) {
        recommendationCollection = collection
    }

    private object ScreenNames {
        const val WORKOUT_HOME = "Workouts Home"
    }

    private object PropertyValue {
        const val MAIN_NAV = "Workouts Main Nav"
        const val SINGLE_COLLECTION = "Single Collection"
    }

    fun onWorkoutsHomeViewed()  {
        // The "All Collections" mode here matches the mode onExitWorkoutsHome reports, so screen
        // and recommendation events line up.
        screen(ScreenNames.WORKOUT_HOME, Properties().apply {
            put(PropertyKey.INFO, PropertyValue.MAIN_NAV)
            put(PropertyKey.MODE, "All Collections")
        })

        trackOnceADay("Workouts Tab Loaded")
    }

    private fun sendRecommendationsViewed(screen: String, mode: String) {
        // Runs only after a collection has been loaded; otherwise the viewed items stay queued for
        // a later exit.
        recommendationCollection?.let {
            // Send viewed recommendations to segment.io
            val properties = Properties()
                    .putValue("list_name", it.name)
                    .putValue("list_id", it.id)
                    .putValue("screen_context", screen)
                    .putValue("mode", mode)
                    .putValue("rx_items", viewedRecommendations.toArray())
                    .putCategory("Collection")

            track("Recommendation Viewed", properties)

            // toArray above copied the set into a new array, so clearing here does not empty the
            // payload just sent. It does mean the next exit reports only views made after this
            // one.
            viewedRecommendations.clear()
        }
    }

    fun onExitWorkoutsHome() {
        // Both exit methods use the Workouts Home screen name and differ only in mode, mirroring
        // the modes sent by onWorkoutsHomeViewed and onFilteredWorkoutScreenLoaded.
        sendRecommendationsViewed(ScreenNames.WORKOUT_HOME, "All Collections")
    }

    fun onExitFilteredWorkoutList() {
        sendRecommendationsViewed(ScreenNames.WORKOUT_HOME, "Single Collection")
    }


    fun onWorkoutScheduled(userSchedule: UserSchedule) {
        val values = Properties()
        val schedule = getMap(userSchedule)
        // getMap may yield null; the empty-map fallback still sends the event, just without
        // schedule fields.
        values.addAll(schedule ?: LinkedHashMap())

        track("Workout Scheduled", values)
    }

    fun onWorkoutUnscheduled(userSchedule: UserSchedule) {
        val values = Properties()
        val schedule = getMap(userSchedule)
        values.addAll(schedule ?: LinkedHashMap())

        track("Workout Unscheduled", values)
    }

    fun onWorkoutLogged(workoutHistory: WorkoutHistory) {
        // Starts from the nested "logged" properties and then adds flat keys beside them.
        val properties = getProperties("logged", workoutHistory).apply {
            put("id", workoutHistory.id)
            put("logged_id", workoutHistory.streamId)
            put("logged_type", "Stream")
            put("start_int", workoutHistory.startInt)
            put("stop_int", workoutHistory.stopInt)
        }
        track("Workout Logged", properties)
    }

    fun onWorkoutBuilt(workout: Workout) {
        // A workout without a playlist reports a block count of 0.
        val track = StreamTrack(
                workout.format,
                workout.stream.publisher,
                workout.stream.isStatic,
                workout.id,
                workout.durationSeconds,
                workout.equipment,
                workout.playlist?.count() ?: 0,
                workout.stream.name
        )
        // Passes true as the third track argument whatever the workout, unlike the completion
        // events, which forward the caller's flag.
        track("Workout Build", getProperties("Stream", track), true)
    }

    fun onWorkoutStarted(workout: Workout, isCCEnabled: Boolean) {
        // cc_enabled is added after the playlist has been stripped, at the top level beside the
        // nested workout map.
        track("Workout Started", workout.propertiesWithoutPlaylist().apply {
            put(PropertyKey.CC_ENABLED_KEY, isCCEnabled)
        }, true)
    }

    fun onWorkoutReplaced(workout: Workout, shouldReportMusic: Boolean) {
        track("Workout Movement Replace", workout.propertiesWithoutPlaylist(), shouldReportMusic)
    }

    fun onWorkoutCompleted(workout: Workout, shouldReportMusic: Boolean, isCCEnabled: Boolean) {
        Logger.v(TAG, "Completed workout ${workout.id}: ${workout.stream.name}" + "isCCEnabled: " + "${isCCEnabled}")
        track("Workout Completed", workout.propertiesWithoutPlaylist().apply {
            put(PropertyKey.CC_ENABLED_KEY, isCCEnabled)
        }, shouldReportMusic)
    }

    fun onWorkoutDiscarded(workout: Workout?, shouldReportMusic: Boolean) {
        // A null workout sends nothing.
        workout?.let {
            track("Workout Discarded", it.propertiesWithoutPlaylist(), shouldReportMusic)
        }
    }

    fun onBlockPaused(workout: Workout?, index: Int, shouldReportMusic: Boolean = true) {
        // A negative index sends nothing. A null workout still sends, with id 0 and empty block
        // fields filled in by createWorkoutBlockTrack.
        if (index >= 0)
            track("Workout Block Pause", getProperties("workout", createWorkoutBlockTrack(workout,
                index)), shouldReportMusic)
    }

    fun onBlockResumed(workout: Workout?, index: Int, shouldReportMusic: Boolean = true) {
        // Unlike onBlockPaused, this also requires a non-null workout before sending.
        if (workout != null && index >= 0)
            track("Workout Block Resume", getProperties("workout", createWorkoutBlockTrack(workout,
                index)), shouldReportMusic)
    }

    fun onBlockCompleted(workout: Workout?, index: Int, shouldReportMusic: Boolean = true) {
        // There is no index guard here. A negative or out-of-range index reaches
        // createWorkoutBlockCompleteTrack, which reports the exception and still sends the event
        // with a default block.
        track("Workout Block Complete", getProperties("workout", createWorkoutBlockCompleteTrack(
            workout, index)), shouldReportMusic)
    }

    fun onBlockSkippedBack(workout: Workout?, index: Int, shouldReportMusic: Boolean = true) {
        if (index >= 0)
            track("Workout Block Skip", getProperties("workout", createWorkoutBlockTrack(workout,
                index)), shouldReportMusic)
    }

    fun onBlockSkippedForward(workout: Workout?, index: Int, elapsed: Long, remaining: Long, shouldReportMusic: Boolean = true) {
        // Uses the same event name as onBlockSkippedBack. The two differ only by payload shape:
        // this one carries elapsed and remaining seconds.
        track("Workout Block Skip", getProperties("workout", createWorkoutBlockTimeTrack(workout,
            index, elapsed, remaining)), shouldReportMusic)
    }

    fun onBlockRated(isLike: Boolean, workout: Workout?, index: Int, elapsed: Long, remaining: Long, shouldReportMusic: Boolean = true) {
        // putValue returns the same Properties, so likeType joins the nested workout payload in
        // one object.
        val properties = getProperties("workout", createWorkoutBlockTimeTrack(workout, index, elapsed, remaining))
                .putValue("likeType", if (isLike) "like" else "dislike")

        track("Workout Block rating", properties, shouldReportMusic)
    }

    fun onBlockIntensityChanged(isHarder: Boolean, workout: Workout?, index: Int,
                                elapsed: Long, remaining: Long, shouldReportMusic: Boolean = true) {
        val properties = getProperties("workout", createWorkoutBlockTimeTrack(workout, index, elapsed, remaining))
                .putValue("blockIntensityChangeType", if (isHarder) "harder" else "easier")

        track("Workout Block Change Intensity", properties, shouldReportMusic)
    }

    /**
     * Overload without timing data that sends the same event name as the timed version. It is
     * guarded by index >= 0, while the timed version is not.
     */
    fun onBlockIntensityChanged(isHarder: Boolean, workout: Workout?, index: Int, shouldReportMusic: Boolean = true) {
        if (index >= 0) {
            val properties = getProperties("workout", createWorkoutBlockTrack(workout, index))
                    .putValue("blockIntensityChangeType", if (isHarder) "harder" else "easier")

            track("Workout Block Change Intensity", properties, shouldReportMusic)
        }
    }

    fun onWorkoutBlockReplaced(oldWorkoutBlockTrack: WorkoutBlockTimeTrack,
                               newWorkoutBlockTrack: WorkoutBlockTimeTrack,
                               shouldReportMusic: Boolean) {
        // The old track goes through getProperties and the new one through getMap under its own
        // key, so both blocks sit side by side in one payload.
        var properties = getProperties("oldWorkoutBlockTrack", oldWorkoutBlockTrack)
        properties = properties.putValue("newWorkoutBlockTrack", getMap(newWorkoutBlockTrack))
        track("Workout Block Replaced", properties, shouldReportMusic)
    }

    fun onRateWorkoutOpened(workout: Workout?) {
        // With a null workout or stream, stream_id and stream_name are still put, as null values.
        var properties = Properties()
                .putValue("stream_id", workout?.stream?.id)
                .putValue("stream_name", workout?.stream?.name)

        screen("Rate Workout", properties)
    }

    fun onWorkoutRated(workout: Workout?, liked: Boolean) {
        val properties = Properties()
                .putValue("rating", if (liked) "liked" else "disliked")
                .putValue("stream_id", workout?.stream?.id)
                .putValue("stream_name", workout?.stream?.name)

        track("Workout Rated", properties, true)
    }

    fun onWorkoutDetailScreen(stream: Stream, collectionName: String?){
        val properties = getProperties("workoutObject", stream).apply {
            // from_collection is only added when the caller knows the collection name.
            collectionName?.let { putValue("from_collection", it) }
            putValue("display_duration", stream.displayDurationText)
        }

        screen("Workouts Detail", properties)
    }

    fun onWorkoutItemClicked(stream: Stream, collectionName: String?) {
        val properties = getProperties("workoutObject", stream).apply {
            collectionName?.let { putValue("from_collection", it) }
        }

        track("Workout selected", properties)
    }

    fun on24ListCallToAction(streamID: Long?, hasIheartRadioAppInstalled: Boolean) {
        val props = Properties()
                .putValue("source", "workout_detail")
                .putValue("source_content_id", streamID)
                .putValue("iheart_installed", hasIheartRadioAppInstalled)

        track("iheart_referral", props)
    }

    fun onStartWorkoutDenied(stream: Stream) {
        val props = Properties()
                .putValue("stream_id", stream.id)
                .putValue("stream_name", stream.name)
                .putValue("stream_publisher", stream.publisher)
        // Passes false as the third track argument, unlike onWorkoutRated.
        track("workout_start_denied", props, false)
    }

    fun onCreateSmartWorkoutDenied() {
        // The payload is the barrier properties of the user PreferencesManager returns at call
        // time.
        track("smart_workout_create_denied", PreferencesManager.getLoggedInUser().getBarrierAnalyticsPropertiesOrEmpty(), false)
    }

    private fun createWorkoutBlockTimeTrack(workout: Workout?, pos: Int, elapsed: Long, remaining: Long,
                                               ): WorkoutBlockTimeTrack {
        // Starts as an empty block so that an exception in the lookup below leaves a usable
        // default.
        var block = WorkoutBlock()

        try { // get() throws IndexOutOfBoundsException on bad index
           // For example, with a 3-block playlist and pos 5, get throws, the exception is
           // reported, the block stays empty, and position is still sent as 5. A null workout or
           // playlist takes the ?: branch instead and raises no exception.
           block = workout?.playlist?.get(pos) ?: WorkoutBlock()
        } catch (ex: IndexOutOfBoundsException) {
            Logger.report(TAG, ex.message ?: "", ex)
        }

        // Missing values become 0 for ids and levels and "" for names, so the track is always
        // built.
        return WorkoutBlockTimeTrack(
                workoutId = workout?.id ?: 0,
                blockName = block.name ?: "",
                blockUID = block.id ?: 0,
                publisher = workout?.stream?.publisher ?: "",
                trainerName = "", trainerId = 0, trainerGender = "", equipment = "", family = "",
                difficulty = block.level ?: 0,
                set = block.setName,
                position = pos,
                secondsElapsed = elapsed,
                secondsRemaining = remaining)
    }

    private fun createWorkoutBlockCompleteTrack(workout: Workout?, pos: Int): WorkoutBlockCompleteTrack {
        var block = WorkoutBlock()

        try { // get() throws IndexOutOfBoundsException on bad index
            block = workout?.playlist?.get(pos) ?: WorkoutBlock()
        } catch (ex: IndexOutOfBoundsException) {
            Logger.report(TAG, ex.message ?: "", ex)
        }

        // totalSeconds is the whole workout's duration converted to Long, or 0 without a workout.
        return WorkoutBlockCompleteTrack(
                workoutId = workout?.id ?: 0,
                blockName = block.name ?: "",
                blockUID = block.id ?: 0,
                publisher = workout?.stream?.publisher ?: "",
                trainerName = "", trainerId = 0, trainerGender = "", equipment = "", family = "",
                difficulty = block.level ?: 0,
                set = block.setName,
                position = pos,
                totalSeconds = workout?.durationSeconds?.toLong() ?: 0)
    }

    /**
     * pos is nullable here. Null skips the lookup entirely and reports position 0.
     */
    private fun createWorkoutBlockTrack(workout: Workout?, pos: Int?): WorkoutBlockTrack {
        var block = WorkoutBlock()

        pos?.let {
            try { // get() throws IndexOutOfBoundsException on bad index
                block = workout?.playlist?.get(it) ?: WorkoutBlock()
            } catch (ex: IndexOutOfBoundsException) {
                Logger.report(TAG, ex.message ?: "", ex)
            }
        }

        return WorkoutBlockTrack(
                workoutId = workout?.id ?: 0,
                streamName = workout?.stream?.name ?: "",
                blockName = block.name ?: "",
                blockUID = block.id ?: 0,
                publisher = workout?.stream?.publisher ?: "",
                trainerName = "", trainerId = 0, trainerGender = "", equipment = "", family = "",
                difficulty = block.level ?: 0,
                position = pos ?: 0,
                set = block.setName)
    }

    /**
     * Precondition: getProperties must store a mutable map under the workout key, or the casts
     * throw. Removing "playlist" edits that nested map in place, so the returned Properties no
     * longer carries it.
     */
    private fun Workout.propertiesWithoutPlaylist() = getProperties(PropertyKey.WORKOUT, this).apply {
        @Suppress("UNCHECKED_CAST")
        (this[PropertyKey.WORKOUT] as MutableMap<*, *> as MutableMap<String, Any?>).remove("playlist")
    }

    fun onSmartWorkoutBuilderClicked(originatingScreen: String) {
        track("Smart Workout Selected", Properties().apply {
            putValue("originating_screen", originatingScreen)
        })
    }

    // workout collections analytics

    fun onCollectionClicked(originatingScreen: String?, activityCollection: ActivityCollection) =
            track("Collection Selected", Properties()
                    .putValue(PropertyKey.COLLECTION, getMap(activityCollection))
                    .putValue(PropertyKey.INFO, originatingScreen.toAnalyticScreen()))

    /**
     * Only the exact string "All Featured Collections" passes through. Null or anything else, such
     * as "Search", becomes "Workouts Main Nav".
     */
    private fun String?.toAnalyticScreen(): String? =
        when (this) {
            "All Featured Collections" -> this
            else -> PropertyValue.MAIN_NAV
        }

    /**
     * Uses the same screen name as the home screen but with Single Collection mode. The collection
     * may be null and is handed to getMap as is.
     */
    fun onFilteredWorkoutScreenLoaded(workoutCollection: WorkoutCollectionDomain?, originatingScreen: String?){
        screen(ScreenNames.WORKOUT_HOME, Properties().apply{
            put(PropertyKey.COLLECTION, getMap(workoutCollection))
            put(PropertyKey.MODE, PropertyValue.SINGLE_COLLECTION)
            put(PropertyKey.INFO, originatingScreen.toAnalyticScreen())
        })
    }

    /**
     * The flag chooses the screen name; the result count is sent either way.
     */
    fun onFilteredResultsLoaded(resultCount: Int, isDemoExerciseScreen: Boolean) {

        screen(if (isDemoExerciseScreen) "Demo List" else "Filter Results",
                Properties().apply { putValue("filter_results", resultCount) })
    }

    fun onSortOptionApplied(sortType: String) {
        track("Results Sorted", Properties().apply { putValue("sorted_by", sortType) })
    }

    fun onFiltersApplied() {

        // Reads the shared FilterRepository state at call time. Labels from every applied section
        // are joined with "|": sections {Yoga, HIIT} and {Mats} give "Yoga|HIIT|Mats".
        val strFilters = getAppliedFiltersStrForAnalytics(FilterRepository.workoutsAdvancedFilter)

        track("Workouts Filter Modal Applied", Properties().apply {
            putValue("filter_name", strFilters)
        })
    }

    fun onFilterCLicked(filterSection: FilterSection, filter: WorkoutBrowseFilter) {

        // A null or blank section label falls back to the section's filterIdent.
        val filterGroupName = filterSection.label.takeUnless { it.isNullOrBlank() } ?: filterSection.filterIdent

        val filterDisplayType = getGetDisplayType(filter)

        onFilterCLicked(filterGroupName, filter.label, filterDisplayType)
    }

    private fun onFilterCLicked(filterGroupName: String?, filterName: String?, filterDisplayType: String? = "") {
        track("Workouts Filtered", Properties().apply {
            putValue("filter_group_name", filterGroupName)
            putValue("filter_name", filterName)
            putValue("filter_display_type", filterDisplayType)
        })
    }

    /**
     * The checks run in order, so a filter with both a poster and an icon reports "Poster Image".
     * One with none of the three reports "".
     */
    private fun getGetDisplayType(filter: WorkoutBrowseFilter) = when {
        filter.poster != null -> "Poster Image"
        filter.icon != null -> "Icon"
        filter.label != null -> "Text"
        else -> ""
    }

    private fun getAppliedFiltersStrForAnalytics(advancedFilter: WorkoutsAdvancedFilter) =
            advancedFilter
                    .appliedFilterSectionFiltersMap
                    .flatMap { (_, filters) -> filters }
                    .map { filter -> filter.label }
                    .joinToString("|")

    fun onLogActivityModalShown(workoutHistoryItem: WorkoutHistory?) {
        // No history item means a new log; an existing one means editing it.
        when(workoutHistoryItem) {
            null -> onLogActivityShown()
            else -> onEditLoggedActivityShown()
        }
    }

    private fun onLogActivityShown() = screen("log_activity")
    private fun onEditLoggedActivityShown() = screen("modify_logged_activity")


    fun onLogActivity() = track("logged_workout")
    fun onUpdateLoggedActivity() = track("updated_logged_activity")

    fun onAddExercisesScreenShown(isModify: Boolean) {
        screen("strength_add_exercise", getFlowProperties(isModify))
    }

    fun onEditExerciseScreenShown(isModify: Boolean) {
        screen("strength_edit_exercise", getFlowProperties(isModify))
    }

    private fun getFlowProperties(modify: Boolean): Properties {
        return Properties().apply {
            // The flow value separates modifying an existing logged activity from logging a new
            // one.
            put("flow", if (modify) "modify_logged" else "log")
        }
    }

    fun onSearchClassesShown(isModify: Boolean) {
        val properties = getFlowProperties(isModify)

        // Both branches send the same flow property; only the screen name depends on isModify.
        when(isModify) {
            true -> screen("modify_logged_search_classes", properties)
            else -> screen("log_search_classes", properties)
        }
    }
}
