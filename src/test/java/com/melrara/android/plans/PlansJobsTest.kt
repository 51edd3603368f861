/*
 * End-to-end Robolectric tests, each following one user journey through the plans screens: the
 * dashboard tab, plan lists, a plan's page, the join flow, my plan, task alternatives, quitting
 * and finishing. setUp signs in a new account before each test. Most tests then join a plan
 * through the repository, start the app from the splash screen (optionally routing a deep link)
 * and drive fragments' view models or click their views. They wait on asynchronous state with
 * TestSession.await and check results on screen, by reloading through the repository or, once, by
 * a raw HTTP call to StubServer.
 */
package com.melrara.android.plans

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.melrara.android.R
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.app.ui.common.ActionsMenuBottomSheetDialog
import com.melrara.android.app.ui.common.PlanScheduleActionTags
import com.melrara.android.app.ui.favorites.FavoritesViewModel
import com.melrara.android.app.ui.workouts.SelectWorkoutDetailFragment
import com.melrara.android.app.ui.workouts.WorkoutDetailFragment
import com.melrara.android.auth.register.profile.view.DateSelectionData
import com.melrara.android.auth.register.profile.view.TextInputData
import com.melrara.android.collections.item.ButtonTileItem
import com.melrara.android.collections.item.ButtonTileSection
import com.melrara.android.collections.item.singleelementcard.FavoritableCardItem
import com.melrara.android.dashboard.DashboardTab
import com.melrara.android.dashboard.PlayServicesDevice
import com.melrara.android.model.stream.Stream
import com.melrara.android.plans.Screens.await
import com.melrara.android.plans.domain.PlansRepository
import com.melrara.android.plans.domain.RestDayActivityItem
import com.melrara.android.plans.domain.UserPlan
import com.melrara.android.plans.domain.WorkoutActivityItem
import com.melrara.android.plans.ui.dashboard.PlansDashBoardViewModel
import com.melrara.android.plans.ui.dashboard.PlansDashboardFragment
import com.melrara.android.plans.ui.details.PlanDetailFragment
import com.melrara.android.plans.ui.details.PlanScheduleItem
import com.melrara.android.plans.ui.details.toPLanScheduleUIModels
import com.melrara.android.plans.ui.details.userplan.PlanTaskData
import com.melrara.android.plans.ui.details.userplan.UserPlanDetailFragment
import com.melrara.android.plans.ui.details.userplan.UserPlanDetailViewModel
import com.melrara.android.plans.ui.join.JoinPlanFragment
import com.melrara.android.plans.ui.join.JoinPlanViewModel
import com.melrara.android.plans.ui.join.UIInputData
import com.melrara.android.plans.ui.list.PlanListFragment
import com.melrara.android.plans.ui.list.PlanListViewModel
import com.melrara.android.plans.ui.navigation.PlansTabNavigator
import com.melrara.android.plans.ui.quit.QuitPlanViewModel
import com.melrara.android.plans.ui.searchalternative.EnterActivityDetailsFragment
import com.melrara.android.plans.ui.searchalternative.EnterActivityDetailsViewModel
import com.melrara.android.plans.ui.searchalternative.SelectWorkoutNavBundle
import com.melrara.android.plans.ui.searchalternative.workout.SelectWorkoutFragment
import com.melrara.android.plans.ui.searchalternative.workout.SelectWorkoutViewModel
import com.melrara.android.plans.ui.searchalternative.UIAction as AlternativeAction
import com.melrara.android.plans.ui.searchalternative.UIState as AlternativeState
import com.melrara.android.provider.Navigator
import com.melrara.android.service.ApiManager
import com.melrara.android.testing.StubServer
import com.melrara.android.testing.TestSession
import com.melrara.android.workout.domain.WorkoutsRepository
import com.kevinschildhorn.otpview.OTPView
import okhttp3.Request
import org.json.JSONObject
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.melrara.android.plans.ui.quit.QuitPlanFragment

