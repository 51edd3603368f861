package com.melrara.android.extensions

import com.melrara.android.classes.coachsession.data.CCSessionRemote
import com.melrara.android.classes.coachsession.domain.CCSAnalyticsProperties
import com.melrara.android.classes.coachsession.domain.CCSession
import com.melrara.android.classes.confirmation.CCSessionConfirmation
import com.melrara.android.model.Club
import com.melrara.android.utils.remoteconfig.model.CCSDetailsInfo

/** The status code the server gives a session that was cancelled. */
private const val STATUS_CANCELLED = "cancelled"

fun CCSessionRemote.isCancelled(): Boolean = statusCode.equals(STATUS_CANCELLED, ignoreCase = true)

/**
 * The session as the app shows it before the member books it: not scheduled, with the analytics
 * properties of its [club] and of the remote-config [info] about coaching sessions.
 */
fun CCSessionRemote.toUnscheduledDomainCCS(club: Club?, info: CCSDetailsInfo): CCSession {
    val ccs = CCSession(
        id = id,
        appointmentType = appointmentType,
        duration = duration,
        clubNumber = clubNumber,
        clubId = clubId,
        clubName = clubName,
        clubTimezone = clubTimezone,
        trainerName = trainerName,
        startInt = startInt,
        endInt = endInt,
        canCancelCCS = canCancelCCS ?: false,
        trainerId = trainerId,
        isScheduled = false,
    )
    return ccs.copy(analyticsProperties = ccs.toAnalyticsProperties(club, info))
}

/** The club fields come from [club] where it has them, else from the session itself. */
fun CCSession.toAnalyticsProperties(club: Club?, info: CCSDetailsInfo) = CCSAnalyticsProperties(
    clubCity = club?.addressCity ?: "",
    _clubAddress = club?.fullAddress,
    clubId = club?.id ?: clubId?.toLong(),
    lat = club?.addressLat,
    lng = club?.addressLon,
    clubName = club?.name ?: clubName,
    clubNumber = club?.clubNumber ?: clubNumber,
    clubPhone = club?.phoneNumber,
    clubState = club?.addressState,
    clubTimeZone = clubTimezone,
    id = id,
    description = info.description,
    duration = duration,
    poster = info.poster,
    sessionName = info.title,
    formattedTime = getFormattedTime(),
)

/** What the confirmation screen shows and shares once the session is booked. */
fun CCSession.toCCSConfirmation(club: Club?) = CCSessionConfirmation(
    startDateTime = startDateTime,
    endDateTime = endDateTime,
    clubName = club?.name ?: clubName,
    clubId = club?.id?.toInt() ?: clubId,
    clubAddress = club?.fullAddress,
    shareTitle = analyticsProperties?.sessionName,
    shareDescription = analyticsProperties?.description,
    sharePoster = analyticsProperties?.poster,
    ccs = this,
)
