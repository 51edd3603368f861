/*
 * Persists app settings and session state in a single private SharedPreferences file, with typed
 * getters and setters over fixed string keys. Each write goes through the core-ktx edit block,
 * which applies changes asynchronously while updating the in-memory view at once. Objects such as
 * the logged-in user are stored as JSON text through a Moshi adapter, doubles are stored as raw
 * long bits, and several read methods also write, so calling them changes what the next call
 * returns. clearSessionData wipes only the account-bound keys; environment, club, device, location
 * and workout progress survive it.
 */
package com.melrara.android.app.domain

import android.content.Context
import androidx.core.content.edit
import com.squareup.moshi.JsonAdapter
import com.melrara.android.YTApplication
import com.melrara.android.dashboard.PrimerModalData
import com.melrara.android.environment.Environment
import com.melrara.android.model.User
import com.melrara.android.sensors.domain.HRMonitorDevice
import com.melrara.android.service.ApiManager
import org.joda.time.DateTime

/**
 * Singleton, so every caller shares one preferences instance; reads see earlier applied edits
 * immediately even before they reach disk.
 */
object PreferencesManager {

    /**
     * Resolved when the object is first touched, so YTApplication.instance must already be set by
     * then or the non-null assertion throws.
     */
    private val preferences = YTApplication.instance!!.getSharedPreferences(
        "24go",
        Context.MODE_PRIVATE
    )

    /**
     * Built lazily on first user read or write, so the Moshi setup in ApiManager is not needed
     * until then.
     */
    private val userJsonAdapter: JsonAdapter<User> by lazy {
        ApiManager.defaultMoshi.adapter(User::class.java)
    }

    /**
     * Removes only the keys listed here in one batch; keys such as environment, club id, HR
     * device, location, workout progress, pending event and the FTUE or tutorial flags are
     * deliberately left, so adding a new per-user key means adding it here too.
     */
    fun clearSessionData() {
        preferences.edit {
            remove(Constants.Keys.LoggedInUserName)
            remove(Constants.Keys.LoggedInUser)
            remove(Constants.Keys.EmailHash)
            remove(Constants.Keys.RecentSearches)
            remove(Constants.Keys.CalendarMigrationToDefault)
            remove(Constants.Keys.CalendarId)
            remove(Constants.Keys.CalendarName)
            remove(Constants.Keys.CalendarAccountName)
            remove(Constants.Keys.CalendarAccountType)
            remove(Constants.Keys.WorkoutRestored)
            remove(Constants.Keys.IsClosedCaptionVisible)
            remove(Constants.Keys.ClassesFilterObject)
            remove(Constants.Keys.ClassesPlacesFilter)
            remove(Constants.Keys.ClassesLastScheduled)
            remove(Constants.Keys.WorkoutShowAnimationA)
            remove(Constants.Keys.GReviewPrimerLastDatePrompt)
            remove(Constants.Keys.WasCCSInfoCardClosed)

            remove(Constants.Keys.Permission.LastLocationPermissionCheck)
            // Per-permission keys are built as enum name plus suffix, so a constant named FOO
            // clears "FOO_permission_timestamp" and "FOO_dont_ask_again"; values saved under a
            // permission name that is not a PrimerModalData name are not cleared.
            PrimerModalData.values().forEach {
                remove(it.name + Constants.Keys.Permission.TimeStamp)
                remove(it.name + Constants.Keys.Permission.DoNotAskAgain)
            }

        }
    }

    // Returns true in 2 cases:
    // - Rate dialog never shown before
    // - Rate dialog hasn't been shown in the last 4 months
    fun shouldShowRateDialog(): Boolean {
        // A missing key yields the InvalidDate sentinel of -1, which is the only way the first
        // branch is taken.
        val lastDateRatingMillis = preferences.getLong(
            Constants.Keys.LastDateRating,
            Constants.RateDialog.InvalidDate
        )
        var showRateDialog = false

        val todayDate = DateTime()

        if (lastDateRatingMillis == Constants.RateDialog.InvalidDate) {
            // The rate dialog hasn't been shown yet
            showRateDialog = true

        } else {
            // It has been already shown. Check how much time has passed since then.
            val nextValidRateDate = DateTime(lastDateRatingMillis)
                .plusMonths(Constants.RateDialog.ShownInterval)

            // Strict comparison: if the dialog was last shown at some instant, it becomes eligible
            // only once the current time is past that same instant four calendar months later, and
            // exactly equal returns false.
            if (todayDate > nextValidRateDate) {
                // Time for asking again
                showRateDialog = true
            }
        }

        // Read and write happen in one call, so a true result also restarts the four-month wait; a
        // second call right after returns false.
        if (showRateDialog) {
            // Update the date to show the dialog.
            preferences.edit {
                putLong(Constants.Keys.LastDateRating, todayDate.millis)
            }
        }

        return showRateDialog
    }

