/*
 * Checks that, with nothing fetched, the remote-config accessor answers the app's built-in
 * defaults for flags, text and JSON-decoded parameters, and that the modals fall back to their
 * bundled content. Each test reads the one shared accessor directly, so the tests need no setup
 * and no order between them.
 */
package com.melrara.android.utils.remoteconfig

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** With no fetched remote values (offline, as here), every parameter answers the app's built-in default. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigDefaultsTest {

    /**
     * Typed as the interface, so the tests use only what callers of RemoteConfigAccessor can
     * reach.
     */
    private val accessor: RemoteConfigAccessor = FirebaseRemoteConfigAccessor

    @Test
    fun flagsAndTextAnswerTheirDefaults() {
        assertFalse(accessor.getBoolean(RemoteConfigParameter.IHEART_RADIO_ENABLED))
        assertFalse(accessor.getShowClubPoolHours())
        assertEquals("", accessor.getString(RemoteConfigParameter.SEGMENT_BLACK_LIST))
    }

    @Test
    fun jsonParametersDecodeTheirDefaults() {
        val barrier = accessor.getBarrierInfo(RemoteConfigParameter.PLUS_IAP_BARRIER)
        // Only the end of the image URL is checked. orEmpty turns a missing barrier into a failed
        // assertion rather than a null dereference.
        assertTrue(barrier.getFirstBarrierTypeOrNull("vgt")?.imageUrl.orEmpty().endsWith("vgt.png"))
        assertTrue(accessor.getWorkoutTabItems().tabs.isNotEmpty())
    }

    @Test
    fun modalsFallBackToTheBundledBarriers() {
        // getModalsUi suspends, so runBlocking waits for it on the test thread.
        val modals = runBlocking { accessor.getModalsUi(ApplicationProvider.getApplicationContext()) }
        assertNotNull(modals["default"]?.primaryButton?.clickAction)
    }
}
