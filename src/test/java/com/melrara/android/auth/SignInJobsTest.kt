/*
 * Covers the ways in besides username sign-in and self-registration, each test on a fresh AuthFlow
 * from the landing screen. Dialogs are found through Robolectric's ShadowDialog by waiting until
 * the newest one of the wanted type is showing, and the values typed into them travel back to the
 * screens. The offline test nulls the active network on the ConnectivityManager shadow before
 * starting, then restores the saved info before retrying.
 */
package com.melrara.android.auth

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.melrara.android.R
import com.melrara.android.auth.landing.AuthLandingFragment
import com.melrara.android.auth.login.checkin.LoginCheckInFragment
import com.melrara.android.auth.login.email.LoginEmailFragment
import com.melrara.android.auth.login.guestpass.GuestPassLoginFragment
import com.melrara.android.auth.login.reset.CredentialsResetFragment
import com.melrara.android.auth.register.user.RegisterFragment
import com.melrara.android.auth.setup.password.SetEmailAndPasswordFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The other ways in: member number and birthday, guest pass, forgotten details, and an offline start. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {

    private val flow = AuthFlow()

    /**
     * Retries until the newest dialog is a showing T; the reified T lets the as? cast check the
     * real class, so a newer dialog of another type, or a dismissed one, keeps it waiting.
     */
    private inline fun <reified T : android.app.Dialog> latestDialog(): T =
        flow.waitFor("a ${T::class.java.simpleName}") { (ShadowDialog.getLatestDialog() as? T)?.takeIf { it.isShowing } }

    @Test
    fun `member number and birthday, with the last name the server asks for, leads to setting email and password`() {
        flow.start().screen<AuthLandingFragment>()
        flow.click(R.id.auth_landing_already_member_text)
        flow.screen<LoginCheckInFragment>()

        flow.click(R.id.etDateOfBirth)
        latestDialog<DatePickerDialog>().apply {
            // updateDate takes a zero-based month, as DatePicker does; the positive button then
            // writes the date into the field.
            updateDate(1992, 7, 30)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        flow.idle()
        flow.type(R.id.etMemberCode, "24000002")
        flow.click(R.id.btnSingIn)

        // two members share that number and birthday: the server asks for the last name
        val prompt = latestDialog<AlertDialog>()
        // The last name goes into the prompt's own input view and is sent with its positive
        // button.
        prompt.findViewById<EditText>(R.id.input)!!.setText("Smith")
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        flow.screen<SetEmailAndPasswordFragment>()
        assertEquals("Sam", flow.activity.getUser()?.firstName)
    }

    @Test
    fun `a member number sent from the keyboard without a birthday marks the birthday field`() {
        flow.start().screen<AuthLandingFragment>()
        flow.click(R.id.auth_landing_already_member_text)
        flow.screen<LoginCheckInFragment>()
        flow.type(R.id.etMemberCode, "24000002")
        // Sending DONE from the keyboard submits the form the way the sign-in button does.
        flow.view<EditText>(R.id.etMemberCode).onEditorAction(EditorInfo.IME_ACTION_DONE)
        flow.idle()

        // Only the missing birthday is marked: its layout carries the empty error while the member
        // code field stays clear.
        assertEquals(flow.activity.getString(R.string.error_login_empty_dob), flow.view<TextInputLayout>(R.id.tilDateOfBirth).error)
        assertNull(flow.view<EditText>(R.id.etMemberCode).error)
    }

    @Test
    fun `a guest pass opens the registration form filled with the guest's details`() {
        flow.start().screen<AuthLandingFragment>()
        flow.click(R.id.auth_landing_guest_pass_btn)
        flow.screen<GuestPassLoginFragment>()
        flow.type(R.id.etConfirmationCode, "GP1001")
        flow.type(R.id.etLastName, "Guest")
        flow.click(R.id.btnContinue)

        flow.screen<RegisterFragment>()
        assertEquals("gail.guest@example.com", flow.view<EditText>(R.id.etEmail).text.toString())
        assertEquals("Gail", flow.view<EditText>(R.id.etFirstName).text.toString())
        // The birthday shows in the long month-name form, while the user record in
        // RegisterJobsTest holds it in year-month-day form.
        assertEquals("April 12, 1999", flow.view<EditText>(R.id.etBirthOfDate).text.toString())
    }

    @Test
    fun `a forgotten password is sent to the email the user enters`() {
        flow.start().screen<AuthLandingFragment>()
        flow.click(R.id.auth_landing_sign_in_btn)
        flow.screen<LoginEmailFragment>()
        flow.click(R.id.landingResetPasswordTextView)
        flow.screen<CredentialsResetFragment>()
        flow.type(R.id.etEmail, "member@example.com")
        flow.click(R.id.btnSend)

        // Returns the latest AlertDialog's message once it has text, so the wait ends on the
        // confirmation rather than on the send.
        val texts = flow.waitFor("the confirmation") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()
        }
        // The shown text is also the assertion's failure message, so a mismatch prints what the
        // dialog said.
        assertTrue(texts, texts.contains("member@example.com"))
    }

    @Test
    fun `an offline start shows the no-connection screen, and retrying online reaches the landing screen`() {
        val connectivity = flow.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Kept so the same network can be put back before the retry.
        val online = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        flow.start().screen<NoConnectionFragment>()

        shadowOf(connectivity).setActiveNetworkInfo(online)
        flow.click(R.id.noConnectionCta)
        flow.screen<AuthLandingFragment>()
    }
}
