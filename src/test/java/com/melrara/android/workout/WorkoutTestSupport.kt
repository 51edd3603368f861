package com.melrara.android.workout

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.SharedPreferences
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.app.ui.workouts.WorkoutDetailFragment
import com.melrara.android.audiocoaching.AudioPlayerService
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.melrara.android.R
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.dashboard.DashboardTab
import com.melrara.android.model.workout.Workout
import com.melrara.android.provider.WorkoutProvider
import com.melrara.android.splash.SplashActivity
import com.melrara.android.testing.TestSession
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import androidx.mediarouter.media.MediaRouteSelector
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** Shared by the workout tests: a user signed in at the stand-in server, the app started, main-looper waits, screen reads. */
object WorkoutTestSupport {

    val context: Context get() = ApplicationProvider.getApplicationContext()

    fun signIn(username: String = "member") { TestSession.signIn(username) }

    /** SplashActivity, then the dashboard it opens; [deeplink] is the data the dashboard is opened with (a notification's or a link's). */
    fun startDashboard(deeplink: String? = null, keepStarted: Boolean = false): DashboardActivity {
        drainStarted()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = TestSession.await { shadowOf(TestSession.app).nextStartedActivity }
        deeplink?.let { next.data = Uri.parse(it) }
        dashboardController = Robolectric.buildActivity(DashboardActivity::class.java, next).setup()
        return dashboardController.get().also { TestSession.idle(); if (!keepStarted) drainStarted() }
    }

    /** The last dashboard started, to take it through its lifecycle. */
    lateinit var dashboardController: ActivityController<DashboardActivity>

    /** Opens the workout [streamId] by its link and taps its start button: the player the dashboard starts. */
    fun startWorkout(streamId: Long): Pair<DashboardActivity, Intent> {
        val dashboard = startDashboard("app24go://workouts/$streamId")
        val detail = TestSession.await { dashboard.shown<WorkoutDetailFragment>()?.view?.takeIf { it.findViewById<View>(R.id.ctaPrimaryActionView).isShown } }
        detail.findViewById<View>(R.id.ctaPrimaryActionView).performClick()
        return dashboard to TestSession.await { shadowOf(TestSession.app).nextStartedActivity }
    }

    /** The audio coaching service, bound as the system would bind it. */
    fun audioService() {
        val service = Robolectric.buildService(AudioPlayerService::class.java).create().get()
        shadowOf(TestSession.app).setComponentNameAndServiceForBindService(
            ComponentName(TestSession.app, AudioPlayerService::class.java), service.onBind(Intent()))
    }

    /** Forgets that the workouts intro was shown: PreferencesManager keeps the preferences of the first test's application. */
    fun firstVisit() {
        val field = PreferencesManager::class.java.getDeclaredField("preferences").apply { isAccessible = true }
        (field.get(null) as SharedPreferences).edit().remove("workout_FTUE_shown_key").commit()
    }

    /** Forgets the activities started so far, so that the next one read is the one a step starts. */
    fun drainStarted() { while (shadowOf(TestSession.app).nextStartedActivity != null) Unit }

    fun DashboardActivity.openWorkoutsTab() {
        findViewById<TabLayout>(R.id.tab_layout).getTabAt(DashboardTab.WORKOUTS.ordinal)!!.select()
        TestSession.idle()
    }

    /** The fragment now shown in the dashboard's container (or under [tag]). */
    inline fun <reified T : Fragment> Activity.shown(tag: String? = null): T? = (this as DashboardActivity).supportFragmentManager
        .let { fm -> tag?.let { fm.findFragmentByTag(it) } ?: fm.findFragmentById(R.id.container) } as? T

    /** Lays a list out tall enough for all its items and gives its texts top to bottom. */
    fun RecyclerView.texts(): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40_000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 40_000)
        return textsOf(this)
    }

    fun textsOf(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the item (or button) showing [text] under [root], as a finger would: the nearest clickable view around it. */
    fun click(root: View, text: String) {
        itemOf(root, text).performClick()
        TestSession.idle()
    }

    /** The item (the nearest clickable view) that shows [text] under [root]. */
    fun itemOf(root: View, text: String): View {
        var view: View? = find(root) { it is TextView && it.text.toString() == text } ?: error("no \"$text\" in ${textsOf(root)}")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        return checkNotNull(view) { "\"$text\" is not clickable" }
    }

    fun find(view: View, test: (View) -> Boolean): View? = when {
        test(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), test) }
        else -> null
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

/**
 * No Cast device on the test network: the shared CastContext has no session. Robolectric has no Cast module to load,
 * so the context is a bare instance. Use with instrumentedPackages "com.google.android.gms.cast.framework".
 */
@Implements(CastContext::class)
class NoCastDevice {
    companion object {
        /** An instance made without its constructor, with its shadow attached. */
        private fun <T> bare(type: Class<T>): T = type.cast(Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe")
            .apply { isAccessible = true }.get(null).let { it.javaClass.getMethod("allocateInstance", Class::class.java).invoke(it, type) })
            .also { type.getDeclaredMethod("\$\$robo\$init").apply { isAccessible = true }.invoke(it) }

        @JvmStatic @Implementation
        fun getSharedInstance(context: Context): CastContext = bare(CastContext::class.java)
    }

    @Implementation
    fun getSessionManager(): SessionManager = bare(SessionManager::class.java)

    @Implementation
    fun getMergedSelector(): MediaRouteSelector = MediaRouteSelector.EMPTY

    @Implements(SessionManager::class)
    class NoSession {
        @Implementation
        fun getCurrentCastSession(): CastSession? = null

        /** No session ever starts or ends, so listeners are never called. */
        @Implementation
        fun <T : Session> addSessionManagerListener(listener: SessionManagerListener<T>, type: Class<T>) = Unit

        @Implementation
        fun <T : Session> removeSessionManagerListener(listener: SessionManagerListener<T>, type: Class<T>) = Unit

        @Implementation
        fun endCurrentSession(stopCasting: Boolean) = Unit
    }
}
