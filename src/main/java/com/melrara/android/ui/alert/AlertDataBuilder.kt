/*
 * Builds AlertData for coach session alerts. One kind is a reservation confirm whose body is
 * filled in from session fields. The other is a cancellation confirm that uses fixed resource
 * texts. Both cancellation overloads ignore their first argument and go through
 * ccsCancellationAlert, which logs an analytics event each time it runs.
 */
package com.melrara.android.ui.alert

import com.melrara.android.R
import com.melrara.android.analytics.CCSAnalytics
import com.melrara.android.classes.coachsession.domain.CCSession
import com.melrara.android.extensions.printTimeAndDate
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.plans.ui.StringWithResource

class AlertDataBuilder {

    /**
     * Both actions are required here, unlike in the cancellation builders, where the actions may
     * be null.
     */
    fun buildReserveCCSAlert (
        ccSession: CCSession?,
        positiveButtonAction: () -> Unit,
        negativeButtonAction: () -> Unit
    ) : AlertData {
        // A null session gives an empty club name and an empty date. A null trainer name becomes
        // empty text.
        val message =
            StringWithResource(
                R.string.confirm_ccs_dialog_body,
                ccSession?.clubName ?: "",
                ccSession?.startDateTime?.printTimeAndDate() ?: "",
                ccSession?.trainerName ?: ""
            )
        val title = R.string.confirm_ccs_dialog_title
        val positiveButtonText = R.string.schedule
        val negativeButtonText = R.string.cancel
        // Only messageStrWRes carries the text; message and messageRes stay null.
        return AlertData(
            messageStrWRes = message,
            title = title,
            positiveButtonText = positiveButtonText,
            positiveButtonAction = positiveButtonAction,
            negativeButtonText = negativeButtonText,
            negativeButtonAction = negativeButtonAction
        )
    }

    fun ccsCancellationAlert(
        positiveButtonAction: (() -> Unit)?,
        negativeButtonAction: (() -> Unit)?,
    ): AlertData {
        // Runs on every call, before the caller shows any alert.
        CCSAnalytics.onCCSSCancellationAlertShown()
        return AlertData(
            messageRes = R.string.confirm_cancellation_message,
            title = R.string.confirm_cancellation_title,
            positiveButtonText = R.string.yes_cancel,
            positiveButtonAction = positiveButtonAction,
            negativeButtonText = R.string.not_now,
            negativeButtonAction = negativeButtonAction
        )
    }

    fun buildCCSCancellationAlert(
        ccSession: CCSession?,
        positiveButtonAction: (() -> Unit)?,
        negativeButtonAction: (() -> Unit)?,
    ): AlertData {
        return ccsCancellationAlert(positiveButtonAction, negativeButtonAction)
    }

    /**
     * Gives the same result as the CCSession overload; the schedule argument is not read, so null
     * is fine.
     */
    fun buildCCSCancellationAlert(
        userSchedule: UserSchedule?,
        positiveButtonAction: (() -> Unit)?,
        negativeButtonAction: (() -> Unit)?,
    ): AlertData {
        return ccsCancellationAlert(positiveButtonAction, negativeButtonAction)
    }
}
