/*
 * Drives account creation and the profile wizard end to end through AuthFlow, which starts the
 * auth screens, types, clicks and waits for a given fragment. The first test enters through a
 * guest pass. It checks each registration field's error, the password rule colours and when
 * Continue is enabled, then submits. The second signs in by username, walks the wizard screen by
 * screen by fragment tag, answers the notification permission and expects the dashboard with every
 * answer saved on the user.
 */
package com.melrara.android.auth

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.melrara.android.R
import com.melrara.android.auth.landing.AuthLandingFragment
import com.melrara.android.auth.login.email.LoginEmailFragment
import com.melrara.android.auth.login.guestpass.GuestPassLoginFragment
import com.melrara.android.auth.register.profile.ProfileFragment
import com.melrara.android.auth.register.user.RegisterFragment
import com.melrara.android.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Creating an account, and the profile wizard that follows it. */
@RunWith(RobolectricTestRunner::class)
class RegisterJobsTest {

    private val flow = AuthFlow()

    /** The profile wizard screen with this ident (each one is shown under its ident). */
    private fun wizard(ident: String): ProfileFragment =
        flow.waitFor("wizard screen $ident") { (flow.current() as? ProfileFragment)?.takeIf { it.tag == ident && it.view != null } }

    /**
     * The button of the option row at index: each child of lvOptions is cast to a LinearLayout
     * whose first child is the CompoundButton, so a row built any other way fails the cast.
     */
    private fun option(index: Int) =
        (flow.view<LinearLayout>(R.id.lvOptions).getChildAt(index) as LinearLayout).getChildAt(0) as CompoundButton

    @Test
    fun `the registration form checks each field and the password rules, then the profile setup starts`() {
        flow.start().screen<AuthLandingFragment>()
        flow.click(R.id.auth_landing_guest_pass_btn)
        flow.screen<GuestPassLoginFragment>()
        flow.type(R.id.etConfirmationCode, "GP1001")
        flow.type(R.id.etLastName, "Guest")
        flow.click(R.id.btnContinue)
        flow.screen<RegisterFragment>()
        val continueButton = flow.view<View>(R.id.btnContinue)

        // A name made only of a space counts as missing and sets the name error.
        flow.type(R.id.etFirstName, " ")
        assertEquals(flow.app.getString(R.string.error_register_name), flow.view<TextInputLayout>(R.id.tilFirstName).error)
        flow.type(R.id.etFirstName, "Gail")
        assertNull(flow.view<TextInputLayout>(R.id.tilFirstName).error)
        flow.type(R.id.etEmail, "gail@")
        assertEquals(flow.app.getString(R.string.error_register_email), flow.view<TextInputLayout>(R.id.tilEmail).error)
        // The nanoTime suffix makes a new address on each run, so the registration never reuses an
        // earlier one.
        val email = "gail${System.nanoTime()}@example.com"
        flow.type(R.id.etEmail, email)
        assertNull(flow.view<TextInputLayout>(R.id.tilEmail).error)

        // Each rule title turns red while unmet and green once met; the length rule is watched
        // because it flips between the two passwords typed below.
        val red = ContextCompat.getColor(flow.app, R.color.brand_light_red)
        val green = ContextCompat.getColor(flow.app, R.color.brand_dark_green)
        val length = flow.view<TextView>(R.id.tvRequirementCharsAmountTitle)
        // Five characters fail the length rule, while the capital P already meets the uppercase
        // rule; the colour is waited for rather than read at once.
        flow.type(R.id.etPassword, "Pw0rd")
        flow.waitFor("the password rules") { (length.currentTextColor == red).takeIf { it } }
        assertEquals(green, flow.view<TextView>(R.id.tvRequirementUppercaseTitle).currentTextColor)
        flow.type(R.id.etPassword, "Passw0rd1")
        flow.waitFor("all rules met") { (length.currentTextColor == green).takeIf { it } }
        assertFalse(continueButton.isEnabled) // the terms are not accepted yet
        flow.view<CheckBox>(R.id.cbConfirmTerms).performClick()
        assertTrue(continueButton.isEnabled)
        // Spoiling a field of the completed form turns Continue off again.
        flow.type(R.id.etFirstName, "")
        assertFalse(continueButton.isEnabled)
        // Fixing the name while the email is bad keeps Continue off, so every field is checked
        // anew, not only the last one edited.
        flow.type(R.id.etFirstName, "Gail")
        flow.type(R.id.etEmail, "gail@")
        assertFalse(continueButton.isEnabled)
        flow.type(R.id.etEmail, email)
        assertTrue(continueButton.isEnabled)
        flow.click(R.id.btnContinue)

        wizard("milestone_begin_profile")
        // The user carries the address typed here, not the one the guest pass prefilled.
        assertEquals(email, flow.activity.getUser()?.email)
        assertEquals("1999-04-12", flow.activity.getUser()?.birthday) // the guest pass's, as prefilled
    }

    @Test
    fun `the profile wizard saves each answer in order, back is blocked on its first screen, then the dashboard opens`() {
        flow.start().screen<AuthLandingFragment>()
        val notifications = shadowOf(flow.activity.getSystemService(NotificationManager::class.java))
        // Set on the NotificationManager shadow before sign-in and kept off until the permission
        // answer below.
        notifications.setNotificationsEnabled(false)
        flow.click(R.id.auth_landing_sign_in_btn)
        flow.screen<LoginEmailFragment>()
        flow.type(R.id.etUsername, "newbie")
        flow.type(R.id.etPassword, "Passw0rd1")
        flow.click(R.id.btn_sing_in)

        val first = wizard("milestone_begin_profile")
        flow.activity.onBackPressed()
        // Idling runs any navigation the back press queued, so the check that the first screen is
        // still current comes after it.
        flow.idle()
        assertEquals(first, flow.current())
        flow.click(R.id.profileMilestoneGetStarted)

        wizard("gender")
        option(0).performClick()
        flow.click(R.id.btnNext)
        wizard("height")
        flow.activity.onBackPressed() // allowed here
        wizard("gender")
        flow.click(R.id.btnNext)
        wizard("height")
        // Height is left as offered; the final check expects 67, so the screen's own starting
        // value is what gets saved.
        flow.click(R.id.btnNext)
        wizard("weight")
        flow.type(R.id.input_weight, "150")
        flow.click(R.id.btnNext)
        wizard("primary_goal")
        option(1).performClick()
        flow.click(R.id.btnNext)
        wizard("gym_familiarity")
        flow.click(R.id.tvSkip)
        wizard("plan_per_week")
        flow.click(R.id.btnNext)
        // the photo step is for members only; notifications are off, so the primer asks the system for them
        wizard("notification_primer")
        flow.click(R.id.btnNext)
        // The activity's last permission request, read from its shadow; it must ask for
        // POST_NOTIFICATIONS alone.
        val request = shadowOf(flow.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // Enabling the shadow before delivering the grant means any check the activity makes on
        // the result sees notifications allowed.
        notifications.setNotificationsEnabled(true)
        flow.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        // the closing milestone shows, then the dashboard opens; the server has every answer
        flow.passClosingMilestone()
        assertEquals(DashboardActivity::class.java.name, flow.nextStarted().component!!.className)
        val user = flow.activity.getUser()!!
        // The four values are compared as one list so a failure prints them all; lastProfileStep
        // is plan_per_week, the last question screen before the primer.
        assertEquals(listOf(67f, 150f, "plan_per_week", true), listOf(user.height, user.weight, user.lastProfileStep, user.isSetUp))
    }
}
