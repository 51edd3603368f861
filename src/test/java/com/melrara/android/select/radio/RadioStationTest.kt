package com.melrara.android.select.radio

import android.content.Intent
import com.melrara.android.R
import com.melrara.android.model.station.radio.Card
import com.melrara.android.service.ApiManager
import com.melrara.android.workout.WorkoutTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: pick a radio station offered before a workout and open it. */
@RunWith(RobolectricTestRunner::class)
class RadioStationTest {

    private lateinit var cards: List<Card>

    @Before
    fun setUp() {
        WorkoutTestSupport.signIn()
        cards = ApiManager.service.getRadios().blockingGet().cards
        assertTrue(cards.size > 1)
    }

    private fun launch() = Robolectric.buildActivity(
        RadioStationActivity::class.java,
        Intent(WorkoutTestSupport.context, RadioStationActivity::class.java)
            .putExtra(RadioStationActivity.RADIO_STATIONS_KEY, ArrayList(cards))
    ).setup().get()

    @Test
    fun `continue opens the first station, preselected`() {
        val activity = launch()
        activity.findViewById<android.view.View>(R.id.popupRadioContinueAndPlayButton).performClick()

        val opened = shadowOf(WorkoutTestSupport.context as android.app.Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(cards[0].link?.urls?.device, opened.dataString)
    }

    @Test
    fun `no thanks closes the screen without opening a station`() {
        val activity = launch()
        activity.findViewById<android.view.View>(R.id.popupRadioNoThanksContainer).performClick()

        assertTrue(activity.isFinishing)
        assertNull(shadowOf(WorkoutTestSupport.context as android.app.Application).nextStartedActivity)
    }
}
