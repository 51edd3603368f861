/*
 * Drives the dashboard screen: it checks the session user, pushes user data, badge counts and
 * location to the view, and routes deeplinks, navigation URLs and top-bar clicks. It also opens
 * workouts, schedules and unschedules classes, streams and coach sessions, and keeps the native
 * calendar in step. The view is reached through the nullable `presentation` from `BasePresenter`,
 * and every async callback re-checks it because the view may detach before results arrive.
 * `onCreateView` must run before deeplink routing works, since it creates the `DeeplinkManager`
 * and seeds the cached location. Rx subscriptions started here go into one `CompositeDisposable`
 * that `onDestroyView` cancels. The scheduling methods instead return cold `Single`s whose
 * `doOnSuccess` side effects run only when the caller subscribes.
 */
package com.melrara.android.dashboard

import android.annotation.SuppressLint
import android.location.Location
import android.net.Uri
import android.os.Handler

import com.clevertap.android.sdk.CleverTapAPI
import com.melrara.android.R
import com.melrara.android.analytics.CCSAnalytics
import com.melrara.android.analytics.ClassesAnalytics
import com.melrara.android.analytics.NavigationAnalytics
import com.melrara.android.analytics.PermissionAnalytics
import com.melrara.android.analytics.SegmentEventAnalytics
import com.melrara.android.analytics.SmartWorkoutAnalytics
import com.melrara.android.analytics.WorkoutAnalytics
import com.melrara.android.app.data.repositories.FavoritesRepository
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.auth.SessionManager
import com.melrara.android.calendar.CalendarSync
import com.melrara.android.calendar.CalendarSyncException
import com.melrara.android.calendar.calendarselection.Calendar
import com.melrara.android.classes.coachsession.ui.cancel.CancelCCSOrigScreen
import com.melrara.android.controller.BasePresenter
import com.melrara.android.logging.data.WorkoutHistory
import com.melrara.android.model.User
import com.melrara.android.model.ZendeskSSO
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.schedule.ClassEntryResult
import com.melrara.android.model.schedule.ScheduleRequest
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.model.schedule.WorkoutLogRequest
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.Workout
import com.melrara.android.model.workout.WorkoutRequest
import com.melrara.android.pricing.barrier.BarrierUrlBuilder
import com.melrara.android.schedule.ScheduleViewStyle
import com.melrara.android.schedule.SchedulesRepository
import com.melrara.android.service.ApiManager
import com.melrara.android.ui.alert.AlertDataBuilder
import com.melrara.android.utils.JsonUtils
import com.melrara.android.utils.Logger
import com.melrara.android.view.TopNavigationBarClickListener
import com.melrara.android.web.WebFragment
import com.melrara.android.workout.home.CollectionRepository

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

import zendesk.core.AnonymousIdentity
import zendesk.core.Identity
import zendesk.core.Zendesk

/**
 * Receives the top navigation bar's clicks through `TopNavigationBarClickListener`. The
 * `AlertDataBuilder` can be passed in but defaults to a new instance, and it is used only for the
 * coach-session cancellation alert.
 */
class DashboardPresenter(private val alertDataBuilder: AlertDataBuilder = AlertDataBuilder()) : BasePresenter<DashboardPresentation>(), TopNavigationBarClickListener {

    /**
     * Collects the subscriptions started by this presenter so they can be cancelled together. The
     * `onCalendarSelected` subscription, the Zendesk Retrofit call and the `Single`s returned to
     * callers are not added here.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Stays null until `onCreateView`, and both `routeDeeplink` overloads return false while it is
     * null.
     */
    private var deeplinkManager: DeeplinkManager? = null
    /**
     * Starts as "dashboard" and changes only through `setPageReturnUrl`.
     */
    private var pageReturnUrl: String = "dashboard"
    /**
     * Seeded from the saved coordinates in `onCreateView` and replaced by each non-null fix passed
     * to `onLocationReceived`.
     */
    private var lastLocation: Location? = null

    fun onStart() {
        Logger.v(TAG, "onStart")
        // Runs on every start, so the user, badge and calendar are refreshed each time the screen
        // returns to the foreground.
        checkForSession()
    }

