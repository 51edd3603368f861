/*
 * Carries out each CCSNavigator action on the dashboard activity by building a fragment and
 * passing it to FragmentChange, either as a bottom sheet or as a regular screen. Every method does
 * nothing when the activity is null. Both details overloads share the same tag and flags and
 * differ only in whether the builder gets a session or an id.
 */
package com.melrara.android.classes.coachsession.ui.navigation

import com.melrara.android.classes.coachsession.domain.CCSession
import com.melrara.android.classes.coachsession.ui.cancel.CancelCCSOrigScreen
import com.melrara.android.classes.coachsession.ui.cancel.addToBackStack
import com.melrara.android.classes.coachsession.ui.details.CCSDetailFragment
import com.melrara.android.classes.coachsession.ui.details.CCSDetailsOrigScreen
import com.melrara.android.classes.confirmation.CCSessionConfirmation
import com.melrara.android.classes.confirmation.ReservationInfoFragment
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.utils.FragmentChange

import com.melrara.android.classes.coachsession.ui.cancel.CCSCancelConfirmationFragment

/**
 * Because the activity is nullable, this navigator can be created without a host; its calls then
 * have no effect.
 */
class CCSNavigatorImpl(val activity: DashboardActivity?) : CCSNavigator {
    override fun showCCSDetails(ccSession: CCSession, origScreen: CCSDetailsOrigScreen) {
        activity?.let {
            val fragment = CCSDetailFragment.Builder()
                .ccs(ccSession)
                .setOrigScreen(origScreen)
                .build()
            // The bottom sheet is tagged "CCSDetailFragment" and the final argument is fixed to
            // true.
            FragmentChange.showAsBottomSheet(
                fragment,
                "CCSDetailFragment",
                it,
                true
            )
        }
    }

    override fun showCCSDetails(ccsId: Long, origScreen: CCSDetailsOrigScreen) {
        activity?.let {
            val fragment = CCSDetailFragment.Builder()
                .ccsId(ccsId)
                .setOrigScreen(origScreen)
                .build()
            FragmentChange.showAsBottomSheet(
                fragment,
                "CCSDetailFragment",
                it,
                true
            )
        }
    }

    override fun showCCSConfirmed(ccSession: CCSessionConfirmation) {
        activity?.let {
            // Unlike the other methods, this one uses FragmentChange.show rather than a bottom
            // sheet and passes two flags, true then false.
            FragmentChange.show(
                ReservationInfoFragment.init(ccSession),
                "ReservationInformationFragment",
                it,
                true,
                false
            )
        }
    }

    override fun showCCSCancellationConfirmed(origScreen: CancelCCSOrigScreen) {

        activity?.let {
            // The final argument comes from the addToBackStack extension on origScreen, so the
            // origin decides it rather than a fixed true.
            FragmentChange.showAsBottomSheet(
                CCSCancelConfirmationFragment.Builder().setOrigScreen(origScreen).build(),
                "CCSCancelConfirmationFragment",
                it,
                origScreen.addToBackStack
            )
        }
    }
}