    fun addBadge() {
        preferences.edit {
            putBoolean(Constants.Keys.ShowBadge, true)
        }
    }

    fun removeBadge() {
        preferences.edit {
            remove(Constants.Keys.ShowBadge)
        }
    }

    fun saveClubId(clubId: Long) {
        preferences.edit {
            putLong(Constants.Keys.ClubId, clubId)
        }
    }

    /**
     * Returns 0 when no club has been saved, so callers cannot tell an unsaved id from a stored 0.
     */
    fun getClubId(): Long {
        return preferences.getLong(Constants.Keys.ClubId, 0L)
    }

    fun isStagingEnvironment(): Boolean {
        return Environment.STAGING == getEnvironment()
    }

    /**
     * Falls back to PRODUCTION when nothing was saved.
     */
    fun getEnvironment(): Environment {
        val environmentString = preferences.getString(
            Constants.Keys.EnvironmentKey,
            "PRODUCTION"
        )

        // Enum valueOf throws IllegalArgumentException if the stored text is not an Environment
        // constant name, so saveSelectedEnvironment writes name to keep the two in step.
        return Environment.valueOf(environmentString!!)
    }


    /** Base URL of the DEVELOPMENT server (a server on this machine), set by whoever starts it. */
    fun getDevServerUrl(): String {
        // A null stored value falls through to the built-in fallback address.
        return preferences.getString(Constants.Keys.DevServerUrl, null) ?: "https://dev-api.trainer-app.example/"
    }

    fun saveSelectedEnvironment(environment: Environment) {
        preferences.edit {
            putString(Constants.Keys.EnvironmentKey, environment.name)
        }
    }


    /**
     * Returns a device only when both halves are stored; one key alone yields null, the same rule
     * isHRMonitorDeviceSaved checks.
     */
    fun getHRMonitorDevice(): HRMonitorDevice? {
        val macAddress = preferences.getString(Constants.Keys.HRDeviceMACAddress, null)
        val deviceName = preferences.getString(Constants.Keys.HRDeviceName, null)

        return if (macAddress != null && deviceName != null) {
            HRMonitorDevice(macAddress, deviceName)
        } else {
            null
        }
    }

    /**
     * Both keys go in one edit batch so the pair is applied together.
     */
    fun saveHRMonitorDevice(hRMonitorDevice: HRMonitorDevice) {
        preferences.edit {
            putString(Constants.Keys.HRDeviceMACAddress, hRMonitorDevice.deviceMac)
            putString(Constants.Keys.HRDeviceName, hRMonitorDevice.deviceName)
        }
    }

    fun isHRMonitorDeviceSaved(): Boolean {
        return preferences.contains(Constants.Keys.HRDeviceMACAddress)
                && preferences.contains(Constants.Keys.HRDeviceName)
    }

    fun removeHRMonitorDevice() {
        preferences.edit {
            remove(Constants.Keys.HRDeviceMACAddress)
            remove(Constants.Keys.HRDeviceName)
        }
    }

    fun isLocationCached(): Boolean {
        return preferences.contains(Constants.Keys.Latitude)
                && preferences.contains(Constants.Keys.Longitude)
    }

    /**
     * Values are stored as the double's raw IEEE bits so no precision is lost; a missing key reads
     * as long 0, whose bits decode to 0.0, so check isLocationCached first to tell a real
     * equator/meridian value from none.
     */
    fun getLatitude(): Double {
        val longDouble = preferences.getLong(Constants.Keys.Latitude, 0)
        return java.lang.Double.longBitsToDouble(longDouble)
    }

    fun getLongitude(): Double {
        val longDouble = preferences.getLong(Constants.Keys.Longitude, 0)
        return java.lang.Double.longBitsToDouble(longDouble)
    }

