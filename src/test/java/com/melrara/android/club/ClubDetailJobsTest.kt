package com.melrara.android.club

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.auth.SessionManager
import com.melrara.android.classes.ClassesFragment
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.dashboard.PlayServicesDevice
import com.melrara.android.model.User
import com.melrara.android.service.ApiManager
import com.melrara.android.testing.TestSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.melrara.android.club.detail.ClubDetailFragment

/** Club details (app24go://clubs/<id>) against the stand-in: what the club page shows and what its buttons do. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesDevice::class], instrumentedPackages = ["com.google.android.gms.common"])
class ClubDetailJobsTest {

    private fun started(): Intent = TestSession.await { shadowOf(TestSession.app).nextStartedActivity }

    /**
     * By default the user is fetched again from the service, so the result shows the saved state;
     * passing the cached user checks the app's own copy instead. A null user gives an empty list.
     */
    private fun favouriteClubIds(user: User? = ApiManager.service.getUser("UTC").blockingGet() as User) =
        user?.userFilters.orEmpty().filter { it.filterType == "Club" }.map { it.filterId }

    private fun DashboardActivity.clubPage(id: Int, before: View? = null): View {
        routeDeeplink("app24go://clubs/$id")
        // Passing the previous page as before makes the wait skip the old fragment's view, which
        // the same tag may still find until it is replaced.
        return TestSession.await { (supportFragmentManager.findFragmentByTag("ClubDetailFragment") as? ClubDetailFragment)?.view?.takeIf { it !== before } }
    }

    @Test
    fun showsTheClubAndItsButtonsCallNavigateFavouriteListClassesAndSellAMembership() {
        TestSession.signInFreshUser("club")
        val dashboard = TestSession.startFromSplash() as DashboardActivity
        val page = dashboard.clubPage(1)
        // The title is the load signal: the checks below run only after club 1's data is bound.
        TestSession.await { page.findViewById<TextView>(R.id.clubToolbarTitle).text.takeIf { it == "Downtown Denver" } }

        // Hours, amenities and photos of club 1 (seeded: 3 amenities, 1 photo).
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.clubDetailClubHours).visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.clubDetailKidsClubHours).visibility)
        assertEquals(3, page.findViewById<RecyclerView>(R.id.clubDetailAmenitiesList).adapter!!.itemCount)
        assertEquals(1, page.findViewById<RecyclerView>(R.id.clubDetailImagesList).adapter!!.itemCount)
        // The counter reads position over total, so one photo gives "1/1".
        assertEquals("1/1", page.findViewById<TextView>(R.id.clubDetailImagesCount).text.toString())

        page.findViewById<View>(R.id.phoneCTA).performClick()
        assertEquals(Intent.ACTION_DIAL, started().action)
        page.findViewById<View>(R.id.addressCTA).performClick()
        assertTrue(started().dataString!!.startsWith("geo:0,0?q="))

        // The heart adds the club to the user's favourite clubs, and a second tap removes it.
        page.findViewById<View>(R.id.heartIcon).performClick()
        // Waits on the cached user, so this passes only once the app holds the updated favourites.
        TestSession.await { favouriteClubIds(SessionManager.getCachedUserOrNull()).takeIf { 1L in it } } // as the app got it back
        page.findViewById<View>(R.id.heartIcon).performClick()
        // Waits on a fresh fetch instead, so the removal must have reached the service.
        TestSession.await { favouriteClubIds().takeIf { 1L !in it } }

        // Not a member: the membership sale opens in the browser for this club's number.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.startMembershipGroup).visibility)
        page.findViewById<View>(R.id.clubDetailStartYourMembership).performClick()
        val sale = started()
        assertEquals(Intent.ACTION_VIEW, sale.action)
        // The sale link ends with clubId=101, a different number from the page id 1.
        assertTrue(sale.dataString, sale.dataString!!.endsWith("clubId=101"))

        // The club's classes: the classes tab, filtered by this club.
        page.findViewById<View>(R.id.clubDetailSeeClassListing).performClick()
        val classes = TestSession.await { dashboard.supportFragmentManager.findFragmentByTag("ClassesFragment") as? ClassesFragment }
        // filter_obj is a JSON string, and the check only looks for club 1's "id":1 in it.
        assertTrue(classes.requireArguments().getString("filter_obj")!!.contains("\"id\":1"))
    }

    @Test
    fun aClosedClubShowsWhyAMemberIsNotSoldAMembershipAndAnUnknownClubShowsAnError() {
        TestSession.signIn("member")
        val dashboard = TestSession.startFromSplash() as DashboardActivity
        val closed = dashboard.clubPage(3)
        // Club 3 is closed; its message is awaited because the text is bound after loading.
        TestSession.await { closed.findViewById<TextView>(R.id.tempClosedMessage).text.toString().takeIf { it == "We reopen next month with a new studio." } }
        TestSession.await { closed.findViewById<View>(R.id.startMembershipGroup).takeIf { it.visibility == View.GONE } }

        // Id 99 has no club, so the page hides its info layout and shows the error text instead.
        val missing = dashboard.clubPage(99, closed)
        TestSession.await { missing.findViewById<View>(R.id.clubDetailInfoLayout).takeIf { it.visibility == View.GONE } }
        assertEquals(View.VISIBLE, missing.findViewById<View>(R.id.clubDetailErrorText).visibility)
    }
}
