/*
 * Signs in a member whose profile setup stopped at the photo step, then either consents and
 * uploads a picture or declines. The consent buttons are Compose nodes, reached through the empty
 * compose rule; Next, the device picker and the editor's done button are classic views. Both paths
 * end at the closing milestone and then the dashboard. The server's copy of the user, fetched by
 * me(), confirms what was saved.
 */
package com.melrara.android.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.melrara.android.R
import com.melrara.android.auth.landing.AuthLandingFragment
import com.melrara.android.auth.login.email.LoginEmailFragment
import com.melrara.android.auth.register.profile.ProfileFragment
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.model.User
import com.melrara.android.service.ApiManager
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The profile photo step of the wizard (members only): photo consent, then a picture from the device, checked and uploaded. */
@RunWith(RobolectricTestRunner::class)
class ProfilePhotoJobsTest {

    /**
     * The empty rule launches no activity of its own; it finds the Compose content inside the
     * activity that AuthFlow starts.
     */
    @get:Rule val compose = createEmptyComposeRule()

    private val flow = AuthFlow()

    /** Signs in the seeded member who stopped the profile setup at the photo step. */
    private fun photoStep(): ProfileFragment {
        flow.start().screen<AuthLandingFragment>()
        flow.click(R.id.auth_landing_sign_in_btn)
        flow.screen<LoginEmailFragment>()
        flow.type(R.id.etUsername, "photo@example.com")
        flow.type(R.id.etPassword, "Passw0rd1")
        flow.click(R.id.btn_sing_in)
        // ProfileFragment serves several setup steps told apart by tag, so the wait checks for the
        // photo step's tag.
        return flow.waitFor("the photo step") { (flow.current() as? ProfileFragment)?.takeIf { it.tag == "profile_photo" } }
    }

    /** The signed-in user as the server has it now. */
    private fun me() = ApiManager.service.getUser("UTC").blockingGet() as User

    @Test
    fun `after consenting, a picture picked on the device is checked and uploaded, and the setup goes on`() {
        val step = photoStep()
        compose.onNodeWithText(flow.app.getString(R.string.disclaimer_consent_cta)).performClick()
        // Each pass asks the server again, until the saved consent is true.
        flow.waitFor("the consent saved") { me().profilePictureConsent.takeIf { it == true } }

        val next = step.requireView().findViewById<View>(R.id.btnNext)
        // Next stays disabled until a picture has been checked.
        assertFalse(next.isEnabled)
        step.requireView().findViewById<View>(R.id.selectFromDevice).performClick()
        flow.idle()
        // the system's photo picker answers with a content address of the picture the user chose
        val picker = shadowOf(flow.app).nextStartedActivity
        val file = File(flow.app.cacheDir, "picked.jpg")
        // Writes a 400 by 300 JPEG to the cache. It is then registered under a content Uri, so the
        // content resolver returns its bytes when the app opens that Uri.
        ImageIO.write(BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", file)
        val picked = Uri.parse("content://gallery.provider/picked/1000")
        shadowOf(flow.app.contentResolver).registerInputStreamSupplier(picked) { file.inputStream() }
        shadowOf(flow.activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(picked))
        flow.idle()

        val done = step.requireView().findViewById<View>(R.id.doneEditing)
        // The done button shows once the picture is in the editor. Pressing it starts the check
        // that later enables Next.
        flow.waitFor("the picture to edit") { done.takeIf { it.isShown } }.performClick()
        flow.waitFor("the picture checked") { next.isEnabled.takeIf { it } }
        next.performClick()

        flow.passClosingMilestone()
        assertEquals(DashboardActivity::class.java.name, flow.nextStarted().component!!.className)
        // After the upload, the server's avatar value contains "avatar-".
        assertTrue(me().avatar!!.contains("avatar-"))
    }

    @Test
    fun `declining the photo consent skips the photo step`() {
        photoStep()
        // Declining skips the picture, goes straight to the closing milestone, and saves the
        // consent as false.
        compose.onNodeWithText(flow.app.getString(R.string.disclaimer_consent_do_not_consent_cta)).performClick()
        flow.passClosingMilestone()
        assertEquals(DashboardActivity::class.java.name, flow.nextStarted().component!!.className)
        assertEquals(false, me().profilePictureConsent)
    }
}
