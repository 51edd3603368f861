/*
 * Checks the radio-station offer that appears when a workout starts. The first test turns the
 * offer on through remote-config defaults, starts a list workout, catches the intent for
 * RadioStationActivity that the workout list fires, and follows a picked station to a VIEW intent.
 * The second test builds the screen directly from the server's station cards and declines. Both
 * tests read started activities from the application shadow, which hands out each queued intent
 * once.
 */
package com.melrara.android.select.radio

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.melrara.android.R
import com.melrara.android.dashboard.PlayServicesDevice
import com.melrara.android.model.station.radio.Card
import com.melrara.android.service.ApiManager
import com.melrara.android.testing.TestSession
import com.melrara.android.utils.remoteconfig.FirebaseRemoteConfigAccessor
import com.melrara.android.utils.remoteconfig.RemoteConfigDefaultValues
import com.melrara.android.utils.remoteconfig.RemoteConfigParameter
import com.melrara.android.workout.WorkoutTestSupport
import com.melrara.android.workout.WorkoutTestSupport.audioService
import com.melrara.android.workout.WorkoutTestSupport.click
import com.melrara.android.workout.WorkoutTestSupport.startWorkout
import com.melrara.android.workout.WorkoutTestSupport.texts
import com.melrara.android.workout.list.WorkoutListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job: pick a radio station offered when a workout starts and open it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesDevice::class], instrumentedPackages = ["com.google.android.gms.common"])
class RadioStationTest {

    @Test
    fun `starting a list workout offers the radio stations, and the one picked is opened`() {
        TestSession.signInFreshUser("wkradio")
        FirebaseRemoteConfigAccessor.getBoolean(RemoteConfigParameter.IHEART_RADIO_ENABLED) // the defaults are in place
        FirebaseRemoteConfig.getInstance().setDefaultsAsync( // as a fetched remote config turns the offer on
            RemoteConfigDefaultValues.defaultValues + (RemoteConfigParameter.IHEART_RADIO_ENABLED.key to true))
        // startWorkout returns a pair whose second element is the intent that opens the workout
        // list.
        audioService()
        val start = startWorkout(605)
        // Setting up WorkoutListActivity with that intent is what fires the offer.
        Robolectric.buildActivity(WorkoutListActivity::class.java, start.second).setup()
        // nextStartedActivity removes each intent as it is read, so any other activities started
        // earlier are consumed and skipped while polling.
        val offer = TestSession.await { shadowOf(TestSession.app).nextStartedActivity?.takeIf { it.component?.className == RadioStationActivity::class.java.name } }

        // Replaying the captured intent means the stations come from the extras the workout screen
        // put into it.
        val screen = Robolectric.buildActivity(RadioStationActivity::class.java, offer).setup().get()
        val stations = screen.findViewById<RecyclerView>(R.id.radioStationList)
        // The row texts, in list order, must be exactly these four titles.
        assertEquals(listOf("Pop hits", "Top 40 Workout", "Guitars and grit", "Rock Gym"), stations.texts())
        click(stations, "Rock Gym")
        // After the row is picked, the continue-and-play button is what opens the station.
        screen.findViewById<View>(R.id.popupRadioContinueAndPlayButton).performClick()
        val opened = shadowOf(TestSession.app).nextStartedActivity
        // The station opens as an ACTION_VIEW of its URL.
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://radio.example/rock", opened.dataString)
    }

    @Test
    fun `no thanks closes the screen without opening a station`() {
        WorkoutTestSupport.signIn()
        // The cards come from a blocking call on the app's own API. They are passed as an
        // ArrayList extra under RADIO_STATIONS_KEY, the form the screen reads.
        val cards: List<Card> = ApiManager.service.getRadios().blockingGet().cards
        val activity = Robolectric.buildActivity(RadioStationActivity::class.java,
            Intent(WorkoutTestSupport.context, RadioStationActivity::class.java)
                .putExtra(RadioStationActivity.RADIO_STATIONS_KEY, ArrayList(cards))).setup().get()
        activity.findViewById<View>(R.id.popupRadioNoThanksContainer).performClick()

        // Declining finishes the screen, and no other activity is queued.
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(TestSession.app).nextStartedActivity)
    }
}
