package com.melrara.android.classes.confirmation

import com.melrara.android.R
import com.melrara.android.extensions.printDateVerboseText
import com.melrara.android.extensions.printTwelveHourFormat
import com.melrara.android.extensions.printWeekday
import com.melrara.android.extensions.withOrdinalNumber
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.plans.ui.StringWithResource

/**
 * Maps a CC session confirmation to the screen model. Sessions have no waitlist or class-specific
 * info, and the not-cancelable message is always shown.
 */
internal fun CCSessionConfirmation.toReservationInfoUIViewModel(

): ReservationInfoUIViewModel {
    val titleText = StringWithResource(R.string.ccs_spot_confirmed)
    val subtitleText = StringWithResource(R.string.see_you_on,
        *arrayOf(startDateTime.printWeekday())
    )

    val descriptionLabel = StringWithResource(R.string.ccs_spot_description)

    val dateText = StringWithResource(R.string.string_passed_as_param, *arrayOf(
        startDateTime.printDateVerboseText()))
    val hourText = StringWithResource(R.string.reservation_hour, *arrayOf(
        startDateTime.printTwelveHourFormat(),
        endDateTime.printTwelveHourFormat()))

    val clubNameText = StringWithResource(R.string.string_passed_as_param, *arrayOf(this.clubName.orEmpty()))
    // clubAddress is nullable here. An empty address is treated like null, so clubInfo is left out
    // instead of showing a blank line.
    val address = this.clubAddress?.takeIf { it.isNotEmpty() }
    val clubInfoText = address?.let {
        StringWithResource(R.string.string_passed_as_param, *arrayOf(address))
    }

    return ReservationInfoUIViewModel(
        title = titleText,
        subtitle = subtitleText,
        description = descriptionLabel,
        date = dateText,
        time = hourText,
        atPlace = clubNameText,
        address = clubInfoText,
        showShareIcon = true
    )
}

/**
 * Maps a class reservation or waitlist entry to the same screen model as CC sessions.
 */
internal fun GroupClass.toReservationInfoUIViewModel(

): ReservationInfoUIViewModel {
    // A waitlist entry ID marks a waitlist reservation. This flag picks the title and subtitle,
    // gates the position badge, and hides the not-cancelable message.
    val isWaitlistReservation = this.waitListEntryID != null

    val titleText = StringWithResource(
        if (isWaitlistReservation) R.string.class_waitlist_spot_confirmed
        else R.string.class_spot_confirmed
    )

    // Kept only when a position exists and the entry is a waitlist one. Position 12 gives "12th"
    // with boldChars 4.
    val nextToTitle = this.waitListPosition?.let {
        WaitlistPositionInfo(
            label = StringWithResource(
                R.string.class_waitlist_position_info,
                *arrayOf(it.withOrdinalNumber())
            ),
            // digits plus the two-letter ordinal suffix
            boldChars = it.toString().length + 2
        )
    }.takeIf { isWaitlistReservation }

    val subtitleText = if (isWaitlistReservation) {
        StringWithResource(R.string.class_waitlist_confirmation_subtitle)
    } else {
        StringWithResource(
            R.string.see_you_on,
            *arrayOf(startDateTime.printWeekday())
        )
    }
    val descriptionLabel = StringWithResource(R.string.we_sent_you_an_email)

    val dateText = StringWithResource(
        R.string.string_passed_as_param, *arrayOf(
            startDateTime.printDateVerboseText())
    )
    val hourText = StringWithResource(
        R.string.reservation_hour, *arrayOf(
            startDateTime.printTwelveHourFormat(), endDateTime.printTwelveHourFormat()
        )
    )
    val classInfo = ClassSpecificInfo(
        room = StringWithResource(R.string.string_passed_as_param, *arrayOf(room)),
        forValue = StringWithResource(R.string.string_passed_as_param, *arrayOf(name))
    )
    val clubNameText = StringWithResource(
        R.string.string_passed_as_param,
        *arrayOf(this.clubFullName)
    )

    // clubAddress is non-null on GroupClass, so only the empty case is filtered.
    val address = this.clubAddress.takeIf { it.isNotEmpty() }
    val clubInfoText = address?.let {
        StringWithResource(R.string.string_passed_as_param, *arrayOf(address))
    }

    return ReservationInfoUIViewModel(
        title = titleText,
        waitlistPositionInfo = nextToTitle,
        subtitle = subtitleText,
        description = descriptionLabel,
        date = dateText,
        time = hourText,
        classSpecificInfo = classInfo,
        atPlace = clubNameText,
        address = clubInfoText,
        showShareIcon = !isWaitlistReservation
    )
}
