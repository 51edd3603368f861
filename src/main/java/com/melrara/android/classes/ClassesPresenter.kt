/*
 * Drives a class timeline that is paged by server request and grouped by day, together with the
 * reservation and waitlist actions on its cards. onCreateView reads the navigation Bundle into the
 * shared FilterRepository singletons and a start time. onViewCreated and every filter change then
 * call refreshContent, which resets the paging counters and reloads from startTimeDate. Scroll
 * callbacks page forward from startTime and backward from stopIntForPastRequest, and both
 * directions share one disposable so that only the newest request delivers. Each page becomes a
 * mixed list of DateTime headers, ClassCards and placeholder strings. A web socket pushes live
 * GroupClass updates for the ids the view subscribes. onCreateView must run first, because it
 * creates the lateinit disposables that the other methods use.
 */
package com.melrara.android.classes

import android.content.Context
import android.content.IntentFilter
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.View

import com.melrara.android.R
import com.melrara.android.analytics.ClassesAnalytics
import com.melrara.android.app.data.repositories.CoachedActivitiesAdvFilterRepository
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.auth.SessionManager
import com.melrara.android.calendar.SchedulesManager
import com.melrara.android.classes.coachsession.filters.ClubFilterHandler
import com.melrara.android.classes.filters.ClassNamesFilterHandler
import com.melrara.android.classes.filters.InstructorFilterHandler
import com.melrara.android.classes.list.CardInfoIconClickUseCase
import com.melrara.android.classes.list.ClassCard
import com.melrara.android.classes.list.ClassCardListener
import com.melrara.android.classes.list.RemoveFromWaitistUseCase
import com.melrara.android.classes.list.TimelineCard
import com.melrara.android.classes.list.toClassCard
import com.melrara.android.controller.BasePresenter
import com.melrara.android.dashboard.DashboardPresentation
import com.melrara.android.dashboard.DashboardTab
import com.melrara.android.environment.EnvironmentProvider
import com.melrara.android.extensions.datesUntil
import com.melrara.android.extensions.getNullableLatitude
import com.melrara.android.extensions.getNullableLongitude
import com.melrara.android.extensions.isSameDay
import com.melrara.android.extensions.isToday
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.filter.FilterCheckbox
import com.melrara.android.model.filter.FilterObject
import com.melrara.android.model.filter.FiltersResult
import com.melrara.android.pricing.barrier.BarrierUrlBuilder
import com.melrara.android.provider.ClassesProvider
import com.melrara.android.schedule.SchedulesRepository
import com.melrara.android.service.ApiManager
import com.melrara.android.service.ErrorHelper
import com.melrara.android.service.LocationUpdateReceiver
import com.melrara.android.service.WebSocketHandler
import com.melrara.android.utils.Logger
import com.melrara.android.workout.AdvancedFilterManager
import com.melrara.android.workout.home.filters.FilterRepository

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

import java.io.IOException
import java.io.InputStream
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

import retrofit2.HttpException

import timber.log.Timber

/**
 * Implements the card, day-strip, advanced-filter and filter-handler listener interfaces, so one
 * instance answers every callback from the screen. Every call on presentation is a safe call, so
 * work that finishes while presentation is null changes no view.
 */
