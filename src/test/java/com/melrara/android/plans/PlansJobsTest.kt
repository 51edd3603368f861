package com.melrara.android.plans

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.melrara.android.app.ui.common.PlanScheduleActionTags
import com.melrara.android.auth.register.profile.view.DateSelectionData
import com.melrara.android.auth.register.profile.view.TextInputData
import com.melrara.android.collections.item.ButtonTileItem
import com.melrara.android.collections.item.ButtonTileSection
import com.melrara.android.collections.item.singleelementcard.FavoritableCardItem
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.plans.domain.PlansRepository
import com.melrara.android.plans.domain.RestDayActivityItem
import com.melrara.android.plans.domain.WorkoutActivityItem
import com.melrara.android.plans.domain.UserPlan
import com.melrara.android.plans.ui.dashboard.PlansDashBoardViewModel
import com.melrara.android.plans.ui.dashboard.PlanCollectionData
import com.melrara.android.plans.ui.dashboard.SearchData
import com.melrara.android.plans.ui.details.PlanDetailFragment
import com.melrara.android.plans.ui.details.PlanDetailViewModel
import com.melrara.android.plans.ui.details.PlanScheduleItem
import com.melrara.android.plans.ui.details.toPLanScheduleUIModels
import com.melrara.android.plans.ui.details.userplan.PlanTaskData
import com.melrara.android.plans.ui.details.userplan.UserPlanDetailFragment
import com.melrara.android.plans.ui.details.userplan.UserPlanDetailViewModel
import com.melrara.android.plans.ui.join.JoinPlanFragment
import com.melrara.android.plans.ui.join.JoinPlanViewModel
import com.melrara.android.plans.ui.join.UIInputData
import com.melrara.android.plans.ui.list.PlanListFragment
import com.melrara.android.plans.ui.navigation.PlansTabNavigatorImpl
import com.melrara.android.plans.ui.list.PlanListViewModel
import com.melrara.android.plans.ui.quit.QuitPlanViewModel
import com.melrara.android.plans.ui.searchalternative.EnterActivityDetailsFragment
import com.melrara.android.plans.ui.searchalternative.EnterActivityDetailsViewModel
import com.melrara.android.plans.ui.searchalternative.UIAction as AlternativeAction
import com.melrara.android.plans.ui.searchalternative.UIState as AlternativeState
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.QuitPlanFragment

/**
 * One test a plans job, each through the screen's own view model (built from the arguments its fragment's
 * Builder writes) and the real PlansRepository, against the stand-in server, with a fresh account each.
 */
