/*
 * Declares the Retrofit endpoints for a user's scheduled classes, the waitlist, workout history
 * and linked calendars. Each Rx method returns a Single or Completable that performs the request
 * when subscribed. Nullable @Query arguments that are null are left out of the URL, so the
 * defaults below choose which filters are sent.
 */
package com.melrara.android.service

import com.melrara.android.logging.data.WorkoutHistory
import com.melrara.android.model.PagedResult
import com.melrara.android.model.schedule.BatchWorkoutLogRequest
import com.melrara.android.model.schedule.ClassEntryResult
import com.melrara.android.model.schedule.ScheduleRequest
import com.melrara.android.model.schedule.SyncUserCalendarRequest
import com.melrara.android.model.schedule.SyncUserCalendarResult
import com.melrara.android.model.schedule.SyncUserScheduleRequest
import com.melrara.android.model.schedule.UserCalendar
import com.melrara.android.model.schedule.UserCalendarRequest
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.model.schedule.WorkoutLogRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UserSchedulesService {
    /**
     * allowAllDay defaults to 1, so allow_all_day=1 is sent unless the caller passes null.
     */
    @GET("/user_schedules")
    fun getSchedules(
        @Query("start_int") startInt: Long?,
        @Query("per_page") perPage: Int?,
        @Query("allow_all_day") allowAllDay: Int? = 1
    ): Single<PagedResult<UserSchedule>>

    /**
     * The sort order is fixed in the URL and is sent along with the other query parameters.
     */
    @GET("/user_schedules?sort=start_int-desc")
    fun getPastSchedules(
        @Query("start_int") startInt: Long?,
        @Query("stop_int") stopInt: Long?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("allow_all_day") allowAllDay: Int? = 1
    ): Single<PagedResult<UserSchedule>>

    @GET("/user_schedules/{id}")
    fun getUserSchedule(@Path("id") userScheduleId: Long): Single<UserSchedule>

    /**
     * Here the id is a String, while the get and delete methods take a Long.
     */
    @PUT("/user_schedules/{id}")
    fun updateUserSchedule(@Path("id") userScheduleId: String, @Body scheduleRequest: ScheduleRequest): Single<UserSchedule>

    /**
     * PUTs to the same resource as updateUserSchedule but with a SyncUserScheduleRequest body.
     * Without the leading slash, this path resolves relative to the base URL.
     */
    @PUT("user_schedules/{id}")
    fun syncUserSchedule(@Path("id") userScheduleId: String, @Body syncUserScheduleRequest: SyncUserScheduleRequest): Single<UserSchedule>

    /**
     * The literal segment "sync" is the only difference from the {id} path.
     */
    @PUT("user_schedules/sync")
    fun syncUserCalendar(@Body syncUserCalendarRequest: SyncUserCalendarRequest): Single<SyncUserCalendarResult>

    @POST("/user_schedules")
    fun createUserSchedule(@Body scheduleRequest: ScheduleRequest): Single<UserSchedule>

    @DELETE("/user_schedules/{id}")
    fun deleteUserSchedule(@Path("id") userScheduleId: Long): Single<UserSchedule>

    /**
     * The id argument is placed into the waitlist entry path.
     */
    @DELETE("/gx_waitlist_entries/{id}")
    fun deleteFromWaitlist(@Path("id") userScheduleId: Long): Single<ClassEntryResult>

    /**
     * per_page defaults to 10 and every other filter defaults to null, so a bare call sends only
     * per_page=10. is_ratings_seen is sent as true or false.
     */
    @GET("/workout_history")
    fun getWorkoutHistory(
        @Query("per_page") perPage: Int? = 10,
        @Query("source") source: String? = null,
        @Query("completed_stop") completedStop: Long? = null,
        @Query("stop_lt") stopLt: Long? = null,
        @Query("stop_gt") stopGt: Long? = null,
        @Query("sources") sources: String? = null,
        @Query("is_ratings_seen") isRatingsSeen: Boolean? = null,
    ): Single<PagedResult<WorkoutHistory>>

    @POST("/workout_history")
    fun logWorkout(@Body request: WorkoutLogRequest): Single<WorkoutHistory>

    /**
     * Returns a Completable, so any response body is ignored and only success or an error reaches
     * the caller.
     */
    @POST("/workout_history/batch")
    fun logBatchWorkouts(@Body requests: BatchWorkoutLogRequest): Completable

    @POST("/user_calendars")
    fun createUserCalendar(@Body userCalendarRequest: UserCalendarRequest): Single<UserCalendar>

    /**
     * Calendars are deleted by a String identifier; createUserCalendar returns the UserCalendar.
     */
    @DELETE("/user_calendars/{id}")
    fun deleteUserCalendar(@Path("id") userCalendarIdent: String): Single<UserCalendar>
}
