package com.melrara.android.plans

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Looper
import com.melrara.android.auth.SessionManager
import com.melrara.android.model.User
import com.melrara.android.model.request.AuthRequest
import com.melrara.android.plans.domain.PlansRepository
import com.melrara.android.service.ApiManager
import com.melrara.android.service.JwtManager
import com.melrara.android.testing.StubServer
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Plans tests: a fresh account signed in on the stand-in (so no plan state carries over), and waits on the main looper. */
internal object PlansSession {

    fun signInFreshUser(context: Context): User {
        // Robolectric grants no permission by itself; the analytics client checks INTERNET
        shadowOf(context.applicationContext as Application).grantPermissions(Manifest.permission.INTERNET)
        StubServer.pointApp(context)
        runBlocking { ApiManager.initServices(context) }
        JwtManager.jwt = null
        ApiManager.clearCookies()
        val email = "plans${System.nanoTime()}@example.com"
        val connection = URL(StubServer.start() + "users/register").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use {
            it.write("""{"email":"$email","password":"Passw0rd1","first_name":"Pat","last_name":"Plan","birthday":"1990-01-01"}""".toByteArray())
        }
        check(connection.responseCode == 200) { "registration failed: ${connection.responseCode}" }
        val auth = ApiManager.service.auth(AuthRequest.Builder().username(email).password("Passw0rd1").build()).execute()
        val user = auth.body() as User
        SessionManager.updateCachedUser(user)
        return user
    }

    fun repository() = PlansRepository(ApiManager.plansService)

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