@RunWith(RobolectricTestRunner::class)
class PlansJobsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var repository: PlansRepository

    @Before
    fun setUp() {
        PlansSession.signInFreshUser(context)
        repository = PlansSession.repository()
    }

    private fun <T : ViewModel> ViewModelProvider.Factory.build(type: Class<T>): T = create(type)

    private fun <T> LiveData<T>.record(): MutableList<T> = mutableListOf<T>().also { list -> observeForever { list.add(it) } }

    private fun joinPlan(planId: Long = 901): UserPlan = runBlocking {
        repository.joinPlan(mapOf("plan_id" to planId, "start_date" to DateTime.now().toString("yyyy-MM-dd"),
            "workout_days" to "1|2|3|4|5|6|7")).getOrThrow()
        repository.getMyPlan().getOrThrow()
    }

    private fun UserPlan.activities(): List<PlanScheduleItem.ActivityItem> =
        weekObjects.orEmpty().flatMap { it.toPLanScheduleUIModels() }.filterIsInstance<PlanScheduleItem.ActivityItem>()

    @Test
    fun `the plans tab shows my plan card, the favourites and completed tiles and the goal tiles`() {
        val myPlan = joinPlan()
        val viewModel = PlansDashBoardViewModel.Factory(null, null, false).create(PlansDashBoardViewModel::class.java)
        val sections = PlansSession.await { (viewModel.uiState.value as? PlansDashBoardViewModel.UIState.DataLoaded)?.uiSections }
        val items = sections.flatMap { group -> (0 until group.itemCount).map { group.getItem(it) } }
        val cardTitles = items.filterIsInstance<FavoritableCardItem>().map { it.data.cardInfo.cardTitle }
        val tileTitles = items.filterIsInstance<ButtonTileSection>().flatMap { section ->
            (0 until section.sectionAdapter.itemCount).map { (section.sectionAdapter.getItem(it) as ButtonTileItem).buttonTileItemViewModel.title }
        }
        assertEquals(listOf(myPlan.name), cardTitles)
        assertTrue(tileTitles.toString(), tileTitles.containsAll(listOf("Favorites", "Completed", "Lose weight", "Build muscle")))
    }

    @Test
    fun `searching plans lists the matches and an empty completed collection says so`() {
        val search = PlanListFragment.Builder().searchData(SearchData("kickstart")).build().arguments
        val found = PlanListViewModel.Factory(search).build(PlanListViewModel::class.java)
        val loaded = PlansSession.await { found.uiState.value as? PlanListViewModel.UIState.DataLoaded }
        assertEquals(1, loaded.uiSections.size)

        // the dashboard's completed tile opens the completed-plans collection
        val completed = PlanListFragment.Builder()
            .collectionData(PlanCollectionData(6565L, "Completed", ActivityCollection(6565L, "Completed"))).build().arguments
        val none = PlanListViewModel.Factory(completed).build(PlanListViewModel::class.java)
        PlansSession.await { none.uiState.value as? PlanListViewModel.UIState.NoCompletedPlansFound }
    }

    @Test
    fun `a plan's page shows its details and sample week, and its CTA starts the join flow`() {
        val args = PlanDetailFragment.Builder().planId(901).build().arguments
        val viewModel = PlanDetailViewModel.Factory(args).build(PlanDetailViewModel::class.java)
        val actions = viewModel.uiAction.record()

        val data = PlansSession.await(state = { viewModel.uiState.value.toString() + actions }) {
            (viewModel.uiState.value as? PlanDetailViewModel.UIState.PlanScheduleLoading)?.takeIf { it.planScheduleItems != null }
        }
        assertEquals("Fat Burn Kickstart", data.planDetailsUIViewModel?.summaryInfo?.title)
        assertTrue(data.planScheduleItems!!.any { it is PlanScheduleItem.ActivityItem })

        data.planDetailsUIViewModel!!.detailsCTAModel.clickListener()
        assertEquals(PlanDetailViewModel.UIAction.JoinPlan(901), actions.last())
    }

    @Test
    fun `answering the join questions creates my plan with its tasks`() {
        val args = JoinPlanFragment.Builder().planId(901).build().arguments
        val viewModel = JoinPlanViewModel.Factory(args, false).build(JoinPlanViewModel::class.java)
        val actions = viewModel.uiAction.record()
        fun screen() = PlansSession.await { (viewModel.uiState.value as? JoinPlanViewModel.UIState.Data)?.joinPlanUIModel?.questionScreenUIModel?.ident }

        assertEquals("start_date", screen())
        viewModel.onContinueClicked(UIInputData(DateSelectionData(DateTime.now())))
        PlansSession.await { screen().takeIf { it == "workout_days" } }
        viewModel.onContinueClicked(UIInputData("1|3|5"))
        PlansSession.await { screen().takeIf { it == "is_include_classes" } }
        viewModel.onContinueClicked(UIInputData("no"))
        PlansSession.await { screen().takeIf { it == "trainer_code" } }
        viewModel.onSkipQuestionClicked()
        PlansSession.await { screen().takeIf { it == "custom_name" } }
        viewModel.onContinueClicked(UIInputData(TextInputData("Summer")))

        val joined = PlansSession.await { actions.filterIsInstance<JoinPlanViewModel.UIAction.NavigateToMyPlan>().firstOrNull() }
        val mine = runBlocking { repository.getUserPlanDetails(joined.userPlan.id).getOrThrow() }
        assertEquals(901L, mine.plan.id)
        assertTrue(mine.activities().isNotEmpty())
    }

    @Test
    fun `a task marked done on my plan stays done`() {
        val myPlan = joinPlan()
        val args = UserPlanDetailFragment.Builder().userPlanId(myPlan.id).build().arguments
        val viewModel = UserPlanDetailViewModel.Factory(args).build(UserPlanDetailViewModel::class.java)
        val actions = viewModel.getUiAction().record()
        val shown = PlansSession.await { (viewModel.uiState.value as? UserPlanDetailViewModel.UIState.Data)?.planDetailsUIViewModel }
        val task = shown.weekSchedules!!.first().toPLanScheduleUIModels().filterIsInstance<PlanScheduleItem.ActivityItem>().first()

        viewModel.onMoreOptionsClicked(task)
        val menu = actions.filterIsInstance<UserPlanDetailViewModel.UIAction.ShowOptionDialog>().last().actions
        viewModel.onActionClicked(menu.first { it.tag == PlanScheduleActionTags.MarkComplete })
        PlansSession.await { actions.filterIsInstance<UserPlanDetailViewModel.UIAction.ShowMarkAsCompletedAnimation>().firstOrNull() }

        val reloaded = runBlocking { repository.getUserPlanDetails(myPlan.id).getOrThrow() }
        assertTrue(reloaded.activities().first { it.taskId == task.taskId }.isCompleted)
    }

    private fun alternativesFor(userPlanId: Long, task: PlanScheduleItem.ActivityItem): Pair<EnterActivityDetailsViewModel, List<AlternativeAction>> {
        val args = EnterActivityDetailsFragment.newInstance(userPlanId, task).arguments!!
        val viewModel = EnterActivityDetailsViewModel.Factory(args, false).build(EnterActivityDetailsViewModel::class.java)
        val actions = viewModel.getUiAction().record()
        PlansSession.await { viewModel.screen()?.takeIf { it.typeSingleSelect.selectedItem == WorkoutActivityItem } }
        return viewModel to actions
    }

    private fun EnterActivityDetailsViewModel.screen() = (uiState.value as? AlternativeState.Data)?.screenData

    @Test
    fun `swapping tasks for a rest day and for the daily challenge changes my plan`() {
        val myPlan = joinPlan()
        val (first, second) = myPlan.activities()

        val (toRestDay, restDayActions) = alternativesFor(myPlan.id, first)
        toRestDay.onTypeOptionSelected(RestDayActivityItem)
        toRestDay.onCTAClick()
        PlansSession.await { restDayActions.filterIsInstance<AlternativeAction.NavigateToUserPlanDetails>().firstOrNull() }

        val (toChallenge, challengeActions) = alternativesFor(myPlan.id, second)
        toChallenge.onTypeOptionSelected(toChallenge.screen()!!.typeSingleSelect.items.first { it.key == "daily_challenge" })
        toChallenge.onCTAClick()
        PlansSession.await { challengeActions.filterIsInstance<AlternativeAction.NavigateToUserPlanDetails>().firstOrNull() }

        val changed = runBlocking { repository.getUserPlanDetails(myPlan.id).getOrThrow() }
        assertFalse(changed.activities().any { it.taskId == first.taskId })
        val swapped = changed.weekObjects!!.flatMap { it.days.orEmpty() }.flatMap { it.tasks.orEmpty() }.first { it.id == second.taskId }
        assertEquals("daily_challenge", swapped.displayTheme)
    }

    @Test
    fun `leaving a plan with a reason ends it on the server`() {
        val myPlan = joinPlan()
        val args = QuitPlanFragment.Builder().planId(myPlan.id).build().arguments
        val viewModel = QuitPlanViewModel.Factory(args).build(QuitPlanViewModel::class.java)
        val actions = viewModel.getUiAction().record()
        val options = (viewModel.getUiState().value as QuitPlanViewModel.UIState.Data).quitPlanData.options

        viewModel.onSelectedChange(options.first { it.key == "is_quit_too_hard" })
        viewModel.onOtherReasonChange("Too many burpees")
        viewModel.onContinueClicked()

        PlansSession.await { actions.filterIsInstance<QuitPlanViewModel.UIAction.NavigateToPlans>().firstOrNull() }
        val ended = runBlocking { repository.getUserPlanDetails(myPlan.id).getOrThrow() }
        assertFalse(ended.isUserActivePlan)
        assertEquals(true, ended.userPlanRemote.isQuitTooHard)
        assertEquals("Too many burpees", ended.userPlanRemote.feedbackText)
    }

    /** The host activity with its web-page loading recorded (the route as the navigator hands it over). */
    class WebRecordingActivity : DashboardActivity() {
        val routes = mutableListOf<String>()
        override fun loadUrl(isRoute: Boolean, urlPath: String, showX: Boolean) {
            routes += urlPath
        }
    }

    @Test
    fun `finishing a plan asks for a rating on its web page, and a task's alternatives open their own page`() {
        val myPlan = joinPlan()
        runBlocking { myPlan.activities().forEach { repository.markAsCompleted(it.taskId).getOrThrow() } }
        val args = UserPlanDetailFragment.Builder().userPlanId(myPlan.id).build().arguments
        val viewModel = UserPlanDetailViewModel.Factory(args).build(UserPlanDetailViewModel::class.java)
        val actions = viewModel.getUiAction().record()
        PlansSession.await { actions.filterIsInstance<UserPlanDetailViewModel.UIAction.ShowPlanCompletedCelebration>().firstOrNull() }
        assertTrue(runBlocking { repository.getUserPlanDetails(myPlan.id).getOrThrow() }.isCompleted)

        viewModel.onPlanCompletedCelebrationFinished()
        val rate = actions.filterIsInstance<UserPlanDetailViewModel.UIAction.ShowRatePlanWebView>().single()
        val host = WebRecordingActivity()
        val navigator = PlansTabNavigatorImpl(host)
        navigator.showRatePlanWebView(rate.userPlanId)
        navigator.showSearchAlternativeWebView(PlanTaskData(planTaskId = 42, userPlanId = myPlan.id))
        assertEquals(listOf("user_plans/${myPlan.id}/rate", "user_plan_tasks/42?user_plan_id=${myPlan.id}"), host.routes)
    }
}
