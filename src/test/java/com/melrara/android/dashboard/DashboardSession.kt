package com.melrara.android.dashboard

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.melrara.android.YTApplication
import com.melrara.android.auth.SessionManager
import com.melrara.android.model.User
import com.melrara.android.model.request.AuthRequest
import com.melrara.android.service.ApiManager
import com.melrara.android.service.JwtManager
import com.melrara.android.splash.SplashActivity
import com.melrara.android.testing.StubServer
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Dashboard tests: a fresh account signed in on the stand-in, then the app started from SplashActivity. */
internal object DashboardSession {

    val app: YTApplication get() = ApplicationProvider.getApplicationContext()

    fun signInFreshUser(context: Context = app): User {
        StubServer.pointApp(context)
        // Normal permissions are granted at install on a device; Robolectric grants none by itself.
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE)
        runBlocking { ApiManager.initServices(context) }
        JwtManager.jwt = null
        ApiManager.clearCookies()
        val email = "dash${System.nanoTime()}@example.com"
        val connection = URL(StubServer.start() + "users/register").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use {
            it.write("""{"email":"$email","password":"Passw0rd1","first_name":"Dana","last_name":"Dash","birthday":"1990-01-01"}""".toByteArray())
        }
        check(connection.responseCode == 200) { "registration failed: ${connection.responseCode}" }
        val user = ApiManager.service.auth(AuthRequest.Builder().username(email).password("Passw0rd1").build()).execute().body() as User
        SessionManager.updateCachedUser(user)
        return user
    }

    /** Starts SplashActivity and the screen it opens (the dashboard for a saved session). */
    fun startFromSplash(): Activity {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = await { shadowOf(app).nextStartedActivity }
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
            .setup().get()
        idle()
        return screen
    }

    fun idle(times: Int = 10) = repeat(times) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /** Runs the main looper until [read] gives a value (network answers arrive on other threads). */
    fun <T : Any> await(timeoutMs: Long = 10_000, read: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }
}