class ClassesPresenter(
    var provider: ClassesProvider?,
    private val schedulesManager: SchedulesManager,
    private val dashboard: DashboardPresentation? = null,
    environmentProvider: EnvironmentProvider,
    private val barrierUrlBuilder: BarrierUrlBuilder = BarrierUrlBuilder(),
    private val removeFromWaitistUseCase: RemoveFromWaitistUseCase
) : BasePresenter<ClassesPresentation>(),
    ClassCardListener,
    DayItemClickListener,
    AdvancedFilterManager,
    InstructorFilterHandler,
    ClassNamesFilterHandler,
    ClubFilterHandler {
    /**
     * Set only from the FILTER_OBJECT bundle value. It is passed to analytics, and its startDate
     * can override startTimeDate.
     */
    private var filters: FilterObject? = null
    /**
     * Both sets are created in onCreateView, and using them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var disposables: CompositeDisposable
    /**
     * Holds at most the one page request in flight, because addFutureClasses and addPastClasses
     * each clear this set before they subscribe.
     */
    private lateinit var classesRequestsDisposables: CompositeDisposable
    /**
     * These anchors are the last day that got a header in each direction. Null means header
     * building starts again from the start time.
     */
    private var lastFutureItemShownStartDateTime: DateTime? = null
    private var lastPastItemShownStartDateTime: DateTime? = null
    /**
     * Page number taken from the last future response, and 0 before any response, so the first
     * request asks for page 1.
     */
    private var lastPageRequested = 0
    /**
     * Int.MAX_VALUE until a response gives the real page count, so the first page check always
     * passes.
     */
    private var currentPageCount = Int.MAX_VALUE
    private var currentTotal = 0
    /**
     * Advanced before each past request, so the first past request asks for page 1.
     */
    private var currentPastPage = 0
    private var currentPastPageCount = Int.MAX_VALUE
    private var currentPastTotal = 0
    /**
     * Upper bound for past requests, kept one millisecond below startTime so that no class appears
     * in both lists; for example, a startTime of 1000 gives 999. It stays -1 until setStartTime
     * runs.
     */
    private var stopIntForPastRequest: Long = -1
    /**
     * Millisecond lower bound sent with future requests. startTimeDate is the chosen day, and is
     * turned into this value by onDayItemClick.
     */
    private var startTime = initialStartTime().millis
    private var startTimeDate: DateTime = initialStartTime()
    /**
     * String snapshot of the advanced filters. onDrawerClosed compares it with the current value
     * to decide whether to reload.
     */
    private var lastAdvancedFilters = "{}"
    /**
     * When false, refreshContent does not persist the filters. Only checkShouldPersist changes it.
     */
    private var persistenceFlag = true
    /**
     * A single Location that is mutated in place by getUserLocation and read for the latitude and
     * longitude query values.
     */
    private var cachedLocation = Location("cachedLocation")
    /**
     * Makes the location broadcast trigger a reload at most once for each presenter.
     */
    private var firstLocationUsed = false
    /**
     * Once true, a later onCreateView ignores its Bundle and restores the persisted start time.
     */
    private var viewWasDestroyed = false
    private val webSocketHandler: WebSocketHandler
    private lateinit var webSocketComposables: CompositeDisposable
    /**
     * Class ids for which a subscribe message was sent. It lets each id be subscribed once and
     * unsubscribed in bulk.
     */
    private val listOfSubscribedClasses: MutableList<Long> = mutableListOf()
    private val locationReceiver: LocationUpdateReceiver

    init {
        with(environmentProvider) {
            webSocketHandler = WebSocketHandler(ApiManager.okHttpClient, environment)
        }

        // Acts only on the "new_location" message, and only the first time a cached location
        // exists, so getUserLocation then has coordinates to send.
        locationReceiver = LocationUpdateReceiver { msg ->
            if (msg == "new_location") {
                if (!firstLocationUsed && PreferencesManager.isLocationCached()) {
                    firstLocationUsed = true
                    refreshContent()
                }
            }
        }
    }

    /**
     * Keeps the past-request bound in step with startTime. Assigning startTime directly would
     * leave stopIntForPastRequest stale.
     */
    private fun setStartTime(value: Long) {
        startTime = value
        stopIntForPastRequest = startTime - 1
    }

    fun onCreateView(classesPresentation: ClassesPresentation, params: Bundle?) {
        super.onCreateView(classesPresentation)
        // Must come before getUserSchedules, which adds its subscription to disposables.
        disposables = CompositeDisposable()
        classesRequestsDisposables = CompositeDisposable()

        Logger.d(TAG, "onCreateView with data: $params")
        // Saved filters are restored first, so the navigation params below apply on top of them.
        FilterRepository.restoreSavedFilters()
        FilterRepository.classesAdvancedFilter.classesPresentation = classesPresentation
        // Snapshot taken after the restore, so closing the drawer without edits does not reload.
        lastAdvancedFilters = FilterRepository.classesAdvancedFilter.toString()
        getUserSchedules()
        webSocketComposables = CompositeDisposable()
        // No params, an empty Bundle, or a view being rebuilt all resume from the persisted start
        // time instead of from navigation input.
        if (params == null || params.isEmpty || viewWasDestroyed) {
            restoreStartTime()
        } else {
            // Persists startTimeDate before the params below change it.
            persistClassesStartTime()
            // Filters are cleared before the filter object is applied, so a filter carried in the
            // Bundle survives the clearing.
            checkIfFiltersShouldBeCleared(params)
            checkShouldPersist(params)
            applyFilterObject(params)
            applyDayRangeFilters(params)
            applyStartDayFromParams(params)
            applyVirtualClassFilter(params)
            // Snapshot again so that the filters set by params do not count as a drawer edit.
            lastAdvancedFilters = FilterRepository.classesAdvancedFilter.toString()
        }

        ClassesAnalytics.onClassesHomeLoaded(filters)
        // Runs after super.onCreateView, because registration needs presentation's context.
        registerReceiver()
    }

    fun onViewCreated() {
        presentation?.run {
            // Pushes the current filter labels to the view before the first load.
            onClassNameFilterChanged(FilterRepository.classesPrimaryFilter.getUserReadableClassNameValue())
            onInstructorFilterChanged(FilterRepository.classesPrimaryFilter.getUserReadableInstructorValue())
            onLocationFilterChanged(FilterRepository.classesPrimaryFilter.getUserReadableLocationValue())
        }
        // Loads the first page; refreshContent also opens the web socket.
        refreshContent()
    }

    override fun onDestroyView() {
        // Detaches the view from the shared advanced filter singleton, which outlives this view.
        FilterRepository.classesAdvancedFilter.classesPresentation = null

        removeFromWaitistUseCase.onDestroyView()
        viewWasDestroyed = true
        // clear disposes the running requests so that their callbacks do not reach a dead view.
        disposables.clear()
        classesRequestsDisposables.clear()
        unregisterReceiver()
        // Closes the socket; refreshContent opens a new connection on the next load.
        webSocketHandler.cancel()
        webSocketComposables.clear()
        super.onDestroyView()
    }

    /**
     * Current instant in UTC, used as the default start time.
     */
    private fun initialStartTime(): DateTime = DateTime.now(DateTimeZone.UTC)

    fun onReservationDialogConfirmed(groupClass: GroupClass) {
        // The reservation animation is hidden in doFinally, so it stops on success and on error
        // alike.
        presentation?.showReserveClassAnimation(true)
        schedulesManager.schedule(groupClass)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { presentation?.showReserveClassAnimation(false) }
            .subscribe({
                // Falls back to the class that was passed in when the response's scheduled item is
                // not a GroupClass, so the card is still refreshed.
                val reserved = (it.scheduled as? GroupClass) ?: groupClass
                presentation?.updateClassCard(reserved.toClassCard())
                provider?.onReservationConfirmed(reserved)
            }) { throwable ->
                if (throwable is HttpException && throwable.response() != null) {
                    val serverError = ErrorHelper.getServerError(throwable.response()!!)
                    val errorMsg = serverError?.error
                        ?: "There seems to be an error, please try again"
                    // A full class is recognised by status 500 together with this exact server
                    // text. The user is then offered the waitlist, with time and day printed in
                    // the club's zone; a 14:30 start there prints as "02:30 PM".
                    if (throwable.code() == 500 && errorMsg == "This class is currently full.") {
                        presentation?.showAddToWaitListDialog(
                            groupClass.name,
                            groupClass.clubFullName,
                            DateTimeFormat.forPattern("hh:mm aa").print(
                                DateTime(groupClass.startDateTime)
                                    .withZone(DateTimeZone.forID(groupClass.clubTimeZone))
                            ),
                            DateTimeFormat.forPattern("MM/dd").print(
                                DateTime(groupClass.startDateTime)
                                    .withZone(DateTimeZone.forID(groupClass.clubTimeZone))
                            ),
                            groupClass.instructorName,
                            groupClass, true
                        )
                    } else if (serverError?.barrier == true) {
                        Logger.e(TAG, "onReservationDialogConfirmed with barrier $errorMsg", throwable)
                        // A barrier error opens the pricing page built for this class instead of
                        // showing the error text.
                        presentation?.showPricingBarrier(barrierUrlBuilder.getClassListBarrierUrl(groupClass))
                    } else {
                        Logger.e(TAG, "onReservationDialogConfirmed $errorMsg", throwable)
                        presentation?.showReservationError(errorMsg)
                    }
                }
            }
            .addTo(disposables)
    }

    fun onReservationDialogCanceled() {}

    override fun onCardInfoIconClicked(card: TimelineCard?) {
        // A null card returns before the use case is built.
        presentation?.invokeCardInfoIconClickUseCase(CardInfoIconClickUseCase(card ?: return))
    }

    fun onCancelReservationConfirmed(groupClass: GroupClass) {
        // Reuses the card path with wasClassCancelled set to true, which unschedules the class.
        onScheduledClassClicked(groupClass, true)
    }

    fun onCancelReservationDialogCanceled() {}

    fun onAddToWaitListConfirmed(groupClass: GroupClass) {
        onJoinWaitlistConfirmed(groupClass)
    }

    fun onCancelAddToWaitList() {}

    /**
     * Sends one unsubscribe for every tracked id, then forgets them all, so later subscribe calls
     * send again.
     */
    private fun unsubscribeAll() {
        Timber.tag(TAG).d("unsubscribeAll: $listOfSubscribedClasses")
        for (classId in listOfSubscribedClasses) {
            // The socket protocol names a class as "GroupClass_" followed by its id.
            val payload = " { \"unsubscribe\": \"GroupClass_$classId\" } "
            sendPayload(payload)
        }
        listOfSubscribedClasses.clear()
    }

    private fun applyFilterObject(data: Bundle) {
        val stringFilterObject = data.getString(ClassesParameter.FILTER_OBJECT.key)
        stringFilterObject?.run {
            // FilterRepository applies the filter string and returns the parsed object.
            filters = FilterRepository.applyFilterObject(this)
            filters?.startDate?.run {
                val fmt = DateTimeFormat.forPattern("yyyy-MM-dd")
                // Parses startDate in the device's default zone, as a date with no time of day.
                startTimeDate = fmt.parseDateTime(this)
            }
        }
        // A value of 1 selects the "In club" place checkbox through onFilterSelected. Any other
        // value, or text that is not a number, is ignored.
        data.getString("is_no_live")?.let { value ->
            value.toIntOrNull()?.let {
                if (it == 1) {
                    onFilterSelected(FilterCheckbox("In club", null, "check_virtual_place"))
                }
            }
        }
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter("location_update")
        // The overload that takes flags exists from API 33. RECEIVER_NOT_EXPORTED keeps the
        // receiver closed to other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            presentation?.apiContext?.registerReceiver(
                locationReceiver,
                intentFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            presentation?.apiContext?.registerReceiver(
                locationReceiver,
                intentFilter
            )
        }
    }

    private fun unregisterReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. That case is logged here instead of crashing the teardown.
            presentation?.apiContext?.unregisterReceiver(locationReceiver)
        } catch (e: IllegalArgumentException) {
            Logger.e(TAG, "unregisterReceiver ${e.message}", e)
        }
    }

    /**
     * A time-of-day filter is added only when both the start and the stop values are present.
     */
    private fun applyDayRangeFilters(data: Bundle) {
        val rangeStart = data.getString(ClassesParameter.DAY_RANGE_START.key)
        rangeStart?.let {
            val rangeStop = data.getString(ClassesParameter.DAY_RANGE_STOP.key)
            rangeStop?.let { stop ->
                FilterRepository.classesAdvancedFilter.addTimeOfDayFilter(it, stop)
            }
        }
    }

    private fun applyStartDayFromParams(data: Bundle) {
        data.getString(ClassesParameter.START_DAY_PARAM.key)?.let {
            // The literal text "null" is skipped. Any other value must be epoch milliseconds, or
            // toLong throws NumberFormatException.
            if (it != "null") {
                startTimeDate = DateTime(it.toLong(), DateTimeZone.UTC)
            }
        }
    }

    private fun applyVirtualClassFilter(data: Bundle) {
        data.getString(ClassesParameter.VIRTUAL_CLASSES.key)?.let {
            val isVirtual = it.toIntOrNull()
            if (isVirtual == 1) {
                // Saves the Virtual checkbox straight to the coached-activities repository,
                // without going through onFilterSelected, so classesAdvancedFilter is left
                // unchanged.
                CoachedActivitiesAdvFilterRepository.save(
                    listOf(FilterCheckbox("Virtual", null, "check_virtual_place"))
                )
            }
        }
    }

    private fun checkIfFiltersShouldBeCleared(data: Bundle) {
        val referrer = data.getString(ClassesParameter.REFERRER.key)
        // Search, deeplink, navigate and my-schedule keep the location filter; the instructor
        // referrers clear everything. Other referrers, or none, leave the filters untouched.
        when (referrer) {
            ClassesReferrer.SEARCH.key -> clearAllFiltersButLocation()
            ClassesReferrer.DEEPLINK.key -> clearAllFiltersButLocation()
            ClassesReferrer.NAVIGATE.key -> clearAllFiltersButLocation()
            ClassesReferrer.MY_SCHEDULE.key -> clearAllFiltersButLocation()
            ClassesReferrer.INSTRUCTOR_PROFILE.key -> clearAllFilters()
            ClassesReferrer.INSTRUCTOR_DEEPLINK.key -> clearAllFilters()
        }
    }

    private fun checkShouldPersist(data: Bundle) {
        val referrer = data.getString(ClassesParameter.REFERRER.key)
        referrer?.run {
            // valueOf needs an exact enum name after upper-casing, and an unknown name throws
            // IllegalArgumentException. The when has no else, so these eight are all of the enum's
            // entries, and each one turns persistence off.
            persistenceFlag = when (ClassesReferrer.valueOf(this.uppercase(Locale.US))) {
                ClassesReferrer.SEARCH -> false
                ClassesReferrer.INSTRUCTOR_PROFILE -> false
                ClassesReferrer.INSTRUCTOR_DEEPLINK -> false
                ClassesReferrer.DEEPLINK -> false
                ClassesReferrer.NAVIGATE -> false
                ClassesReferrer.MY_SCHEDULE -> false
                ClassesReferrer.CLUB_DETAILS -> false
                ClassesReferrer.USER_PLAN_DETAILS -> false
            }
        }
    }

    private fun clearAllFilters() {
        // Clears every primary filter, location included, and the advanced filters.
        FilterRepository.classesPrimaryFilter.clear()
        FilterRepository.classesAdvancedFilter.clear()
    }

    private fun clearAllFiltersButLocation() {
        // Removes the class name and instructor filters but keeps the location and club choice.
        FilterRepository.classesPrimaryFilter.removeAllClassNameFilters()
        FilterRepository.classesPrimaryFilter.removeAllInstructorFilters()
        FilterRepository.classesAdvancedFilter.clear()
    }

    override fun onFirstItemBound(date: DateTime) {
        // Binding the first row asks for older classes; binding the last row asks for newer ones.
        addPastClasses()
    }

    override fun onLastItemBound() {
        addFutureClasses()
    }

    private fun addFutureClasses() {
        Logger.v(
            TAG,
            "Requesting future classes. " +
                "StartTime: $startTime " +
                "- Page:$lastPageRequested " +
                "- Primary filters: ${FilterRepository.classesPrimaryFilter} " +
                "- Advanced filters:  ${CoachedActivitiesAdvFilterRepository.run { read().toQueryParameters() }} " +
                "- Location: $cachedLocation"
        )
        // Disposing the previous request, past or future, means a fast scroll delivers only its
        // latest page. doFinally still runs on disposal, so the place filters are removed even
        // then.
        classesRequestsDisposables.clear()
        // Place flags are put on the primary filter only for the length of this request and
        // removed in doFinally.
        setPlaceFilters()
        val pageNextRequested = lastPageRequested + 1
        // Example: after page 3 of totalPages 3 arrives, the next value is 4, which is above 3, so
        // nothing more is requested.
        if (pageNextRequested <= currentPageCount) {
            getUserLocation()
            // Sends the start bound, the device's zone id and both filter sets. Latitude and
            // longitude come from cachedLocation, which was just refreshed.
            ApiManager.classesService.getGroupClasses(
                CLASSES_PER_PAGE,
                pageNextRequested,
                startTime,
                null,
                null,
                cachedLocation.getNullableLatitude(),
                cachedLocation.getNullableLongitude(),
                null,
                null,
                null,
                null,
                DateTimeZone.getDefault().id,
                FilterRepository.getIsNoLiveClassFilter(),
                FilterRepository.classesPrimaryFilter,
                CoachedActivitiesAdvFilterRepository.run { read().toQueryParameters() }
            )
                .doOnSubscribe {
                    presentation?.run {
                        showNoResultsText(false)
                        showErrorGettingClasses(false)
                    }
                }
                // On the main thread, as refreshContent's reset is: a page that a reload cancelled must not move the count.
                .observeOn(AndroidSchedulers.mainThread())
                .map { pagedResult ->
                    lastPageRequested = pagedResult.page
                    currentTotal = pagedResult.total
                    currentPageCount = pagedResult.totalPages
                    // Null results are dropped before cards are built.
                    pagedResult.results.mapNotNull { it?.toClassCard() }
                }
                .doFinally {
                    FilterRepository.classesPrimaryFilter.removePlaceFilters()
                    presentation?.showLoadingIcon(false)
                }
                .flatMap { Single.just(addDayHeadersToFutureClassList(startTime, it)) }
                .subscribe(
                    {
                        if (it.isNotEmpty()) {
                            // No class cards in this page: request the next one.
                            if (it.none { item -> item is ClassCard }) {
                                addFutureClasses()
                            }
                            presentation?.run {
                                // The list is still shown when it holds only headers and
                                // placeholders, so those days appear.
                                setClassesList(it)
                            }
                        } else {
                            // An empty page, with no headers either, shows the no-results text.
                            presentation?.showNoResultsText(true)
                        }
                    },
                    {
                        Logger.e(TAG, "addFutureClasses ${it.message}", it)
                        presentation?.showErrorGettingClasses(true)
                    }
                ).addTo(classesRequestsDisposables)
        }
    }

    private fun addPastClasses() {
        Logger.v(
            TAG,
            "Requesting past classes. " +
                "StartTime: $startTime " +
                "- Page:$lastPageRequested " +
                "- Primary filters: ${FilterRepository.classesPrimaryFilter} " +
                "- Advanced filters:  ${CoachedActivitiesAdvFilterRepository.run { read().toQueryParameters() }} " +
                "- Location: $cachedLocation"
        )
        classesRequestsDisposables.clear()
        setPlaceFilters()
        // Advanced before the limit check, so once the last past page is reached the count keeps
        // rising and no further request is made.
        currentPastPage++
        if (currentPastPage <= currentPastPageCount) {
            getUserLocation()
            // End bound with descending start order, so each past page runs from newest to oldest
            // below stopIntForPastRequest.
            ApiManager.classesService.getGroupClasses(
                CLASSES_PER_PAGE,
                currentPastPage,
                null,
                stopIntForPastRequest,
                null,
                cachedLocation.getNullableLatitude(),
                cachedLocation.getNullableLongitude(),
                null,
                null,
                null,
                "start_int-desc",
                DateTimeZone.getDefault().id,
                FilterRepository.getIsNoLiveClassFilter(),
                FilterRepository.classesPrimaryFilter,
                CoachedActivitiesAdvFilterRepository.run { read().toQueryParameters() }
            )
                .doOnSuccess {
                    // Paging state is taken from the response itself, so the server's page number
                    // wins over the local counter.
                    currentPastPage = it.page
                    currentPastTotal = it.total
                    currentPastPageCount = it.totalPages
                }
                .map { pagedResult -> pagedResult.results.mapNotNull { it?.toClassCard() } }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    FilterRepository.classesPrimaryFilter.removePlaceFilters()
                    presentation?.showLoadingIcon(false)
                }
                .flatMap {
                    // The header builder reads the counters that were just updated, together with
                    // the fixed past bound.
                    Single.just(addDayHeadersToPastClassList(it, stopIntForPastRequest))
                }
                .subscribe(
                    {
                        presentation?.addPastClasses(it)
                    },
                    {
                        Logger.e(TAG, "addPastClasses ${it.message}", it)
                    }
                ).addTo(classesRequestsDisposables)
        }
    }

    private fun setPlaceFilters() {
        // Clear current filter status
        FilterRepository.classesPrimaryFilter.isVirtualFilterSelected = false
        FilterRepository.classesPrimaryFilter.isInClubFilterSelected = false
        for (filter in CoachedActivitiesAdvFilterRepository.getFilteredPlaces()) {
            // Only the "Virtual" and "In club" names have an effect; other saved place names are
            // ignored.
            when (filter.name) {
                "Virtual" -> FilterRepository.classesPrimaryFilter.isVirtualFilterSelected = true
                "In club" -> FilterRepository.classesPrimaryFilter.isInClubFilterSelected = true
                else -> {
                    // Do nothing.
                }
            }
        }
        // Applies the two flags to the primary filter; the request's doFinally removes them again
        // with removePlaceFilters.
        FilterRepository.classesPrimaryFilter.setPlaceFilters()
    }

    /**
     * Returns DateTime headers, ClassCards and "No Classes Found" strings in display order.
     * Example on page 1: if daysBetween is d0, d1, d2 and only d0 and d2 have classes, the output
     * is d0, d0's classes, d1, the placeholder, d2, then d2's classes. On a later page, d0's
     * header is left out because the page before already showed it.
     */
    private fun addDayHeadersToFutureClassList(
        startTime: Long,
        classes: List<ClassCard>
    ): List<Any> {
        if (classes.isEmpty()) {
            // An empty page returns no headers and leaves the anchor unchanged.
            return classes
        } else {
            lastFutureItemShownStartDateTime =
                lastFutureItemShownStartDateTime ?: DateTime(startTime, getTimeZoneFromSelectedClub())
            val resultListWithHeaders = mutableListOf<Any>()

            var daysBetween = lastFutureItemShownStartDateTime!!.datesUntil(classes.last().startDateTime)
            // The anchor moves to this page's last class, so the next page starts its headers from
            // there.
            lastFutureItemShownStartDateTime = classes.last().startDateTime
            // Drop the last date when it falls on the same day as the one before it
            if (daysBetween.size > 1 && (daysBetween.last()).isSameDay(
                    daysBetween[daysBetween.size - 2].toDateTime(daysBetween[daysBetween.size - 1].zone)
                )
            ) {
                daysBetween = daysBetween.dropLast(1)
            }

            var restOfList = classes
            daysBetween.forEachIndexed { index, day ->
                if (index != 0 || lastPageRequested == 1) resultListWithHeaders.add(day)

                // partition keeps the original order. Classes that match none of the days stay in
                // restOfList and are not added.
                val pair = restOfList.partition { it.startDateTime.isSameDay(day) }
                val classesForDay = pair.first
                restOfList = pair.second
                if (classesForDay.isNotEmpty()) {
                    resultListWithHeaders.addAll(classesForDay)
                } else if ((index == 0 && lastPageRequested == 1) || index != 0) {
                    // Only add NoClassesFoundItem for the "current day" if we are in the first page of results
                    if (index < daysBetween.size - 1) {
                        // The last day never gets a placeholder, since the next page can still
                        // bring classes for it.
                        resultListWithHeaders.add("No Classes Found")
                    }
                }
            }
            return resultListWithHeaders
        }
    }

    /**
     * Pages arrive newest first, so the days run from the oldest class up to the anchor and are
     * walked newest first. Each day's classes come before its header. Example: reversed days d2,
     * d1, d0 with classes only on d2 and d0 give d2's classes, d2, the placeholder, d1, d0's
     * classes, d0.
     */
    private fun addDayHeadersToPastClassList(
        classes: List<ClassCard>,
        stopIntForPastRequest: Long
    ): List<Any> {
        val resultListWithHeaders = mutableListOf<Any>()
        lastPastItemShownStartDateTime =
            lastPastItemShownStartDateTime ?: DateTime(stopIntForPastRequest)
        var daysBetween = classes.last().startDateTime.datesUntil(lastPastItemShownStartDateTime!!)
        // Classes are sorted newest first, so the last element is the oldest class and becomes the
        // next anchor.
        lastPastItemShownStartDateTime = classes.last().startDateTime

        // Drop the last date when it falls on the same day as the one before it
        if (daysBetween.size > 1 && (daysBetween.last().toDateTime(daysBetween[daysBetween.size - 2].zone)).isSameDay(
                daysBetween[daysBetween.size - 2]
            )
        ) {
            daysBetween = daysBetween.dropLast(1)
        }

        var restOfList = classes
        daysBetween.reversed().forEachIndexed { index, day ->
            val pair = restOfList.partition { it.startDateTime.isSameDay(day) }
            val classesForDay = pair.first
            restOfList = pair.second

            if (classesForDay.isNotEmpty()) {
                resultListWithHeaders.addAll(classesForDay)
                resultListWithHeaders.add(day)
            } else {
                // The newest day, at index 0, is the one the previous page or the future list
                // ended on, so an empty match there adds nothing.
                if (index != 0) {
                    resultListWithHeaders.add("No Classes Found")
                    resultListWithHeaders.add(day)
                }
            }
        }
        return resultListWithHeaders
    }

    private fun getUserLocation() {
        // With location filtering on but no cached location, the previous coordinates stay in use.
        // With it off, they are set to zero.
        if (FilterRepository.shouldUseLocationToGetClasses()) {
            if (PreferencesManager.isLocationCached()) {
                cachedLocation.latitude = PreferencesManager.getLatitude()
                cachedLocation.longitude = PreferencesManager.getLongitude()
            }
        } else {
            cachedLocation.latitude = 0.0
            cachedLocation.longitude = 0.0
        }
    }

    override fun onCardItemClicked(timelineCard: TimelineCard?, clickedView: View) {
        // Headers and other non-class cards ignore taps.
        if (timelineCard !is ClassCard) return
        Logger.d(TAG, "onCardItemClicked: $timelineCard.id")
        // A virtual class with a non-blank proxyId opens a web route built from the text after the
        // first underscore; for example, "abc_123" gives "training/group/123". Without an
        // underscore, the whole id is used.
        if (timelineCard.groupClass.isVirtualClass) {
            timelineCard.groupClass.proxyId?.let { proxyId ->
                if (proxyId.isNotBlank()) {
                    val virtualClassUrl = "training/group/${proxyId.substringAfter("_")}"
                    dashboard?.loadUrl(true, virtualClassUrl, true)
                    return
                }
            }
        }
        // Any club number other than 999 opens the native class detail. 999 opens a live route
        // built from scheduleId, and nothing happens when scheduleId is null.
        if (timelineCard.groupClass.clubNumber != 999) {
            provider?.onGroupClassSelected(timelineCard.groupClass, clickedView, false)
        } else {
            timelineCard.groupClass.scheduleId?.let { scheduleId ->
                val liveUrl = "live/${scheduleId.substringAfter("_")}"
                dashboard?.loadUrl(true, liveUrl, true)
            }
        }
    }

    override fun onReserveClicked(groupClass: GroupClass) {
        runIfReservationIsEnabled(groupClass) {
            // Time and day are printed in the class's club zone, as in the full-class dialog.
            presentation?.showConfirmReservationDialog(
                groupClass.name,
                groupClass.clubFullName,
                DateTimeFormat.forPattern("hh:mm aa").print(
                    DateTime(groupClass.startDateTime)
                        .withZone(DateTimeZone.forID(groupClass.clubTimeZone))
                ),
                DateTimeFormat.forPattern("MM/dd").print(
                    DateTime(groupClass.startDateTime)
                        .withZone(DateTimeZone.forID(groupClass.clubTimeZone))
                ),
                groupClass.instructorName,
                groupClass
            )
        }
    }

    override fun onJoinWaitlistClicked(groupClass: GroupClass) {
        runIfReservationIsEnabled(groupClass) {
            presentation?.showAddToWaitListDialog(
                groupClass.name,
                groupClass.clubFullName,
                DateTimeFormat.forPattern("hh:mm aa").print(
                    DateTime(groupClass.startDateTime)
                        .withZone(DateTimeZone.forID(groupClass.clubTimeZone))
                ),
                DateTimeFormat.forPattern("MM/dd").print(
                    DateTime(groupClass.startDateTime)
                        .withZone(DateTimeZone.forID(groupClass.clubTimeZone))
                ),
                groupClass.instructorName,
                groupClass
            )
        }
    }

    override fun onRemoveFromWaitistClicked(groupClass: GroupClass) {
        // Waitlist removal and its view updates are handled entirely by the use case.
        removeFromWaitistUseCase.onRemoveFromWaitistClicked(groupClass)
    }

    override fun onRemoveReserveClicked(groupClass: GroupClass) {
        runIfReservationIsEnabled(groupClass) {
            presentation?.showCancelReservationDialog(groupClass)
        }
    }

    /**
     * Without a cached user, nothing runs and no barrier is shown. A user who is not enabled for
     * the class sees the pricing barrier instead of the action.
     */
    private fun runIfReservationIsEnabled(groupClass: GroupClass, function: () -> Any?) {
        SessionManager.getCachedUserOrNull()?.let { user ->
            if (groupClass.isUserEnabled(user)) {
                function.invoke()
            } else {
                presentation?.showPricingBarrier(
                    barrierUrlBuilder.getClassListBarrierUrl(groupClass)
                )
            }
        }
    }

    override fun onDayItemClick(day: DateTime) {
        presentation?.clearScreen()
        unsubscribeAll()
        resetPagination()
        // Today starts at the current instant, so today's earlier classes go to the past list. Any
        // other day starts at its midnight.
        startTimeDate = if (day.isToday()) {
            DateTime.now(DateTimeZone.UTC)
        } else {
            day.withTimeAtStartOfDay()
        }
        // setStartTime also moves the past bound to one millisecond below the new start.
        setStartTime(startTimeDate.millis)
        // For another day in UTC, subtracting the club offset gives the club's midnight. With an
        // offset of -5 hours (-18,000,000 ms), 00:00 UTC becomes 05:00 UTC.
        if (!day.isToday()) addTimeZoneOffset()
        persistClassesStartTime()
        // Pagination was reset above, so this requests page 1 from the new start.
        addFutureClasses()
    }

    override fun subscribeClassToUpdates(id: Long) {
        Timber.tag(TAG).d("subscribeClassToUpdates: $listOfSubscribedClasses")
        // Duplicate ids are ignored, so each class has at most one live subscription.
        if (listOfSubscribedClasses.contains(id)) {
            return
        }

        listOfSubscribedClasses.add(id)
        val payload = " { \"subscribe\": \"GroupClass_$id\" } "
        sendPayload(payload)
    }

    override fun unsubscribeClassToUpdates(id: Long) {
        Timber.tag(TAG).d("unsubscribeClassToUpdates: $listOfSubscribedClasses")
        // Ids that were never subscribed send nothing.
        if (!listOfSubscribedClasses.contains(id)) {
            return
        }

        listOfSubscribedClasses.remove(id)
        val payload = " { \"unsubscribe\": \"GroupClass_$id\" } "
        sendPayload(payload)
    }

    private fun sendPayload(payload: String) {
        webSocketHandler.send(payload)
    }

    override fun onAddToScheduleClicked(groupClass: GroupClass) {
        runIfReservationIsEnabled(groupClass) {
            // The card is updated with toClassCard(true) as soon as the request is subscribed,
            // then replaced with the server's class when it succeeds, or handled by onError when
            // it fails.
            schedulesManager.schedule(groupClass)
                .doOnSubscribe { presentation?.updateClassCard(groupClass.toClassCard(true)) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { presentation?.updateClassCard(((it.scheduled as? GroupClass) ?: groupClass).toClassCard()) },
                    { onError("onAddToScheduleClicked", it, groupClass) }
                )
        }
    }

    override fun onScheduledClassClicked(groupClass: GroupClass, wasClassCancelled: Boolean) {
        runIfReservationIsEnabled(groupClass) {
            // True unschedules the class. False only asks for confirmation, and
            // onCancelReservationConfirmed re-enters here with true.
            if (wasClassCancelled) {
                schedulesManager.unschedule(groupClass)
                    .doOnSubscribe { presentation?.updateClassCard(groupClass.toClassCard(true)) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { presentation?.updateClassCard(((it.scheduled as? GroupClass) ?: groupClass).toClassCard()) },
                        { onError("onScheduledClassClicked", it, groupClass) }
                    )
            } else {
                presentation?.showCancelReservationDialog(groupClass)
            }
        }
    }

    override fun onJoinWaitlistConfirmed(groupClass: GroupClass) {
        runIfReservationIsEnabled(groupClass) {
            presentation?.showAddToWaitListAnimation(true)
            // Same scheduling call, with the second argument set to true. The animation is hidden
            // in doFinally on both outcomes.
            schedulesManager.schedule(groupClass, true)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { presentation?.updateClassCard(((it.scheduled as? GroupClass) ?: groupClass).toClassCard()) }
                .doFinally { presentation?.showAddToWaitListAnimation(false) }
                .subscribe(
                    {},
                    { onError("onJoinWaitlistConfirmed", it, groupClass) }
                )
        }
    }

    private fun onRemoveFromWaitlist(groupClass: GroupClass) {
        // A class with no waitlist entry id does nothing. On success or error, the card is rebuilt
        // from the class that was passed in.
        groupClass.waitListEntryID?.let { waitListEntryId ->
            schedulesManager.removeFromWaitlist(waitListEntryId)
                .doOnSubscribe {
                    presentation?.updateClassCard(groupClass.toClassCard(true))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { presentation?.updateClassCard(groupClass.toClassCard()) },
                    { err ->
                        presentation?.updateClassCard(groupClass.toClassCard())
                        onError("onRemoveFromWaitlist", err, groupClass)
                    }
                )
        }
    }

    override fun onPastClassClicked(groupClass: GroupClass) {
        runIfReservationIsEnabled(groupClass) {
            schedulesManager.schedule(groupClass)
                .doOnSubscribe { presentation?.updateClassCard(groupClass.toClassCard(true)) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { presentation?.updateClassCard(((it.scheduled as? GroupClass) ?: groupClass).toClassCard()) },
                    { onError("onPastClassClicked", it, groupClass) }
                )
        }
    }

    /**
     * The string tells the filter dialog which primary filter to edit.
     */
    fun onClassFilterClicked() = presentation?.showFilterDialogForResult("class_name")

    fun onInstructorFilterClicked() = presentation?.showFilterDialogForResult("instructor")

    fun onLocationFilterClicked() = presentation?.showFilterDialogForResult("location")

    override fun onClassNameFilterChanged() {
        // The label is refreshed from the repository before the reload, so it matches the query
        // that is sent.
        presentation?.onClassNameFilterChanged(
            FilterRepository.classesPrimaryFilter.getUserReadableClassNameValue()
        )
        refreshContent()
    }

    override fun onInstructorFilterChanged() {
        presentation?.onInstructorFilterChanged(
            FilterRepository.classesPrimaryFilter.getUserReadableInstructorValue()
        )
        refreshContent()
    }

    override fun onLocationFilterChanged() {
        presentation?.onLocationFilterChanged(
            FilterRepository.classesPrimaryFilter.getUserReadableLocationValue()
        )
        refreshContent()
    }

    fun refreshContent() {
        Logger.v(TAG, "refreshContent")
        // Unsubscribes before the list is cleared, so the server stops pushing updates for cards
        // that are about to go away.
        unsubscribeAll()
        presentation?.clearScreen()
        // Asynchronous; the filter bar's visibility arrives independently of the class list.
        checkShowFilterFlag()
        resetPagination()
        // Re-enters the day-click path, which resets pagination again, applies the start time and
        // requests page 1.
        onDayItemClick(startTimeDate)
        presentation?.updateAdvancedFilterIcon(
            FilterRepository.classesAdvancedFilter.isEmpty().not()
        )
        // Filters are stored only when no navigation referrer turned persistence off.
        if (persistenceFlag) {
            presentation?.apiContext?.let { FilterRepository.persistClassesFilters(it) }
        }

        // The previous socket stream is disposed before connecting again, so only one stream
        // updates the view.
        webSocketComposables.clear()
        webSocketHandler
            .connect()
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.isNotBlank() }
            .subscribe(
                {
                    val groupClass =
                        ApiManager.defaultMoshi.adapter(GroupClass::class.java).fromJson(it)
                    groupClass?.let {
                        presentation?.updateGroupClassNonUserInfo(it)
                    }
                    Timber.tag(TAG).d("webSocketHandler onNext:  $groupClass")
                },
                {
                    Timber.tag(TAG).e(it, "webSocketHandler onError")
                }
            )
            .addTo(webSocketComposables)
    }

    /**
     * Picks the text to show. An HTTP error uses the server's message, or a generic one when there
     * is none. An unknown host uses the localized retry string. Any other error gives null. The
     * card is then rebuilt so that the view can undo its pending state.
     */
    internal fun onError(msg: String, err: Throwable?, groupClass: GroupClass) {
        Logger.e(TAG, "$msg ${err?.message}")
        var message: String? = null
        when (err) {
            is HttpException -> if (err.response() != null) {
                message = ErrorHelper.getErrorMessage(err.response()!!)
                if (message == null) {
                    message = "There seems to be an error, please try again"
                }
            }
            is UnknownHostException -> message =
                presentation?.apiContext?.getString(R.string.please_try_again)
            else -> {
            }
        }
        Logger.e(TAG, "$msg $message")
        presentation?.onGroupClassScheduleError(groupClass.toClassCard(), message)
    }

    private fun checkShowFilterFlag() {
        // The server decides whether the filter bar is shown; a failure is only logged and leaves
        // the bar as it was.
        ApiManager.classesService
            .getFilterClasses()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    presentation?.showFiltersBar(response.showing)
                },
                {
                    Logger.e(TAG, "checkShowFilterFlag ${it.message}", it)
                }
            ).addTo(disposables)
    }

    private fun generateClassesFilters(): FiltersResult {
        // Reads the bundled asset into memory in one go. An IOException leaves the text as "{}",
        // which Moshi then parses.
        val inputStream: InputStream
        var json = "{}"
        try {
            inputStream = presentation?.apiContext?.assets?.open("classes_adv_filters.json")!!
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            json = String(buffer, Charset.defaultCharset())
        } catch (e: IOException) {
            Logger.e(TAG, "Error getting classes advanced filters", e)
        }

        return ApiManager.defaultMoshi.adapter(FiltersResult::class.java).fromJson(json)!!
    }

    fun onDrawerClosed() {
        // Drawer edits only change the repository; the reload happens here, and only when the
        // filter text differs from the snapshot.
        if (FilterRepository.classesAdvancedFilter.toString() != lastAdvancedFilters) {
            lastAdvancedFilters = FilterRepository.classesAdvancedFilter.toString()
            refreshContent()
        }
    }

    override fun onRemoveAdvancedFiltersSection(section: String) {
        Logger.v(TAG, "Clicked on remove section")
        // The section is reset without a reload; the reload happens when the drawer closes.
        FilterRepository.classesAdvancedFilter.resetSection(section)
        presentation?.filterSectionCleared(FilterRepository.classesAdvancedFilter.isEmpty().not())
    }

    override fun onRemoveAllAdvancedFilters() {
        Logger.v(TAG, "Clicked on remove all filters")
        FilterRepository.classesAdvancedFilter.clear()
        presentation?.onAdvancedFiltersCleared()
    }

    override fun onDoneClicked() {
        presentation?.closeDrawer()
    }

    override fun isChecked(checkbox: FilterCheckbox): Boolean {
        return FilterRepository.classesAdvancedFilter.isChecked(checkbox)
    }

    override fun onFilterSelected(checkbox: FilterCheckbox) {
        // Updates both filter stores. Requests read their advanced query from
        // CoachedActivitiesAdvFilterRepository.
        FilterRepository.classesAdvancedFilter.onFilterSelected(checkbox)
        CoachedActivitiesAdvFilterRepository.save(listOf(checkbox))
        presentation?.onAdvancedFiltersUpdate()
    }

    internal fun getUserSchedules() {
        // Only scheduled group classes are kept, and they become day markers on the date strip.
        SchedulesRepository.getFutureSchedules()
            .flatMapObservable { Observable.fromIterable(it) }
            .filter { it.scheduled is GroupClass }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { upcomingSchedules ->
                    presentation?.addScheduledDayDots(upcomingSchedules)
                },
                {
                    Logger.e(TAG, "getUserSchedules ${it.message}", it)
                }
            ).addTo(disposables)
    }

    private fun resetPagination() {
        // Clearing the anchors makes the next header build start again from the start time; the
        // page counts return to their open-ended defaults.
        lastPastItemShownStartDateTime = null
        lastFutureItemShownStartDateTime = null
        lastPageRequested = 0
        currentPageCount = Int.MAX_VALUE
        currentTotal = 0
        currentPastPage = 0
        currentPastPageCount = Int.MAX_VALUE
        currentPastTotal = 0
    }

    private fun addTimeZoneOffset() {
        val timeZoneOffset = getTimeZoneOffset()
        // Goes through setStartTime so that the past bound moves with the shifted start.
        setStartTime(startTime - timeZoneOffset)
    }

    /**
     * Offset in milliseconds of the club zone at the startTime instant, so daylight saving at that
     * moment is taken into account.
     */
    private fun getTimeZoneOffset(): Int = getTimeZoneFromSelectedClub().getOffset(startTime)

    private fun getTimeZoneFromSelectedClub(): DateTimeZone {
        // Uses the first selected club's timezone. With no club, forID(null) gives the default
        // zone.
        val club = FilterRepository.classesPrimaryFilter.clubsFilterList.firstOrNull()
        return DateTimeZone.forID(club?.timezone)
    }

    fun onNativeCalendarChanged() {
        Logger.v(TAG, "onNativeCalendarChanged")
        refreshContent()
    }

    fun onBottomTabReSelected(dashboardTab: DashboardTab) {
        // Reselecting the classes tab jumps back to now and persists that before reloading.
        if (dashboardTab == DashboardTab.CLASSES) {
            startTimeDate = initialStartTime()
            persistClassesStartTime()
            refreshContent()
        }
    }

    fun resetAllFilters() {
        // Unlike the referrer paths, this also clears the location filter.
        clearAllFilters()
        refreshContent()
        presentation?.onAdvancedFiltersCleared()
        presentation?.onPrimaryFiltersCleared()
    }

    fun onBackPressed(): Boolean {
        presentation?.closeDrawer()
        // to disable the back button
        return true
    }

    private fun persistClassesStartTime() {
        // Persisted start time, read back by restoreStartTime when onCreateView has no usable
        // params.
        FilterRepository.persistClassesStartTime(startTimeDate)
    }

    private fun restoreStartTime() {
        // Falls back to the current instant when nothing was persisted.
        startTimeDate = FilterRepository.restoreClassesStartTime() ?: initialStartTime()
    }

    override fun onNewLocationReceived() {
        Logger.v(TAG, "onNewLocationReceived")
        refreshContent()
    }

    companion object {
        /**
         * Page size for requests in both directions.
         */
        const val CLASSES_PER_PAGE = 50
        const val TAG = "ClassesPresenter"
    }
}
