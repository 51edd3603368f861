/*
 * Declares the navigation actions for coach sessions: opening details from a full session or from
 * only its id, and showing booking or cancellation confirmations.
 */
package com.melrara.android.classes.coachsession.ui.navigation

import com.melrara.android.classes.coachsession.domain.CCSession
import com.melrara.android.classes.coachsession.ui.cancel.CancelCCSOrigScreen
import com.melrara.android.classes.coachsession.ui.details.CCSDetailsOrigScreen
import com.melrara.android.classes.confirmation.CCSessionConfirmation

interface CCSNavigator {
    fun showCCSDetails(ccSession: CCSession, origScreen: CCSDetailsOrigScreen)
    /**
     * Overload for callers that hold only the session id rather than a loaded session.
     */
    fun showCCSDetails(ccsId: Long, origScreen: CCSDetailsOrigScreen)
    fun showCCSConfirmed(ccSession: CCSessionConfirmation)
    fun showCCSCancellationConfirmed(origScreen: CancelCCSOrigScreen)

}
