/*
 * A Moshi-mapped schedule entry that keeps its start and stop as epoch milliseconds and turns them
 * into Joda DateTimes and display text. All-day entries are placed in UTC. Others use the
 * scheduled item's club time zone, and Joda falls back to its default zone when that id is null.
 * The two DateTimes are lazy, so they are fixed on first read and later writes to startInt,
 * stopInt or isAllDay do not reach them. Equality and hashing use id alone, while sorting follows
 * startInt.
 */
package com.melrara.android.model.schedule

import com.squareup.moshi.Json
import com.melrara.android.extensions.isToday
import com.melrara.android.extensions.printTwelveHourFormat
import com.melrara.android.model.classes.GroupClass
import java.io.Serializable
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class UserSchedule(
        val id : String,
        @Json(name = "scheduled") val scheduled : Schedulable? = null,
        @Json(name = "prompt") val prompt : PromptResponse? = null,
        @Json(name = "scheduled_id") var _scheduledId : Long? = null,
        @Json(name = "scheduled_type") var _scheduleType : String? = null,
        @Json(name = "location") var location : String? = null,
        @Json(name = "start_int") var startInt : Long? = null,
        @Json(name = "stop_int") var stopInt : Long? = null,
        @Json(name = "formatted_time") val _formattedTime : String? = null,
        @Json(name = "is_all_day") var isAllDay : Boolean? = false,
        @Json(name = "is_synced") var _isSynced : Boolean? = null) : Serializable, Comparable<UserSchedule> {

    /**
     * A null startInt goes to Joda's Object constructor, which treats null as the current instant.
     */
    val startDateTime : DateTime by lazy { DateTime(startInt).withZone(if (isAllDay == true) DateTimeZone.UTC else DateTimeZone.forID(scheduled?.clubTimeZone)) }
    val stopDateTime : DateTime by lazy { DateTime(stopInt).withZone(if (isAllDay == true) DateTimeZone.UTC else DateTimeZone.forID(scheduled?.clubTimeZone)) }
    /**
     * This is computed once at construction, and a null isAllDay counts as not all day.
     */
    val isNotAllDay = isAllDay?.not() ?: true

    private val localFormattedTime : String get() = startDateTime.printTwelveHourFormat()

    var isSynced : Boolean
        get() = _isSynced ?: false
        set(value) { _isSynced = value }

    val scheduledId : Long get() = _scheduledId ?: 0

    val scheduleType : String get() = _scheduleType ?: ""

    /**
     * Two entries with the same id are equal even when their times differ, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is UserSchedule
                && id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

    /**
     * A missing start sorts as Long.MAX_VALUE, after every timed entry; starts 1000, null and 500
     * sort as 500, 1000, null.
     */
    override fun compareTo(other: UserSchedule) : Int {
        return (startInt ?: Long.MAX_VALUE).compareTo(other.startInt
                ?: Long.MAX_VALUE)
    }

    fun isInThePast(): Boolean = !isInTheFuture()

    fun isInTheFuture(): Boolean {
        // An all-day entry stays in the future for as long as its start is today, even after its
        // start instant has passed.
        return startDateTime.isAfterNow || isAllDay == true && startDateTime.isToday()
    }

    /**
     * Integer division drops the remainder, so 1500 ms gives 1.
     */
    val startIntSeconds get() = startInt?.let { it / 1000 }

    fun getStartToEndTimeText() : String {
        // Personal-training sessions supply their own text. When that text is null, or for any
        // other type, the result is built as "<start> to <stop>".
        return ((scheduled as? PtSessionSchedule)?.startToEndTimeText) ?: localFormattedTime + " to " + stopDateTime.printTwelveHourFormat()
    }

    val clubOrTime : String get() {
        return when(scheduled) {
            is GroupClass -> scheduled.clubFullName
            is PtSessionSchedule -> scheduled.clubName
            else -> localFormattedTime
        }
    }

    val formattedTime: String get() {
        return when {
            // The all-day label takes precedence over the server's formatted time, which in turn
            // takes precedence over local formatting.
            isAllDay == true -> "All day"
            else -> _formattedTime ?: localFormattedTime
        }
    }

    /**
     * The pattern "hh" gives a 01–12 hour with no AM/PM marker, so 13:05 prints as 01:05.
     */
    val timeRange: String get() = "${startDateTime.toString("hh:mm")} - ${stopDateTime.toString("hh:mm")}"
    fun getFullDateText(): String = "${startDateTime.toString("MM/dd/yyyy, ")}${timeRange}"
}
