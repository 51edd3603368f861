/*
 * Robolectric tests of PreferencesManager. One checks when the rate dialog may show again, with
 * Joda's clock frozen; the other checks which values survive clearSessionData. setUp gives
 * PreferencesManager the test settings before each test. tearDown puts Joda's clock back on system
 * time, so a frozen instant does not leak into later tests.
 */
package com.melrara.android.app.domain

import androidx.test.core.app.ApplicationProvider
import com.melrara.android.environment.Environment
import com.melrara.android.model.User
import com.melrara.android.testing.StubServer
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesManagerTest {

    /** PreferencesManager keeps the preferences of the first app it sees: give it the test settings. */
    @Before
    fun setUp() = StubServer.pointApp(ApplicationProvider.getApplicationContext())

    @After
    fun tearDown() = DateTimeUtils.setCurrentMillisSystem()

    /**
     * Freezes Joda's current time at the given instant until tearDown or the next call.
     */
    private fun at(time: DateTime) = DateTimeUtils.setCurrentMillisFixed(time.millis)

    @Test
    fun `the rate dialog shows again only after four months`() {
        val shown = DateTime(2040, 1, 15, 10, 0)
        at(shown)
        // The first call returns true and a second call at the same instant returns false, so
        // asking also records the showing.
        assertTrue(PreferencesManager.shouldShowRateDialog())
        assertFalse(PreferencesManager.shouldShowRateDialog())

        // Exactly four months later still gives false, and one millisecond more gives true, so the
        // wait must be strictly longer than four months.
        at(shown.plusMonths(4))
        assertFalse(PreferencesManager.shouldShowRateDialog())
        at(shown.plusMonths(4).plusMillis(1))
        assertTrue(PreferencesManager.shouldShowRateDialog())
    }

    @Test
    fun `logout clears the session but keeps the device settings`() {
        PreferencesManager.saveSelectedEnvironment(Environment.DEVELOPMENT)
        PreferencesManager.saveClubId(42)
        PreferencesManager.saveLoggedInUser(User(id = "7", firstName = "Ann"))
        PreferencesManager.saveEmailHash("hash")
        PreferencesManager.saveRecentSearches("[\"yoga\"]")
        assertEquals("Ann", PreferencesManager.getLoggedInUser()?.firstName)

        // The user, email hash and recent searches are reset: the searches become an empty JSON
        // array and the first name an empty string. The club id and the environment stay as saved.
        PreferencesManager.clearSessionData()

        assertFalse(PreferencesManager.isValidUserPersisted())
        assertNull(PreferencesManager.getEmailHash())
        assertEquals("[]", PreferencesManager.getRecentSearches())
        assertEquals("", PreferencesManager.getLoggedInUserFirstName())
        // The club id was saved as the Int 42 and reads back as a Long.
        assertEquals(42L, PreferencesManager.getClubId())
        assertEquals(Environment.DEVELOPMENT, PreferencesManager.getEnvironment())
    }
}
