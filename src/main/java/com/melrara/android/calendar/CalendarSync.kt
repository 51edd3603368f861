/*
 * Keeps a user-chosen device calendar in step with the server's list of scheduled items, through
 * the Android calendar provider. The chosen Calendar is held in the mutable calendar field. It is
 * restored from PreferencesManager when calendar permission is present, and most methods here read
 * it. A sync goes through canSynchronizeCalendar, then startSyncingToNativeCalendar to make sure a
 * server UserCalendar exists, then either a one-time migration or syncEventsWithNativeCalendar.
 * That last step sends the schedule ids found on the device and applies the server's additions and
 * removals. Events are linked to schedules only by a prefix-plus-id suffix at the end of each
 * event description, which every lookup, update and delete matches with LIKE.
 */
package com.melrara.android.calendar

import android.Manifest
import android.accounts.Account
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.melrara.android.YTApplication
import com.melrara.android.analytics.CalendarAnalytics
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.auth.SessionManager
import com.melrara.android.calendar.calendarselection.Calendar
import com.melrara.android.extensions.hasCalendarPermission
import com.melrara.android.model.User
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.classes.UserReservation
import com.melrara.android.model.schedule.PtSessionSchedule
import com.melrara.android.model.schedule.SyncUserCalendarRequest
import com.melrara.android.model.schedule.SyncUserScheduleRequest
import com.melrara.android.model.schedule.UserCalendar
import com.melrara.android.model.schedule.UserCalendarRequest
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.model.stream.Stream
import com.melrara.android.schedule.SchedulesRepository
import com.melrara.android.service.ApiManager
import com.melrara.android.sharing.LiveScheduleSharing
import com.melrara.android.sharing.StreamSharing
import com.melrara.android.sharing.UserReservationClubSharing
import com.melrara.android.utils.CalendarUpdateResult
import com.melrara.android.utils.Logger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.TimeZone
import java.util.concurrent.locks.ReentrantLock
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The suppression is at object level, so provider reads and writes here do no permission check of
 * their own. Callers go through canSynchronizeCalendar or isPermissionGranted first.
 */
@SuppressLint("MissingPermission")
object CalendarSync {

    /**
     * Each index constant must equal the position of its column in CALENDAR_PROJECTION or
     * EVENT_PROJECTION. If an array is reordered without updating these, cursor reads return a
     * different column than the one named.
     */
    private const val EVENT_PROJECTION_LOCATION_INDEX = 3
    // indexes based on CALENDAR_PROJECTION order
    private const val CALENDAR_PROJECTION_ID_INDEX = 0

    private const val CALENDAR_PROJECTION_NAME_INDEX = 1
    private const val CALENDAR_PROJECTION_ACCOUNT_NAME_INDEX = 2

    private const val CALENDAR_PROJECTION_ACCOUNT_TYPE_INDEX = 3

    private const val EVENT_PROJECTION_TITLE_INDEX = 5

    // The indices for EVENT_PROJECTION.
    private const val EVENT_PROJECTION_ID_INDEX = 0

    private const val EVENT_PROJECTION_DTSTART_INDEX = 1

    private const val EVENT_PROJECTION_DTEND_INDEX = 2

    val CALENDAR_PROJECTION: Array<String> = arrayOf(
        CalendarContract.Calendars._ID,                     // 0
        CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,    // 1

        CalendarContract.Calendars.ACCOUNT_NAME,             // 2
        CalendarContract.Calendars.ACCOUNT_TYPE              // 3
    )

    /**
     * Only the _ID and DESCRIPTION positions are read from cursors built on this projection;
     * isEventInCalendar uses it just to count rows.
     */
    val EVENT_PROJECTION: Array<String> = arrayOf(
        CalendarContract.Events._ID,      // 0
        CalendarContract.Events.DTSTART,  // 1
        CalendarContract.Events.DTEND,    // 2
        CalendarContract.Events.EVENT_LOCATION,  // 3
        CalendarContract.Events.DESCRIPTION,  // 4
        CalendarContract.Events.TITLE  // 5
    )
    private const val EVENT_PROJECTION_DESCRIPTION_INDEX = 4
    private val calendarAnalytics = CalendarAnalytics()

    /**
     * The calendar events are written to, shared by every flow. It is null until
     * restoreSelectedCalendar or createUserCalendarAndSynchronize sets it. Several methods
     * dereference it with !! and throw if it is still null.
     */
    var calendar: Calendar? = null