    /**
     * doubleToLongBits is the exact inverse of the longBitsToDouble used by the getters, e.g. 1.0
     * is stored as 0x3FF0000000000000 and read back as 1.0.
     */
    fun saveLocation(latitude: Double, longitude: Double) {
        preferences.edit {
            putLong(Constants.Keys.Latitude, java.lang.Double.doubleToLongBits(latitude))
            putLong(Constants.Keys.Longitude, java.lang.Double.doubleToLongBits(longitude))
        }
    }

    fun removeLocation() {
        preferences.edit {
            remove(Constants.Keys.Latitude)
            remove(Constants.Keys.Longitude)
        }
    }

    /**
     * With no stored user the adapter is handed the empty object text, so the result then depends
     * on how the User adapter treats missing fields; malformed stored JSON makes Moshi throw
     * instead of returning null.
     */
    fun getLoggedInUser(): User? {
        val loggedInUserString =
            preferences.getString(Constants.Keys.LoggedInUser, "{}")

        return loggedInUserString?.let { userJsonAdapter.fromJson(it) }
    }

    /**
     * Returns the raw stored JSON, or the empty object text when absent, without parsing it.
     */
    fun getLoggedInUserAsJSONString(): String {
        return preferences.getString(Constants.Keys.LoggedInUser, "{}") ?: "{}"
    }

    fun getLoggedInUserFirstName(): String {
        return preferences.getString(Constants.Keys.LoggedInUserName, "") ?: ""
    }

    /**
     * The first name is stored under its own key beside the full JSON so it can be read without
     * running the adapter.
     */
    fun saveLoggedInUser(user: User) {
        preferences.edit {
            putString(Constants.Keys.LoggedInUserName, user.firstName)
            putString(Constants.Keys.LoggedInUser, userJsonAdapter.toJson(user))
        }
    }

    /**
     * Only checks that the key exists; it does not parse or validate the stored JSON.
     */
    fun isValidUserPersisted(): Boolean {
        return preferences.contains(Constants.Keys.LoggedInUser)
    }

    /**
     * Passing null to putString removes the key, so saveEmailHash(null) leaves getEmailHash
     * returning null.
     */
    fun saveEmailHash(emailHash: String?) {
        preferences.edit {
            putString(Constants.Keys.EmailHash, emailHash)
        }
    }

    fun getEmailHash(): String? {
        return preferences.getString(Constants.Keys.EmailHash, null)
    }

    /**
     * The event name itself is the key, so it shares the key space with every constant below and
     * must not collide with them; the caller supplies and compares the value.
     */
    fun trackEventOncePerDay(eventName: String, value: Long) {
        preferences.edit {
            putLong(eventName, value)
        }
    }

    /**
     * Returns 0 for an event never recorded.
     */
    fun getLastTrackEventOncePerDay(eventName: String): Long {
        return preferences.getLong(eventName, 0L)
    }

    fun savePendingEvent(event: String) {
        preferences.edit { putString(Constants.Keys.SendEvent, event) }
    }

    /**
     * An empty string means no pending event, since the missing key and removePendingEvent both
     * lead here.
     */
    fun getPendingEvent(): String {
        return preferences.getString(Constants.Keys.SendEvent, "") ?: ""
    }

    fun removePendingEvent() {
        preferences.edit { remove(Constants.Keys.SendEvent) }
    }

    /**
     * Stored under a different key from classesAdvancedFilter; keys are case-sensitive, so the two
     * filters never overwrite each other.
     */
    fun saveCoachedActivitiesAdvFilter(filter: String) {
        preferences.edit {
            putString(Constants.Keys.CoachedActivitiesAdvFilter, filter)
        }
    }

    fun getCoachedActivitiesAdvFilter(): String? {
        return preferences.getString(Constants.Keys.CoachedActivitiesAdvFilter, null)
    }

    fun removeCoachedActivitiesAdvFilter() {
        preferences.edit { remove(Constants.Keys.CoachedActivitiesAdvFilter) }
    }

    /**
     * Read-only property; the matching write and remove are the methods below it.
     */
    val classesAdvancedFilter: String?
        get() = preferences.getString(Constants.Keys.ClassesAdvancedFilter, null)

