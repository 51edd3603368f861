package com.melrara.android.auth

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.melrara.android.R
import com.melrara.android.YTApplication
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.auth.register.profile.ProfileFragment
import com.melrara.android.service.AuthenticationScreenDataProvider
import com.melrara.android.service.JwtManager
import com.melrara.android.splash.SplashActivity
import com.melrara.android.testing.StubServer
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Drives the sign-in flow as a user would: from SplashActivity into AuthActivity, against the stand-in. */
class AuthFlow {
    val app: YTApplication = ApplicationProvider.getApplicationContext()
    lateinit var controller: ActivityController<AuthActivity>
    val activity: AuthActivity get() = controller.get()

    /** SplashActivity opens AuthActivity, which shows its first screen once the registration data loaded. */
    fun start(): AuthFlow {
        StubServer.pointApp(app)
        // Normal permissions are granted at install on a device; Robolectric grants none by itself.
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE)
        // no user saved: the process-wide session of an earlier test in this JVM is logged out first
        PreferencesManager.clearSessionData()
        JwtManager.jwt = null
        // as in a new process: the screens an earlier test loaded (and filtered for its user) are dropped
        AuthenticationScreenDataProvider.authenticationScreenData = null
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = waitFor("SplashActivity opens a screen") { shadowOf(app).nextStartedActivity }
        assertEquals(AuthActivity::class.java.name, next.component!!.className)
        controller = Robolectric.buildActivity(AuthActivity::class.java, next).setup()
        waitFor("a first screen") { current() }
        return this
    }

    fun current(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.container)

    inline fun <reified T : Fragment> screen(): T = waitFor("screen ${T::class.java.simpleName}") { current() as? T }

    fun <T : View> view(id: Int): T = checkNotNull(current()?.view?.findViewById(id)) { "no view $id on ${current()}" }

    fun type(id: Int, text: String) { view<EditText>(id).setText(text); idle() }

    fun click(id: Int) { view<View>(id).performClick(); idle() }

    /** The activity started next (e.g. the dashboard), waiting for network replies. */
    fun nextStarted() = waitFor("a started activity") { shadowOf(app).nextStartedActivity }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The profile setup's closing milestone shows its title, then moves on by itself after its delay. */
    fun passClosingMilestone() {
        waitFor("the closing milestone") { (current() as? ProfileFragment)?.takeIf { it.tag == "milestone_end" && it.view != null } }
        assertEquals("You're all set!", view<TextView>(R.id.title).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200))
    }

    /** Lets the main looper run (network replies arrive from OkHttp threads) until [value] gives non-null. */
    fun <T> waitFor(what: String, timeoutMs: Long = 10_000, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }
}
