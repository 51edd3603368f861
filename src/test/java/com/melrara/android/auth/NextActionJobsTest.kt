/*
 * Follows users whom the sign-in reply sends to a next step instead of straight to the dashboard.
 * In the first test, a member checks in with a date of birth and member code and is shown a
 * contact reminder. Its edit dialog checks the phone locally and shows the server's refusal of a
 * taken email before saving. In the second, an app user who says they are a member validates the
 * membership, then sets an email and a password whose rule labels turn red or green while typing.
 * The account updated screen follows, then the dashboard. pickDate wraps the date picker used by
 * both.
 */
package com.melrara.android.auth

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.melrara.android.R
import com.melrara.android.auth.landing.AuthLandingFragment
import com.melrara.android.auth.login.checkin.LoginCheckInFragment
import com.melrara.android.auth.login.email.LoginEmailFragment
import com.melrara.android.auth.login.reminder.UpdateContactInfoFragment
import com.melrara.android.auth.setup.accountupdated.AccountUpdatedFragment
import com.melrara.android.auth.setup.password.SetEmailAndPasswordFragment
import com.melrara.android.auth.setup.validate.membership.ValidateYourMembershipFragment
import com.melrara.android.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Where the server's next action sends a signed-in user: contact reminder, membership questions, email and password. */
@RunWith(RobolectricTestRunner::class)
class NextActionJobsTest {

    /**
     * JUnit makes a new instance per test, so each test drives its own AuthFlow.
     */
    private val flow = AuthFlow()

