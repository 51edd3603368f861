/*
 * Declares the scheduling operations for workouts, streams, group classes and waitlists. All but
 * two of them return a Single carrying the resulting schedule, waitlist result or workout history.
 * The one default method, unschedule, routes a class through unscheduleClass.
 */
package com.melrara.android.calendar

import com.melrara.android.logging.data.WorkoutHistory
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.schedule.ClassEntryResult
import com.melrara.android.model.schedule.ScheduleRequest
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.model.schedule.WorkoutLogRequest
import com.melrara.android.model.stream.Stream

import io.reactivex.rxjava3.core.Single

interface SchedulesManager {
    /**
     * The parameter is nullable, so implementations must handle a missing count.
     */
    fun setScheduleCount(schedulesCount: Int?)

    fun scheduleWorkout(scheduleRequest: ScheduleRequest): Single<UserSchedule>
    fun schedule(stream: Stream, startTime: Long, endTime: Long): Single<UserSchedule>
    /**
     * Takes the same time range as schedule(stream, startTime, endTime), applied to the existing
     * entry named by scheduleId.
     */
    fun updateSchedule(scheduleId: String, stream: Stream, startTime: Long, endTime: Long): Single<UserSchedule>
    /**
     * isWaitList is a nullable Boolean that defaults to false, so callers may pass null as well as
     * true or false.
     */
    fun schedule(groupClass: GroupClass, isWaitList: Boolean? = false): Single<UserSchedule>
    fun redirectToWaitList(groupClass: GroupClass)
    /**
     * Keyed by a waitlist entry id rather than a user schedule id, and yields a ClassEntryResult
     * instead of a UserSchedule.
     */
    fun removeFromWaitlist(gxWaitlistEntryId: Long): Single<ClassEntryResult>

    fun unscheduleWorkout(userScheduleId: Long): Single<UserSchedule>
    /**
     * The default unschedule(groupClass) below calls this, so an implementation of it also defines
     * how that method behaves.
     */
    fun unscheduleClass(userScheduleId: Long): Single<UserSchedule>
    /** Unschedules a class by the user schedule id it carries; a class that has none fails. */
    fun unschedule(groupClass: GroupClass): Single<UserSchedule> = groupClass.userScheduleId
        ?.let { unscheduleClass(it) } ?: Single.error(IllegalStateException("class ${groupClass.id} is not scheduled"))
    fun unscheduleCCS(userScheduleId: Long): Single<UserSchedule>
    fun unscheduleTag(userScheduleId: Long): Single<UserSchedule>
    fun logWorkout(workoutLogRequest: WorkoutLogRequest): Single<WorkoutHistory>

}