    fun saveClassesAdvanceFilter(filter: String) {
        preferences.edit { putString(Constants.Keys.ClassesAdvancedFilter, filter) }
    }

    fun removeClassesAdvancedFilter() {
        preferences.edit { remove(Constants.Keys.ClassesAdvancedFilter) }
    }

    fun saveClassesFilterObject(filter: String) {
        preferences.edit {
            putString(Constants.Keys.ClassesFilterObject, filter)
        }
    }

    /**
     * Falls back to the empty JSON object text, so callers always get something parseable when
     * nothing is saved.
     */
    fun getClassesFilterObject(): String {
        return preferences.getString(Constants.Keys.ClassesFilterObject, "{}") ?: "{}"
    }

    fun saveClassesPlacesFilter(filter: String) {
        preferences.edit {
            putString(Constants.Keys.ClassesPlacesFilter, filter)
        }
    }

    fun removeClassesPlacesFilter() {
        preferences.edit {
            remove(Constants.Keys.ClassesPlacesFilter)
        }
    }

    /**
     * Unlike most getters here this one defaults to an empty string rather than null, though its
     * type stays nullable.
     */
    fun getClassesPlacesFilter(): String? {
        return preferences.getString(Constants.Keys.ClassesPlacesFilter, "")
    }

    fun saveTotalWorkouts(value: String) {
        preferences.edit {
            putString(Constants.Keys.WorkoutCount, value)
        }
    }

    fun saveTotalDemos(value: String) {
        preferences.edit {
            putString(Constants.Keys.DemosCount, value)
        }
    }

    /**
     * Until a count is saved, a fixed display string is returned; the stored value is treated as
     * display text, not a number.
     */
    fun getTotalWorkouts(): String {
        return preferences.getString(Constants.Keys.WorkoutCount, null) ?: "2,000+"
    }

    fun getTotalDemos(): String {
        return preferences.getString(Constants.Keys.DemosCount, null) ?: "250+"
    }

    fun getIHeartRadioLastDatePrompt(): String? {
        return preferences.getString(Constants.Keys.IHeartRadioLastDatePrompt, null)
    }

    fun saveIHeartRadioLastDatePrompt(date: String) {
        preferences.edit {
            putString(Constants.Keys.IHeartRadioLastDatePrompt, date)
        }
    }

    /**
     * True only after saveWorkoutRestored and until clearWorkoutRestored or clearSessionData
     * removes the key.
     */
    fun getWorkoutRestored(): Boolean {
        return preferences.getBoolean(Constants.Keys.WorkoutRestored, false)
    }

    fun clearWorkoutRestored() {
        preferences.edit {
            remove(Constants.Keys.WorkoutRestored)
        }
    }

    fun saveWorkoutRestored() {
        preferences.edit {
            putBoolean(Constants.Keys.WorkoutRestored, true)
        }
    }

    fun isClosedCaptionVisible(): Boolean {
        return preferences.getBoolean(Constants.Keys.IsClosedCaptionVisible, false)
    }

    fun saveClosedCaptionVisible(isEnabled: Boolean) {
        preferences.edit {
            putBoolean(Constants.Keys.IsClosedCaptionVisible, isEnabled)
        }
    }

    /**
     * Defaults to true, so the A animation is shown until false is explicitly saved.
     */
    fun shouldShowAnimationA(): Boolean {
        return preferences.getBoolean(Constants.Keys.WorkoutShowAnimationA, true)
    }

    fun saveShowAnimationA(show: Boolean) {
        preferences.edit {
            putBoolean(Constants.Keys.WorkoutShowAnimationA, show)
        }
    }

    /**
     * A fixed fallback date string is returned when nothing was saved, so callers comparing dates
     * always get a value.
     */
    fun getWorkoutVideoSavedDate(): String? {
        return preferences.getString(Constants.Keys.WorkoutVideoSavedDate, "1970-01-01")
    }

    fun clearWorkoutVideoSavedDate() {
        preferences.edit { remove(Constants.Keys.WorkoutVideoSavedDate) }
    }

    fun saveWorkoutVideoSavedDate(date: String) {
        preferences.edit { putString(Constants.Keys.WorkoutVideoSavedDate, date) }
    }

    fun getWorkoutVideo(): String? {
        return preferences.getString(Constants.Keys.WorkoutVideo, null)
    }

