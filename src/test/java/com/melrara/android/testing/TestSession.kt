package com.melrara.android.testing

import android.Manifest
import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.melrara.android.auth.SessionManager
import com.melrara.android.model.User
import com.melrara.android.model.request.AuthRequest
import com.melrara.android.service.ApiManager
import com.melrara.android.service.JwtManager
import com.melrara.android.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** A user signed in at the stand-in server as the app keeps it, the app started from SplashActivity, and main-looper waits. */
object TestSession {

    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Signs in a seeded account (password Passw0rd1), clearing the session an earlier test of this JVM left. */
    fun signIn(username: String = "member"): User {
        // Normal permissions are granted at install on a device; Robolectric grants none by itself.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        StubServer.pointApp(app)
        runBlocking { ApiManager.initServices(app) }
        // Branch's SDK is process-wide and starts a session with each app start: a test that leaves it at Branch's own
        // host (unreachable here) leaves requests timing out in its one-at-a-time queue, ahead of a later test's links.
        com.melrara.android.sharing.BranchAtStandIn.install()
        JwtManager.jwt = null
        ApiManager.clearCookies()
        val auth = ApiManager.service.auth(AuthRequest.Builder().username(username).password("Passw0rd1").build()).execute()
        check(auth.isSuccessful) { "sign-in of $username failed: ${auth.code()}" }
        return (auth.body() as User).also { SessionManager.updateCachedUser(it) }
    }

    /** Registers a new account at the stand-in (so no state of other tests carries over) and signs it in. */
    fun signInFreshUser(prefix: String = "user"): User {
        val email = "$prefix${System.nanoTime()}@example.com"
        val connection = URL(StubServer.start() + "users/register").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use {
            it.write("""{"email":"$email","password":"Passw0rd1","first_name":"Dana","last_name":"Fresh","birthday":"1990-01-01"}""".toByteArray())
        }
        check(connection.responseCode == 200) { "registration failed: ${connection.responseCode}" }
        return signIn(email)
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
    fun <T : Any> await(timeoutMs: Long = 10_000, state: () -> Any? = { null }, read: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting; state: ${state()}" }
            Thread.sleep(20)
        }
    }
}