    /**
     * Clicks the field, then waits for the DatePickerDialog, since it appears only after the
     * looper runs. It sets the date and confirms with the positive button. The final idle lets the
     * picker's listener write the date into the form. Android's DatePicker months run from 0, so
     * pickDate(field, 1990, 2, 7) means 7 March 1990.
     */
    private fun pickDate(field: Int, year: Int, month: Int, day: Int) {
        flow.click(field)
        val picker = flow.waitFor("the date picker") { ShadowDialog.getLatestDialog() as? DatePickerDialog }
        picker.updateDate(year, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        flow.idle()
    }

    @Test
    fun `a member with an email login is reminded of the contact details, which it checks before saving`() {
        flow.start().screen<AuthLandingFragment>()
        flow.click(R.id.auth_landing_already_member_text)
        flow.screen<LoginCheckInFragment>()
        pickDate(R.id.etDateOfBirth, 1990, 2, 7)
        flow.type(R.id.etMemberCode, "24000001")
        flow.click(R.id.btnSingIn)

        flow.screen<UpdateContactInfoFragment>()
        // The reminder shows the email stored for this member.
        assertEquals("member@example.com", flow.view<TextView>(R.id.tv_email).text.toString())
        flow.click(R.id.btn_update_info)
        val dialog = ShadowDialog.getLatestDialog()
        val email = dialog.findViewById<TextInputLayout>(R.id.dialogEmailTextInputLayout)
        val phone = dialog.findViewById<TextInputLayout>(R.id.dialogPhoneNumberTextInputLayout)
        val save = dialog.findViewById<View>(R.id.dialogSaveButton)

        // the stored 7-digit phone is not accepted: 10 or 11 digits
        save.performClick()
        assertEquals(flow.app.getString(R.string.error_confirm_invalid_phone_number), phone.error)
        // Ten digits pass the phone check. The email is changed to one that the server answers as
        // taken.
        phone.editText!!.setText("3035550100")
        email.editText!!.setText("newbie@example.com")
        save.performClick()
        val error = dialog.findViewById<TextView>(R.id.dialogErrorTextView)
        // The refusal arrives from the network, so the wait polls until the error view holds text.
        flow.waitFor("the server's refusal") { error.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("This email or username is taken. Choose another one.", error.text.toString())

        // Going back to the member's own email lets the save succeed, after which the dialog
        // closes and the screen shows the new phone.
        email.editText!!.setText("member@example.com")
        save.performClick()
        // takeIf returns null while the dialog is still showing, so the wait ends only once it is
        // dismissed.
        flow.waitFor("the saved details") { (!dialog.isShowing).takeIf { it } }
        assertEquals("3035550100", flow.view<TextView>(R.id.tv_phone_number).text.toString())

        flow.click(R.id.btn_continue)
        assertEquals(DashboardActivity::class.java.name, flow.nextStarted().component!!.className)
    }

    @Test
    fun `an app user who is a member validates the membership, sets email and password by the rules, and sees the account updated`() {
        flow.start().screen<AuthLandingFragment>()
        flow.click(R.id.auth_landing_sign_in_btn)
        flow.screen<LoginEmailFragment>()
        flow.type(R.id.etUsername, "appuser")
        flow.type(R.id.etPassword, "Passw0rd1")
        flow.click(R.id.btn_sing_in)
        flow.screen<AskIfMemberFragment>()
        flow.click(R.id.checkMemberFragmentYesButton)

        flow.screen<ValidateYourMembershipFragment>()
        // Next with no date gives the empty date-of-birth error, and no request is made.
        flow.click(R.id.btnNext)
        assertEquals(flow.app.getString(R.string.error_login_empty_dob),
            flow.view<TextInputLayout>(R.id.validateYourMembershipMemberDateTextViewLayout).error)
        // Month 11 is December, so this is 24 December 1980.
        pickDate(R.id.validateYourMembershipMemberDateTextView, 1980, 11, 24)
        // Going to the forgotten-number screen and back rebuilds the fragment. screen waits for it
        // again, so the typing below reaches the new view.
        flow.click(R.id.validateYourMembershipMemberNumberTextView) // forgot the number, then back: a new view
        flow.activity.onBackPressed()
        flow.screen<ValidateYourMembershipFragment>()
        flow.type(R.id.validateYourMembershipMemberNumberEditText, "24000003")
        flow.click(R.id.btnNext)

        flow.screen<SetEmailAndPasswordFragment>()
        // Rule labels show red for an unmet rule and green for a met one.
        val red = ContextCompat.getColor(flow.app, R.color.brand_light_red)
        val green = ContextCompat.getColor(flow.app, R.color.brand_dark_green)
        val next = flow.view<View>(R.id.btnNext)
        val upper = flow.view<TextView>(R.id.tvRequirementUppercaseTitle)
        flow.type(R.id.etEmail, "ari@example.com")
        // "abcdefgh" meets the lowercase rule but neither the uppercase nor the number rule.
        flow.type(R.id.etPassword, "abcdefgh")
        // The label colors may update after typing returns, so the test waits until uppercase
        // shows red.
        flow.waitFor("the password rules") { (upper.currentTextColor == red).takeIf { it } }
        assertEquals(green, flow.view<TextView>(R.id.tvRequirementLowercaseTitle).currentTextColor)
        assertEquals(red, flow.view<TextView>(R.id.tvRequirementNumberTitle).currentTextColor)
        flow.view<CheckBox>(R.id.cbConfirmTerms).performClick()
        // Even with the terms checkbox ticked, Next stays disabled while a rule is unmet.
        assertFalse(next.isEnabled)

        // "Abcdefg1" has an uppercase letter, lowercase letters and a digit, so Next becomes
        // enabled.
        flow.type(R.id.etPassword, "Abcdefg1")
        flow.waitFor("all rules met") { next.isEnabled.takeIf { it } }
        flow.click(R.id.btnNext)

        flow.screen<AccountUpdatedFragment>()
        assertEquals("ari@example.com", flow.activity.getUser()?.email)
        // The member id and the expired membership come from the server's reply for this member.
        assertEquals("4", flow.activity.getUser()?.memberId)
        assertTrue(flow.activity.getUser()!!.hasExpiredMembership())
        flow.click(R.id.btnNext)
        assertEquals(DashboardActivity::class.java.name, flow.nextStarted().component!!.className)
    }
}