    override fun onCreateView(presentation: DashboardPresentation) {
        super.onCreateView(presentation)
        Logger.v(TAG, "onCreateView")

        // Created here rather than at construction because it needs the attached presentation.
        deeplinkManager = DeeplinkManager(presentation, BarrierUrlBuilder())

        // Restore the last saved user location
        lastLocation = Location("cachedLocation").apply {
            // The provider string is only a label; the coordinates are the last ones
            // `onLocationReceived` stored through `PreferencesManager.saveLocation`.
            latitude = PreferencesManager.getLatitude()
            longitude = PreferencesManager.getLongitude()
        }
        presentation.locationUpdated(lastLocation)
    }

    fun onResume() {
        Logger.v(TAG, "onResume")
        // Runs on every resume, so a pending push event is flushed and favorites are reloaded each
        // time.
        sendPendingSegmentEvents()
        loadUserFavorites()
    }

    fun onPause() {
        Logger.v(TAG, "onPause")
    }

    override fun onDestroyView() {
        Logger.v(TAG, "onDestroyView")
        // Cancels the tracked subscriptions so their callbacks stop before the view goes away.
        compositeDisposable.dispose()
        super.onDestroyView()
    }

    init {
        // Kotlin runs `init` blocks in declaration order after the properties above, so the
        // prefetch starts at construction, before any view exists.
        CollectionRepository.performCollectionsPrefetch()
    }

    companion object {
        private const val TAG = "DashboardPresenter"
    }

    fun checkForSession() {
        // `fetchUser` delivers on the main thread, so both callbacks can touch the view directly.
        val disposable = fetchUser()
            .subscribe(
                { user ->
                    if (user.id != null) {
                        // A user with an id counts as signed in: the caches and view are updated
                        // first, then the Zendesk identity is replaced.
                        updateUserData(user)
                        setIdentityForZendesk(user)
                    } else {
                        Logger.v(TAG, "User returned by checkForSession: $user")
                        // A response without a user id is reported and treated as a logout.
                        Logger.report(TAG, "User logged out.", Throwable("User id is null"))
                        presentation?.logout()
                    }
                },
                { error ->
                    Logger.e(TAG, "checkForSession failed: ${error.message}", error)
                    // Errors with a null message, or a message exactly equal to "Canceled", log
                    // only and show no connection warning.
                    if (presentation != null && error.message != null) {
                        if (error.message != "Canceled") {
                            presentation?.showNoConnectionWarning()
                        }
                    }
                }
            )
        compositeDisposable.add(disposable)
    }

    fun updateScheduledIndicator() {
        // Uses the same user fetch as `checkForSession` but only refreshes the schedule badge. It
        // is called after each schedule change and keeps the same error filtering.
        val disposable = fetchUser()
                .subscribe(
                        { user ->
                            if (presentation != null && user != null) {
                                presentation?.setScheduleCount(user.scheduledCount)
                            }
                        },
                        { error ->
                            Logger.e(TAG, "updateScheduledIndicator failed: ${error.message}", error)
                            if (presentation != null && error.message != null) {
                                if (error.message != "Canceled") {
                                    presentation?.showNoConnectionWarning()
                                }
                            }
                        }
                )
        compositeDisposable.add(disposable)
    }

    private fun setIdentityForZendesk(user: User) {
        // Builds an anonymous Zendesk identity from the user's name and email and replaces any
        // earlier identity on each successful session check.
        val userIdentity: Identity = AnonymousIdentity.Builder()
                .withNameIdentifier(user.fullName)
                .withEmailIdentifier(user.email)
                .build()
        Zendesk.INSTANCE.setIdentity(userIdentity)
    }