    /**
     * These progress getters return 0 when absent, which is also what they return after
     * clearWorkoutVideo.
     */
    fun getWorkoutVideoIndex(): Int {
        return preferences.getInt(Constants.Keys.WorkoutVideoIndex, 0)
    }

    fun getWorkoutVideoElapsedTime(): Long {
        return preferences.getLong(Constants.Keys.WorkoutVideoElapsedTime, 0L)
    }

    fun getWorkoutVideoTotalElapsedTime(): Long {
        return preferences.getLong(Constants.Keys.WorkoutVideoTotalElapsedTime, 0L)
    }

    fun getWorkoutVideoHeartRateAccumulator(): Int {
        return preferences.getInt(Constants.Keys.WorkoutVideoHeartRateAccumulator, 0)
    }

    fun getWorkoutVideoHeartRateCount(): Int {
        return preferences.getInt(Constants.Keys.WorkoutVideoHeartRateCount, 0)
    }

    /**
     * Clears the six progress keys but not WorkoutVideoSavedDate, which has its own clear method.
     */
    fun clearWorkoutVideo() {
        preferences.edit {
            remove(Constants.Keys.WorkoutVideo)
            remove(Constants.Keys.WorkoutVideoIndex)
            remove(Constants.Keys.WorkoutVideoElapsedTime)
            remove(Constants.Keys.WorkoutVideoTotalElapsedTime)
            remove(Constants.Keys.WorkoutVideoHeartRateAccumulator)
            remove(Constants.Keys.WorkoutVideoHeartRateCount)
        }
    }

    /**
     * Called repeatedly during playback to checkpoint progress; the numeric fields are overwritten
     * on every call.
     */
    fun saveWorkoutVideo(
        workout: String, videoIndex: Int, elapsedTime: Long, totalElapsedTime: Long,
        heartRateAccumulator: Int, heartRateCount: Int
    ) {
        preferences.edit {
            // contains reads the applied state, not this pending batch, so the workout text is
            // written only on the first save and kept on later calls until clearWorkoutVideo
            // removes it.
            if (!preferences.contains(Constants.Keys.WorkoutVideo)) {
                putString(Constants.Keys.WorkoutVideo, workout)
            }
            putInt(Constants.Keys.WorkoutVideoIndex, videoIndex)
            putLong(Constants.Keys.WorkoutVideoElapsedTime, elapsedTime)
            putLong(Constants.Keys.WorkoutVideoTotalElapsedTime, totalElapsedTime)
            putInt(Constants.Keys.WorkoutVideoHeartRateAccumulator, heartRateAccumulator)
            putInt(Constants.Keys.WorkoutVideoHeartRateCount, heartRateCount)
        }
    }


    fun getWorkoutListSavedDate(): String? {
        return preferences.getString(Constants.Keys.WorkoutListSavedDate, "1970-01-01")
    }

    fun clearWorkoutListSavedDate() {
        preferences.edit { remove(Constants.Keys.WorkoutListSavedDate) }
    }

    fun saveWorkoutListSavedDate(date: String) {
        preferences.edit { putString(Constants.Keys.WorkoutListSavedDate, date) }
    }

    /**
     * Workout-list progress uses its own key set, separate from the video progress above, so both
     * can be saved at once.
     */
    fun getWorkoutList(): String? {
        return preferences.getString(Constants.Keys.WorkoutList, null)
    }

    fun getWorkoutListLastOpenedBlock(): Int {
        return preferences.getInt(Constants.Keys.WorkoutListOpenedBlock, 0)
    }

    /**
     * Stored as Int here while the video elapsed time is a Long; reading a key with the other
     * type's getter throws ClassCastException, so the save and get types must stay matched.
     */
    fun getWorkoutListElapsedTime(): Int {
        return preferences.getInt(Constants.Keys.WorkoutListElapsedTime, 0)
    }

    fun getWorkoutListHeartRateAccumulator(): Int {
        return preferences.getInt(Constants.Keys.WorkoutListHeartRateAccumulator, 0)
    }

    fun getWorkoutListHeartRateCount(): Int {
        return preferences.getInt(Constants.Keys.WorkoutListHeartRateCount, 0)
    }

