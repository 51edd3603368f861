/*
 * Robolectric tests of the check-in bottom sheet, opened by deeplinks on the dashboard. A member's
 * sheet shows their number and a QR code; the test decodes it with ZXing, reads it as JSON, and
 * checks that it is regenerated on a timer. An account without check-in gets one disabled state
 * per link, each with a button that leads somewhere else. Time is moved forward by idling
 * Robolectric's main looper rather than by waiting.
 */
package com.melrara.android.app.ui.home.checkin

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.melrara.android.R
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.dashboard.PlayServicesDevice
import com.melrara.android.testing.TestSession
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import saschpe.android.customtabs.WebViewActivity
import java.time.Duration

/** The check-in sheet (app24go://barcode and the disabled-state links) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesDevice::class], instrumentedPackages = ["com.google.android.gms.common"])
class CheckInJobsTest {

    /**
     * Routes the link, then waits until the fragment tagged CheckInBottomSheetDialog has a view.
     */
    private fun DashboardActivity.sheet(link: String): View {
        routeDeeplink(link)
        return TestSession.await { (supportFragmentManager.findFragmentByTag("CheckInBottomSheetDialog") as? CheckInBottomSheetDialog)?.view }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** What the QR code on the sheet reads, as a scanner at the club would decode it. */
    private fun View.qrCode(): JSONObject {
        // The image is expected to hold a BitmapDrawable; any other drawable fails the cast.
        val bitmap = (findViewById<ImageView>(R.id.image_qr).drawable as BitmapDrawable).bitmap
        // Copies the ARGB pixels into one array, row by row, with a stride equal to the width.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // PURE_BARCODE tells the reader that the image holds only the code and nothing around it.
        // The decoded text is then parsed as JSON.
        return JSONObject(QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))), mapOf(DecodeHintType.PURE_BARCODE to true)).text)
    }

    @Test
    fun aMemberChecksInWithAQrCodeOfTheirNumberThatRefreshesOnTheConfiguredInterval() {
        TestSession.signIn("member")
        val sheet = (TestSession.startFromSplash() as DashboardActivity).sheet("app24go://barcode")
        // Waits until the member number is filled in, before the other fields are checked.
        TestSession.await { sheet.text(R.id.text_member_id).takeIf { it == "24000001" } }
        assertEquals("Maya Member", sheet.text(R.id.text_user_name))
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.disabledCheckinGroup).visibility)
        val first = sheet.qrCode()
        assertEquals("24000001", first.getString("MB"))
        assertEquals("24GO", first.getString("SR"))

        // The remote-config default: a new code every 300 s, counted down on the sheet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // After 10 s of a 300 s period, 4:50 is left. The pattern accepts 4:40 to 4:59 to allow
        // for time already used while loading.
        assertTrue(sheet.text(R.id.text_qr_refresh), sheet.text(R.id.text_qr_refresh).matches(Regex("QR code will refresh in 4:[45]\\d")))
        Thread.sleep(5)
        // 10 + 291 = 301 s, just past one 300 s period, so one refresh has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(291))
        val next = sheet.qrCode()
        assertEquals("24000001", next.getString("MB"))
        // DT is only compared: the newer code must carry a larger value.
        assertTrue("a newer code", next.getLong("DT") > first.getLong("DT"))
    }

    @Test
    fun withoutCheckInEachStateShowsItsScreenAndItsButtonLeadsToTheFix() {
        // A fresh account has no member number and no photo, which is the first disabled state
        // below.
        TestSession.signInFreshUser("checkin")
        val dashboard = TestSession.startFromSplash() as DashboardActivity

        // No member number and no photo: check-in asks for a profile photo, and its button opens the photo upload.
        val noPhoto = dashboard.sheet("app24go://barcode")
        TestSession.await { noPhoto.text(R.id.disabledCheckinMainInfoLabel).takeIf { it == "Profile photo needed" } }
        assertEquals(View.VISIBLE, noPhoto.findViewById<View>(R.id.disabledCheckinGroup).visibility)
        assertEquals(View.GONE, noPhoto.findViewById<View>(R.id.enabledCheckinGroup).visibility)
        noPhoto.findViewById<View>(R.id.disabledCheckinCta).performClick()
        // The click counts as handled once the fragment with that tag appears.
        TestSession.await { dashboard.supportFragmentManager.findFragmentByTag("ChangeProfilePhotoFragment") }

        // Expired membership: the button opens the membership website.
        val expired = dashboard.sheet("app24go://membershipexpired")
        TestSession.await { expired.text(R.id.disabledCheckinMainInfoLabel).takeIf { it == "Membership expired" } }
        assertEquals("Contact your club", expired.text(R.id.disabledCheckinCta))
        expired.findViewById<View>(R.id.disabledCheckinCta).performClick()
        // Started activities are recorded on the application's shadow; await polls until one is
        // there.
        val site = TestSession.await { shadowOf(TestSession.app).nextStartedActivity }
        assertEquals(WebViewActivity::class.java.name, site.component!!.className)

        // Consent not granted: the consent sheet opens over it.
        val consent = dashboard.sheet("app24go://consentnotgranted")
        TestSession.await { consent.text(R.id.disabledCheckinMainInfoLabel).takeIf { it == "Consent needed" } }
        // Found by simple class name, since no tag is checked for this sheet.
        assertNotNull(TestSession.await { dashboard.supportFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == "DisclaimerConsentBottomSheetDialog" } })
    }
}
