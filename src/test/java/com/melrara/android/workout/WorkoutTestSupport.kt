package com.melrara.android.workout

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.melrara.android.model.request.AuthRequest
import com.melrara.android.model.workout.Workout
import com.melrara.android.provider.WorkoutProvider
import com.melrara.android.service.ApiManager
import com.melrara.android.service.JwtManager
import com.melrara.android.testing.StubServer
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Shared by the workout tests: a user signed in at the stand-in server, and main-looper waits. */
object WorkoutTestSupport {

    val context: Context get() = ApplicationProvider.getApplicationContext()

    fun signIn(username: String = "member") {
        // the analytics client checks for the manifest's INTERNET permission, as on a device
        shadowOf(context as Application).grantPermissions(Manifest.permission.INTERNET)
        StubServer.pointApp(context)
        runBlocking { ApiManager.initServices(context) }
        JwtManager.jwt = null
        ApiManager.clearCookies()
        check(ApiManager.service.auth(AuthRequest.Builder().username(username).password("Passw0rd1").build())
            .execute().isSuccessful)
    }

    /** Runs the main looper until [done] holds (network answers arrive on other threads). */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Records what the screens hand to the host activity. */
    class RecordingWorkoutProvider : WorkoutProvider {
        var started: Workout? = null
        var finished: Workout? = null
        var discarded = false
        override fun showWorkoutHistory() = Unit
        override fun onStartWorkout(workout: Workout) { started = workout }
        override fun onWorkoutFinished(workout: Workout) { finished = workout }
        override fun onWorkoutDiscarded(workout: Workout?) { discarded = true }
        override fun onRateWorkout(workout: Workout) = Unit
    }
}