    /**
     * This is lateinit, so init must run before getAllAvailableCalendars or
     * restoreSelectedCalendar build a Calendar. Otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var deviceId: String
    /**
     * EVENT_ID_PREFIX is this legacy prefix followed by "-". A pattern such as "%LEGACY%"
     * therefore also matches descriptions written with the newer prefix, which the queries below
     * rely on.
     */
    private const val EVENT_ID_PREFIX_LEGACY = "24GOID:"
    private const val EVENT_ID_PREFIX = "24GOID:-"
    const val CALENDAR_24GO_ID = "customAppUri"
    /**
     * Sentinel returned by PreferencesManager.getCalendarId when no calendar was saved;
     * restoreSelectedCalendar treats it as "nothing to restore".
     */
    const val NO_VALID_CALENDAR_ID = -1L
    private val lock = ReentrantLock()
    const val TAG = "CalendarSync"
    const val OLD_CALENDAR_NAME = "24GO Events"
    const val OLD_ACCOUNT_NAME = "24GO"

    /**
     * Must be called before any Calendar is built. It takes the secure ANDROID_ID and falls back
     * to YTApplication.advertiseID when the platform returns null.
     */
    fun init(context: Context) {
        deviceId =
            (Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: YTApplication.advertiseID).also { deviceId = it }
        Logger.v(TAG, "init - deviceId: $deviceId" +
                " - calendar permission: ${isPermissionGranted(context)}")
    }

    /**
     * Moves the device event for scheduleId to new start and end times and returns how many rows
     * the provider updated. It returns 0 when no calendar is chosen. It also returns 0 when update
     * throws: the let branch's value is discarded and control reaches the final return.
     */
    fun updateEvent(
        cr: ContentResolver,
        calendarIdent: String,
        scheduleId: String,
        startTime: Long,
        endTime: Long
    ): Int {
        calendar?.let { calendar ->
            val values = ContentValues().apply {
                put(CalendarContract.Events.DTSTART, startTime)
                put(CalendarContract.Events.DTEND, endTime)
                put(CalendarContract.Events.CALENDAR_ID, calendar.id)
            }
            // There is no trailing wildcard, so only descriptions ending exactly in prefix+id
            // match. For id "42", a description ending "<EVENT_ID_PREFIX>42" matches, but one
            // ending "<EVENT_ID_PREFIX>420" does not.
            val selection =
                ("((${CalendarContract.Events.CALENDAR_ID} = ?) AND " +
                        "( ${CalendarContract.Events.DESCRIPTION} LIKE ? OR " +
                        "${CalendarContract.Events.DESCRIPTION} LIKE ? ))")

            // Both the new and the legacy suffix are tried, so events written before the prefix
            // change are still found.
            val selectionArgs = arrayOf(
                calendar.id.toString(),
                "%$EVENT_ID_PREFIX$scheduleId",
                "%$EVENT_ID_PREFIX_LEGACY$scheduleId"
            )
            try {
                val calendarEventUri = CalendarContract.Events.CONTENT_URI
                val updatedEvents = cr.update(
                    calendarEventUri,
                    values,
                    selection,
                    selectionArgs
                )
                Logger.v(TAG, "rows updated: $updatedEvents")
                Logger.v(TAG, "event updated: $values")
                return updatedEvents
            } catch (e: Exception) {
                val uri = CalendarContract.Events.CONTENT_URI
                Logger.e(
                    TAG,
                    "Update calendar event failed. calendarIntent: $calendarIdent " +
                            "values: $values selection: $selection selectionArgs: " +
                            "$selectionArgs uri: $uri",
                    e
                )
                return@let Single.just(false)
            }
        } ?: run {
            Logger.report(TAG, "calendar was not chosen yet", Exception("calendarId is null"))
        }
        return 0
    }

