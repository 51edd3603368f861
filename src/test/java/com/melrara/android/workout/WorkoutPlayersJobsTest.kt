package com.melrara.android.workout

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.app.ui.workouts.SelectWorkoutDetailFragment
import com.melrara.android.app.ui.workouts.WorkoutDetailFragment
import com.melrara.android.app.ui.workouts.WorkoutDetailViewModel
import com.melrara.android.plans.ui.searchalternative.SelectWorkoutNavBundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.melrara.android.audiocoaching.AudioPlayerService
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.dashboard.PlayServicesDevice
import com.melrara.android.model.workout.Workout
import com.melrara.android.testing.TestSession
import com.melrara.android.workout.WorkoutTestSupport.shown
import com.melrara.android.workout.WorkoutTestSupport.audioService
import com.melrara.android.workout.WorkoutTestSupport.startDashboard
import com.melrara.android.workout.WorkoutTestSupport.startWorkout
import com.melrara.android.workout.WorkoutTestSupport.texts
import com.melrara.android.workout.list.WorkoutListActivity
import com.melrara.android.workout.list.pause.WorkoutListPauseDialog
import com.melrara.android.workout.video.WorkoutVideoActivity
import android.app.AlertDialog
import android.os.Looper
import android.view.MotionEvent
import java.time.Duration
import android.content.ComponentCallbacks2
import android.content.DialogInterface
import com.google.android.material.tabs.TabLayout
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.dashboard.DashboardTab
import com.melrara.android.workout.builder.WorkoutBuilderFragment
import com.melrara.android.workout.rate.RateWorkoutFragment
import com.melrara.android.workout.summary.WorkoutSummaryFragment
import org.robolectric.shadows.ShadowDialog
import com.melrara.android.service.ApiManager
import com.melrara.android.testing.StubServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The workout players, each reached from the start (splash, dashboard, a link, the workout's start button) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesDevice::class, NoCastDevice::class, NoCastDevice.NoSession::class],
    instrumentedPackages = ["com.google.android.gms.common", "com.google.android.gms.cast.framework"])
/**
 * The Cast shadows in the Config above only take effect because the Cast framework and common
 * Play-services packages are listed as instrumented.
 */
class WorkoutPlayersJobsTest {

    /**
     * Checks that the dashboard's started intent names the expected player. It then creates and
     * resumes that activity from the same intent, so the intent's extras reach the player.
     */
    private fun <T : Activity> Pair<DashboardActivity, Intent>.play(type: Class<T>): T {
        assertEquals(type.name, second.component?.className)
        return Robolectric.buildActivity(type, second).setup().get().also { TestSession.idle() }
    }

    /**
     * Waits until the player calls finish, asserts RESULT_OK and returns the Workout stored under
     * "k_wkt". The cast throws if that extra is missing.
     */
    private fun Activity.result(): Workout {
        TestSession.await { isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(this).resultCode)
        return shadowOf(this).resultIntent.getSerializableExtra("k_wkt") as Workout
    }

