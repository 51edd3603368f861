/*
 * Exercises the login and session rules through the app's own ApiManager, Retrofit services and
 * Moshi adapters against StubServer. setUp points the app at that server, initializes the
 * services, then clears both the stored JWT and the cookies, so each test starts with no session
 * of either kind. Refusals are read as HTTP status codes. RxJava calls throw HttpException from
 * blockingGet, while execute calls return a Response whose code and error body are inspected.
 */
package com.melrara.android.service

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.dashboard.DashboardSession
import com.melrara.android.dashboard.PlayServicesDevice
import com.melrara.android.model.User
import com.melrara.android.model.registration.NextAction
import com.melrara.android.model.request.AuthRequest
import com.melrara.android.testing.StubServer
import com.melrara.android.testing.TestSession
import com.melrara.android.utils.NetworkUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException

/** The session rules, through the app's own ApiManager, services and Moshi adapters, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SessionRulesTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // The server address is set before the services are initialized, so they are created
        // against it.
        StubServer.pointApp(context)
        runBlocking { ApiManager.initServices(context) }
        signOut()
    }

    /**
     * A session can be carried by the JWT or by a cookie, so both are cleared.
     */
    private fun signOut() {
        JwtManager.jwt = null
        ApiManager.clearCookies()
    }

    /**
     * Returns the raw Retrofit Response, so a refused login can be inspected instead of throwing.
     */
    private fun login(username: String, password: String) =
        ApiManager.service.auth(AuthRequest.Builder().username(username).password(password).build()).execute()

    /**
     * Expects getUser to fail and returns its HTTP status; assertThrows fails the test if the call
     * succeeds.
     */
    private fun fetchUserStatus(): Int =
        assertThrows(HttpException::class.java) { ApiManager.service.getUser("UTC").blockingGet() }.code()

    @Test
    fun `a call without a session is refused with 401`() {
        assertEquals(401, fetchUserStatus())
    }

    @Test
    fun `the JWT the server sends back carries the session on its own, and a forged one does not`() {
        assertTrue(login("member@example.com", "Passw0rd1").body() is User)
        assertNotNull(JwtManager.jwt)

        // With the cookies dropped, only the JWT can authenticate the next call.
        ApiManager.clearCookies()
        val me = ApiManager.service.getUser("America/Denver").blockingGet() as User
        assertEquals("member@example.com", me.email)

        // Swapping the last four characters breaks the token's signature while keeping its shape.
        JwtManager.jwt = JwtManager.jwt!!.dropLast(4) + "AAAA"
        assertEquals(401, fetchUserStatus())
    }

    @Test
    fun `a wrong password is refused with the error the app shows`() {
        val response = login("member", "not-the-password")

        assertEquals(401, response.code())
        // The error body is parsed with the app's own helper, so this checks the text the app
        // would display.
        val error = NetworkUtil.getErrorResponse(response.errorBody())
        assertEquals("Incorrect username or password", error?.error)
        assertNotNull(error?.message)
        // A refused login leaves no JWT behind.
        assertNull(JwtManager.jwt)
    }

    @Test
    fun `a registered user logs in afterwards and updates the profile`() {
        // nanoTime makes the address unique per run, so registration does not reuse an address
        // already registered.
        val email = "reg${System.nanoTime()}@example.com"
        val request = AuthRequest.Builder().email(email).password("Passw0rd1").firstName("Reg").lastName("Tester")
            .birthday("1991-02-03").build()
        assertTrue(ApiManager.service.register(request).execute().isSuccessful)
        // Signing out after registering shows that the later login works from the credentials
        // alone.
        signOut()

        assertEquals("Reg", (login(email, "Passw0rd1").body() as User).firstName)
        // updateUser is a suspend call, run blocking here; the height comes back as 70f, and the
        // next getUser returns the same value.
        assertEquals(70f, runBlocking { ApiManager.authService.updateUser(mapOf("height" to 70)) }.height)
        assertEquals(70f, (ApiManager.service.getUser("UTC").blockingGet() as User).height)
    }

    @Test
    @Config(shadows = [PlayServicesDevice::class], instrumentedPackages = ["com.google.android.gms.common"])
    fun `signing out in the app ends the session, after the app was opened twice`() {
        TestSession.signIn("coach")
        // The app is started from the splash twice; only the second dashboard is used to log out.
        DashboardSession.startFromSplash()
        val dashboard = DashboardSession.startFromSplash() as DashboardActivity

        // After logout with an empty JSON argument, the server must refuse the next call.
        dashboard.logout("{}")
        assertEquals(401, fetchUserStatus())
    }

    @Test
    fun `a member-number login asks for the last name when two members match`() {
        // The builder is kept, so adding the last name below reuses the same member number and
        // birthday.
        val request = AuthRequest.Builder().memberIdent("24000002").birthday("1992-08-30")

        val ambiguous = ApiManager.service.authClubInfo(request.build()).execute()
        assertEquals(401, ambiguous.code())
        // The 401 carries prompt set to true, which is how the server asks for the last name.
        assertEquals(true, NetworkUtil.getErrorResponse(ambiguous.errorBody())?.prompt)

        val user = ApiManager.service.authClubInfo(request.lastName("Jones").build()).execute().body()
        assertEquals(NextAction.MY24_SETUP_WITH_MEMBER, user?.nextAction)
    }
}
