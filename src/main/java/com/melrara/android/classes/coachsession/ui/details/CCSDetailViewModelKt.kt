@file:JvmName("CCSDetailViewModelKt")

package com.melrara.android.classes.coachsession.ui.details

import com.melrara.android.R
import com.melrara.android.classes.coachsession.domain.CCSession
import com.melrara.android.classes.coachsession.ui.cancel.CancelCCSOrigScreen
import com.melrara.android.extensions.toFormattedDateAndTime
import com.melrara.android.model.schedule.PtSessionSchedule
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.ui.details.DetailsCTAModel
import com.melrara.android.ui.details.DetailsClickableText
import com.melrara.android.ui.details.DetailsProperty
import com.melrara.android.utils.remoteconfig.model.CCSDetailsInfo

/**
 * Exhaustive with no else, so a new CCSDetailsOrigScreen value will not compile until it is mapped
 * here.
 */
internal fun CCSDetailsOrigScreen.toCancelCCSScreen(): CancelCCSOrigScreen = when (this) {
    CCSDetailsOrigScreen.MY_SCHEDULE -> CancelCCSOrigScreen.DETAILS_MY_SCHEDULE
    CCSDetailsOrigScreen.CCS_SCHEDULE -> CancelCCSOrigScreen.DETAILS_CCS_SCHEDULE
    CCSDetailsOrigScreen.DEEPLINK -> CancelCCSOrigScreen.DETAILS_DEEPLINK
}

internal fun CCSession.toCCSDetailsUIViewModel(
    ccsDetailsInfo: CCSDetailsInfo,
    primaryCTAModel: DetailsCTAModel?,
    secondaryCTAModel: DetailsCTAModel?,
    coachClickListener: () -> Unit
): CCSDetailsUIViewModel {
    // Title and description fall back to fixed text when ccsDetailsInfo leaves them null; a null
    // duration shows as "60 min".
    return CCSDetailsUIViewModel(
        poster = ccsDetailsInfo.poster,
        title = ccsDetailsInfo.title ?: "Custom Coaching Session",
        description = ccsDetailsInfo.description ?: "Partner with a coach to receive a customized workout program tailored to your goals, guidance on gym equipment, and a 7-day fitness plan.",
        dateAndTimeProperty = DetailsProperty(
            description = startDateTime.toFormattedDateAndTime(),
            iconRes = R.drawable.ic_calendar_blank,
        ),
        durationProperty = DetailsProperty(
            description = "${duration ?: 60} min",
            iconRes = R.drawable.ic_timer,
        ),
        instructorProperty = trainerName?.let {
            // The trainer row exists only when trainerName is non-null; the name is shown as
            // clickable text, so plain text stays null.
            DetailsProperty(
                description = null,
                clickableText = DetailsClickableText(text = it, clickListener = coachClickListener),
                iconRes = R.drawable.ic_person,
            )
        },
        primaryCTAModel = primaryCTAModel,
        secondaryCTAModel = secondaryCTAModel
    )
}

internal fun UserSchedule?.isSameCCS(ccs: CCSession): Boolean {
    // False for a null receiver or a schedule that is not a PtSessionSchedule; otherwise it must
    // be a CCS with the same id.
    val schedule = this?.scheduled as? PtSessionSchedule ?: return false
    return schedule.isCCS && schedule.sessionId == ccs.id
}

fun rescheduleCTA(onClick: () -> Unit) = DetailsCTAModel(
    mainText = "Reschedule",
    backgroundColor = R.color.white,
    textColor = R.color.brand_light_blue,
    clickListener = { onClick() }
)

fun cancelCTA(onClick: () -> Unit) = DetailsCTAModel(
    mainText = "Cancel",
    backgroundColor = R.color.brand_light_red,
    textColor = R.color.brand_light_red,
    outlinedStyle = true,
    clickListener = { onClick() }
)

fun scheduleCTA(onClick: () -> Unit) = DetailsCTAModel(
    mainText = "Select",
    backgroundColor = R.color.white,
    textColor = R.color.brand_light_blue,
    clickListener = { onClick() }
)

/* Builds the deeplink to the coach session list, filtered by club and, when known, by trainer and week */
internal fun CCSession.toCoachCCSListDeeplink(): String? {
    val clubId = clubId ?: return null
    val clubName = clubName ?: return null
    // Added only when both trainerId and trainerName are known; the leading comma puts it after
    // the clubs array in the same object.
    val trainerSection = if (trainerId == null || trainerName == null) ""
    else ",\n" +
            "   \"personal_trainer\":{\n" +
            "      \"id\":$trainerId,\n" +
            "      \"club\":{\n" +
            "         \"id\":$clubId,\n" +
            "         \"name\":\"$clubName\"\n" +
            "      },\n" +
            "      \"first_name\":\"$trainerName\"\n" +
            "   }\n"

    // This is a separate query parameter after the closing brace, so startInt 5 gives
    // "}&schedules_start_int=5"; it is omitted when startInt is null.
    val weekFilter = startInt?.let { "&schedules_start_int=$it" } ?: ""

    return "app24go://coaching_sessions?" +
            "filter_obj={\n" +
            "   \"clubs\":[\n" +
            "      {\n" +
            "         \"id\":$clubId,\n" +
            "         \"name\":\"$clubName\"\n" +
            "      }\n" +
            "   ]$trainerSection" +
            "}$weekFilter"
}