    /** Waits with the clock running: the player's thread schedules its next step on Robolectric's clock, which stands still otherwise. */
    private fun <T : Any> awaitPlaying(read: () -> T?): T =
        TestSession.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); read() }

    @Test
    fun `an audio list workout runs block by block - skip, done, replace, harder - and finishes from the pause dialog`() {
        // A fresh account, so progress saved by another test cannot change this list.
        TestSession.signInFreshUser("wklist")
        // The service is registered before the player starts, so the player's bind call receives
        // this instance.
        audioService()
        val player = startWorkout(606).play(WorkoutListActivity::class.java)
        val list = player.findViewById<RecyclerView>(R.id.video_recycler_view)
        TestSession.await { list.texts().takeIf { "Mountain climber" in it } }

        // Each call first lays the list out tall through texts(), so the view holder at that
        // adapter position exists before it is looked up.
        fun block(position: Int, id: Int) = list.also { it.texts() }.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id)
        // a timed block of the audio timeline moves on by itself: it offers Skip instead of Done
        val skip = block(1, R.id.listWorkoutSkipLayout)
        assertTrue(skip.isShown && !block(1, R.id.listWorkoutDoneLayout).isShown)
        skip.performClick()
        TestSession.idle()
        block(3, R.id.listWorkoutDoneLayout).performClick() // the push-up counts reps: Done
        TestSession.idle()
        block(2, R.id.listWorkoutReplaceIcon).performClick()
        TestSession.await { list.texts().takeIf { "Mountain climber" !in it } } // replaced by a like move
        block(2, R.id.listWorkoutIntensityUp).performClick()
        TestSession.idle()

        player.findViewById<View>(R.id.workoutHeaderLarge).findViewById<View>(R.id.pause_button).performClick()
        val pause = TestSession.await { player.supportFragmentManager.findFragmentByTag("WorkoutListPauseDialog")?.view }
        // A lone ACTION_DOWN with no ACTION_UP keeps the finish button pressed while the clock is
        // advanced.
        pause.findViewById<View>(R.id.finish_button).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // finishing asks for a press held a second
        val done = player.result()
        // Skip was tapped at adapter position 1 and Done at position 3, yet the playlist is read
        // at 0 and 2. The list's adapter positions run one ahead of playlist indices.
        assertNotNull(done.playlist[0].skipped)
        assertNotNull(done.playlist[2].completedInt)
    }

    @Test
    fun `a workout's lists are set up again when its screen comes back from the back stack, also when picked for a plan`() {
        TestSession.signIn()
        val dashboard = startDashboard("app24go://workouts/602")
        // the blocks' divider and nested scrolling off (the lists scroll with their page), as set up on each view
        fun setUp(screen: Fragment) = listOf(R.id.detailPlaylist, R.id.recycleMusic).map { id ->
            TestSession.await { screen.view?.findViewById<RecyclerView>(id)?.takeIf { it.texts().isNotEmpty() } }
                .let { it.itemDecorationCount to it.isNestedScrollingEnabled } }
        // setUp waits until each list shows text, then returns its decoration count and
        // nested-scrolling flag. Here the lists are set up once before another screen covers them.
        val detail = TestSession.await { dashboard.shown<WorkoutDetailFragment>() }.also { setUp(it) }
        // The stream that the detail screen loaded is reused to open the pick-for-plan screen for
        // the same workout.
        val stream = ViewModelProvider(detail)[WorkoutDetailViewModel::class.java].stream!!
        dashboard.showSelectWorkoutDetails(stream, SelectWorkoutNavBundle(1, null, 0))
        val picked = TestSession.await { dashboard.shown<SelectWorkoutDetailFragment>() }.also { setUp(it) }
        dashboard.showWorkoutDetails(stream) // a screen on top of both
        TestSession.idle()
        // The first pop reveals the picked screen and the second the original detail screen. Each
        // must report one decoration on the blocks list and none on the music list, with nested
        // scrolling off on both.
        for (screen in listOf(picked, detail)) {
            dashboard.supportFragmentManager.popBackStackImmediate()
            assertEquals(listOf(1 to false, 0 to false), setUp(screen))
        }
    }

    @Test
    fun `a built follow-along video skips a block, goes harder, likes, turns captions on, and is discarded`() {
        TestSession.signIn() // a member whose plan allows building smart workouts
        PreferencesManager.saveClosedCaptionVisible(false) // kept process-wide: the tap below turns them on
        val dashboard = startDashboard("app24go://smart_workouts_builder/608")
        val builder = TestSession.await { dashboard.shown<WorkoutBuilderFragment>()?.view?.findViewById<View>(R.id.smartWorkoutStartButton)?.takeIf { it.isShown } }
        builder.performClick()
        val started = TestSession.await(20_000) { shadowOf(TestSession.app).nextStartedActivity } // after the build animation
        val player = (dashboard to started).play(WorkoutVideoActivity::class.java)
        val screen = player.window.decorView
        val forward = TestSession.await { screen.findViewById<View>(R.id.video_forward)?.takeIf { it.isShown } }
        val workout = started.getSerializableExtra("k_wkt") as Workout
        // The forward button's last text is the name of the next block, which is index 1 of the
        // started playlist.
        assertEquals(workout.playlist[1].name, WorkoutTestSupport.textsOf(forward).last())
        forward.performClick()
        TestSession.idle()

        screen.findViewById<View>(R.id.intensity_up).performClick()
        TestSession.idle()
        // The like and caption taps follow without idling, since the caption preference is read
        // straight back.
        screen.findViewById<View>(R.id.rate_up).performClick()
        screen.findViewById<View>(R.id.exo_subtitle_button).performClick()
        assertTrue(PreferencesManager.isClosedCaptionVisible())

        // Discarding asks for confirmation; the positive button of the latest dialog confirms it.
        screen.findViewById<View>(R.id.discard_workout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSession.await { player.isFinishing.takeIf { it } }
        // A discarded workout ends with RESULT_CANCELED instead of returning a Workout.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(player).resultCode)
    }

    @Test
    fun `a video workout shows its captions once they are turned on`() {
        TestSession.signInFreshUser("wkcaptions")
        PreferencesManager.saveClosedCaptionVisible(false)
        val screen = startWorkout(603).play(WorkoutVideoActivity::class.java).window.decorView
        // The subtitle button only shows once the player has moved on, so this wait also runs the
        // clock.
        awaitPlaying { screen.findViewById<View>(R.id.exo_subtitle_button)?.takeIf { it.isShown } }.performClick()
        // the caption view shows, with the cue of the workout's caption file
        awaitPlaying { screen.findViewById<View>(R.id.view_closed_caption).takeIf { it.isShown } }
        awaitPlaying { WorkoutTestSupport.find(screen) { it.id == R.id.text_closed_caption && (it as TextView).text == "Stand-in caption" } }
        PreferencesManager.saveClosedCaptionVisible(false) // kept process-wide: the next test starts with captions off
    }

    @Test
    fun `a finished video leads to its summary, the rating is sent, and the Activity tab follows`() {
        TestSession.signInFreshUser("wkrate")
        val start = startWorkout(603)
        val player = start.play(WorkoutVideoActivity::class.java)
        val finish = TestSession.await { player.window.decorView.findViewById<View>(R.id.finish_button) }
        // A long press on the finish button ends the video; result() then checks for RESULT_OK.
        finish.performLongClick()
        player.result()

        val dashboard = start.first
        // Robolectric does not hand the player's result back by itself, so it is delivered to the
        // dashboard as if the player had returned to it.
        shadowOf(dashboard).receiveResult(start.second, Activity.RESULT_OK, shadowOf(player).resultIntent)
        val summary = TestSession.await { dashboard.shown<WorkoutSummaryFragment>()?.view }
        summary.findViewById<View>(R.id.button_next).performClick()
        val rate = TestSession.await { dashboard.shown<RateWorkoutFragment>()?.view }
        val feedback = rate.findViewById<android.widget.EditText>(R.id.rateWorkoutFeedbackEdit)
        feedback.requestFocus() // a tap on the field: thumbs up is preselected
        assertTrue(rate.findViewById<View>(R.id.ivRateUp).isSelected)
        feedback.setText("Calm and clear")
        rate.findViewById<View>(R.id.rateWorkoutButtonNext).performClick()
        // The Activity tab's fragment carries the tag "screen_ACTIVITY". Waiting for it shows the
        // rating screen handed over to that tab.
        TestSession.await { dashboard.shown<androidx.fragment.app.Fragment>()?.tag?.takeIf { it == "screen_ACTIVITY" } }
        val id = (start.second.getSerializableExtra("k_wkt") as Workout).id // the server keeps the rating sent
        // The workout is read back with a PUT carrying an empty JSON object, sent through the
        // app's own OkHttp client.
        val read = Request.Builder().url(StubServer.start() + "workouts/$id").put("{}".toRequestBody("application/json".toMediaType())).build()
        // is_liked must be the boolean true, which matches the preselected thumbs up. opt gives
        // null for an absent field, and null fails this check.
        assertEquals(true, JSONObject(ApiManager.okHttpClient.newCall(read).execute().body!!.string()).opt("is_liked"))
    }

    @Test
    fun `a video finished with the finish button is not taken up again on the next start`() {
        TestSession.signInFreshUser("wkdone")
        val player = startWorkout(603).play(WorkoutVideoActivity::class.java)
        TestSession.await { player.window.decorView.findViewById<View>(R.id.finish_button) }.performLongClick()
        player.result()
        player.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) // the app goes to the background

        // keepStarted leaves the activities fired at start in the queue, so the next line can read
        // them all.
        startDashboard(keepStarted = true)
        // generateSequence stops at the first null, so each started intent is read once and the
        // queue ends empty.
        val started = generateSequence { shadowOf(TestSession.app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), WorkoutVideoActivity::class.java.name !in started)
    }

    @Test
    fun `a list workout cut short by a kill is taken up again on the next start`() {
        TestSession.signInFreshUser("wkresume")
        audioService()
        // Stream 602 opens in the list player, and the service was bound before the player starts.
        val player = startWorkout(602).play(WorkoutListActivity::class.java)
        val list = player.findViewById<RecyclerView>(R.id.video_recycler_view)
        TestSession.await { list.texts().takeIf { "Goblet squat" in it } }
        // One block is marked done so that the saved progress has something to show after the
        // restart.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.listWorkoutDoneLayout).performClick()
        TestSession.idle()
        player.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE) // the system's last word before it kills the app

        startDashboard(keepStarted = true)
        // The wait passes over other started activities until the dashboard starts the list player
        // again.
        val restart = TestSession.await { shadowOf(TestSession.app).nextStartedActivity?.takeIf { it.component?.className == WorkoutListActivity::class.java.name } }
        // The restarting intent carries no workout extra, so the player gets its workout from
        // somewhere other than the intent.
        assertEquals(null, restart.getSerializableExtra("k_wkt"))
        val resumed = Robolectric.buildActivity(WorkoutListActivity::class.java, restart).setup().get()
        val again = resumed.findViewById<RecyclerView>(R.id.video_recycler_view)
        TestSession.await { again.texts().takeIf { "Goblet squat" in it } }
        // Finishing through the pause dialog's result code makes the player finish and set its
        // result.
        resumed.onPauseDismissClick(WorkoutListPauseDialog.RESULT_CODE_FINISH)
        val done = resumed.result()
        // The block marked done at adapter position 1 before the kill comes back completed at
        // playlist index 0, so the progress survived the restart.
        assertNotNull(done.playlist[0].completedInt)
    }
}