    fun clearWorkoutList() {
        preferences.edit {
            remove(Constants.Keys.WorkoutList)
            remove(Constants.Keys.WorkoutListOpenedBlock)
            remove(Constants.Keys.WorkoutListElapsedTime)
            remove(Constants.Keys.WorkoutListHeartRateAccumulator)
            remove(Constants.Keys.WorkoutListHeartRateCount)
        }
    }

    /**
     * Unlike saveWorkoutVideo, this overwrites the workout text on every call.
     */
    fun saveWorkoutList(
        workout: String,
        openedBLock: Int,
        elapsedTime: Int,
        heartRateAccumulator: Int,
        heartRateCount: Int
    ) {
        preferences.edit {
            putString(Constants.Keys.WorkoutList, workout)
            putInt(Constants.Keys.WorkoutListOpenedBlock, openedBLock)
            putInt(Constants.Keys.WorkoutListElapsedTime, elapsedTime)
            putInt(Constants.Keys.WorkoutListHeartRateAccumulator, heartRateAccumulator)
            putInt(Constants.Keys.WorkoutListHeartRateCount, heartRateCount)
        }
    }

    /**
     * Defaults to the empty JSON array text so a missing list still parses as empty.
     */
    fun getRecentSearches(): String {
        return preferences.getString(Constants.Keys.RecentSearches, "[]") ?: "[]"
    }

    fun saveRecentSearches(recentSearches: String?) {
        preferences.edit {
            putString(Constants.Keys.RecentSearches, recentSearches)
        }
    }

    fun clearRecentSearches() {
        preferences.edit { remove(Constants.Keys.RecentSearches) }
    }

    /**
     * -1 marks that no calendar has been saved.
     */
    fun getCalendarId(): Long {
        return preferences.getLong(Constants.Keys.CalendarId, -1)
    }


    fun getCalendarName(): String? {
        return preferences.getString(Constants.Keys.CalendarName, null)
    }

    fun getCalendarAccountName(): String? {
        return preferences.getString(Constants.Keys.CalendarAccountName, null)
    }

    fun getCalendarAccountType(): String? {
        return preferences.getString(Constants.Keys.CalendarAccountType, null)
    }

    /**
     * The name may be null, which removes its key, so getCalendarName then returns null while the
     * other three values are still written.
     */
    fun saveCalendarInfo(calendarId: Long, calendarName: String?, calendarAccountName: String, calendarAccountType: String) {
        preferences.edit {
            putLong(Constants.Keys.CalendarId, calendarId)
            putString(Constants.Keys.CalendarName, calendarName)
            putString(Constants.Keys.CalendarAccountName, calendarAccountName)
            putString(Constants.Keys.CalendarAccountType, calendarAccountType)
        }
    }

    fun isCalendarMigrationDone(): Boolean {
        return preferences.getBoolean(Constants.Keys.CalendarMigrationToDefault, false)
    }

    fun setCalendarMigrationDone() {
        preferences.edit {
            putBoolean(Constants.Keys.CalendarMigrationToDefault, true)
        }
    }

    /**
     * Reads the key named IsLocationAccessAsked; setLocationAccessAsked is the only method here
     * that sets it to true, and nothing here resets it.
     */
    fun isLocationAccessDenied(): Boolean {
        return preferences.getBoolean(Constants.Keys.Permission.IsLocationAccessAsked, false)
    }

    fun setLocationAccessAsked() {
        preferences.edit {
            putBoolean(Constants.Keys.Permission.IsLocationAccessAsked, true)
        }
    }

    fun isCalendarAccessDenied(): Boolean {
        return preferences.getBoolean(Constants.Keys.Permission.IsCalendarAccessDenied, false)
    }

    fun setCalendarAccessDenied() {
        preferences.edit {
            putBoolean(Constants.Keys.Permission.IsCalendarAccessDenied, true)
        }
    }

    /**
     * Falls back to a fixed date string when no check was recorded; clearSessionData removes this
     * key, restoring the fallback.
     */
    fun getLastLocationPermissionCheck(): String? {
        return preferences.getString(Constants.Keys.Permission.LastLocationPermissionCheck, "1970-01-01")
    }

    fun saveLastLocationPermissionCheck(date: String) {
        preferences.edit {
            putString(Constants.Keys.Permission.LastLocationPermissionCheck, date)
        }
    }


