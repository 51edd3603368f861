/*
 * Pins the JVM default time zone to UTC around each test and restores the saved zone afterwards.
 * It checks the string and number extensions for email checks, second counts, start-time formats,
 * ordinals, ISO date reformatting and zoned schedule times against fixed inputs.
 */
package com.melrara.android.extensions

import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The text and date rules that sign-in, registration and the schedules rest on. */
@RunWith(RobolectricTestRunner::class)
class TextAndDateRulesTest {

    private lateinit var defaultZone: TimeZone

    @Before
    fun fixZone() {
        // Saved before the switch so restoreZone can put back the JVM-wide zone; without it, later
        // tests in the same JVM would run in UTC.
        defaultZone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    }

    @After
    fun restoreZone() = TimeZone.setDefault(defaultZone)

    @Test
    fun emailRuleAcceptsAddressesOnly() {
        assertTrue("member@club.example".isEmail())
        assertFalse("member@".isEmail())
        assertFalse("member club.example".isEmail())
        assertFalse(null.isEmail())
        assertTrue(null.isNotEmail())
    }

    @Test
    fun secondsFormatsDropHoursAndWrapDays() {
        // 3725 s is 1 h 2 min 5 s, so the minutes form drops the hour and gives 02:05; 90000 s is
        // 25 h, which the hours form wraps to 01:00.
        assertEquals("02:05", 3725L.formatSecondsToMMSS())
        assertEquals("01:00", 90000L.formatSecondsToHHMM())
    }

    @Test
    fun startTimeFormatsNullAndMillis() {
        val millis = DateTime(2022, 7, 11, 15, 3, DateTimeZone.UTC).millis
        assertEquals("07/11", millis.formatDayAndMonthFromStartTime())
        assertEquals("July 11, 2022 at 03:03 PM", millis.formatDayAndTImeFromStartTime())
        assertNull((null as Long?).formatDayAndMonthFromStartTime())
    }

    @Test
    fun ordinalsTreatTheTeensApart() {
        assertEquals("21st", 21L.withOrdinalNumber())
        // 112 ends in 12, so it takes "th" like the teens, while 21 takes "st".
        assertEquals("112th", 112L.withOrdinalNumber())
        assertEquals("3rd", 3L.withOrdinalNumber())
    }

    @Test
    fun dateReformattingNeedsIsoDates() {
        assertEquals("07/11/2022", "2022-07-11".changeDateFormat("MM/dd/yyyy"))
        // Only yyyy-MM-dd input is read; a date in another order gives null rather than a misread
        // date.
        assertNull("11/07/2022".changeDateFormat("MM/dd/yyyy"))
        assertNull("not a date".toGMTMillis())
    }

    @Test
    fun scheduleTimesReadInTheirOwnZone() {
        // The date is built in Denver's zone while the default is UTC, so 03:03 PM in the output
        // shows the DateTime's own zone is used.
        val start = DateTime(2022, 7, 11, 15, 3, DateTimeZone.forID("America/Denver"))
        assertEquals("03:03 PM on 07/11", start.printTimeAndDate())
        assertEquals("Mon, 07/11 at 03:03 PM", start.toFormattedDateAndTime())
        // Two days on from the start gives three dates, so both ends are counted.
        assertEquals(3, start.datesUntil(start.plusDays(2)).size)
    }
}
