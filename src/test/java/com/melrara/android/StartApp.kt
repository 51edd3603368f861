package com.melrara.android

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.melrara.android.splash.SplashActivity
import com.melrara.android.testing.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's launcher, not part of the test suite (its name matches no test pattern): starts the
 * stand-in server, launches SplashActivity under Robolectric against it, follows the screen it opens
 * and prints what that screen shows. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<YTApplication>()
        // Robolectric grants no permission by itself; the analytics client needs this one
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET)
        StubServer.pointApp(app)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        var next = shadowOf(app).nextStartedActivity
        val deadline = System.currentTimeMillis() + 20_000
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(app).nextStartedActivity
        }
        checkNotNull(next) { "SplashActivity opened no screen" }
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(
            Class.forName(next.component!!.className) as Class<Activity>, next
        ).setup().get()
        repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        println("First screen: ${screen.javaClass.simpleName}")
        texts(screen.window.decorView).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
