/*
 * Launches SplashActivity against StubServer and checks where it routes. It goes to login when no
 * user is saved or when the server refuses the saved session. It goes to the dashboard, with the
 * server's user attached, when the session check succeeds or when every call answers 503. setUp
 * clears the JWT and the saved session, so each test starts signed out. Tests that need a session
 * first sign in through the API and save the returned user. launch idles the main looper until the
 * splash starts an activity.
 */
package com.melrara.android.splash

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.melrara.android.YTApplication
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.model.User
import com.melrara.android.model.request.AuthRequest
import com.melrara.android.service.ApiManager
import com.melrara.android.service.JwtManager
import com.melrara.android.service.YTService
import com.sun.net.httpserver.HttpServer
import com.melrara.android.testing.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.net.InetSocketAddress

/** The launcher against the stand-in server: it starts the services and routes by session. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val app = ApplicationProvider.getApplicationContext<YTApplication>()

    @Before
    fun setUp() {
        // Granted at install on a device; the analytics SDK checks it.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET)
        StubServer.pointApp(app)
        JwtManager.jwt = null
        PreferencesManager.clearSessionData()
    }

    /** Launches SplashActivity and waits for the screen it routes to. */
    private fun launch(): Intent {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Up to 200 rounds of 50 ms, about ten seconds, idling the main looper each round so work
        // posted back to it gets run.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let {
                // By the time any activity is started, the API services must already be
                // initialized.
                assertTrue(ApiManager.isServiceInitialized())
                return it
            }
            Thread.sleep(50)
        }
        // Reached only if no activity was started in any round.
        error("SplashActivity started nothing")
    }

    private fun signIn(): User {
        // Initializes the services directly, since no splash has run yet; the tests save the
        // returned User as the persisted login.
        runBlocking { app.initApiManagerServices() }
        val request = AuthRequest.Builder().username("member@example.com").password("Passw0rd1").build()
        return ApiManager.service.auth(request).execute().body() as User
    }

    @Test
    fun `with no saved user the login opens`() {
        val next = launch()
        assertEquals("com.melrara.android.auth.AuthActivity", next.component?.className)
        // A plain login carries no user extra.
        assertFalse(next.hasExtra(SplashActivity.KEY_USER))
    }

    @Test
    fun `a session the server still knows opens the dashboard with the fresh user`() {
        PreferencesManager.saveLoggedInUser(signIn())

        val next = launch()
        assertEquals("com.melrara.android.dashboard.DashboardActivity", next.component?.className)
        // The user in the extra comes from the server, as its email shows.
        assertEquals("member@example.com", (next.getSerializableExtra(SplashActivity.KEY_USER) as User).email)
    }

    @Test
    fun `a saved user whose session the server refuses starts a new login`() {
        PreferencesManager.saveLoggedInUser(signIn())
        // A token the server no longer accepts, e.g. an expired one.
        JwtManager.jwt = JwtManager.jwt!!.dropLast(4) + "AAAA"

        val next = launch()
        assertEquals("com.melrara.android.auth.AuthActivity", next.component?.className)
        // A refused session is flagged as a new login, and the persisted user is cleared.
        assertTrue(next.getBooleanExtra(SplashActivity.KEY_NEW_LOGIN, false))
        assertFalse(PreferencesManager.isValidUserPersisted())
    }

    @Test
    fun `a server error on the session check keeps the saved session`() {
        PreferencesManager.saveLoggedInUser(signIn())
        // The backend is down for a moment: every call answers 503.
        val outage = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // A length of -1 sends the 503 with no body.
            createContext("/") { it.sendResponseHeaders(503, -1); it.close() }
            start()
        }
        // The working service is kept so the finally block can restore it.
        val service = ApiManager.service
        // Built the same way as the app's service, with its Moshi converter and RxJava3 adapter,
        // but aimed at the failing server.
        ApiManager.service = Retrofit.Builder().baseUrl("http://127.0.0.1:${outage.address.port}/")
            .addConverterFactory(MoshiConverterFactory.create(ApiManager.defaultMoshi))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build().create(YTService::class.java)
        try {
            val next = launch()
            assertEquals("com.melrara.android.dashboard.DashboardActivity", next.component?.className)
            assertEquals("member@example.com", (next.getSerializableExtra(SplashActivity.KEY_USER) as User).email)
        } finally {
            // Restoring the service and stopping the server happen even when an assertion fails.
            ApiManager.service = service
            outage.stop(0)
        }
    }
}
