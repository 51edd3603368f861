/*
 * Holds the fields of a scheduling request, each mapped to a snake_case JSON key by Moshi @Json
 * names. Callers fill it either through plain getters and setters, which accept null, or through
 * chained methods that assign one field and return the same instance. scheduledType and location
 * are lateinit, so they must be set before they are read.
 */
package com.melrara.android.model.schedule

import com.squareup.moshi.Json
import java.io.Serializable

class ScheduleRequest : Serializable {
    companion object {
        /**
         * These are candidate values for scheduledType. type() accepts any string, so nothing
         * limits the field to them.
         */
        const val TYPE_CCS = "PtSessionSchedule"
        const val TYPE_GROUP_CLASS = "GroupClass"
        const val TYPE_STREAM = "Stream"
    }

    @Json(name = "scheduled_type")
    lateinit var scheduledType: String

    @Json(name = "location")
    lateinit var location: String

    @Json(name = "scheduled_id")
    var scheduledId: Long? = null

    @Json(name = "old_appointment_id")
    var oldAppointmentId: Long? = null

    @Json(name = "start_int")
    private var start: Long? = null

    @Json(name = "stop_int")
    private var stop: Long? = null

    @Json(name = "club_id")
    private var clubId: Int? = null

    @Json(name = "is_waitlist")
    private var isWaitList: Boolean? = null

    fun getClubId(): Int? {
        return clubId
    }

    fun setClubId(clubId: Int?) {
        this.clubId = clubId
    }

    fun getStart(): Long? {
        return start
    }

    fun setStart(start: Long?) {
        this.start = start
    }

    fun getStop(): Long? {
        return stop
    }

    fun setStop(stop: Long?) {
        this.stop = stop
    }

    fun isWaitList(): Boolean? {
        return isWaitList
    }

    fun setWaitList(waitList: Boolean?) {
        isWaitList = waitList
    }

    /**
     * Each chained method writes one field and returns this. For example,
     * ScheduleRequest().type(TYPE_STREAM).start(s).stop(e) fills three fields in one expression.
     */
    fun type(scheduledType: String): ScheduleRequest {
        this.scheduledType = scheduledType
        return this
    }

    fun location(location: String): ScheduleRequest {
        this.location = location
        return this
    }

    fun start(startInt: Long): ScheduleRequest {
        this.start = startInt
        return this
    }

    fun stop(stopInt: Long): ScheduleRequest {
        this.stop = stopInt
        return this
    }

    /**
     * This overload sits beside the no-argument getter isWaitList(). Unlike the other chained
     * setters, it accepts null, which clears the flag.
     */
    fun isWaitList(isWaitList: Boolean?): ScheduleRequest {
        this.isWaitList = isWaitList
        return this
    }

    fun oldAppointmentId(id: Long): ScheduleRequest {
        this.oldAppointmentId = id
        return this
    }

    fun scheduledId(id: Long): ScheduleRequest {
        this.scheduledId = id
        return this
    }

    fun clubId(clubId: Int): ScheduleRequest {
        this.clubId = clubId
        return this
    }

}
