/*
 * Robolectric tests for plan rules at three levels: the repository's activity lists, the mapping
 * of join questions to screens and their checks, and moving schedule rows between days. Tests that
 * need a server account first call PlansSession.signInFreshUser, then take the repository and wait
 * on asynchronous state with PlansSession.await. The adapter tests feed hand-built items straight
 * to PlanScheduleAdapter and WeekScheduleAdapter and call their drag and bind methods in the same
 * order RecyclerView would.
 */
package com.melrara.android.plans

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.melrara.android.R
import com.melrara.android.plans.data.JoinPlanQuestions
import com.melrara.android.plans.data.JoinPlanScreen
import com.melrara.android.plans.data.PlanTag
import com.melrara.android.plans.data.userplan.PlanDay
import com.melrara.android.plans.data.userplan.PlanScheduleWeek
import com.melrara.android.plans.domain.toDomainPlanQuestions
import com.melrara.android.plans.ui.details.PlanScheduleAdapter
import com.melrara.android.plans.ui.details.PlanScheduleItem
import com.melrara.android.plans.ui.details.toPLanScheduleUIModels
import com.melrara.android.plans.ui.details.userplan.UserPlanDetailFragment
import com.melrara.android.plans.ui.details.userplan.UserPlanDetailViewModel
import com.melrara.android.plans.ui.details.userplan.WeekScheduleAdapter
import com.melrara.android.plans.ui.join.getValidations
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the plans jobs rest on: the activity lists, the join questions, and moving tasks between days. */
@RunWith(RobolectricTestRunner::class)
class PlanRulesTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * The id is used for both the row and its PlanTag, and the comparison in the drag test relies
     * on two task(1) calls being equal.
     */
    private fun task(id: Long) = PlanScheduleItem.ActivityItem(id, true, false, false, "", "Task $id", null, null,
        PlanTag(id = id, name = "Task $id"), null, null)

    @Test
    fun `activity choices come from plan_activities json, by place and class access`() {
        // Sign-in must come before repository(), so the repository works for the new account.
        PlansSession.signInFreshUser(context)
        val repository = PlansSession.repository()

        // assertEquals on lists also checks order, so these keys must come in exactly this
        // sequence.
        assertEquals(listOf("daily_challenge", "stretching"), repository.getActivitiesForAtHome().map { it.key })
        assertEquals(listOf("workouts", "daily_challenge", "rest_day"), repository.getAlternativesActivitiesForAtHome().map { it.key })
        assertEquals(listOf("workouts", "daily_challenge", "rest_day"),
            repository.getAlternativesActivitiesForAtClub(hasClassAccess = false).map { it.key })
        // Class access adds only "gx_class", placed second. Without it, the at-club list matches
        // the at-home alternatives.
        assertEquals(listOf("workouts", "gx_class", "daily_challenge", "rest_day"),
            repository.getAlternativesActivitiesForAtClub(hasClassAccess = true).map { it.key })
    }

    @Test
    fun `join questions - a fit plan's days screen gets a day-details screen after it, and each screen its checks`() {
        val days = JoinPlanScreen(ident = "days", screenType = "fitplan_days")
        // The "!!" fails the test if mapping leaves screens null.
        val screens = JoinPlanQuestions(screens = listOf(JoinPlanScreen("start", "start_date"), days)).toDomainPlanQuestions().screens!!
        // The start screen keeps its type. The fitplan_days screen becomes multi_select and gets a
        // day_details screen inserted after it, so two input screens yield three.
        assertEquals(listOf("start_date", "multi_select", "day_details"), screens.map { it.screenType })

        // A required workout_days screen is a multi-select whose answers go under the key
        // "frequency".
        val workoutDays = JoinPlanScreen("workout_days", "workout_days", required = true).getValidations()
        assertTrue(workoutDays.isMultiSelect)
        assertEquals("frequency", workoutDays.multipleSelectionKey)
        // The comparison with true is there because the flag can be null.
        assertTrue(JoinPlanScreen("trainer_code", "fitplan_trainer").getValidations().allGivenOptionsCompleted == true)
        // A start_date screen needs at least one chosen option.
        assertEquals(1, JoinPlanScreen("start_date", "start_date").getValidations().minSelectedOptions)
        assertFalse(JoinPlanScreen("goal", "single_select").getValidations().isMultiSelect)
    }

    @Test
    fun `dragging a day's only task to another day leaves a rest day behind and fills the other day`() {
        var after: List<PlanScheduleItem> = emptyList()
        // The last lambda captures the order handed back when a drop ends, so the test can check
        // the final list.
        val adapter = PlanScheduleAdapter(true, { true }) { _, _, orderAfter -> after = orderAfter }
        val monday = PlanScheduleItem.DayTextItem("Day Monday", "2026-12-14")
        val tuesday = PlanScheduleItem.DayTextItem("Day Tuesday", "2026-12-15")
        // Positions: 0 Monday header, 1 task on Monday, 2 Tuesday header, 3 Tuesday's rest day.
        adapter.submitList(listOf(monday, task(1), tuesday, PlanScheduleItem.RestDay(true, "2026-12-15")))

        // Task rows can be dragged, day headers cannot.
        assertTrue(adapter.isDraggable(1))
        assertFalse(adapter.isDraggable(0))
        // Moving row 1 to 2 puts the task under the Tuesday header. The drop then settles at
        // position 3.
        adapter.onRowMoved(1, 2)
        adapter.onItemDrop(3)

        // Monday, now empty, gets a rest day carrying its own date, and Tuesday's rest day is
        // replaced by the task.
        assertEquals(listOf(monday, PlanScheduleItem.RestDay(true, "2026-12-14"), tuesday, task(1)), after)
    }

    @Test
    fun `a task dropped under another day moves to that day on the server`() {
        PlansSession.signInFreshUser(context)
        val repository = PlansSession.repository()
        val myPlan = runBlocking {
            // The plan is joined starting today with workouts on days 1, 3 and 5, so some days of
            // the first week are rest days.
            repository.joinPlan(mapOf("plan_id" to 901L, "start_date" to DateTime.now().toString("yyyy-MM-dd"),
                "workout_days" to "1|3|5")).getOrThrow()
            repository.getMyPlan().getOrThrow()
        }
        // The arguments come from the fragment's own Builder, so the view model reads the same
        // keys the screen would pass it.
        val args = UserPlanDetailFragment.Builder().userPlanId(myPlan.id).build().arguments
        val viewModel = UserPlanDetailViewModel.Factory(args).create(UserPlanDetailViewModel::class.java)
        // Waits until the state is Data and carries week schedules.
        val week = PlansSession.await { (viewModel.uiState.value as? UserPlanDetailViewModel.UIState.Data)?.planDetailsUIViewModel?.weekSchedules }
        val items = week.first().toPLanScheduleUIModels().toMutableList()
        // The first task is taken out before searching, so restDay is an index in the shortened
        // list.
        val from = items.indexOfFirst { it is PlanScheduleItem.ActivityItem }
        val moved = items.removeAt(from) as PlanScheduleItem.ActivityItem
        val restDay = items.indexOfFirst { it is PlanScheduleItem.RestDay }
        // The row above the first rest day is expected to be its day header, and its date is where
        // the task should land.
        val newDay = (items[restDay - 1] as PlanScheduleItem.DayTextItem).taskDate
        // Inserting at the rest day's index puts the task directly under that header.
        items.add(restDay, moved)

        // The observer is attached before the drag, so the success action cannot be emitted
        // unseen.
        val actions = mutableListOf<UserPlanDetailViewModel.UIAction>().also { list -> viewModel.getUiAction().observeForever { list.add(it) } }
        viewModel.onDragSettled(restDay, 0, items)
        // Reloading only after the success message means the server already holds the new date.
        PlansSession.await { actions.filterIsInstance<UserPlanDetailViewModel.UIAction.ShowReorderingSuccessMsg>().firstOrNull() }

        val reloaded = runBlocking { repository.getUserPlanDetails(myPlan.id).getOrThrow() }
        // Weeks are flattened to days and then to tasks, so the moved task is found by id wherever
        // it ended up.
        val task = reloaded.weekObjects!!.flatMap { it.days.orEmpty() }.flatMap { it.tasks.orEmpty() }.first { it.id == moved.taskId }
        assertEquals(newDay, task.taskDate)
    }

    @Test
    fun `a recycled week row bound to a week without days no longer shows the earlier week's days`() {
        val adapter = WeekScheduleAdapter(canDragAndDrop = { false }, onDragSettled = { _, _, _ -> })
        // The first week has one rest day, the second has null days.
        adapter.submitList(listOf(PlanScheduleWeek(1, listOf(PlanDay(dayOfWeek = "Monday", isRestDay = true))), PlanScheduleWeek(2, null)))
        val row = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(row, 0)
        assertEquals(View.VISIBLE, row.itemView.findViewById<View>(R.id.planScheduleList).visibility)
        // Recycling between the two binds mirrors RecyclerView reusing the row.
        adapter.onViewRecycled(row)
        adapter.onBindViewHolder(row, 1)
        // Any visibility other than VISIBLE passes, so GONE and INVISIBLE both count as hidden.
        assertNotEquals(View.VISIBLE, row.itemView.findViewById<View>(R.id.planScheduleList).visibility)
    }
}
