/*
 * Reports class scheduling, unscheduling, detail views, waitlist joins, denied reservations and
 * the classes tab load. Most events copy an object's fields from getMap into a fresh Properties
 * with addAll, using an empty HashMap when getMap returns null. They then add event-specific keys
 * before calling track or screen. The two scheduling events also share
 * addUserScheduleAttributesToProperties and a prefixed start_sec value.
 */
package com.melrara.android.analytics

import com.segment.analytics.Properties
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.extensions.addAll
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.filter.FilterObject
import com.melrara.android.model.schedule.UserSchedule

object ClassesAnalytics : Analytics() {

    // Constants
    const val groupClassIdKey = "class_id"
    const val classNameKey = "class_name"
    const val instructorNameKey = "instructor_name"
    const val clubs = "clubs"
    const val classStartKey = "class_start_int"
    const val inviterNameKey = "inviter_name"
    const val classUrlKey = "url"

    /**
     * Prepended to the start time, so a startIntSeconds of 1700000000 is sent as start_sec
     * "$D_1700000000". The backslash stops Kotlin reading $D_ as a string template.
     */
    const val clevertapTimestampPrefix = "\$D_"
    const val classPosterKey = "class_poster_url"

    /**
     * Group class fields go in first, then the schedule attributes, then start_sec, so each later
     * put replaces a same-named key from an earlier step. start_sec is added only when
     * startIntSeconds is non-null.
     */
    fun onClassScheduled(userSchedule: UserSchedule, groupClass: GroupClass) {
        val props = Properties()
        val map = getMap(groupClass) ?: HashMap()
        props.addAll(map)
        addUserScheduleAttributesToProperties(userSchedule, props)
        userSchedule.startIntSeconds?.let { timestamp ->
            props.putValue("start_sec", "$clevertapTimestampPrefix$timestamp")
        }
        track("Class Scheduled", props)
    }

    /**
     * Writes five schedule attributes with put, replacing any same-named keys already present.
     * club_number is read from the scheduled item as a GroupClass.
     */
    private fun addUserScheduleAttributesToProperties(userSchedule: UserSchedule, props: Properties) {
        props.put("is_synced", userSchedule.isSynced)
        props.put("scheduled_id", userSchedule.scheduledId)
        props.put("scheduled_type", userSchedule.scheduleType)
        props.put("stop_int", userSchedule.stopInt)
        props.put("club_number", (userSchedule.scheduled as GroupClass).clubNumber)
    }

    /**
     * Same flow as onClassScheduled, except the base fields come from the UserSchedule itself
     * rather than from a GroupClass.
     */
    fun onClassUnscheduled(userSchedule: UserSchedule) {
        val props = Properties()
        val map = getMap(userSchedule) ?: HashMap()
        props.addAll(map)
        addUserScheduleAttributesToProperties(userSchedule, props)
        userSchedule.startIntSeconds?.let { timestamp ->
            props.putValue("start_sec", "$clevertapTimestampPrefix$timestamp")
        }
        track("Class Unscheduled", props)
    }

    /**
     * With null filters an empty Properties is sent. trackOnceADay is called on every invocation,
     * after the screen call.
     */
    fun onClassesHomeLoaded(filters: FilterObject?) {
        val properties = Properties()
        screen("Schedule_tab_loaded", filters?.let { this.getProperties("filters", it) } ?: properties)
        trackOnceADay("Classes Tab Loaded")
    }

    fun onClassDetailLoaded(groupClass: GroupClass) {
        val props = Properties()
        val map = getMap(groupClass) ?: HashMap()
        props.addAll(map)
        screen("class_detail", props)
    }

    fun onClassAddedToWaitList(groupClass: GroupClass) {
        val props = Properties()
        val map = getMap(groupClass) ?: HashMap()
        props.addAll(map)
        track("Class Waitlist Joined", props)
    }

    /**
     * Starts from the logged-in user's barrier properties, adds the class map, then picks one
     * event. isVirtualClass is checked first, so a class that is both virtual and live reports
     * virtual_class_add_denied. Live classes add no extra keys, while all others get reservation
     * and club details.
     */
    fun onReservationDenied(groupClass: GroupClass) {
        val props = PreferencesManager.getLoggedInUser().getBarrierAnalyticsPropertiesOrEmpty()
        val map = getMap(groupClass) ?: HashMap()
        props.addAll(map)
        if (groupClass.isVirtualClass) {
            props.put("virtual_class_name", groupClass.className)
            props.put("virtual_instructor", groupClass.instructorName)
            props.put("virtual_class_formatted_date", groupClass.formattedDate)
            props.put("virtual_class_formatted_start", groupClass.startDateTime)
            props.put("virtual_class_start_weekday", groupClass.weekDay)
            this.track("virtual_class_add_denied", props)
        } else if (groupClass.isLiveClass) {
            this.track("24GO_TV_denied", props)
        } else {
            props.put("reservation_type", groupClass.classType)
            props.put("club_id", groupClass.clubId)
            props.put("club_name", groupClass.clubFullName)
            props.put("gx_class_name", groupClass.className)
            props.put("gx_instructor", groupClass.instructorName)
            props.put("reservation_formatted_date", groupClass.formattedDate)
            props.put("reservation_formatted_start", groupClass.startDateTime)
            props.put("reservation_start_weekday", groupClass.weekDay)
            this.track("reservation_denied", props)

        }
    }

}
