/*
 * Retrofit API for coach sessions that books a session, lists booked and available sessions,
 * fetches one by id and pages trainer filters. Suspend methods must be called from a coroutine,
 * while the Single-returning ones send their request only once subscribed.
 */
package com.melrara.android.classes.coachsession.data

import com.melrara.android.model.PagedResult
import com.melrara.android.model.filter.PTrainerFilter
import com.melrara.android.model.schedule.ScheduleRequest
import com.melrara.android.model.schedule.UserSchedule

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CCSService {

    @POST("/user_schedules")
    suspend fun createCCSUserSchedule(@Body scheduleRequest: ScheduleRequest): CCSConfirmationResult

    /**
     * Defaults narrow results to individualized FITNESS_APPOINTMENT sessions, so callers pass only
     * the start point, and a null startInt drops that query parameter.
     */
    @GET("/user_schedules")
    suspend fun getScheduledCCSessions(
        @Query("start_int") startInt: Long?,
        @Query("individualized_sessions") individualizedSessions: Int = 1,
        @Query("session_type") sessionType: String = "FITNESS_APPOINTMENT"
    ): PagedResult<UserSchedule>

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root used by its siblings.
     */
    @GET("custom_coaching_sessions")
    fun getCCSessions(
        @Query("start_int") startInt: Long?,
        @Query("club_id") clubId: Long?,
        @Query("trainer_id") trainerId: Long?,
    ): Single<PagedResult<CCSessionRemote>>

    @GET("/custom_coaching_sessions/{id}")
    suspend fun getCCS(@Path("id") id: Long): CCSessionRemote

    /**
     * Page and page size are required, while a null term, clubs or coordinate is left out of the
     * query.
     */
    @GET("/personal_trainers")
    fun getPTrainersFilters(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("term") term: String? = null,
        @Query("clubs") clubs: String? = null,
        @Query("lat") lat: Double? = null,
        @Query("lng") lng: Double? = null
    ): Single<PagedResult<PTrainerFilter>>
}