    /**
     * Adds one server schedule as a device event unless an event with its id suffix already
     * exists, then reports the schedule as synced to the server either way. It returns true only
     * when an insert ran without throwing. It returns false for an existing event, a failed insert
     * or no chosen calendar.
     */
    fun insertEvent(cr: ContentResolver, userSchedule: UserSchedule): Boolean {
        var syncFinished = false
        calendar?.let { calendar ->
            if (!isEventInCalendar(cr, calendar.id, userSchedule.id)) {
                val eventValues = ContentValues().apply {
                    // All-day events are stored with the UTC zone id; timed events use the
                    // device's default zone.
                    if (userSchedule.isAllDay == true) {
                        put(CalendarContract.Events.ALL_DAY, 1)
                        put(CalendarContract.Events.EVENT_TIMEZONE, DateTimeZone.UTC.id)
                    } else {
                        put(CalendarContract.Events.ALL_DAY, 0)
                        put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                    }

                    // DTSTART and DTEND are given as strings of startInt and stopInt; the provider
                    // parses them into its numeric time columns.
                    put(CalendarContract.Events.DTSTART, userSchedule.startInt.toString())
                    put(CalendarContract.Events.DTEND, userSchedule.stopInt.toString())
                    put(CalendarContract.Events.TITLE, userSchedule.scheduled?.name)
                    // description() ends the text with EVENT_ID_PREFIX plus the schedule id. Every
                    // later lookup depends on that suffix, so nothing may be appended after it.
                    put(CalendarContract.Events.DESCRIPTION, description(userSchedule))
                    put(CalendarContract.Events.EVENT_LOCATION, getEventLocation(userSchedule))
                    put(CalendarContract.Events.CALENDAR_ID, calendar.id)
                    put(CalendarContract.Events.DIRTY, true)
                }
                // Writing as a sync adapter needs the account name and type on the URI; here they
                // come from the chosen calendar.
                val uri = CalendarContract.Events.CONTENT_URI.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, calendar.accountName)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, calendar.accountType)
                    .build()
                try {
                    val insertedUri = cr.insert(uri, eventValues)
                    Logger.v(TAG, "event created uri: $insertedUri")
                    Logger.v(TAG, "event created: $eventValues")
                    syncFinished = true
                } catch (e: Exception) {
                    Logger.e(TAG, "Insert calendar event failed. userSchedule.id: ${userSchedule.id}", e)
                }
            }
            // Fire-and-forget: the server call is subscribed without a scheduler and its outcome
            // is only logged. insertEvent has already decided its return value before this call
            // completes.
            ApiManager.userSchedulesService
                .syncUserSchedule(
                    userScheduleId = userSchedule.id,
                    syncUserScheduleRequest = SyncUserScheduleRequest(
                        calendarIdent = calendar.calendarIdent,
                        isSynced = true,
                    ),
                )
                .subscribe(
                    {
                        Logger.v(TAG, "${it.id} set as synced with ${calendar.calendarIdent}")
                    },
                    {
                        Logger.e(TAG, "Failed setting ${userSchedule.id} as synced with ${calendar.calendarIdent}")
                    }
                )
        } ?: run {
            Logger.report(TAG, "calendar was not chosen yet", Exception("calendarId is null"))
        }
        return syncFinished
    }

    /**
     * Builds the event description from the scheduled item's own description plus type-specific
     * links. It always ends with EVENT_ID_PREFIX and the schedule id. For schedule id "17" with no
     * extra links, the result is "<item description> <EVENT_ID_PREFIX>17".
     */
    private fun description(userSchedule: UserSchedule): String {
        var description = "${userSchedule.scheduled?.description} "
        // Sharing links are added only when YTApplication.instance is available; otherwise the
        // description keeps just the base text and the id suffix.
        if (userSchedule.scheduled is UserReservation) {
            YTApplication.instance?.applicationContext?.let { applicationContext ->
                UserReservationClubSharing().getShortUrl(userSchedule.id, applicationContext)?.let { shortUrl ->
                    description += "$shortUrl \n\n"
                }
            }
        }
        (userSchedule.scheduled as? Stream)?.let { stream ->
            YTApplication.instance?.applicationContext?.let { applicationContext ->
                StreamSharing().getUrlDeepLink(stream, description, applicationContext)?.let { urlDeepLink ->
                    description += "$urlDeepLink \n\n"
                }
            }
        }

        (userSchedule.scheduled as? GroupClass)?.also { groupClass ->
            if (groupClass.clubNumber == 999) {
                // For a GroupClass with clubNumber 999, a live-schedule short URL built from
                // scheduleId is appended. Any other club number gets the branchUrl block instead.
                // Zoom details follow in both cases.
                groupClass.scheduleId?.also { scheduleId ->
                    YTApplication.instance?.applicationContext?.let { applicationContext ->
                        LiveScheduleSharing().getShortUrl(
                            id = scheduleId,
                            context = applicationContext
                        )
                    }?.also { liveScheduleShortUrl ->
                        description += "$liveScheduleShortUrl \n\n"
                    }
                }
            } else {
                groupClass.branchUrl?.also { branchUrl ->
                    description += "\n\n" +
                            "* View class details\n" +
                            "* See instructor profile\n" +
                            "* Invite a friend to join you for free\n" +
                            "$branchUrl \n\n"
                }
            }
            groupClass.zoomUrl?.let {
                description += "Meeting link: $it  \n"
            }
            groupClass.zoomID?.let {
                description += "Meeting ID: $it \n"
            }
        }

        (userSchedule.scheduled as? PtSessionSchedule)?.also { session ->
            session.zoomUrl?.let {
                description += "Meeting link: $it  \n"
            }
            session.zoomID?.let {
                description += "Meeting ID: $it \n"
            }
        }


        // The id suffix goes last so the LIKE patterns ending in prefix+id match this event.
        return "$description$EVENT_ID_PREFIX${userSchedule.id}"
    }

    /**
     * Returns true when the given calendar holds at least one event whose description ends with
     * either prefix plus id. It returns false when id is null, the query yields a null cursor or
     * no row matches.
     */
    private fun isEventInCalendar(cr: ContentResolver, calendarId: Long, id: String?): Boolean {
        id?.let {
            val selection =
                ("(${CalendarContract.Events.CALENDAR_ID} = ? AND " +
                        "( ${CalendarContract.Events.DESCRIPTION} LIKE ? OR " +
                        "${CalendarContract.Events.DESCRIPTION} LIKE ? ))")

            val selectionArgs = arrayOf(calendarId.toString(), "%$EVENT_ID_PREFIX$it", "%$EVENT_ID_PREFIX_LEGACY$it")
            val eventCursor = cr.query(
                CalendarContract.Events.CONTENT_URI,
                EVENT_PROJECTION,
                selection,
                selectionArgs,
                null
            )
            eventCursor?.also { cursor ->
                val isEventInCalendar = cursor.count > 0
                cursor.close()
                return isEventInCalendar
            }
        }
        return false
    }

    /**
     * Only a GroupClass gets a location of room, a fixed club label and the club address joined by
     * commas; every other type gets an empty string.
     */
    private fun getEventLocation(userSchedule: UserSchedule): String {
        return if (userSchedule.scheduled is GroupClass) {
            "${userSchedule.scheduled.room}, " +
                "Northwind Clubs, " +
                "${userSchedule.scheduled.clubAddress}"
        } else {
            ""
        }
    }

    fun syncCalendarEventsOnBackground(
        context: Context
    ): Maybe<CalendarUpdateResult> {
        return synchronizeEventsWithNativeCalendarIfPossible(context)
    }

    /**
     * Checks READ_CALENDAR only; write access is not checked here.
     */
    fun isPermissionGranted(context: Context) = ActivityCompat.checkSelfPermission(
        context,
        Manifest.permission.READ_CALENDAR
    ) == PackageManager.PERMISSION_GRANTED

    /**
     * Lists calendars that are primary, or whose account name equals their owner account, as
     * selectable targets. Rows with a null account name or type, or with the old app calendar's
     * display name, are skipped so that calendar cannot be chosen again. deviceId must already be
     * set by init.
     */
    fun getAllAvailableCalendars(cr: ContentResolver): MutableList<Calendar> {
        val calendars = mutableListOf<Calendar>()

        // Run query
        val selection =
            "((${CalendarContract.Calendars.IS_PRIMARY} = 1) OR (" +
                    "${CalendarContract.Calendars.ACCOUNT_NAME} = " +
                    "${CalendarContract.Calendars.OWNER_ACCOUNT} ))"
        val cursor: Cursor? = cr.query(
            CalendarContract.Calendars.CONTENT_URI,
            CALENDAR_PROJECTION,
            selection,
            null,
            null
        )

        // Fetch a list of all calendars
        Logger.v(TAG, "List of Native calendars")
        // A null cursor makes the safe call yield null, so the loop never runs and an empty list
        // is returned.
        while (cursor?.moveToNext() == true) {
            val calendarId: Long = cursor.getLong(CALENDAR_PROJECTION_ID_INDEX)
            val name = cursor.getString(CALENDAR_PROJECTION_NAME_INDEX)
            val calendarAccountName: String? = cursor.getString(
                CALENDAR_PROJECTION_ACCOUNT_NAME_INDEX
            )
            val calendarAccountType: String? = cursor.getString(
                CALENDAR_PROJECTION_ACCOUNT_TYPE_INDEX
            )
            Logger.v(
                TAG, "id: ${cursor.getLong(CALENDAR_PROJECTION_ID_INDEX)}" +
                        " name: $name calendarAccount: $calendarAccountName"
            )
            if (calendarAccountName != null &&
                calendarAccountType != null &&
                name != OLD_CALENDAR_NAME
            ) {
                calendars.add(Calendar(calendarId, name, calendarAccountName, calendarAccountType, deviceId))
            }
        }
        cursor?.close()
        return calendars
    }

    /**
     * Rebuilds the chosen calendar from preferences only when the id is not NO_VALID_CALENDAR_ID
     * and name, account name and account type are all present. With any part missing, calendar is
     * left as it was.
     */
    private fun restoreSelectedCalendar() {
        val calendarIdRecovered = PreferencesManager.getCalendarId()
        val calendarNameRecovered = PreferencesManager.getCalendarName()
        val calendarAccountNameRecovered = PreferencesManager.getCalendarAccountName()
        val calendarAccountTypeRecovered = PreferencesManager.getCalendarAccountType()
        if (calendarIdRecovered != NO_VALID_CALENDAR_ID &&
            calendarNameRecovered != null &&
            calendarAccountNameRecovered != null &&
            calendarAccountTypeRecovered != null
        ) {
            calendar = Calendar(
                id = calendarIdRecovered,
                name = calendarNameRecovered,
                accountName = calendarAccountNameRecovered,
                accountType = calendarAccountTypeRecovered,
                deviceId = deviceId,
            )
        }
    }

    /**
     * Without calendar permission this only reports whether a calendar is already in memory. With
     * permission, it first tries to restore a saved calendar from preferences when none is set.
     */
    fun canSynchronizeCalendar(context: Context): Boolean {
        if (context.hasCalendarPermission()) {
            if (calendar != null) {
                return true
            }
            restoreSelectedCalendar()
        }
        return calendar != null
    }

    fun getDefaultCalendarId() = PreferencesManager.getCalendarId()

    /**
     * When a calendar is already chosen, its server record is deleted first. If that delete fails,
     * the Completable errors and the new calendar is never created or stored.
     */
    fun onCalendarSelected(
        calendar: Calendar,
        context: Context
    ): Completable {

        return this.calendar?.let { currentCalendar ->
            removeUserCalendar(currentCalendar).flatMapCompletable {
                createUserCalendarAndSynchronize(context, calendar)
            }
        } ?: createUserCalendarAndSynchronize(context, calendar)
    }

    private fun removeUserCalendar(calendar: Calendar): Single<UserCalendar> {
        return ApiManager.userSchedulesService
            .deleteUserCalendar(calendar.calendarIdent)
            .doOnSuccess { Logger.v(TAG, "User calendar deleted: ${it.calendarIdent} - ${it.calendarLabel}") }
            .doOnError { Logger.e(TAG, "User calendar deletion failed", it) }
    }

    /**
     * Registers the new calendar on the server, then switches to the computation scheduler for
     * provider work. Order matters: future app events are removed from the previous calendar while
     * this.calendar still points to it. Only then are the field and preferences replaced and a
     * full sync run.
     */
    internal fun createUserCalendarAndSynchronize(
        context: Context,
        calendar: Calendar
    ): Completable {
        return ApiManager.userSchedulesService
            .createUserCalendar(
                userCalendarRequest = UserCalendarRequest(
                    calendarIdent = calendar.calendarIdent,
                    calendarLabel = calendar.name
                )
            )
            .doOnSuccess { Logger.v(TAG, "User calendar created: ${it.calendarIdent} - ${it.calendarLabel}") }
            .doOnError { Logger.e(TAG, "User calendar creation failed", it) }
            .observeOn(Schedulers.computation())
            .flatMapMaybe {
                // also returns the non-null calendar, so the elvis branch runs, logging a
                // first-time selection, only when no calendar was set before.
                this.calendar?.also { currentCalendar ->
                    val cr = context.contentResolver
                    removeFuture24GOEventsFromCalendar(currentCalendar, cr)
                    this.calendarAnalytics.onCalendarChanged(context, currentCalendar.calendarIdent, calendar.calendarIdent)
                } ?: calendarAnalytics.onCalendarSelected(context, calendar.calendarIdent)
                this.calendar = calendar
                PreferencesManager.saveCalendarInfo(calendar.id, calendar.name, calendar.accountName, calendar.accountType)

                // The sync's CalendarUpdateResult is dropped by ignoreElement. A sync error, such
                // as missing permission, still fails the Completable.
                synchronizeEventsWithNativeCalendarIfPossible(context)
            }.ignoreElement()
    }

    /**
     * Sync variant that also moves one schedule's event to new times. It needs a usable calendar
     * and a server UserCalendar before syncing. Any error in the chain drops the cached user, so
     * the next call fetches a fresh one.
     */
    fun synchronizeEventsWithNativeCalendarIfPossible(
        context: Context,
        scheduleId: String,
        startTime: Long,
        endTime: Long
    ): Maybe<CalendarUpdateResult> {
        return if (canSynchronizeCalendar(context)) {
            calendar?.let { calendar ->
                startSyncingToNativeCalendar(
                    user = SessionManager.getCachedUserOrNull(),
                    calendar = calendar
                ).flatMapMaybe {
                    syncEventsWithNativeCalendarAndRunMigrationIfNecessary(
                        context = context,
                        calendarIdent = calendar.calendarIdent,
                        scheduleId = scheduleId,
                        startTime = startTime,
                        endTime = endTime
                    )
                }.doOnError {
                    // drop the cached user on failure
                    SessionManager.invalidateUser()
                }
            } ?: Maybe.error(Throwable("Synchronization to 24GO calendar failed because Calendar is not set"))
        } else {
            Maybe.error(Throwable("Synchronization to 24GO calendar failed because Calendar is not set"))
        }
    }

    /**
     * Full sync without a single-event update. It needs a usable calendar and a server
     * UserCalendar before syncing. Both the no-permission case and the no-calendar case produce
     * the same error.
     */
    fun synchronizeEventsWithNativeCalendarIfPossible(
        context: Context,
    ): Maybe<CalendarUpdateResult> {
        Logger.v(TAG, "synchronizeEventsWithNativeCalendarIfPossible")
        return if (canSynchronizeCalendar(context)) {
            calendar?.let { calendar ->
                startSyncingToNativeCalendar(
                    user = SessionManager.getCachedUserOrNull(),
                    calendar = calendar
                ).flatMapMaybe {
                    syncEventsWithNativeCalendarAndRunMigrationIfNecessary(
                        context = context,
                        calendarIdent = calendar.calendarIdent,
                    )
                }.doOnError {
                    // drop the cached user on failure
                    SessionManager.invalidateUser()
                }
            } ?: Maybe.error(Throwable("Synchronization to 24GO calendar failed because Calendar is not set"))
        } else {
            Maybe.error(Throwable("Synchronization to 24GO calendar failed because Calendar is not set"))
        }
    }

    @SuppressLint("MissingPermission")
    internal fun syncEventsWithNativeCalendarAndRunMigrationIfNecessary(
        context: Context,
        calendarIdent: String,
        scheduleId: String,
        startTime: Long,
        endTime: Long
    ): Maybe<CalendarUpdateResult> {
        return if (PreferencesManager.isCalendarMigrationDone()) {
            syncEventsWithNativeCalendar(
                context.contentResolver,
                calendarIdent,
                scheduleId,
                startTime,
                endTime
            )
        } else {
            runCalendarMigration(context, calendarIdent)
        }
    }

    @SuppressLint("MissingPermission")
    internal fun syncEventsWithNativeCalendarAndRunMigrationIfNecessary(
        context: Context,
        calendarIdent: String,
    ): Maybe<CalendarUpdateResult> {
        return if (PreferencesManager.isCalendarMigrationDone()) {
            syncEventsWithNativeCalendar(
               context.contentResolver, calendarIdent)
        } else {
            runCalendarMigration(context, calendarIdent)
        }
    }

    /**
     * Deletes events of the old local account and the old calendar, then events with a custom app
     * URI in the chosen account. It sets the flag before syncing, so the migration runs at most
     * once even if the following sync fails.
     */
    private fun runCalendarMigration(
        context: Context,
        calendarIdent: String
    ): Maybe<CalendarUpdateResult> {
        Logger.v(TAG, "Running calendar migration")
        val cr = context.contentResolver
        removeAllLocalCalendarEvents(cr)
        removeAllEventsWith24GoIdColumn(cr)
        PreferencesManager.setCalendarMigrationDone()

        return syncEventsWithNativeCalendar(cr, calendarIdent)
    }

    /**
     * Sends the schedule ids currently on the device to the server. It applies the returned
     * changes in order: update the given event, insert additions, remove removals. It then
     * refreshes user data when the server's scheduled count differs from the cached user's.
     */
    private fun syncEventsWithNativeCalendar(
        cr: ContentResolver,
        calendarIdent: String,
        scheduleId: String,
        startTime: Long,
        endTime: Long
    ): Maybe<CalendarUpdateResult> {
        // Collected on the calling thread before the request is built, so the id list reflects the
        // calendar at subscription time.
        val schedulesJson: String = get24GOEventsInNativeCalendar(cr)

        return ApiManager.userSchedulesService
            .syncUserCalendar(
                SyncUserCalendarRequest(schedulesJson, calendarIdent)
            )
            .map { result ->
                // 1. Update the scheduleId entry
                val updatedEventsCounts = updateEvent(cr, calendarIdent, scheduleId, startTime, endTime)
                for (addition in result.additions) {
                    insertEvent(cr, addition)
                }
                for (removal in result.removals) {
                    removeCalendarEvent(cr, removal)
                }

                // 2. Trigger native calendar updates
                if (updatedEventsCounts != 0 || result.additions.isNotEmpty() || result.removals.isNotEmpty()) {
                    triggerSync()
                    SchedulesRepository.invalidate()
                }
                // A missing scheduledCount is treated as 0.
                result.scheduledCount ?: 0
            }
            .flatMapMaybe { scheduledCount ->
                // 3. Compare with the cached scheduledCount of the user
                val cachedScheduledCount = SessionManager.getCachedUserOrNull()?.scheduledCount
                // With a cached count of 3 and a server count of 5, the user is refreshed. With no
                // cached user, null differs from any count, so a refresh always happens.
                val userWasUpdated = cachedScheduledCount != scheduledCount

                if (userWasUpdated) {
                    // 4. Update schedules and user data
                    SchedulesRepository.invalidate()
                    SessionManager.refreshUser()
                }

                return@flatMapMaybe Maybe.just(CalendarUpdateResult(scheduledCount, userWasUpdated))
            }
    }

    /**
     * Same flow as the five-argument version without the single-event update; only additions and
     * removals decide whether a provider sync is requested.
     */
    private fun syncEventsWithNativeCalendar(
        cr: ContentResolver,
        calendarIdent: String,
    ): Maybe<CalendarUpdateResult> {
        val schedulesJson: String = get24GOEventsInNativeCalendar(cr)
        return ApiManager.userSchedulesService
            .syncUserCalendar(
                SyncUserCalendarRequest(schedulesJson, calendarIdent)
            )
            .map { result ->

                // 2. Add or update
                for (addition in result.additions) {
                    insertEvent(cr, addition)
                }

                // 3. Remove
                for (removal in result.removals) {
                    removeCalendarEvent(cr, removal)
                }

                // 4. Trigger native calendar updates
                if (result.additions.isNotEmpty() || result.removals.isNotEmpty()) {
                    triggerSync()
                    SchedulesRepository.invalidate()
                }
                result.scheduledCount ?: 0
            }
            .flatMapMaybe { scheduledCount ->
                // 5. Update schedules and user data
                val userWasUpdated = SessionManager.getCachedUserOrNull()?.scheduledCount != scheduledCount
                if (userWasUpdated) {
                    SchedulesRepository.invalidate()
                    SessionManager.refreshUser()
                }
                return@flatMapMaybe Maybe.just(CalendarUpdateResult(scheduledCount, userWasUpdated))
            }
    }

    /**
     * Asks the platform to sync the chosen calendar's account for the calendar authority. When no
     * calendar is chosen it only logs.
     */
    internal fun triggerSync() {
        Logger.v(TAG, "Requesting calendar sync - " +
                "calendar(${calendar?.id}): ${calendar?.calendarIdent}")

        calendar?.also {
            ContentResolver.requestSync(
                Account(it.accountName, it.accountType),
                "com.android.calendar", Bundle()
            )
        }
    }

    /**
     * Returns the ids of app events in the chosen calendar that are not deleted and are either
     * all-day or end after now. The ids are joined with "|", e.g. "12|34". Duplicate events for an
     * id seen earlier in the cursor are deleted from the device. Requires calendar to be non-null.
     */
    private fun get24GOEventsInNativeCalendar(cr: ContentResolver): String {
        val schedulesIdSet = mutableListOf<String>()
        val selection =
            "((${CalendarContract.Events.CALENDAR_ID} = ?) AND " +
                    "( ${CalendarContract.Events.DELETED } != 1 ) AND " +
                    "(${CalendarContract.Events.DESCRIPTION} LIKE ? ) AND " +
                    "( (${CalendarContract.Events.ALL_DAY} == 1) OR " +
                    "(${CalendarContract.Events.DTEND} > ? )))"

        val endTimestamp = DateTime().millis.toString()
        // Matching on the legacy prefix with wildcards on both sides also catches descriptions
        // using the newer prefix, since that prefix starts with the legacy one.
        val selectionArgs = arrayOf(calendar!!.id.toString(), "%$EVENT_ID_PREFIX_LEGACY%", endTimestamp)
        val eventCursor = cr.query(
            CalendarContract.Events.CONTENT_URI,
            EVENT_PROJECTION,
            selection,
            selectionArgs,
            null
        )

        eventCursor?.apply {
            while (moveToNext()) {
                getString(EVENT_PROJECTION_DESCRIPTION_INDEX).apply {
                    // For a legacy suffix "LEGACY1234" this yields "1234". For a newer suffix, the
                    // text after the legacy prefix starts with "-", so takeWhile gives "". The
                    // second attempt, after EVENT_ID_PREFIX, then yields "1234".
                    var strId = substringAfterLast(EVENT_ID_PREFIX_LEGACY)
                    strId = strId.takeWhile { it.isDigit() }
                    if (strId.isEmpty()) {
                        strId = substringAfterLast(EVENT_ID_PREFIX)
                        strId = strId.takeWhile { it.isDigit() }
                    }

                    try {
                        // Used only as validation. An empty or too-large digit string throws
                        // NumberFormatException, which is reported, and that event is left out of
                        // the list.
                        strId.toInt()
                        if (schedulesIdSet.contains(strId)) {
                            // if there is a duplicated event remove it's calendar entry
                            val nativeEventId = getString(EVENT_PROJECTION_ID_INDEX)
                            // Only the second and later events with the same schedule id are
                            // deleted; the first one seen by the cursor is kept.
                            removeCalendarEvent(cr, nativeEventId)
                        } else {
                            schedulesIdSet.add(strId)
                        }
                    } catch (e: NumberFormatException) {
                        Logger.report(TAG, "The User Schedule Id is not a Integer EventDescription: $this", e)
                    }
                }
            }
        }
        eventCursor?.close()

        return schedulesIdSet.joinToString(separator = "|")
    }

    /**
     * Deletes one event by its provider _ID appended to the events URI; the log counts it as a
     * duplicate removal.
     */
    private fun removeCalendarEvent(cr: ContentResolver, nativeEventId: String) {
        val eventUri = Uri.withAppendedPath(CalendarContract.Events.CONTENT_URI, nativeEventId)
        val rows = cr.delete(eventUri, null, null)
        Logger.v(TAG, "$rows duplicated events removed")
    }

    /**
     * Reuses the user's existing server calendar whose calendarIdent matches. Otherwise, including
     * when user is null, it creates one on the server.
     */
    private fun startSyncingToNativeCalendar(user: User?, calendar: Calendar): Single<UserCalendar> {
        Logger.v(TAG, "startSyncingToNativeCalendar, calendarIdent: ${calendar.calendarIdent}, " +
                "calendar name: ${calendar.name}")
        return user?.userCalendars
            ?.find { it.calendarIdent == calendar.calendarIdent }
            ?.let { Single.just(it) }
            ?: ApiManager.userSchedulesService.createUserCalendar(
                userCalendarRequest = UserCalendarRequest(
                    calendarIdent = calendar.calendarIdent,
                    calendarLabel = calendar.name
                )
            )
            .doOnSuccess { Logger.v(TAG, "User calendar created: ${it.calendarIdent} - ${it.calendarLabel}") }
            .doOnError { Logger.e(TAG, "setUserIsSyncingSchedule failed", it) }

    }

    /**
     * Deletes app events in the given calendar that start after now. Past and ongoing events are
     * kept. Called with the outgoing calendar when the selection changes.
     */
    private fun removeFuture24GOEventsFromCalendar(calendar: Calendar, cr: ContentResolver) {
        val endTimeMillis = DateTime().millis
        val selection =
            (
            "((${CalendarContract.Events.CALENDAR_ID} = ?) AND ( ${CalendarContract.Events.DESCRIPTION} " +
                    "LIKE ? ) AND (${CalendarContract.Events.DTSTART} > ? ))"
            )
        val selectionArgs = arrayOf(calendar.id.toString(), "%$EVENT_ID_PREFIX_LEGACY%", endTimeMillis.toString())
        val delete = cr.delete(CalendarContract.Events.CONTENT_URI, selection, selectionArgs)
        Logger.v(TAG, "$delete calendar events deleted: ")
    }

    /**
     * Migration step: as a sync adapter on the chosen calendar's account, deletes events whose
     * CUSTOM_APP_URI column compares greater than "0". Nothing happens when no calendar is chosen.
     */
    private fun removeAllEventsWith24GoIdColumn(cr: ContentResolver) {
        calendar?.let { calendar ->
            val eventUriWithAccountParams = CalendarContract.Events.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, calendar.accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, calendar.accountType)
                .build()
            val selection = "((${CalendarContract.Events.CUSTOM_APP_URI} > ?))"
            val selectionArgs = arrayOf("0")
            val delete = cr?.delete(eventUriWithAccountParams, selection, selectionArgs) ?: 0
            Logger.v(TAG, "$delete calendar events deleted ")
        }
    }

    /**
     * Deletes every event in the chosen calendar whose description ends with either prefix plus
     * this schedule's id. Returns true when at least one row was removed. calendar must be
     * non-null or the !! throws.
     */
    fun removeCalendarEvent(
        cr: ContentResolver,
        userSchedule: UserSchedule
    ): Boolean {
        val selection =
            ("((${CalendarContract.Events.CALENDAR_ID} = ?) AND " +
                    "( ${CalendarContract.Events.DESCRIPTION} LIKE ? OR " +
                    "${CalendarContract.Events.DESCRIPTION} LIKE ? ))")

        val selectionArgs = arrayOf(
            calendar!!.id.toString(),
            "%$EVENT_ID_PREFIX${userSchedule.id}",
            "%$EVENT_ID_PREFIX_LEGACY${userSchedule.id}"
        )
        val numDeleted = cr.delete(CalendarContract.Events.CONTENT_URI, selection, selectionArgs)
        Logger.v(TAG, "$numDeleted calendar events deleted: ")
        return numDeleted > 0
    }

    /**
     * Migration step: as a sync adapter for the old local account, deletes its events whose
     * DTSTART is not "0", then removes the old calendar. The return value counts only the deleted
     * events, not the calendar removal.
     */
    fun removeAllLocalCalendarEvents(cr: ContentResolver): Boolean {
        val uri = CalendarContract.Events.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, OLD_ACCOUNT_NAME)
            .appendQueryParameter(
                CalendarContract.Calendars.ACCOUNT_TYPE,
                CalendarContract.ACCOUNT_TYPE_LOCAL
            )
            .build()
        val selection = "((${CalendarContract.Events.DTSTART} != ?))"
        val selectionArgs = arrayOf("0")
        val rows = cr?.delete(uri, selection, selectionArgs) ?: 0
        Logger.v(TAG, "$rows calendar events deleted: ")
        removeOldCalendar(cr)

        return rows > 0
    }

    /**
     * Finds calendars whose NAME equals OLD_CALENDAR_NAME and deletes only the first match by its
     * _ID; further matches stay.
     */
    fun removeOldCalendar(cr: ContentResolver) {
        val selection = "((${CalendarContract.Calendars.NAME} = ?))"
        val selectionArgs = arrayOf(OLD_CALENDAR_NAME)

        val calendarsCursor = cr.query(
            CalendarContract.Calendars.CONTENT_URI,
            CALENDAR_PROJECTION,
            selection,
            selectionArgs,
            null
        )

        if (calendarsCursor != null && calendarsCursor.moveToFirst()) {
            val calendarId: Long = calendarsCursor.getLong(CALENDAR_PROJECTION_ID_INDEX)
            val uri: Uri = Uri.withAppendedPath(CalendarContract.Calendars.CONTENT_URI, calendarId.toString())
            val rows = cr.delete(uri, null, null)
            Logger.v(TAG, "$rows calendars removed")
        }
        calendarsCursor?.close()
    }
}
