/*
 * Robolectric tests of favorites through the real DashboardActivity. Favorites are created through
 * ApiManager's service, and screens are opened by deeplink on the dashboard. Each outcome is
 * checked both on screen and by reading the user's favorites back from the server. Every wait
 * gives TestSession.await a block that yields null, through takeIf or ?., until the wanted state
 * holds. The tall screen qualifier gives the lists room to lay out their rows.
 */
package com.melrara.android.app.ui.favorites

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.app.data.favorites.FavoriteRemote
import com.melrara.android.app.data.requests.AddFavoriteRequest
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.dashboard.PlayServicesDevice
import com.melrara.android.plans.ui.dashboard.PlansDashboardFragment
import com.melrara.android.provider.Navigator
import com.melrara.android.service.ApiManager
import com.melrara.android.testing.TestSession
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Favorites of a fresh account: the favorites lists (workouts, plans), removing one, and the hearts on plan cards. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesDevice::class], instrumentedPackages = ["com.google.android.gms.common"], qualifiers = "w411dp-h2000dp")
class FavoritesJobsTest {

    /**
     * Set by each test before favoritesRows, which reads it, is called.
     */
    private lateinit var dashboard: DashboardActivity

    /**
     * Searches depth-first. A visible fragment of the given type at this level is returned; any
     * other fragment, including a hidden one of that type, has its child manager searched. The
     * first non-null result wins.
     */
    private fun <T : Fragment> FragmentManager.find(type: Class<T>): T? =
        fragments.firstNotNullOfOrNull { if (type.isInstance(it) && it.isVisible) type.cast(it) else it.childFragmentManager.find(type) }

    /**
     * Reads page 1 of the favorites, blocking the test thread until the call ends.
     */
    private fun serverFavorites(): List<FavoriteRemote> = ApiManager.service.getUserFavorites(1).blockingGet().results

    /** The rows the favorites screen shows, once it shows [count] of them. */
    private fun favoritesRows(count: Int): List<View> = TestSession.await {
        val list = dashboard.supportFragmentManager.find(FavoritesFragment::class.java)?.view
            ?.findViewById<RecyclerView>(R.id.recycler_favorites)
        // Yields null until the list is shown with exactly count children, so await keeps polling
        // while rows are still being bound or old rows remain.
        list?.takeIf { it.isShown && it.childCount == count }?.let { (0 until count).map(list::getChildAt) }
    }

    /** A shown view with [id] under this one (the cards sit in nested lists). */
    private fun View.shown(id: Int): View? = when {
        // isShown also needs every ancestor visible, so copies of the id in hidden pages are
        // skipped.
        this.id == id && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).shown(id) }
        else -> null
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun listsFavoriteWorkoutsAndPlansAndRemovesOne() {
        TestSession.signInFreshUser("fav")
        listOf(AddFavoriteRequest(620, "Stream"), AddFavoriteRequest(901, "Plan")).forEach {
            ApiManager.service.saveUserFavorite(it).blockingGet()
        }
        dashboard = TestSession.startFromSplash() as DashboardActivity

        (dashboard as Navigator).routeDeeplink("app24go://favorites")
        val workout = favoritesRows(1).single()
        assertEquals("Express Circuit 1", workout.text(R.id.text_title))
        workout.findViewById<View>(R.id.icon_favorite).performClick()
        // The removal is confirmed at the server first, then by the empty view, not only by the
        // row going away.
        TestSession.await { serverFavorites().takeIf { list -> list.none { it.resourceType == "Stream" } } }
        TestSession.await { dashboard.findViewById<View>(R.id.view_empty)?.takeIf { it.isShown } }

        (dashboard as Navigator).routeDeeplink("app24go://favorites/plans")
        val plan = favoritesRows(1).single()
        assertEquals("Fat Burn Kickstart", plan.text(R.id.card_title))
        // Undo on the snackbar keeps the plan: it stays listed and at the server past the removal delay
        plan.findViewById<View>(R.id.fav_button).performClick()
        // The snackbar's action button is found by the Material library's id anywhere under the
        // decor view.
        TestSession.await { dashboard.window.decorView.shown(com.google.android.material.R.id.snackbar_action) }.performClick()
        // Waits past the removal delay, so a removal that the undo did not cancel would already
        // show in the server check below.
        Thread.sleep(FavoritesScreenViewModel.REMOVE_FAVORITE_DELAY + 500L)
        // Waits until the plan row is listed again after the undo.
        favoritesRows(1)
        assertEquals(listOf(901L), serverFavorites().map { it.resourceId })
    }

    @Test
    fun theHeartOnAPlanCardAddsAndRemovesTheFavorite() {
        TestSession.signInFreshUser("fav")
        dashboard = TestSession.startFromSplash() as DashboardActivity
        (dashboard as Navigator).routeDeeplink("app24go://plans")
        // Returns the shown heart on the plans dashboard once its drawable was created from the
        // given resource. Each poll first idles the main looper for 50 ms.
        val heart = { drawn: Int ->
            TestSession.await {
                // the lists are laid out on the next frames
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                dashboard.supportFragmentManager.find(PlansDashboardFragment::class.java)?.view?.shown(R.id.heartIcon)
                    ?.takeIf { shadowOf((it as ImageView).drawable).createdFromResId == drawn }
            }
        }
        heart(R.drawable.ic_heart_outlined).performClick()
        // singleOrNull keeps waiting while there is no plan favorite, or more than one. The added
        // favorite's id is kept to check that exactly it is removed later.
        val added = TestSession.await { serverFavorites().singleOrNull { it.resourceType == "Plan" } }

        // the cards are rebound as favourites: the same heart, now filled, removes it
        heart(R.drawable.ic_heart_filled).performClick()
        TestSession.await { serverFavorites().takeIf { list -> list.none { it.id == added.id } } }
    }
}