    /**
     * The literal suffix matches Constants.Keys.Permission.DoNotAskAgain, which is what lets
     * clearSessionData remove these flags for PrimerModalData names.
     */
    fun saveDoNotAskAgainPermission(permissionName : String) {
        preferences.edit {
            putBoolean(permissionName + "_dont_ask_again" , true)
        }
    }

    /**
     * False for any permission never marked.
     */
    fun getDoNotAskAgainPermission(permissionName : String) : Boolean {
        return preferences.getBoolean(permissionName + "_dont_ask_again", false)
    }

    /**
     * Keyed as permission name plus the TimeStamp suffix, the same pattern clearSessionData
     * removes.
     */
    fun savePermissionTimeStamp(permissionName : String, timeStamp : String) {
        preferences.edit {
            putString(permissionName + Constants.Keys.Permission.TimeStamp , timeStamp)
        }
    }

    /**
     * The fallback date string here differs from the fallback used by the other date getters in
     * this object.
     */
    fun getPermissionTimeStamp(permissionName : String) : String?{
        return preferences.getString(permissionName + Constants.Keys.Permission.TimeStamp , "1971-01-01")
    }

    fun saveClubsCachedComplete(data: String) {
        preferences.edit {
            putString(Constants.Keys.ClubsCachedComplete, data)
        }
    }


    fun getClubsCachedComplete(): String {
        return preferences.getString(Constants.Keys.ClubsCachedComplete, "[]") ?: "[]"
    }

    /**
     * Presence of the key alone marks the club cache as complete, regardless of content.
     */
    fun isClubsCachedComplete(): Boolean {
        return preferences.contains(Constants.Keys.ClubsCachedComplete)
    }

    /**
     * Deletes two keys that nothing else in this object reads or writes.
     */
    fun removeOldClubsCache() {
        preferences.edit {
            remove(Constants.Keys.ClubsCacheOld1)
            remove(Constants.Keys.ClubsCacheOld2)
        }
    }

    /**
     * Falls back to the empty JSON object text; clearSessionData removes this key.
     */
    fun getLastScheduledClass(): String {
        return preferences.getString(Constants.Keys.ClassesLastScheduled, "{}") ?: "{}"
    }

    fun saveLastScheduleClass(lastScheduledClass: String) {
        preferences.edit {
            putString(Constants.Keys.ClassesLastScheduled, lastScheduledClass)
        }
    }

    /**
     * Reads and marks in one step: the first call returns false and stores true, every later call
     * returns true; clearSessionData does not reset it.
     */
    fun wasWorkoutsFTUEShown(): Boolean {
        val wasWorkoutsFTUEShown =
            preferences.getBoolean(Constants.Keys.WorkoutFTUEShown, false)

        if (!wasWorkoutsFTUEShown) {
            preferences.edit {
                putBoolean(Constants.Keys.WorkoutFTUEShown, true)
            }
        }

        return wasWorkoutsFTUEShown
    }

    /**
     * Removing the flag makes the next hasShownPlanTutorial call return false, so the tutorial is
     * offered again after each joined plan.
     */
    fun onPlanJoined() {
        preferences.edit {
            remove(Constants.Keys.PlanTutorialShown)
        }
    }

    /**
     * Same read-then-mark pattern as wasWorkoutsFTUEShown: false once, then true until
     * onPlanJoined.
     */
    fun hasShownPlanTutorial(): Boolean {
        val hasShownPlanTutorial =
            preferences.getBoolean(Constants.Keys.PlanTutorialShown, false)

        if (!hasShownPlanTutorial) {
            preferences.edit {
                putBoolean(Constants.Keys.PlanTutorialShown, true)
            }
        }
        return hasShownPlanTutorial
    }

    /**
     * Returns 0 when no prompt has been recorded; the stored long's meaning is set by whoever
     * calls the save method.
     */
    fun getGReviewPrimerLastDatePrompt(): Long {
        return preferences.getLong(Constants.Keys.GReviewPrimerLastDatePrompt, 0)
    }

    fun saveGReviewPrimerLastDatePrompt(date: Long) {
        preferences.edit {
            putLong(Constants.Keys.GReviewPrimerLastDatePrompt, date)
        }
    }

