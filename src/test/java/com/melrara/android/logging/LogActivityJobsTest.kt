/*
 * Drives activity logging from the dashboard's top-bar button and the account/workouts deeplinks,
 * finding Compose nodes by their text. Each saved entry is checked by reading the workout history
 * back from the server. start signs in either the seeded member or a fresh account and launches
 * the dashboard from the splash, and it must run before any helper that uses dashboard. Helpers
 * wait for text, scroll to and tap nodes, pick text fields by label, and reach fragments nested in
 * child managers. The tests cover worked-out calories, editing logged activities and attended
 * classes, exercise sets, the class picker, class access and the rating prompt.
 */
package com.melrara.android.logging

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.timepicker.MaterialTimePicker
import com.melrara.android.R
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.app.ui.common.RatingDialogFragment
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.dashboard.PlayServicesDevice
import com.melrara.android.logging.data.ExerciseSet
import com.melrara.android.logging.data.WorkoutHistory
import com.melrara.android.logging.data.WorkoutHistoryExerciseRequest
import com.melrara.android.logging.data.WorkoutHistoryRequest
import com.melrara.android.logging.domain.ActivityDuration
import com.melrara.android.logging.domain.WorkoutHistoryExercise
import com.melrara.android.logging.ui.LogActivityFragment
import com.melrara.android.logging.ui.LogActivityViewModel
import com.melrara.android.logging.ui.addexercises.AddExercisesData
import com.melrara.android.logging.ui.addexercises.AddExercisesScreen
import com.melrara.android.logging.ui.summary.LoggedActivitySummaryFragment
import com.melrara.android.provider.Navigator
import com.melrara.android.service.ApiManager
import com.melrara.android.testing.TestSession
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Logging jobs from the dashboard (top-bar button, account/workouts deeplinks) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesDevice::class], instrumentedPackages = ["com.google.android.gms.common"], qualifiers = "w411dp-h2000dp")
class LogActivityJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var dashboard: DashboardActivity

    /** The seeded member (weight on file, class access), or a fresh account with neither. */
    private fun start(fresh: Boolean = false) {
        if (fresh) TestSession.signInFreshUser("log") else TestSession.signIn("member")
        dashboard = TestSession.startFromSplash() as DashboardActivity
    }

    /**
     * Waits up to ten seconds for at least one node with this exact text; waitUntil throws on
     * timeout.
     */
    private fun showsText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithTextCount(text) > 0
    }

    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String) =
        onAllNodes(hasText(text)).fetchSemanticsNodes().size

    private fun tap(text: String) {
        showsText(text)
        // Scrolling is tried and its failure ignored, since a node outside a scrollable parent
        // cannot be scrolled to; onNodeWithText fails if the text matches more than one node.
        compose.onNodeWithText(text).apply { runCatching { performScrollTo() } }.performClick()
        compose.waitForIdle()
    }

    private fun editExercise(index: Int) {
        // The index picks among all Edit buttons in screen order, one per added exercise; the call
        // then waits for the set editor's Add Set button.
        compose.onAllNodes(hasText("Edit"))[index].apply { runCatching { performScrollTo() } }.performClick()
        showsText("Add Set")
    }

    /**
     * Matches the editable node whose text includes the given label.
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    private fun <T : Fragment> FragmentManager.find(type: Class<T>): T? =
        fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else it.childFragmentManager.find(type) }

    /** The duration wheel reports its value to the view model, as here. */
    private fun pickDuration(hours: Int, minutes: Int) {
        val form = dashboard.supportFragmentManager.find(LogActivityFragment::class.java)!!
        // The view model is taken from the form fragment's own store, so it is the instance the
        // form uses.
        ViewModelProvider(form)[LogActivityViewModel::class.java].onDurationSelected(ActivityDuration(hours, minutes))
        compose.waitForIdle()
    }

    private fun history(): List<WorkoutHistory> =
        ApiManager.userSchedulesService.getWorkoutHistory(perPage = 100).blockingGet().results

    /**
     * Polls up to 100 history entries until one has these exact notes; notes built from nanoTime
     * keep runs apart.
     */
    private fun logged(notes: String) = TestSession.await { history().firstOrNull { it.notes == notes } }

    @Test
    fun logsAnActivityFromTheTopBarWithTheCaloriesTheCodeWorksOut() {
        start()
        dashboard.findViewById<View>(R.id.activityLogIcon).performClick()
        tap("Sports")
        tap("Activity")
        tap("Tennis")
        // date, then time: yesterday at the time already shown
        tap("Date & Time")
        val yesterday = LocalDate.now().minusDays(1)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // monthOfYear counts from 1 but the picker's month from 0, hence the minus one.
            updateDate(yesterday.year, yesterday.monthOfYear - 1, yesterday.dayOfMonth)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        TestSession.idle()
        val timePicker = dashboard.supportFragmentManager.fragments.filterIsInstance<MaterialTimePicker>().single()
        // The time picker is confirmed at the time it already shows, so only the date changes.
        timePicker.requireDialog().findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button).performClick()
        compose.waitForIdle()
        tap("Intensity")
        tap("High")
        // A zero duration is refused by the server: a toast, and the form stays
        pickDuration(0, 0)
        tap("Log Activity")
        // Waiting for a toast shows the refusal arrived before the form is checked to still be
        // there.
        TestSession.await { ShadowToast.getTextOfLatestToast() }
        showsText("Log Activity")
        // 8 METs (tennis, high) x 137 lb in kg x 1.25 h
        pickDuration(1, 15)
        field("Calories").assertExists()
        // 137 lb is about 62.1 kg, and 8 × 62.1 × 1.25 gives about 621.
        showsText("621")
        field("Calories").performTextReplacement("62a1")
        field("Calories").performTextReplacement("123456")
        // Neither a value with a letter nor a six-digit value replaces the calories, which stay
        // 621 and are sent as such.
        showsText("621")
        val notes = "Tennis ${System.nanoTime()}"
        field("Notes").performTextReplacement(notes)
        tap("Log Activity")

        val entry = logged(notes)
        assertEquals(52, entry.workoutActivityTypeId)
        assertEquals(4, entry.intensity)
        assertEquals(621, entry.manualCalories)
        // The picked 1 h 15 min is 75 × 60 = 4500 seconds.
        assertEquals(75 * 60L, entry.durationInSeconds)
        // startInt is read as a local date and must be yesterday, as picked.
        assertEquals(yesterday, LocalDate(entry.startInt))
    }

    @Test
    fun editsALoggedActivityFromItsDeeplinkKeepingItsExerciseSets() {
        start()
        val start = DateTime.now().minusHours(3).millis
        val sets = listOf(ExerciseSet(reps = 8, resistNumber = 40))
        val seeded = runBlocking {
            // The entry is seeded through the service with a span of start plus 45 × 60000 ms,
            // which the form must show as 45 min.
            ApiManager.activityHistoryService.logWorkout(WorkoutHistoryRequest(
                workoutActivityTypeId = 121, startInt = start, stopInt = start + 45 * 60_000, intensity = 3,
                manualCalories = 400, notes = "Morning run",
                exercises = listOf(WorkoutHistoryExerciseRequest("Lunge", "", sets))))
        }
        (dashboard as Navigator).routeDeeplink("app24go://account/workouts/${seeded.id}")
        showsText("Running")
        showsText("45 min")
        field("Calories").assertExists()
        showsText("400")
        tap("Intensity")
        tap("High")
        // 12.3 METs (running, high) x 137 lb in kg x 0.75 h
        showsText("573")
        field("Notes").performTextReplacement("Morning run, hills")
        tap("Update Workout")

        val entry = logged("Morning run, hills")
        assertEquals(seeded.id, entry.id)
        assertEquals(4, entry.intensity)
        assertEquals(573, entry.manualCalories)
        // The start time and the exercise sets must come through the update unchanged.
        assertEquals(start, entry.startInt)
        assertEquals(sets, entry.exercises!!.single().sets)
    }

    @Test
    fun editingAnAttendedClassShowsTheClassAndItsClubInPlaceOfThePickers() {
        start()
        // Takes an entry from the member's history that came from a class and names its class;
        // await waits while the history has none.
        val attended = TestSession.await { history().firstOrNull { it.source == "class" && it.groupClass != null } }
        (dashboard as Navigator).routeDeeplink("app24go://account/workouts/${attended.id}")
        showsText(attended.groupClass!!.name!!)
        showsText(attended.groupClass!!.clubName!!)
        showsText("Update Group Class")
        // No Category node is shown, as the class and its club take the pickers' place.
        assertEquals(0, compose.onAllNodesWithTextCount("Category"))
    }

    @Test
    fun addsExercisesAndEditsTheirSetsInTheLog() {
        start(fresh = true)
        (dashboard as Navigator).routeDeeplink("app24go://account/workouts/new")
        tap("Strength")
        tap("Add Exercise (Optional)")
        showsText("Push-up")
        // A search term of one or two letters is not sent: the whole list stays
        val search = compose.onNode(hasSetTextAction())
        // Two letters leave Push-up listed; the five-letter term below narrows the list until
        // Push-up is gone.
        search.performTextReplacement("lu")
        showsText("Push-up")
        search.performTextReplacement("lunge")
        compose.waitUntil(10_000) { compose.onAllNodesWithTextCount("Push-up") == 0 }
        tap("Lunge")
        // an empty term lists them all again, the lunge still ticked
        search.performTextReplacement("")
        showsText("Push-up")
        // isOn counts toggled nodes, so exactly one means only Lunge is still selected.
        assertEquals(1, compose.onAllNodes(isOn()).fetchSemanticsNodes().size)
        tap("Push-up")
        tap("Add Exercises")
        editExercise(0)
        tap("Add Set")
        tap("Add Set")
        // Two sets are added and the first set's reps are set to 12; the log must keep the other
        // at 10.
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("12")
        tap("Save")
        // switching to timed sets drops the sets counted in reps
        editExercise(1)
        tap("Add Set")
        tap("Time")
        // After the switch to Time, the saved push-up must hold only a single set of 30, so the
        // rep set is dropped.
        tap("Add Set")
        tap("Save")
        val notes = "Legs ${System.nanoTime()}"
        field("Notes").performTextReplacement(notes)
        tap("Log Workout")

        // The destructuring expects the exercises in the order added: Lunge, then Push-up.
        val (lunge, pushUp) = logged(notes).exercises!!
        assertEquals("Lunge", lunge.name)
        assertEquals(listOf(12, 10), lunge.sets!!.map { it.reps })
        assertEquals(listOf(ExerciseSet(durationNumber = 30)), pushUp.sets)
    }

    @Test
    fun theAddExercisesScreenStartsWithTheSelectionItIsGiven() {
        val lunge = WorkoutHistoryExercise(name = "Lunge", poster = "", streamId = 7)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // The count shown must come from the given selection of one, not from the selectable
            // header passed in.
            AddExercisesScreen(AddExercisesData(mutableStateListOf(lunge), listOf(lunge), selectableExercisesHeader = "1 Exercises"),
                onSearchTermChange = {}, onLastItemReached = {})
        }
        showsText("1 Selected Exercises")
    }

    @Test
    fun picksTheClassAttended() {
        start()
        dashboard.findViewById<View>(R.id.activityLogIcon).performClick()
        tap("Group class")
        tap("Class Name")
        // The class list header must count six classes for this member.
        showsText("6 Classes")
        // back leaves the class list for the form
        dashboard.onBackPressed()
        showsText("Log Group Class")
        tap("Class Name")
        tap("Yoga Flow")
        showsText("Yoga Flow")
        val notes = "Class ${System.nanoTime()}"
        field("Notes").performTextReplacement(notes)
        tap("Log Group Class")

        val entry = logged(notes)
        assertEquals(15L, entry.groupClassNameId)
        assertEquals("Yoga Flow", entry.name)
        assertEquals("class", entry.source)
    }

    @Test
    fun aMemberWithoutClassAccessIsNotOfferedTheClassCategory() {
        start(fresh = true)
        dashboard.findViewById<View>(R.id.activityLogIcon).performClick()
        showsText("Sports")
        // The fresh account has no class access, so no Group class category may appear.
        assertEquals(0, compose.onAllNodesWithTextCount("Group class"))
    }

    @Test
    fun celebratesALoggedActivityAndAsksForARatingAtMostOnceInFourMonths() {
        start(fresh = true)
        // PreferencesManager keeps the preferences of the JVM's first application: never asked yet
        (PreferencesManager::class.java.getDeclaredField("preferences").apply { isAccessible = true }
            .get(null) as SharedPreferences).edit().remove("LastDateRating").commit()
        dashboard.findViewById<View>(R.id.activityLogIcon).performClick()
        tap("Log Workout")
        showsText("Cardio Workout")
        val summary = TestSession.await { dashboard.supportFragmentManager.find(LoggedActivitySummaryFragment::class.java) }
        // The rating dialog must be a child of the summary fragment, found by its tag.
        assertNotNull(summary.childFragmentManager.findFragmentByTag(RatingDialogFragment.TAG))
        summary.childFragmentManager.find(RatingDialogFragment::class.java)!!.dismissNow()
        tap("Continue")
        // After Continue, the confirmation text is searched for in the window's view tree.
        TestSession.await { dashboard.window.decorView.findText("Cardio activity added.") }

        // the next logged activity is celebrated without asking again
        dashboard.findViewById<View>(R.id.activityLogIcon).performClick()
        tap("Log Workout")
        showsText("Cardio Workout")
        // The second summary must be a new fragment; idle then gives any rating dialog time to
        // appear before asserting none did.
        val second = TestSession.await { dashboard.supportFragmentManager.find(LoggedActivitySummaryFragment::class.java)?.takeIf { it !== summary } }
        TestSession.idle()
        assertNull(second.childFragmentManager.findFragmentByTag(RatingDialogFragment.TAG))
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given string, or null.
     */
    private fun View.findText(text: String): View? = when {
        this is android.widget.TextView && this.text.toString() == text -> this
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }
}
