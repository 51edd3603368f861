package com.melrara.android.classes.coachsession.domain

import com.melrara.android.analytics.CCSAnalytics
import com.melrara.android.auth.SessionManager
import com.melrara.android.auth.domain.Exception24GOServer
import com.melrara.android.classes.coachsession.data.CCSService
import com.melrara.android.classes.coachsession.data.CCSessionRemote
import com.melrara.android.extensions.getErrorMessage
import com.melrara.android.extensions.isCancelled
import com.melrara.android.extensions.toCoroutine
import com.melrara.android.extensions.toUnscheduledDomainCCS
import com.melrara.android.model.club.ExtendedClub
import com.melrara.android.model.schedule.PtSessionSchedule
import com.melrara.android.model.schedule.ScheduleRequest
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.service.ClubsService
import com.melrara.android.service.UserSchedulesService
import com.melrara.android.utils.remoteconfig.RemoteConfigAccessor
import org.joda.time.DateTime

/**
 * Implementation of the requirements to be able
 * to cancel a CCS.
 */
fun UserSchedule?.canCancelCCS(): Boolean =
    (this?.scheduled as? PtSessionSchedule)?.isCancelableCCS ?: false

/**
 * Every public method catches Throwable and reports errors as Result.failure instead of throwing.
 */
class CCSRepository(
    private val ccsService: CCSService,
    private val clubsService: ClubsService,
    private val schedulesService: UserSchedulesService,
    private val remoteConfigAccessor: RemoteConfigAccessor
) {

    suspend fun getCCSessions(
        startInt: Long? = null,
        clubId: Long? = null,
        trainerId: Long? = null
    ): Result<List<CCSessionRemote>> {
        return try {
            Result.success(
                ccsService.getCCSessions(startInt, clubId, trainerId)
                    .toCoroutine()
                    .results.filterNotNull()
            )
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

    @Suppress("SwallowedException")
    suspend fun getClubInfo(clubId: Int?): Result<ExtendedClub> {
        // A null clubId fails without any network call.
        return if (clubId == null)
            Result.failure(IllegalArgumentException("clubId is null"))
        else {
            try {
                val club = clubsService.getExtendedClub(clubId.toLong()).toCoroutine()
                Result.success(club)
            } catch (t: Throwable) {
                Result.failure(t)
            }
        }
    }

    @Suppress("SwallowedException")
    suspend fun cancelCCS(scheduledCCS: UserSchedule): Result<Unit> {
        try {
            if (scheduledCCS.canCancelCCS())
                schedulesService.deleteUserSchedule(scheduledCCS.id.toLong()).toCoroutine()
            else
                throw Exception24GOServer("You can't cancel this session")

            // Runs only after the delete succeeds, so if this refresh throws, the call reports
            // failure although the schedule is already deleted.
            SessionManager.fetchUser().toCoroutine()

            return Result.success(Unit)
        } catch (t: Throwable) {
            // Any failure, including the refusal above, is rewrapped as Exception24GOServer
            // carrying t.errorMessage.
            return Result.failure(Exception24GOServer(t.getErrorMessage()))
        }
    }

    suspend fun scheduleCCS(
        ccs: CCSession,
        scheduledCCS: UserSchedule?
    ): Result<Unit> {
        // An already scheduled session is rescheduled by passing its session ID as the old appointment
        val sessionId = (scheduledCCS?.scheduled as? PtSessionSchedule)?.sessionId

        return scheduleCCS(ccs, sessionId)
    }

    @Suppress("SwallowedException")
    private suspend fun scheduleCCS(
        ccs: CCSession,
        oldAppointmentId: Long? = null
    ): Result<Unit> {
        // Logged before the request, so the event is recorded even when scheduling fails.
        CCSAnalytics.onCCSScheduleRequested(ccs)

        // Only building and sending the request can throw here; a returned rejection is handled
        // below.
        val confirmation = try {
            val request = ScheduleRequest()
                .type("PtSessionSchedule")
                .apply {
                    if (oldAppointmentId != null)
                        oldAppointmentId(oldAppointmentId)

                    // A null id, club or start is left unset on the request.
                    ccs.id?.let { scheduledId(it) }
                    location("club")
                    ccs.clubId?.let { clubId(it) }
                    ccs.startInt?.let { start(it) }
                }
            ccsService.createCCSUserSchedule(request)
        } catch (t: Throwable) {
            return Result.failure(Exception24GOServer(t.getErrorMessage()))
        }

        // A null success flag counts as a rejection, not as success.
        if (confirmation.success != true) {
            val message = confirmation.message
                ?: "There was a problem scheduling the CCS"

            return Result.failure(Exception24GOServer(message))
        }

        return Result.success(Unit)
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun getScheduledCCSs(schedulesStartTime: Long? = null): Result<List<UserSchedule>> {
        return try {
            // With no start time given, only schedules from now on are requested.
            val scheduleAfter = schedulesStartTime ?: DateTime.now().millis

            val schedules =
                ccsService.getScheduledCCSessions(scheduleAfter).results.filterNotNull()

            Result.success(schedules)
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

    @Suppress("SwallowedException", "ThrowingExceptionsWithoutMessageOrCause")
    suspend fun getCCS(ccsId: Long): Result<CCSession> {
        return try {
            val info = remoteConfigAccessor.getCCSDetailsInfo()

            val ccs = ccsService.getCCS(ccsId)

            // A cancelled session is a failure even though the fetch itself succeeded.
            if (ccs.isCancelled())
                Result.failure(Exception24GOServer("Sorry, that CustomCoachingSession is missing in our system."))
            else {
                // A club lookup failure is passed on as returned, without the Exception24GOServer
                // wrapping.
                getClubInfo(ccs.clubId).fold(
                    onSuccess = { Result.success(ccs.toUnscheduledDomainCCS(it.toClub(), info)) },
                    onFailure = { Result.failure(it) }
                )
            }
        } catch (t: Throwable) {
            Result.failure(Exception24GOServer(t.getErrorMessage()))
        }
    }

    @Suppress("SwallowedException")
    suspend fun getCCSIfScheduled(ccs: CCSession): Result<UserSchedule?> {
        return try {
            // A failed lookup becomes success with null, the same as having no schedules.
            val scheduledCCS = getScheduledCCSs().getOrNull()?.firstOrNull()

            Result.success(scheduledCCS)
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }
}
