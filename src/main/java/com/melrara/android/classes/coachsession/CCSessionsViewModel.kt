package com.melrara.android.classes.coachsession

import com.melrara.android.R
import com.melrara.android.classes.coachsession.data.CCSessionRemote
import com.melrara.android.classes.coachsession.domain.canCancelCCS
import com.melrara.android.classes.coachsession.domain.CCSession
import com.melrara.android.classes.list.CCSCard
import com.melrara.android.classes.list.TimelineCardTimeHeader
import com.melrara.android.extensions.toAnalyticsProperties
import com.melrara.android.extensions.toUnscheduledDomainCCS
import com.melrara.android.extensions.printTimeAndDate
import com.melrara.android.extensions.toFormattedDateAndTime
import com.melrara.android.model.Club
import com.melrara.android.model.schedule.PtSessionSchedule
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.plans.ui.StringWithResource
import com.melrara.android.utils.remoteconfig.model.CCSDetailsInfo
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Returns null for a null receiver or when the scheduled item isn't a PtSessionSchedule. Both
 * strings begin with a space.
 */
fun UserSchedule?.toScheduledCCSInfo(): ScheduledCCSInfo? {
    val ptSchedule = this?.scheduled as? PtSessionSchedule
    return ptSchedule?.let {
        val sessionTime = " ${this.startDateTime.toFormattedDateAndTime()}"
        val ccSInfo = " ${it.clubName}, ${it.trainerName}"
        ScheduledCCSInfo(sessionTime, ccSInfo)
    }
}

/**
 * Null unless scheduled is a PtSessionSchedule; throws if startInt is null. The session is marked
 * as already created on the backend.
 */
private fun UserSchedule.toCCSCard(
    selectedCLub: Club?,
    remoteConfigData: CCSDetailsInfo
): CCSCard? {
    val ptSchedule = this.scheduled as? PtSessionSchedule
    return ptSchedule?.let {
        val domainCCS = CCSession(
            id = it.id,
            durationMinutes = it.durationInMinutes.toString(),
            clubId = it.clubId?.toInt(),
            clubName = it.clubName,
            clubTimeZone = it.clubTimeZone,
            trainerName = it.trainerName,
            startInt = this.startInt,
            canBeCanceled = canCancelCCS(this),
            trainerId = it.trainerId,
            isSessionCreatedOnBackend = true
        )
        // Analytics are computed from the built session and then copied in, since they're derived
        // from its own fields.
        val analyticsProperties = domainCCS.toAnalyticsProperties(selectedCLub, remoteConfigData)
        val ccSession = domainCCS.copy(analyticsProperties = analyticsProperties)
        CCSCard(
            shouldDisplayCTA = false,
            isCanceled = true,
            headerSectionDuration = it.durationMinutesText,
            headerSectionTrainerName = it.trainerName,
            headerSectionClubName = it.clubName,
            headerSectionBadgeText = "Custom Coaching Session",
            bodySectionCMBadge = true,
            id = it.id,
            startInt = this.startInt!!,
            startDateTime = this.startDateTime,
            header = TimelineCardTimeHeader(this.formattedTime),
            ccSession = ccSession
        )
    }
}

/**
 * A missing club name becomes an empty string in the dialog body.
 */
fun CCSession.toConfirmCCSDialogData() =
    ConfirmCCSDialogData(
        dialogBody = StringWithResource(
            R.string.confirm_ccs_dialog_body,
            (clubName ?: ""), printTimeAndDate(startDateTime), trainerName.toString()
        ),
        ccSession = this
    )

// Shifts the instant back by the zone's offset and expresses it in that zone
private fun DateTime.toDateTimeOffsetByTimeZone(timeZone: DateTimeZone?): DateTime {
    // Throws if timeZone is null. The offset is taken at the original instant: with +2h, 12:00 UTC
    // becomes 10:00 UTC, shown as 12:00 in that zone.
    val offset = timeZone!!.getOffset(this.millis).toLong()
    return DateTime(this.millis - offset, timeZone)
}

/**
 * Throws if id or startInt is null; a missing club name shows as empty.
 */
private fun CCSessionRemote.toCCSCard(
    selectedCLub: Club?,
    remoteConfigData: CCSDetailsInfo
): CCSCard {
    return CCSCard(
        shouldDisplayCTA = false,
        headerSectionDuration = "${this.duration} min",
        headerSectionTrainerName = this.trainerName.toString(),
        headerSectionClubName = this.clubName ?: "",
        headerSectionBadgeText = "Custom Coaching Session",
        bodySectionCMBadge = true,
        id = this.id!!,
        startInt = this.startInt!!,
        startDateTime = this.startDateTime,
        header = TimelineCardTimeHeader(this.formattedTime),
        ccSession = this.toUnscheduledDomainCCS(selectedCLub, remoteConfigData)
    )
}