/** One test a plans job, from the dashboard's PLANS tab or a plans link, through the screens, against the stand-in (a fresh account each). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesDevice::class], instrumentedPackages = ["com.google.android.gms.common"])
class PlansJobsTest {

    /**
     * Set again in setUp for each test's new account, and used by joinPlan and by reloads that
     * confirm what the server stored.
     */
    private lateinit var repository: PlansRepository

    @Before
    fun setUp() {
        // as on a device, activities get a context with a display (the join flow's code input sizes itself to it)
        System.setProperty("robolectric.createActivityContexts", "true")
        // A new account per test keeps plans, favourites and completions from one test out of the
        // next.
        PlansSession.signInFreshUser(TestSession.app)
        repository = PlansSession.repository()
    }

    /**
     * The Screens call runs before the app starts from the splash screen. The started activity is
     * taken as the dashboard, and any link is routed through it as a Navigator.
     */
    private fun start(link: String? = null): FragmentActivity =
        Screens.linksAtStandIn().let { TestSession.startFromSplash() as FragmentActivity }.also { dashboard -> link?.let { (dashboard as Navigator).routeDeeplink(it) } }

    /**
     * The provider is keyed to the fragment, so it returns the view model the fragment already
     * holds for that class instead of a second one.
     */
    private inline fun <reified T : ViewModel> Fragment.viewModel(): T = ViewModelProvider(this)[T::class.java]

    /**
     * Collects only values delivered after this call, and the observer is never removed, so call
     * it before the action being recorded.
     */
    private fun <T> LiveData<T>.record(): MutableList<T> = mutableListOf<T>().also { list -> observeForever { list.add(it) } }

    private fun joinPlan(planId: Long = 901): UserPlan = runBlocking {
        // All seven days are asked for. The rest-day swap test destructures two activities from
        // the result.
        repository.joinPlan(mapOf("plan_id" to planId, "start_date" to DateTime.now().toString("yyyy-MM-dd"),
            "workout_days" to "1|2|3|4|5|6|7")).getOrThrow()
        PreferencesManager.onPlanJoined() // as the join flow does: the plan's first visit shows the tutorial
        // Reads the plan back so the caller gets it with its week schedule.
        repository.getMyPlan().getOrThrow()
    }

    /**
     * Flattens every week into schedule rows and keeps only task rows, dropping day headers and
     * rest days.
     */
    private fun UserPlan.activities(): List<PlanScheduleItem.ActivityItem> =
        weekObjects.orEmpty().flatMap { it.toPLanScheduleUIModels() }.filterIsInstance<PlanScheduleItem.ActivityItem>()

    /**
     * nextStartedActivity consumes the recorded start, so each call waits for a new one.
     */
    private fun started(): Intent = TestSession.await { shadowOf(TestSession.app).nextStartedActivity }

    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    /** My plan as its screen shows it once loaded, with that screen's view model. */
    private fun FragmentActivity.myPlan(): Pair<UserPlanDetailFragment, UserPlanDetailViewModel> {
        val screen = await<UserPlanDetailFragment>()
        val viewModel = screen.viewModel<UserPlanDetailViewModel>()
        // Only a Data state means the plan's details have arrived.
        TestSession.await(state = { viewModel.uiState.value }) { viewModel.uiState.value as? UserPlanDetailViewModel.UIState.Data }
        return screen to viewModel
    }

    /** Opens a task's options menu on my plan and picks [tag] in it. */
    private fun pickOption(screen: UserPlanDetailFragment, viewModel: UserPlanDetailViewModel, task: PlanScheduleItem, tag: PlanScheduleActionTags) {
        viewModel.onMoreOptionsClicked(task)
        // The menu is shown as a child fragment under this tag. The test waits until it exists,
        // then idles so its view is built.
        val menu = TestSession.await { screen.childFragmentManager.findFragmentByTag("ActionsMenuBottomSheetDialog") as? ActionsMenuBottomSheetDialog }
        TestSession.idle()
        val actions = menu.requireArguments().getSerializable("actionItems").let { it as List<*> }
        val list = menu.requireView().findViewById<RecyclerView>(R.id.recycler_actions)
        // The row index is the tag's index in the menu's argument list, which relies on the rows
        // following that list's order.
        Screens.row(list, actions.indexOfFirst { (it as com.melrara.android.app.ui.common.PlanScheduleActionItem).tag == tag }).performClick()
    }

    @Test
    fun `the plans tab shows my plan card and the favourites, completed and goal tiles, and the card opens my plan`() {
        val myPlan = joinPlan()
        val dashboard = start()
        // Selecting by the enum's ordinal relies on the tabs being in DashboardTab order.
        dashboard.findViewById<TabLayout>(R.id.tab_layout).getTabAt(DashboardTab.PLANS.ordinal)!!.select()
        val home = dashboard.await<PlansDashboardFragment>()
        val viewModel = home.viewModel<PlansDashBoardViewModel>()
        val sections = TestSession.await { (viewModel.uiState.value as? PlansDashBoardViewModel.UIState.DataLoaded)?.uiSections }
        // Each section group is expanded into its items, so nested tile sections and cards sit in
        // one flat list.
        val items = sections.flatMap { group -> (0 until group.itemCount).map { group.getItem(it) } }
        // Tiles live in each ButtonTileSection's own adapter, so titles are read one level deeper.
        val tileTitles = items.filterIsInstance<ButtonTileSection>().flatMap { section ->
            (0 until section.sectionAdapter.itemCount).map { (section.sectionAdapter.getItem(it) as ButtonTileItem).buttonTileItemViewModel.title }
        }
        // containsAll ignores order and extra tiles. The message prints the titles found.
        assertTrue(tileTitles.toString(), tileTitles.containsAll(listOf("Favorites", "Completed", "Lose weight", "Build muscle")))

        val list = home.requireView().findViewById<RecyclerView>(R.id.rvWorkoutSections)
        val adapter = list.adapter as com.xwray.groupie.GroupAdapter<*>
        val card = (0 until adapter.itemCount).first { adapter.getItem(it) is FavoritableCardItem }
        // A goal tile's texts are drawn on its coloured area.
        val goals = Screens.row(list, (0 until adapter.itemCount).first { (adapter.getItem(it) as? ButtonTileSection)?.sectionAdapter?.getItem(0)
            .let { tile -> (tile as? ButtonTileItem)?.buttonTileItemViewModel?.title == "Lose weight" } })
        // Walks the view tree depth-first, the view itself first.
        fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).all() } } ?: emptySequence())
        val title = TestSession.await { goals.all().firstOrNull { it is TextView && it.text == "Lose weight" } }
        // Builds the view's rectangle in window coordinates, so views with different parents can
        // be compared.
        fun View.box() = IntArray(2).let { at -> getLocationInWindow(at); android.graphics.Rect(at[0], at[1], at[0] + width, at[1] + height) }
        // Climbs from the title through its parents to the tile's card.
        val tile = generateSequence(title) { it.parent as? View }.first { it.id == R.id.buttonCard }
        // The title's whole rectangle must lie within the coloured container.
        assertTrue(tile.findViewById<View>(R.id.buttonContainer).box().contains(title.box()))
        assertEquals(myPlan.name, (adapter.getItem(card) as FavoritableCardItem).data.cardInfo.cardTitle)
        // The card shows my plan's name, and clicking it must open my plan with that same title.
        Screens.row(list, card).performClick()
        val shown = dashboard.myPlan().second.uiState.value as UserPlanDetailViewModel.UIState.Data
        assertEquals(myPlan.name, shown.planDetailsUIViewModel.title)
    }

    /**
     * Waits for any state other than LoadingData and returns it, whether data, empty or error.
     */
    private fun PlanListFragment.loaded(): PlanListViewModel.UIState = viewModel<PlanListViewModel>().let { vm ->
        TestSession.await(state = { vm.uiState.value }) { vm.uiState.value?.takeIf { it !is PlanListViewModel.UIState.LoadingData } }
    }

    @Test
    fun `a goal link lists its plans, a search finds plans by name, and the completed collection says when there are none`() {
        // The goal filter travels as JSON encoded into the link's query.
        val dashboard = start("app24go://plans?filter=" + Uri.encode("""{"id":"801","name":"Lose weight"}"""))
        val goal = dashboard.await<PlanListFragment>().loaded() as PlanListViewModel.UIState.DataLoaded
        assertTrue(goal.uiSections.isNotEmpty())

        (dashboard as com.melrara.android.dashboard.DashboardPresentation).showPlansHome("plans?term=kickstart")
        TestSession.idle()
        val found = dashboard.await<PlanListFragment>().loaded() as PlanListViewModel.UIState.DataLoaded
        // The search term "kickstart" matches exactly one section.
        assertEquals(1, found.uiSections.size)

        (dashboard as Navigator).routeDeeplink("app24go://plans?collection=" + Uri.encode("""{"id":"6565","name":"Completed"}"""))
        TestSession.idle()
        // A new account has no completed plans. The fragment is looked up again on each try,
        // because routing can replace the earlier list.
        TestSession.await { dashboard.await<PlanListFragment>().loaded() as? PlanListViewModel.UIState.NoCompletedPlansFound }
    }

    @Test
    fun `a plan's page shows its details and sample week, shares, keeps it as a favourite and starts the join flow`() {
        val dashboard = start("app24go://plans/901")
        val page = dashboard.await<PlanDetailFragment>()
        TestSession.await { page.requireView().findViewById<TextView>(R.id.detailTitle).text.takeIf { it == "Fat Burn Kickstart" } }
        // The sample week list must have at least one row.
        assertTrue(TestSession.await { page.requireView().findViewById<RecyclerView>(R.id.planScheduleList).adapter?.itemCount?.takeIf { it > 0 } } > 0)

        page.click(R.id.toolbarShareButton)
        assertEquals(Intent.ACTION_SEND, started().action)
        page.click(R.id.toolbarHeartIcon)
        // The favourites view model is taken from the activity, not the page, and must list plan
        // 901 once the heart is tapped.
        val favorites = ViewModelProvider(dashboard)[FavoritesViewModel::class.java]
        TestSession.await { (favorites.uiState.value as? FavoritesViewModel.UIState.Data)?.favorites?.firstOrNull { it.resourceId == 901L } }

        page.click(R.id.planDetailsPrimaryCta)
        dashboard.await<JoinPlanFragment>()
    }

    @Test
    fun `a link to a plan the server does not know shows the error view, not a lasting loader`() {
        val page = start("app24go://plans/99999").await<PlanDetailFragment>()
        // An unknown plan id must end in the error view, with the progress bar GONE.
        TestSession.await { page.requireView().findViewById<View>(R.id.viewError).takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.detailProgressBar).visibility)
    }

    @Test
    fun `answering the join questions, a trainer code typed in, creates my plan with its tasks and the code, and opens it`() {
        val dashboard = start("app24go://plans/901")
        val page = dashboard.await<PlanDetailFragment>()
        TestSession.await { page.requireView().findViewById<TextView>(R.id.detailTitle).text.takeIf { it == "Fat Burn Kickstart" } }
        page.click(R.id.planDetailsPrimaryCta)
        val joinScreen = dashboard.await<JoinPlanFragment>()
        val join = joinScreen.viewModel<JoinPlanViewModel>()
        // Waits for Data and returns the ident of the question screen now shown.
        fun screen() = TestSession.await { (join.uiState.value as? JoinPlanViewModel.UIState.Data)?.joinPlanUIModel?.questionScreenUIModel?.ident }

        assertEquals("start_date", screen())
        join.onContinueClicked(UIInputData(DateSelectionData(DateTime.now())))
        TestSession.await { screen().takeIf { it == "workout_days" } }
        // Workout days are sent as day numbers separated by pipes.
        join.onContinueClicked(UIInputData("1|3|5"))
        TestSession.await { screen().takeIf { it == "is_include_classes" } }
        join.onContinueClicked(UIInputData("no"))
        TestSession.await { screen().takeIf { it == "trainer_code" } }
        // a seeded code typed into the code boxes, one character a box, then Next
        val boxes = TestSession.await { joinScreen.view?.findViewById<OTPView>(R.id.pinInputView) }
        "AS22".forEachIndexed { i, c -> (boxes.getChildAt(i) as EditText).setText(c.toString()) }
        // Next becomes enabled only once the code is complete, so the test waits for that before
        // clicking.
        TestSession.await { joinScreen.requireView().findViewById<View>(R.id.btnNext).takeIf { it.isEnabled } }.performClick()
        TestSession.await { screen().takeIf { it == "custom_name" } }
        join.onContinueClicked(UIInputData(TextInputData("Summer")))

        // Arriving on my plan shows the join finished.
        dashboard.myPlan()
        val plan = runBlocking { repository.getMyPlan().getOrThrow() }
        assertEquals(901L, plan.plan.id)
        assertEquals("Summer", plan.userPlanRemote.customName)
        assertTrue(plan.activities().isNotEmpty())
        // Reads the stored user plan straight from StubServer with the app's OkHttp client, to
        // check the trainer code it saved.
        val atServer = ApiManager.okHttpClient.newCall(Request.Builder().url(StubServer.start() + "user_plans/" + plan.userPlanRemote.id).build()).execute()
        assertEquals("AS22", JSONObject(atServer.body!!.string()).getString("trainer_code"))
    }

    @Test
    fun `my plan shows its tutorial and summary, a task marked done stays done, and a workout task opens the workout`() {
        val myPlan = joinPlan()
        val dashboard = start("app24go://plans/active")
        val (screen, viewModel) = dashboard.myPlan()
        val workout = myPlan.activities().first { it.userPlanTask is Stream && !it.isGxClass }
        // the first visit shows the tutorial
        TestSession.await { screen.childFragmentManager.findFragmentByTag("PlanTutorialDialog") }
        screen.click(R.id.infoIcon)
        TestSession.await { screen.childFragmentManager.findFragmentByTag("PlanDetailsSummaryBSD") }

        pickOption(screen, viewModel, workout, PlanScheduleActionTags.MarkComplete)
        // Reloads from the server until the task reports itself completed.
        TestSession.await { runBlocking { repository.getUserPlanDetails(myPlan.id).getOrThrow() }.activities().first { it.taskId == workout.taskId }.takeIf { it.isCompleted } }

        viewModel.onActivityClicked(workout)
        dashboard.await<WorkoutDetailFragment>()
    }

    @Test
    fun `a task's alternative is a workout picked from the workouts of a type`() {
        val myPlan = joinPlan()
        val dashboard = start("app24go://plans/active")
        val (screen, viewModel) = dashboard.myPlan()
        val task = myPlan.activities().first { it.userPlanTask is Stream && !it.isGxClass }

        pickOption(screen, viewModel, task, PlanScheduleActionTags.SearchForAlternative)
        val details = dashboard.await<EnterActivityDetailsFragment>()
        val alternatives = details.viewModel<EnterActivityDetailsViewModel>()
        // The form starts with the workout type already selected.
        val form = TestSession.await { (alternatives.uiState.value as? AlternativeState.Data)?.screenData?.takeIf { it.typeSingleSelect.selectedItem == WorkoutActivityItem } }
        alternatives.onWorkoutCategoryOptionSelected(form.workoutTypeSingleSelect.items.first { it.domainWorkoutFilter.label == "Strength" })
        // Waits until the chosen type is applied and loading has ended, so the call-to-action text
        // is final.
        val chosen = TestSession.await { (alternatives.uiState.value as? AlternativeState.Data)?.screenData?.takeIf { it.workoutTypeSingleSelect.selectedItem != null && !it.isLoading } }
        // Idling lets Compose lay out the button before it is clicked by its text.
        TestSession.idle()
        Screens.clickComposeText(details.requireView(), chosen.ctaText)

        val list = dashboard.await<SelectWorkoutFragment>().viewModel<SelectWorkoutViewModel>()
        val workouts = TestSession.await { (list.uiState.value as? SelectWorkoutViewModel.UIState.Data)?.selectWorkoutUIModel?.workouts?.takeIf { it.isNotEmpty() } }
        list.onCardClicked(workouts.first())
        val picked = dashboard.await<SelectWorkoutDetailFragment>()
        // The detail screen's primary action becomes visible before it can confirm the pick.
        TestSession.await { picked.requireView().findViewById<View>(R.id.ctaPrimaryActionView).takeIf { it.visibility == View.VISIBLE } }.performClick()

        dashboard.myPlan()
        // The swap reaches the server after the screen closes: wait for it there.
        TestSession.await(state = { runBlocking { repository.getUserPlanDetails(myPlan.id).getOrThrow() }.activities().first { it.taskId == task.taskId }.userPlanTask }) {
            runBlocking { repository.getUserPlanDetails(myPlan.id).getOrThrow() }.activities()
                .first { it.taskId == task.taskId }.takeIf { (it.userPlanTask as Stream).id == workouts.first().stream.id }
        }
    }

    @Test
    fun `leaving my plan asks first, then takes the reason and ends the plan`() {
        val myPlan = joinPlan()
        val dashboard = start("app24go://plans/active")
        val (screen, _) = dashboard.myPlan()
        screen.click(R.id.leavePlanCta)
        // Leaving shows an alert that must be confirmed before the quit screen opens.
        Screens.confirmAlert()

        val quit = dashboard.await<QuitPlanFragment>()
        TestSession.idle()
        Screens.clickComposeText(quit.requireView(), TestSession.app.getString(R.string.quit_plan_option_too_hard))
        quit.viewModel<QuitPlanViewModel>().onOtherReasonChange("Too many burpees")
        // The button's label is read from the state, so the click matches whatever text is shown.
        val cta = (quit.viewModel<QuitPlanViewModel>().getUiState().value as QuitPlanViewModel.UIState.Data).quitPlanData.ctaText
        TestSession.idle()
        Screens.clickComposeText(quit.requireView(), cta)

        // Waits until the server no longer reports the plan as the user's active one.
        val ended = TestSession.await { runBlocking { repository.getUserPlanDetails(myPlan.id).getOrThrow() }.takeIf { !it.isUserActivePlan } }
        assertEquals(true, ended.userPlanRemote.isQuitTooHard)
        assertEquals("Too many burpees", ended.userPlanRemote.feedbackText)
    }

    private fun FragmentActivity.loadedPage(): String = TestSession.await {
        // Walks the view tree level by level from the decor view, stopping at the first empty
        // level, and keeps each WebView's last loaded URL. The last one found is returned once one
        // exists.
        window.decorView.let { root -> generateSequence(listOf(root)) { level -> level.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.takeIf { it.isNotEmpty() } }.flatten() }
            .filterIsInstance<WebView>().mapNotNull { shadowOf(it).lastLoadedUrl }.lastOrNull()
    }

    @Test
    fun `finishing my plan asks for a rating on its web page, and a task's alternatives open their own page`() {
        val myPlan = joinPlan()
        // Every task is marked done before the app opens, so my plan loads already finished.
        runBlocking { myPlan.activities().forEach { repository.markAsCompleted(it.taskId).getOrThrow() } }
        val dashboard = start("app24go://plans/active")
        val (screen, _) = dashboard.myPlan()
        // Waits until the celebration's animation has loaded a composition.
        val celebration = TestSession.await { screen.requireView().findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.lottieCelebration).takeIf { it.composition != null } }
        celebration.cancelAnimation()
        // Stops the animation and puts it at its end.
        celebration.progress = 1f
        // the animation's end, as Lottie reports it
        screen.viewModel<UserPlanDetailViewModel>().onPlanCompletedCelebrationFinished()
        // The rating page for this user plan must be loaded. The message shows the URL found.
        assertTrue(dashboard.loadedPage(), dashboard.loadedPage().contains("user_plans/${myPlan.id}/rate"))

        (dashboard as PlansTabNavigator).showSearchAlternativeWebView(PlanTaskData(planTaskId = 42, userPlanId = myPlan.id))
        TestSession.await { dashboard.loadedPage().takeIf { it.contains("user_plan_tasks/42?user_plan_id=${myPlan.id}") } }
    }

    @Test
    fun `a plan the server can't load ends the spinner on my plan and on the join questions`() {
        val dashboard = start()
        (dashboard as PlansTabNavigator).loadUserPlanDetails(987654L, false)
        val mine = dashboard.await<UserPlanDetailFragment>()
        TestSession.await { mine.requireView().findViewById<View>(R.id.detailProgressBar).takeIf { it.visibility == View.GONE } }

        (dashboard as PlansTabNavigator).startJoinPlanFlow(987654L)
        val join = dashboard.await<JoinPlanFragment>()
        // The join flow for the same unknown id must also hide its loading indicator.
        TestSession.await { join.requireView().findViewById<View>(R.id.loadingIndicator).takeIf { it.visibility == View.GONE } }
    }

    @Test
    fun `rules - picking the workout that is already picked keeps it picked`() {
        val myPlan = joinPlan()
        runBlocking { WorkoutsRepository.getFilteredStreamsCountForFilter(emptyList()) } // as the alternatives screen does before the list opens
        // Uses the first task of the plan and the current time in milliseconds.
        val args = SelectWorkoutFragment.newInstance(SelectWorkoutNavBundle(myPlan.id, myPlan.activities().first().taskId, DateTime.now().millis)).arguments
        // The view model is built straight from the fragment's arguments, with no screen shown.
        val list = SelectWorkoutViewModel.Factory(args).create(SelectWorkoutViewModel::class.java)
        fun shown() = (list.uiState.value as? SelectWorkoutViewModel.UIState.Data)?.selectWorkoutUIModel?.workouts.orEmpty()
        val first = TestSession.await { shown().firstOrNull() }
        list.onWorkoutSelected(first)
        // Picks the item that is already selected a second time.
        list.onWorkoutSelected(shown().first { it.isSelected })
        // Exactly one workout stays selected, and it is the first.
        assertEquals(listOf(first.stream.id), shown().filter { it.isSelected }.map { it.stream.id })
    }

    private fun alternativesFor(userPlanId: Long, task: PlanScheduleItem.ActivityItem): Pair<EnterActivityDetailsViewModel, List<AlternativeAction>> {
        // The arguments come from the fragment's newInstance, so the view model reads the keys the
        // screen would pass it.
        val args = EnterActivityDetailsFragment.newInstance(userPlanId, task).arguments!!
        val viewModel = EnterActivityDetailsViewModel.Factory(args, false).create(EnterActivityDetailsViewModel::class.java)
        // Recording starts before the wait, so no navigation action is missed.
        val actions = viewModel.getUiAction().record()
        // Waits for the form with the workout type already selected.
        TestSession.await { viewModel.screen()?.takeIf { it.typeSingleSelect.selectedItem == WorkoutActivityItem } }
        return viewModel to actions
    }

    /**
     * Null until the state is Data.
     */
    private fun EnterActivityDetailsViewModel.screen() = (uiState.value as? AlternativeState.Data)?.screenData

    @Test
    fun `rules - a task swapped for a rest day goes, and one swapped for a workout theme takes that theme`() {
        val myPlan = joinPlan()
        // Destructuring needs at least two activities in the joined plan.
        val (first, second) = myPlan.activities()

        val (toRestDay, restDayActions) = alternativesFor(myPlan.id, first)
        toRestDay.onTypeOptionSelected(RestDayActivityItem)
        toRestDay.onCTAClick()
        // The navigation action marks the swap as done.
        TestSession.await { restDayActions.filterIsInstance<AlternativeAction.NavigateToUserPlanDetails>().firstOrNull() }

        val (toChallenge, challengeActions) = alternativesFor(myPlan.id, second)
        // The daily challenge option is found by its key among the type choices.
        toChallenge.onTypeOptionSelected(toChallenge.screen()!!.typeSingleSelect.items.first { it.key == "daily_challenge" })
        toChallenge.onCTAClick()
        TestSession.await { challengeActions.filterIsInstance<AlternativeAction.NavigateToUserPlanDetails>().firstOrNull() }

        val changed = runBlocking { repository.getUserPlanDetails(myPlan.id).getOrThrow() }
        // The task swapped for a rest day is no longer a task row.
        assertFalse(changed.activities().any { it.taskId == first.taskId })
        val swapped = changed.weekObjects!!.flatMap { it.days.orEmpty() }.flatMap { it.tasks.orEmpty() }.first { it.id == second.taskId }
        // The other task stays and takes the daily_challenge theme.
        assertEquals("daily_challenge", swapped.displayTheme)
    }
}
