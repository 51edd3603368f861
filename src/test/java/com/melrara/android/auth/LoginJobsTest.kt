package com.melrara.android.auth

import com.google.android.material.textfield.TextInputLayout
import com.melrara.android.R
import com.melrara.android.auth.landing.AuthLandingFragment
import com.melrara.android.auth.login.email.LoginEmailFragment
import com.melrara.android.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {

    private val flow = AuthFlow()

    @Test
    fun `log in with email and password from the landing screen, then the dashboard opens`() {
        flow.start().screen<AuthLandingFragment>()
        flow.click(R.id.auth_landing_sign_in_btn)
        flow.screen<LoginEmailFragment>()

        flow.type(R.id.etUsername, "member@example.com")
        flow.type(R.id.etPassword, "Passw0rd1")
        flow.click(R.id.btn_sing_in)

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

        flow.click(R.id.btn_sing_in)
        assertEquals(flow.app.getString(R.string.error_invalid_username), username.error)

        flow.type(R.id.etUsername, "member")
        flow.click(R.id.btn_sing_in)
        assertNull(username.error)
        assertEquals(flow.app.getString(R.string.error_login_empty_password), password.error)

        flow.type(R.id.etPassword, "short")
        flow.click(R.id.btn_sing_in)
        assertEquals(flow.app.getString(R.string.error_register_password_length), password.error)

        flow.type(R.id.etPassword, "fifteen-chars-x")
        flow.click(R.id.btn_sing_in)
        assertEquals(flow.app.getString(R.string.error_register_password_length), password.error)
    }
}