    private fun updateUserData(user: User) {
        Logger.d(TAG, "Updated user ${user.id}: ${user.email}")
        // The session cache is updated even when no view is attached.
        SessionManager.updateCachedUser(user)
        // Takes one snapshot of the view. If it is detached, the method returns before the user is
        // saved to preferences or the calendar is touched.
        val presentation = presentation ?: return

        presentation.setScheduleCount(user.scheduledCount)
        presentation.updateTopNavBarUserInfo(user)
        PreferencesManager.saveLoggedInUser(user)

        presentation.apiContext?.let {
            // With calendar permission, native events are re-synchronised on a computation thread
            // and the result is handled on the main thread. Without permission, only the cached
            // schedules are invalidated.
            if (CalendarSync.isPermissionGranted(it)) {
                val disposable = CalendarSync.synchronizeEventsWithNativeCalendarIfPossible(it)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { result -> this@DashboardPresenter.presentation?.onCalendarSynced(result) }
                        ) { e ->
                            Logger.e(TAG, "synchronizeEventsWithNativeCalendarIfPossible() failed.", CalendarSyncException(e))
                        }
                compositeDisposable.add(disposable)
            } else {
                SchedulesRepository.invalidate()
            }
        }
    }

    /**
     * When `data` is null, the Branch deeplink with no referral params is tried, then `Uri.EMPTY`.
     * For example, a null `data` with no Branch link routes the empty Uri and logs "none". The
     * result is `route`'s answer, or false before `onCreateView`.
     */
    fun routeDeeplink(data: Uri?): Boolean {
        return deeplinkManager?.run {
            val deeplink = data ?: getBranchDeeplink(null) ?: Uri.EMPTY
            val deeplinkLabel = deeplink.toString().ifEmpty { "none" }
            Logger.d(TAG, "Routing deeplink: $deeplinkLabel")
            route(deeplink)
        } ?: false
    }

    /**
     * Routes to the Branch deeplink resolved from [referringParams], or to an empty [Uri] if
     * none can be resolved.
     *
     * @param referringParams An optional [JSONObject] containing the referral metadata
     * @return Whether or not we successfully routed at all.
     */
    fun routeDeeplink(referringParams: JSONObject?): Boolean {
        // Always resolves through Branch. An unresolved link still calls `route` with the empty
        // Uri rather than returning early.
        return deeplinkManager?.run {
            val deeplink = getBranchDeeplink(referringParams) ?: Uri.EMPTY
            val deeplinkLabel = deeplink.toString().ifEmpty { "none" }
            Logger.d(TAG, "Routing deeplink: $deeplinkLabel")
            route(deeplink)
        } ?: false
    }

    fun onStreamSelected(stream: Stream) {
        // Streams flagged to start build a workout at once; others open the workout builder. A
        // null stream id reaches the builder as the text "null".
        if (stream.shouldStart) {
            getWorkoutAndStart(stream)
        } else {
            SmartWorkoutAnalytics.onCreateSmartWorkoutClicked(stream.id)
            presentation?.showWorkoutBuilder(stream.id.toString())
        }
    }

    private fun getWorkoutAndStart(stream: Stream) {
        // The dialog is shown before the request is built, and every outcome below hides it again.
        presentation?.showProgressDialog(true, R.string.building_workout)
        // The stream must have an id; a null id throws here.
        val workoutRequest = WorkoutRequest.Builder()
                .streamId(stream.id!!)
                .durationSeconds(stream.durationSeconds)
                .build()

        // A workout with a non-empty playlist opens as video or as list by `isVideoFormat`. A null
        // or empty playlist is reported and shows the empty-playlist error, and a null workout
        // shows not-found. Network errors hide the dialog and show not-found.
        val disposable = ApiManager.service.createWorkout(workoutRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { workout ->
                            presentation?.run {
                                if (workout != null) {
                                    if (workout.playlist != null && !workout.playlist.isEmpty()) {
                                        if (workout.isVideoFormat) {
                                            showWorkoutVideo(workout)
                                        } else {
                                            showWorkoutAsListVideo(workout)
                                        }
                                    } else {
                                        Logger.report(TAG, "Workout Playlist is null or Empty", null)
                                        showWorkoutWithEmptyPlaylistError()
                                    }
                                } else {
                                    showWorkoutNotFoundError()
                                }
                                showProgressDialog(false, R.string.building_workout)
                            }
                        },
                        { t ->
                            Logger.e(TAG, "createWorkout failed: ${t.message}", t)
                            presentation?.run {
                                showProgressDialog(false, R.string.building_workout)
                                showWorkoutNotFoundError()
                            }
                        }
                )
        compositeDisposable.add(disposable)
    }

    fun onStartWorkout(workout: Workout) {
        // Makes no request: only a workout marked ready is opened, in the form chosen by
        // `isVideoFormat`.
        if (workout.isReady) {
            if (workout.isVideoFormat) {
                presentation?.showWorkoutVideo(workout)
            } else {
                presentation?.showWorkoutAsListVideo(workout)
            }
        } else {
            presentation?.showWorkoutNotFoundError()
        }
    }

    private fun addCalendarEvent(userSchedule: UserSchedule): Boolean {
        // Returns true only when a content resolver is available, the insert succeeds and a view
        // is still attached to show the confirmation.
        val contentResolver = presentation?.contentResolver ?: return false
        if (CalendarSync.insertEvent(contentResolver, userSchedule) && presentation != null) {
            presentation?.showCalendarEventAdded()
            return true
        }
        return false
    }

    fun removeCalendarEvent(userSchedule: UserSchedule?) {
        val apiContext = presentation?.apiContext ?: return
        // Short-circuits in order: calendar permission, then a non-null resolver, then the removal
        // itself. The schedule must be non-null once the first two checks pass, and the
        // confirmation appears only when removal reports success.
        if (CalendarSync.isPermissionGranted(apiContext) && presentation?.contentResolver != null && CalendarSync.removeCalendarEvent(presentation!!.contentResolver!!, userSchedule!!)) {
            presentation?.showCalendarEventRemoved()
        }
    }

    fun syncCalendar(scheduleId: String?, startTime: Long, endTime: Long) {
        val apiContext = presentation?.apiContext ?: return
        // When the calendar cannot be synchronised yet, the selection dialog is shown instead.
        // Picking a calendar leads to `onCalendarSelected`. A null `scheduleId` throws when sync
        // is possible.
        if (CalendarSync.canSynchronizeCalendar(apiContext)) {
            // Limits the sync to the one schedule's window given by `startTime` and `endTime`.
            val disposable = CalendarSync.synchronizeEventsWithNativeCalendarIfPossible(apiContext, scheduleId!!, startTime, endTime)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { calendarUpdateResult ->
                                val (scheduleCount) = calendarUpdateResult
                                presentation?.also {
                                    it.notifyCalendarIsSetUp()
                                    it.setScheduleCount(scheduleCount)
                                }
                            }
                    ) { e ->
                        Logger.e(TAG, "Error Syncing calendar", e)
                    }
            compositeDisposable.add(disposable)
        } else {
            presentation?.showCalendarSelectionDialog()
        }
    }

    fun syncCalendar() {
        val apiContext = presentation?.apiContext ?: return
        if (CalendarSync.canSynchronizeCalendar(apiContext)) {
            // Same flow as the overload above, but it synchronises all events instead of one
            // schedule's window.
            val disposable = CalendarSync.synchronizeEventsWithNativeCalendarIfPossible(apiContext)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { calendarUpdateResult ->
                                val (scheduleCount) = calendarUpdateResult
                                presentation?.also {
                                    it.notifyCalendarIsSetUp()
                                    it.setScheduleCount(scheduleCount)
                                }
                            }) { e ->
                        Logger.e(TAG, "Error Syncing calendar", e)
                    }
            compositeDisposable.add(disposable)
        } else {
            presentation?.showCalendarSelectionDialog()
        }
    }

    fun onCalendarSelected(calendar: Calendar?) {
        val apiContext = presentation?.apiContext
        apiContext?.also {
            // This subscription is not tracked, so it keeps running after `onDestroyView`. Its
            // callback reads `presentation` when it fires. The calendar must be non-null.
            CalendarSync.onCalendarSelected(calendar!!, it)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ presentation?.notifyCalendarIsSetUp() }) { e -> Logger.e(TAG, "Error Syncing calendar", e) }
        }
    }

    private fun sendPendingSegmentEvents() {
        presentation?.run {
            // Does nothing while no view is attached.
            val link = PreferencesManager.getPendingEvent()
            if (link.isNotEmpty()) {
                Logger.d(TAG, "Pending push found: $link")
                // Removed before reporting, so the event is reported at most once. If `apiContext`
                // is null, it is dropped unreported.
                PreferencesManager.removePendingEvent()
                apiContext?.let { SegmentEventAnalytics.onPendingEventDetected(it, link) }
            }
        }
    }

    fun onCalendarPermissionNeverAskSelected() {
        // Turns schedule syncing off on the server by setting "is_syncing_schedule" to false, and
        // the snackbar appears only after the update succeeds.
        val body = JsonUtils.buildQueryBody("is_syncing_schedule", false)
        val disposable = ApiManager.service.updateUser(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            presentation?.showCalendarNeverAskedSnackbar()
                        },
                        { error ->
                            Logger.e(TAG, "onNeverAskPermissionSelected failed: ${error.message}", error)
                        }
                )
        compositeDisposable.add(disposable)
    }

    fun onZendeskLaunched() {
        // Uses a Retrofit callback rather than Rx, so this call is not cancelled by
        // `onDestroyView`.
        ApiManager.service
                .getSSOToken("application/json", null)
                .enqueue(object : Callback<ZendeskSSO> {
                    override fun onResponse(call: Call<ZendeskSSO>, response: Response<ZendeskSSO>) {
                        // Retrofit gives a null body for unsuccessful responses, and those fall
                        // back to the toast.
                        val sso = response.body()
                        if (sso != null) {
                            val query = sso.query
                            // The SSO URL goes in as an already-encoded path and each query entry
                            // is appended encoded. For example, url "/sso" with query {token: "a
                            // b"} becomes "/sso?token=a%20b".
                            val ssoUri = Uri.Builder()
                                    .encodedPath(sso.url)
                                    .apply {
                                        for (key in query.keys) {
                                            appendQueryParameter(key, query[key])
                                        }
                                    }.build()

                            presentation?.showWebFragment(WebFragment.init(ssoUri.toString(), "Support", false), "WebFragment")
                        } else {
                            presentation?.showToast(R.string.helpdesk_unavailable)
                        }
                    }

                    override fun onFailure(call: Call<ZendeskSSO>, t: Throwable) {
                        Logger.e(TAG, "getSSOToken failed: ${t.message}", t)
                        presentation?.showToast(R.string.helpdesk_unavailable)
                    }
                })
    }

    fun getUser(): User? {
        // Reads the locally saved user without any network call. It is saved only by
        // `updateUserData` while a view is attached, so it can lag behind the server.
        return PreferencesManager.getLoggedInUser()
    }

    fun fetchUser(): Single<User> {
        // Moves delivery to the main thread, which the session callbacks above depend on.
        return SessionManager.fetchUser()
            .observeOn(AndroidSchedulers.mainThread())
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    fun requestPermission(permissionKey: String?, dashboardActivity: DashboardActivity) = when (permissionKey) {
        "geolocation" -> DashboardActivityPermissionsDispatcher.forceAskLocationPermission(dashboardActivity, true)
        "calendar" -> DashboardActivityPermissionsDispatcher.forceAskCalendarPermission(dashboardActivity)
        "google_fit" -> DashboardActivityPermissionsDispatcher.forceAskGoogleFitPermission(dashboardActivity)
        "push_notifications" -> DashboardActivityPermissionsDispatcher.forceAskPushNotifPermission(dashboardActivity)
        else -> {
        }
    }

    fun onLocationReceived(location: Location?) {
        Logger.v(TAG, "Location received: ${location?.toString() ?: "null"}")
        // Null fixes are ignored. A non-null fix is remembered even without a view, but it is
        // saved, set as cookies, sent to CleverTap and shown only while a view is attached.
        if (location != null) {
            lastLocation = location

            if (presentation != null) {
                PreferencesManager.saveLocation(location.latitude, location.longitude)
                setLatLngCookieTo(location.latitude.toString(), location.longitude.toString())
                // Store the location in CleverTap
                CleverTapAPI.getDefaultInstance(presentation?.apiContext)?.setLocation(location)
                presentation?.locationUpdated(lastLocation)
                presentation?.sendLocationUpdate("new_location")
            }
        }
    }

    fun setLatLngCookieTo(lat: String, lng: String) {
        // Each coordinate becomes its own cookie on the current environment's web URL, for example
        // latitude 52.1 gives "lat=52.1".
        val latString = "lat=$lat"
        val lngString = "lng=$lng"
        ApiManager.setCookie(PreferencesManager.getEnvironment().webUrl, latString)
        ApiManager.setCookie(PreferencesManager.getEnvironment().webUrl, lngString)
    }

    fun performSearch(query: String?) {
        presentation?.showSearch(query)
    }

    fun schedule(groupClass: GroupClass, isWaitList: Boolean?): Single<UserSchedule> {
        // Nothing is sent until the caller subscribes. On success, the whole schedule cache is
        // invalidated rather than patched, and the badge is refreshed through a separate, tracked
        // user fetch. Calendar sync, analytics, saving the class and the prompt run only while a
        // view is attached.
        return ApiManager.userSchedulesService
                .createUserSchedule(
                        ScheduleRequest()
                                .scheduledId(groupClass.id)
                                .type("GroupClass")
                                .location("club")
                                .start(groupClass.startInt)
                                .stop(groupClass.endInt)
                                .isWaitList(isWaitList))
                .doOnSuccess { userSchedule ->
                    SchedulesRepository.invalidate()
                    updateScheduledIndicator()
                    presentation?.also {
                        it.syncCalendarIfNecessary()
                        ClassesAnalytics.onClassScheduled(userSchedule, groupClass)
                        saveScheduledClass(groupClass)
                        showPromptMessage(userSchedule)
                    }
                }
    }

    fun schedule(stream: Stream, startTime: Long, endTime: Long): Single<UserSchedule> {
        // A stream schedule uses the stream's own scheduling location and the caller's time
        // window. Success runs `onWorkoutScheduled`, and a null stream id throws when the method
        // is called.
        return ApiManager.userSchedulesService
                .createUserSchedule(
                        ScheduleRequest()
                                .scheduledId(stream.id!!)
                                .type("Stream")
                                .location(stream.locationForScheduling)
                                .start(startTime)
                                .stop(endTime)
                )
                .doOnSuccess { userSchedule -> onWorkoutScheduled(userSchedule) }
    }

    fun scheduleWorkout(scheduleRequest: ScheduleRequest?): Single<UserSchedule> {
        // The request must be non-null; it throws at call time otherwise.
        return ApiManager.userSchedulesService
                .createUserSchedule(scheduleRequest!!)
                .doOnSuccess { userSchedule -> onWorkoutScheduled(userSchedule) }
    }

    fun unscheduleClass(userScheduleId: Long): Single<UserSchedule> {
        // Builds on `unscheduleById`, whose cache removal runs before these steps because the
        // inner `doOnSuccess` fires first. Only this class variant records class analytics.
        return unscheduleById(userScheduleId).doOnSuccess { userSchedule ->
            ClassesAnalytics.onClassUnscheduled(userSchedule)
            updateScheduledIndicator()
            presentation?.syncCalendarIfNecessary()
        }
    }

    fun unscheduleCCS(userScheduleId: Long): Single<UserSchedule> {
        // Coach-session cancellation refreshes the badge and calendar but records no analytics
        // here; the analytics event is sent from `onCancelCCSConfirm`.
        return unscheduleById(userScheduleId).doOnSuccess {
            updateScheduledIndicator()
            presentation?.syncCalendarIfNecessary()
        }
    }

    fun unscheduleWorkout(userScheduleId: Long): Single<UserSchedule> {
        // Same chain as the class variant, but it records workout analytics instead.
        return unscheduleById(userScheduleId).doOnSuccess { userSchedule ->
            WorkoutAnalytics.onWorkoutUnscheduled(userSchedule)
            updateScheduledIndicator()
            presentation?.syncCalendarIfNecessary()
        }
    }

    fun unscheduleById(userScheduleId: Long): Single<UserSchedule> {
        // Shared by the unschedule methods. The schedule returned by the delete call is removed
        // from the future-schedule cache.
        return ApiManager.userSchedulesService
                .deleteUserSchedule(userScheduleId)
                .doOnSuccess { userSchedule -> SchedulesRepository.removeFutureSchedule(userSchedule) }
    }

    /**
     * Only calls the service, with no cache, badge or calendar update.
     */
    fun removeFromWaitlistById(gxWaitlistEntryId: Long): Single<ClassEntryResult> =
            ApiManager.userSchedulesService.deleteFromWaitlist(gxWaitlistEntryId)

    fun updateSchedule(scheduleId: String?, stream: Stream, startTime: Long, endTime: Long): Single<UserSchedule> {
        // `scheduleId` and the stream id are checked when the method is called, not when the
        // `Single` is subscribed. On success, the cache is invalidated and the view re-syncs that
        // one calendar event to the new times.
        return ApiManager.userSchedulesService
                .updateUserSchedule(scheduleId!!, ScheduleRequest()
                        .scheduledId(stream.id!!)
                        .type("Stream")
                        .location(stream.locationForScheduling)
                        .start(startTime)
                        .stop(endTime))
                .doOnSuccess {
                    SchedulesRepository.invalidate()
                    presentation?.syncCalendarScheduleUpdate(scheduleId, startTime, endTime)
                }
    }

    fun logWorkout(workoutLogRequest: WorkoutLogRequest): Single<WorkoutHistory> {
        // Only analytics follow a successful log; schedules and the badge are left alone.
        return ApiManager.userSchedulesService
                .logWorkout(workoutLogRequest)
                .doOnSuccess { workoutHistory -> WorkoutAnalytics.onWorkoutLogged(workoutHistory) }
    }

    private fun onWorkoutScheduled(userSchedule: UserSchedule) {
        Timber.d("onWorkoutScheduled")
        // Adds the new schedule to the cache instead of invalidating it, unlike class scheduling.
        SchedulesRepository.addFutureSchedule(userSchedule)
        updateScheduledIndicator()
        presentation?.also {
            it.syncCalendarIfNecessary()
            WorkoutAnalytics.onWorkoutScheduled(userSchedule)
            showPromptMessage(userSchedule)
        }
    }

    private fun saveScheduledClass(groupClass: GroupClass) {
        // Stored as JSON from the shared Moshi adapter so it can be read back as a `GroupClass`
        // later.
        PreferencesManager.saveLastScheduleClass(ApiManager.defaultMoshi.adapter(GroupClass::class.java).toJson(groupClass))
    }

    fun setPageReturnUrl(url: String) {
        pageReturnUrl = url
    }

    fun onRecordAudioGranted() {
        // Microphone outcomes are reported under the "microphone" key and only while a view is
        // attached. A grant also tells the view.
        if (presentation != null) {
            PermissionAnalytics.onPermissionGranted(presentation!!.apiContext, "microphone")
            presentation?.notifyRecordAudioIsGranted()
        }
    }

    fun onRecordAudioDenied() {
        if (presentation != null) {
            PermissionAnalytics.onPermissionDeclined(presentation!!.apiContext, "microphone")
        }
    }

    fun onRecordAudioNeverAsked() {
        if (presentation != null) {
            // Besides the analytics event, the user is shown how to re-enable the microphone.
            presentation?.showRecordAudioNeverAskAgainSnackbar()
            PermissionAnalytics.onPermissionNeverAskAgain(presentation!!.apiContext, "microphone")
        }
    }

    fun showPromptMessage(userSchedule: UserSchedule) {
        Timber.d("showPromptMessage")
        // Requires a prompt with a non-null title and a non-empty message; for example, a message
        // of "" shows no dialog.
        if (presentation != null && userSchedule.prompt != null && userSchedule.prompt.title != null && userSchedule.prompt.message != null && userSchedule.prompt.message.isNotEmpty()) {
            presentation!!.showGeneralDialog(userSchedule.prompt.title, userSchedule.prompt.message)
        }
    }

    override fun onProfileClicked() {
        NavigationAnalytics.onProfileClicked()
        presentation?.showMyAccount()
    }

    override fun onSearchBoxClicked() {
        NavigationAnalytics.onSearchBoxClicked()
        presentation?.showSearch()
    }

    override fun onShareIconClicked() {
    }

    override fun onBackButtonClicked() {
        presentation?.goBack()
    }

    override fun onCalendarButtonClicked() {
        NavigationAnalytics.onCalendarButtonClicked()
        presentation?.showCalendar(ScheduleViewStyle.MONTH_CALENDAR)
    }

    override fun onNotificationIconClicked() {
        presentation?.showClevertapInbox()
    }

    override fun onLogActivityIconClicked() {
        NavigationAnalytics.onLogActivityClicked()
        presentation?.showLogActivityModal(null)
    }

    override fun onCloseButtonClicked() {
        // Shares the back behaviour, so close and back act the same.
        onBackButtonClicked()
    }

    fun routeNavigationUrl(url: String) {
        Logger.d(TAG, "Routing navigation url: $url")
        val deeplink = if (url.contains("app24go")) {
            Uri.parse(url)
        } else {
            val deeplinkUrl = "app24go://" + url.removePrefix("/24/app/")
            Uri.parse(deeplinkUrl)
        }
        // When no route matches, the same path without the "/24/app/" prefix is loaded in the web
        // view instead.
        if (!routeDeeplink(deeplink)) {
            val webUrl = url.removePrefix("/24/app/")
            presentation?.loadUrl(true, webUrl, true)
        }
    }

    fun onBottomTabSelected(selectedTab: DashboardTab?) {
        when (selectedTab) {
            //To Fetching location and asking push notification permission on 'classes' tab
            DashboardTab.CLASSES -> {
                // The no-argument `Handler` posts to the calling thread's looper. Both 2-second
                // tasks read `presentation` when they run, so a detached view is skipped, and they
                // run in posting order.
                Handler().postDelayed({
                    presentation?.askLocationPermission()
                }, 2_000L)

                Handler().postDelayed({
                    presentation?.askPushNotifPermissionIfNecessary()
                }, 2_000L)
            }
            //To Handle the sso Modal
            DashboardTab.HOME -> {
                // On the home tab, the push prompt and the SSO check share a single delayed task.
                Handler().postDelayed({
                    presentation?.askPushNotifPermissionIfNecessary()
                    showSSOModalIfNecessary()
                }, 2_000L)
            }
            //For other tab do nothing
            else -> {
            }
        }
    }

    private fun showSSOModalIfNecessary() {
        val isEnabled = PrimerModalData.SSO_MODAL.enabled
        // This value is fetched only for the log line; the check below reads the saved user again.
        val user = getUser()

        Logger.d(TAG, "SSO_MODAL.enabled: $isEnabled, user: $user")

        getUser()?.let { currentUser ->
            currentUser.memberId?.toLong()?.takeIf { currentUser.isUsingSSO != true }?.let {
                // A null `enabled` value is treated as disabled.
                if (PrimerModalData.SSO_MODAL.enabled == true) {
                    presentation?.showSSOModalIfNecessary()
                }
            }
        }
    }

    fun onPrimerModalNotNowSelected(primerModalData: PrimerModalData) {
        // Records the current time as an ISO-8601 string under the modal's name;
        // `shouldPrimerBeShown` reads it back.
        PreferencesManager.savePermissionTimeStamp(primerModalData.name, DateTime.now().toString())
    }

    fun shouldPrimerBeShown(primerModalData: PrimerModalData): Boolean {
        // Parses the stored ISO text with UTC as the resulting zone, and unparseable text throws.
        // It returns true when the stored time is before now minus `reminderIntervalTime` seconds.
        // For example, with 86400, a timestamp from 30 hours ago returns true and one from 2 hours
        // ago returns false.
        val parser = ISODateTimeFormat.dateTimeParser().withZoneUTC()
        val previousDateTime = DateTime.parse(PreferencesManager.getPermissionTimeStamp(primerModalData.name), parser)
        val nextAllowedTime = DateTime.now(DateTimeZone.UTC).minusSeconds(primerModalData.reminderIntervalTime)
        return previousDateTime.isBefore(nextAllowedTime)
    }

    private fun loadUserFavorites() {
        // Each call starts a new IO job that is not tied to this presenter's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            FavoritesRepository.loadFavorites()
        }
    }

    fun onUploadAvatarCalled() {
        val user = getUser()
        // The avatar picker opens only for a saved user who is a member.
        if (user != null && user.isMember) {
            presentation?.showAvatarPicker()
        }
    }

    fun onCancelCCSRequested(scheduleId: String) {
        // Ids that aren't numeric are ignored silently, for example "123" proceeds and "abc" does
        // nothing. The alert's confirm action runs `onCancelCCSConfirm`.
        scheduleId.toLongOrNull()?.also { scheduledId ->
            CCSAnalytics.onCCSSCancellationAlertShown()
            presentation?.showAlert(alertDataBuilder.ccsCancellationAlert({
                onCancelCCSConfirm(scheduledId)
            }, null))
        }
    }

    private fun onCancelCCSConfirm(scheduledId: Long) {
        // Fetches the schedule only to report the confirmation to analytics, and errors from this
        // fetch are ignored. It runs alongside the cancellation below, and neither request waits
        // for the other.
        ApiManager.userSchedulesService
                .getUserSchedule(scheduledId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    CCSAnalytics.onCCSCancelConfirmed(it)
                }, {

                })
                .addTo(compositeDisposable)

        // The progress dialog is hidden on both outcomes. Only success shows the confirmation,
        // with HOME as its origin.
        presentation?.showProgressDialog(true, R.string.cancelling_ccs)
        unscheduleCCS(scheduledId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    presentation?.run {
                        showProgressDialog(false, R.string.cancelling_ccs)
                        showCCSCancellationConfirmed(CancelCCSOrigScreen.HOME)
                    }
                }, {
                    presentation?.run {
                        showProgressDialog(false, R.string.cancelling_ccs)
                    }
                    Logger.e(TAG, it.message ?: "", it)
                })
                .addTo(compositeDisposable)
    }
}
