/*
 * Starts WorkoutListActivity on a workout created through the API for stream 602. It then calls
 * onPauseDismissClick directly with the pause dialog's result codes and reads the result the
 * activity set as it finished. setUp creates the workout, and a test may replace it before
 * start(), which passes the workout and the signed-in user as extras.
 */
package com.melrara.android.workout.list

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.auth.SessionManager
import com.melrara.android.model.workout.Workout
import com.melrara.android.model.workout.WorkoutRequest
import com.melrara.android.model.workout.WorkoutUpdateRequest
import com.melrara.android.service.ApiManager
import com.melrara.android.workout.WorkoutTestSupport
import com.melrara.android.workout.WorkoutTestSupport.idleUntil
import com.melrara.android.workout.list.pause.WorkoutListPauseDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Discarding or finishing a list workout from the pause dialog (the job itself: WorkoutPlayersJobsTest). */
@RunWith(RobolectricTestRunner::class)
class WorkoutListTest {

    private lateinit var workout: Workout

    @Before
    fun setUp() {
        WorkoutTestSupport.signIn()
        // blockingGet waits for the created workout, so start() always has one to pass.
        workout = ApiManager.service.createWorkout(WorkoutRequest.Builder().streamId(602).build()).blockingGet()
    }

    private fun start(): WorkoutListActivity {
        val intent = Intent(WorkoutTestSupport.context, WorkoutListActivity::class.java)
            .putExtra(WorkoutListActivity.workoutKey, workout)
            .putExtra(WorkoutListActivity.userKey, SessionManager.fetchUser().blockingGet())
        val activity = Robolectric.buildActivity(WorkoutListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.video_recycler_view)
        // The wait ends once the list holds more rows than the playlist has blocks; a missing
        // adapter counts as 0.
        idleUntil { (list.adapter?.itemCount ?: 0) > workout.playlist.size }
        return activity
    }

    @Test
    fun `discarding closes the workout without a result`() {
        val activity = start()
        activity.onPauseDismissClick(WorkoutListPauseDialog.RESULT_CODE_DISCARD)
        // The result is read only once the activity is finishing.
        idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent == null)
    }

    @Test
    fun `a workout with a stored heart rate finishes without a heart rate monitor`() {
        // The METRICS update stores an average heart rate of 128 on the workout. execute() runs
        // the call at once, and body()!! fails the test when the response has no body.
        workout = ApiManager.service.updateWorkout(workout.id.toString(), WorkoutUpdateRequest.Builder()
            .action(WorkoutUpdateRequest.Action.METRICS).averageHeartRate(128).build()).execute().body()!!
        val activity = start()
        activity.onPauseDismissClick(WorkoutListPauseDialog.RESULT_CODE_FINISH)
        idleUntil { activity.isFinishing }

        // Finishing is expected to give RESULT_OK, where the discard above gives RESULT_CANCELED.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
