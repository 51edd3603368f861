/*
 * Drives the login screens as a user would, each test starting from a fresh splash-to-auth launch
 * through AuthFlow. The tests cover an email login that reaches the dashboard, the form's checks
 * before any request, the help dialog that opens a support request, and the hidden environment
 * switcher. Each step that depends on a server reply goes through screen, waitFor or nextStarted.
 * These idle the main looper until the expected fragment, view state or activity shows up, so
 * assertions only run once replies have arrived.
 */
package com.melrara.android.auth

import com.google.android.material.textfield.TextInputLayout
import com.melrara.android.R
import com.melrara.android.auth.landing.AuthLandingFragment
import com.melrara.android.auth.login.email.LoginEmailFragment
import com.melrara.android.dashboard.DashboardActivity
import androidx.appcompat.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.environment.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk
import zendesk.support.request.RequestActivity

@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {

    /**
     * JUnit creates a new test instance for each test method, so every test gets its own AuthFlow
     * and activity controller.
     */
    private val flow = AuthFlow()

    @Test
    fun `log in with email and password from the landing screen, then the dashboard opens`() {
        flow.start().screen<AuthLandingFragment>()
        flow.click(R.id.auth_landing_sign_in_btn)
        flow.screen<LoginEmailFragment>()

        flow.type(R.id.etUsername, "member@example.com")
        flow.type(R.id.etPassword, "Passw0rd1")
        flow.click(R.id.btn_sing_in)

        // nextStarted takes the next started intent off the shadow application. The email check
        // then reads the user that AuthActivity kept from the login reply.
        assertEquals(DashboardActivity::class.java.name, flow.nextStarted().component!!.className)
        assertEquals("member@example.com", flow.activity.getUser()?.email)
    }

    @Test
    fun `the email login checks blank fields and the password length before calling the server`() {
        flow.start().screen<AuthLandingFragment>()
        flow.click(R.id.auth_landing_sign_in_btn)
        flow.screen<LoginEmailFragment>()
        val username = flow.view<TextInputLayout>(R.id.tilUsername)
        val password = flow.view<TextInputLayout>(R.id.tilPassword)

        // With both fields empty, only the username error is asserted. The next steps show the
        // password is checked only once the username passes.
        flow.click(R.id.btn_sing_in)
        assertEquals(flow.app.getString(R.string.error_invalid_username), username.error)

        flow.type(R.id.etUsername, "member")
        flow.click(R.id.btn_sing_in)
        assertNull(username.error)
        assertEquals(flow.app.getString(R.string.error_login_empty_password), password.error)

        // The password length is bounded on both sides: "short" (5 characters) and
        // "fifteen-chars-x" (15) are both refused. "Passw0rd1" (9) logs in successfully in the
        // first test.
        flow.type(R.id.etPassword, "short")
        flow.click(R.id.btn_sing_in)
        assertEquals(flow.app.getString(R.string.error_register_password_length), password.error)

        flow.type(R.id.etPassword, "fifteen-chars-x")
        flow.click(R.id.btn_sing_in)
        assertEquals(flow.app.getString(R.string.error_register_password_length), password.error)
    }

    @Test
    fun `the help icon asks for a name and a valid email, then opens the support request`() {
        flow.start().screen<AuthLandingFragment>()
        flow.click(R.id.auth_landing_sign_in_btn)
        flow.screen<LoginEmailFragment>()
        // The help item first opens a dialog with a single option. Tapping that option opens the
        // name-and-email form, and each show needs an idle to run.
        shadowOf(flow.activity).clickMenuItem(R.id.help)
        flow.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSingleOption).performClick()
        flow.idle()

        // The latest dialog is now the form, not the first option dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val name = dialog.findViewById<TextInputLayout>(R.id.tilName)!!
        val email = dialog.findViewById<TextInputLayout>(R.id.tilEmail)!!
        val next = dialog.findViewById<View>(R.id.btnNext)!!
        // The name is checked first. In the next round the name error clears and "gail@" gets the
        // invalid email error.
        next.performClick()
        assertEquals(flow.app.getString(R.string.error_empty_name), name.error)

        name.editText!!.setText("Gail Guest")
        email.editText!!.setText("gail@")
        next.performClick()
        assertNull(name.error)
        assertEquals(flow.app.getString(R.string.error_invalid_email), email.error)

        // A valid email closes the form, starts RequestActivity, and sets an anonymous identity
        // holding the typed name and email.
        email.editText!!.setText("gail@example.com")
        next.performClick()
        flow.idle()
        assertFalse(dialog.isShowing)
        assertEquals(RequestActivity::class.java.name, flow.nextStarted().component!!.className)
        val identity = Zendesk.INSTANCE.identity as AnonymousIdentity
        assertEquals("Gail Guest <gail@example.com>", "${identity.name} <${identity.email}>")
    }

    @Test
    fun `five taps on the title unlock the environment switcher, which saves the chosen environment`() {
        flow.start().screen<AuthLandingFragment>()
        flow.click(R.id.auth_landing_sign_in_btn)
        flow.screen<LoginEmailFragment>()
        val title = flow.view<View>(R.id.landingSignInTextView)
        val signIn = flow.view<View>(R.id.btn_sing_in)

        // a long press before the fifth tap starts the count again
        repeat(4) { title.performClick() }
        // After four taps, a long press does not open the switcher and the count restarts. The
        // single tap after it therefore counts as one, so the second long press shows no dialog
        // either.
        signIn.performLongClick()
        title.performClick()
        signIn.performLongClick()
        flow.idle()
        assertNull(ShadowDialog.getLatestDialog())

        // Five taps in a row, then a long press, open the environment picker.
        repeat(5) { title.performClick() }
        signIn.performLongClick()
        flow.idle()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        val list = picker.listView
        // This picks the entry at position 1, which the assertion below expects to have saved
        // STAGING.
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1)
        flow.idle()

        // the app asks for a restart (which ends the process, so the test stops here)
        assertEquals(Environment.STAGING, PreferencesManager.getEnvironment())
        // The restart dialog's message is formatted with the chosen environment.
        val restart = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(flow.app.getString(R.string.restart_to_environment, Environment.STAGING),
            restart.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