    /**
     * These string values are the on-disk identity of each setting; renaming one orphans data
     * already stored under the old name.
     */
    private object Constants {
        object Keys {
            const val SendEvent = "key_send_event"
            const val HRDeviceMACAddress = "key_saved_device_mac_address"
            const val HRDeviceName = "key_saved_device_name"
            const val Latitude = "lastLatitude"
            const val Longitude = "lastLongitude"
            const val ShowBadge = "KEY_SHOW_BADGE"
            const val LoggedInUserName = "user_first_name"
            const val LoggedInUser = "logged_in_user"
            const val EmailHash = "emailHash"
            const val LastDateRating = "LastDateRating"
            const val RecentSearches = "recentSearches"
            const val ClubId = "club_id"
            const val CoachedActivitiesAdvFilter = "CLASSES_ADVANCED_FILTER"
            const val ClassesFilterObject = "classes_filter_object_key"
            const val ClassesPlacesFilter = "places_key"
            const val EnvironmentKey = "environment_key"
            const val DevServerUrl = "dev_server_url"
            const val ClassesAdvancedFilter = "classes_advanced_filter"
            const val WorkoutCount = "workout_count_key"
            const val DemosCount = "demo_count_key"
            const val IHeartRadioLastDatePrompt = "iheart_radio_date"

            const val WorkoutRestored = "workout_list_restored_key"
            const val IsClosedCaptionVisible = "closed_captions_default_is_visible"
            const val WorkoutShowAnimationA = "show_anim_a_key"
            const val WorkoutVideoSavedDate = "workout_saved_date_key"
            const val WorkoutVideo = "workout_key"
            const val WorkoutVideoIndex = "workout_video_index_key"
            const val WorkoutVideoElapsedTime = "workout_elapsed_time_key"
            const val WorkoutVideoTotalElapsedTime = "workout_total_elapsed_time_key"
            const val WorkoutVideoHeartRateAccumulator = "workout_heart_rate_acc_key"
            const val WorkoutVideoHeartRateCount = "workout_heart_rate_count_key"

            const val WorkoutListSavedDate = "workout_list_saved_date_key"
            const val WorkoutList = "workout_list_key"
            const val WorkoutListOpenedBlock = "workout_list_opened_block_key"
            const val WorkoutListElapsedTime = "workout_list_total_elapsed_time_key"
            const val WorkoutListHeartRateAccumulator = "workout_list_heart_rate_acc_key"
            const val WorkoutListHeartRateCount = "workout_list_heart_rate_count_key"

            const val CalendarId = "calendar_id"
            const val CalendarName = "calendar_name"
            const val CalendarAccountName = "calendar_account_name"
            const val CalendarAccountType = "calendar_account_type"
            const val CalendarMigrationToDefault = "migration_to_default_done"

            object Permission {
                const val IsLocationAccessAsked = "location_denied_key"
                const val IsCalendarAccessDenied = "calendar_denied_key"
                const val LastLocationPermissionCheck = "lastPermissionCheck"
                /**
                 * Used as a suffix appended to a permission name, not as a key by itself.
                 */
                const val TimeStamp = "_permission_timestamp"
                const val DoNotAskAgain = "_dont_ask_again"
            }

            const val ClubsCachedComplete = "cached_clubs_complete_data"
            const val ClubsCacheOld1 = "cached_clubs_complete"
            const val ClubsCacheOld2 = "cached_clubs"
            const val ClassesLastScheduled = "last_scheduled_class"
            const val WorkoutFTUEShown = "workout_FTUE_shown_key"
            const val PlanTutorialShown = "plan_tutorial_shown_key"

            const val GReviewPrimerLastDatePrompt = "g_review_primer_last_date_prompt"

            const val WasCCSInfoCardClosed = "was_ccs_info_card_closed"
        }

        /**
         * InvalidDate is only a missing-key sentinel for LastDateRating; ShownInterval is passed
         * to plusMonths, so it counts calendar months.
         */
        object RateDialog {
            const val InvalidDate = -1L
            const val ShownInterval = 4 // Months
        }
    }

    /**
     * Once set, only clearSessionData removes this flag; this object has no method that sets it
     * back to false.
     */
    fun saveCCSInfoCardClosed() {
        preferences.edit {
            putBoolean(Constants.Keys.WasCCSInfoCardClosed, true)

        }
    }

    fun getCCSInfoCardClosed(): Boolean {
        return preferences.getBoolean(Constants.Keys.WasCCSInfoCardClosed, false)
    }
}
