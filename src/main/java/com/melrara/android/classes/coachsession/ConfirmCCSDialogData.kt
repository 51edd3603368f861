/*
 * Pairs the confirm-dialog text with the session that confirming will book.
 */
package com.melrara.android.classes.coachsession

import com.melrara.android.classes.coachsession.domain.CCSession
import com.melrara.android.plans.ui.StringWithResource

data class ConfirmCCSDialogData(
    val dialogBody: StringWithResource,
    val ccSession: CCSession
)
