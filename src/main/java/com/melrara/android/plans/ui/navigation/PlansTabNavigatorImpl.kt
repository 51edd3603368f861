/*
 * Turns each plans-tab navigation request into a fragment transaction, bottom sheet or URL load on
 * the dashboard activity. Every method does nothing visible when the activity is null. The tag
 * strings passed to FragmentChange are shared state: the id-based user plan overload looks
 * fragments up again by the tags "UserPlanDetailFragment" and "PlanDetailFragment". Renaming a tag
 * in one place without the other breaks that lookup. The two web-view methods only build a
 * relative path or URI and pass it to the activity's loadUrl.
 */
package com.melrara.android.plans.ui.navigation

import android.net.Uri

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.melrara.android.app.domain.models.FavoriteType
import com.melrara.android.app.ui.favorites.FavoritesFragment
import com.melrara.android.app.ui.workouts.WorkoutDetailFragment
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.stream.Stream
import com.melrara.android.plans.domain.Plan
import com.melrara.android.plans.domain.UserPlan
import com.melrara.android.plans.ui.dashboard.PlanCollectionData
import com.melrara.android.plans.ui.details.PlanDetailFragment
import com.melrara.android.plans.ui.details.PlanScheduleItem
import com.melrara.android.plans.ui.details.userplan.PlanTaskData
import com.melrara.android.plans.ui.details.userplan.UserPlanDetailFragment
import com.melrara.android.plans.ui.details.userplan.UserPlanDetailListener
import com.melrara.android.plans.ui.join.JoinPlanFragment
import com.melrara.android.plans.ui.list.PlanListFragment
import com.melrara.android.plans.ui.searchalternative.EnterActivityDetailsFragment
import com.melrara.android.plans.ui.searchalternative.SelectWorkoutNavBundle
import com.melrara.android.plans.ui.searchalternative.workout.SelectWorkoutFragment
import com.melrara.android.provider.ClassesProvider
import com.melrara.android.utils.FragmentChange

import com.melrara.android.plans.ui.quit.QuitPlanFragment

/**
 * The activity is nullable, so every call is guarded by let, an if check or a safe cast, and the
 * class never throws when it is missing.
 */
internal class PlansTabNavigatorImpl(val activity: DashboardActivity?): PlansTabNavigator {

    override fun loadPlanDetails(plan: Plan) {
        activity?.let { activity ->
            val planDetailFragment: Fragment = PlanDetailFragment.Builder()
                .plan(plan)
                .build()

            // Both loadPlanDetails overloads register the fragment under the same tag, which
            // loadUserPlanDetails(userPlanId, …) later searches for.
            FragmentChange.show(
                planDetailFragment,
                "PlanDetailFragment",
                activity,
                true,
                false
            )
        }
    }

    override fun loadPlanDetails(planId: Long) {
        activity?.let { activity ->
            val planDetailFragment: Fragment = PlanDetailFragment.Builder()
                .planId(planId)
                .build()

            FragmentChange.show(
                planDetailFragment,
                "PlanDetailFragment",
                activity,
                true,
                false
            )
        }
    }

    /**
     * addToBackStack is forwarded as the fourth FragmentChange.show argument, where the other
     * detail screens pass a fixed true.
     */
    override fun loadUserPlanDetails(userPlan: UserPlan, addToBackStack: Boolean, syncCalendar: Boolean) {
        activity?.let {
            // The sync is requested before the detail screen is shown.
            if (syncCalendar) {
                it.syncCalendarIfNecessary()
            }

            val userPlanDetailFragment: Fragment = UserPlanDetailFragment.Builder()
                .userPlan(userPlan)
                .build()

            // The tag must stay "UserPlanDetailFragment" so the id-based overload can find this
            // screen and reuse it.
            FragmentChange.show(
                userPlanDetailFragment,
                "UserPlanDetailFragment",
                activity,
                addToBackStack,
                false
            )
        }
    }

    /**
     * Reuses an existing user plan detail screen when one is in the fragment manager, and
     * otherwise clears plan detail entries and pushes a new one.
     */
    override fun loadUserPlanDetails(userPlanId: Long, syncCalendar: Boolean) {
        activity?.let { activity ->
            if (syncCalendar) {
                activity.syncCalendarIfNecessary()
            }

            // The lookup is by tag only, so any fragment added under "UserPlanDetailFragment"
            // counts as the existing screen.
            val userPlanDetailFragment = activity.supportFragmentManager
                .findFragmentByTag("UserPlanDetailFragment")

            userPlanDetailFragment?.let {
                // Discard the back stack entries above the existing UserPlanDetailFragment
                activity.supportFragmentManager.popBackStackImmediate(
                    userPlanDetailFragment.id.toString() + userPlanDetailFragment.tag,
                    0
                )

                // Notify fragment to change the plan that is showing
                (activity.currentFragment as? UserPlanDetailListener)?.onUserPlanDetailChanged(userPlanId)
            } ?: run {
                // Discard PlanDetailFragments in the back stack
                val planDetailFragment = activity.supportFragmentManager
                    .findFragmentByTag("PlanDetailFragment")
                // POP_BACK_STACK_INCLUSIVE also removes the named plan detail entry itself, so
                // back navigation from the new user plan screen skips the plan it came from.
                planDetailFragment?.let {
                    activity.supportFragmentManager.popBackStackImmediate(
                        it.id.toString() + it.tag,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                }

                // This screen is built from the id alone, whereas the other overload passes a full
                // UserPlan.
                val userPlanDetailFragmentLocal: Fragment = UserPlanDetailFragment.Builder()
                    .userPlanId(userPlanId)
                    .build()

                FragmentChange.show(
                    userPlanDetailFragmentLocal,
                    "UserPlanDetailFragment",
                    activity,
                    true,
                    false
                )
            }
        }
    }

    override fun showWorkoutDetails(stream: Stream) {

        activity?.let { activity ->
            val workoutDetailFragment: Fragment = WorkoutDetailFragment.newInstance(stream, null)

            FragmentChange.show(
                workoutDetailFragment,
                "WorkoutDetailFragment",
                activity,
                true,
                false
            )
        }
    }

    override fun showClassesScreen(url: String) {
        // A safe cast of a null activity is also null, so no separate null check is needed here or
        // in showClassDetails.
        val classesProvider = activity as? ClassesProvider
        classesProvider?.showClassesList(url)
    }

    override fun showClassDetails(groupClass: GroupClass) {
        val classesProvider = activity as? ClassesProvider
        classesProvider?.onGroupClassSelected(groupClass, null, false)
    }

    override fun showWorkoutsToSelect(selectWorkoutNavBundle: SelectWorkoutNavBundle) {
        activity?.let { activity ->
            val selectWorkoutFragment = SelectWorkoutFragment.newInstance(selectWorkoutNavBundle)
            // This is the only screen shown through the three-argument overload, so its back stack
            // and other options are FragmentChange's defaults.
            FragmentChange.show(
                selectWorkoutFragment,
                "FilteredWorkoutsFragm",
                activity
            )
        }
    }

    override fun showCompletedPlansCollection(collectionData: PlanCollectionData) {
        activity?.let { activity ->
            val planListFragment: Fragment = PlanListFragment.Builder()
                .collectionData(collectionData)
                .build()

            FragmentChange.show(
                planListFragment,
                "PlanListFragment",
                activity,
                true,
                false
            )
        }
    }

    override fun showPlanFavorites(collection: ActivityCollection?) {
        activity?.let { activity ->
            val builder = FavoritesFragment.Builder()
                .withType(FavoriteType.Plans)

            // The collection is added only when non-null; otherwise the favorites screen is built
            // with just the Plans type.
            collection?.let { builder.withCollection(it) }

            val favoritesFragment = builder.build()
            FragmentChange.show(
                favoritesFragment,
                "FavoritesFragment",
                activity,
                true,
                false
            )
        }
    }

    override fun showSearchAlternativeWebView(planTaskData: PlanTaskData) {
        // No scheme or authority is set, so the result is a relative path that loadUrl has to
        // resolve.
        val url = Uri.Builder()
            .path("user_plan_tasks/${planTaskData.planTaskId}")

        // Query parameters are added only for non-null fields. For planTaskId 42 and userPlanId 7
        // with no new date, the result is "user_plan_tasks/42?user_plan_id=7".
        // appendQueryParameter encodes the values.
        planTaskData.newTaskDate?.apply { url.appendQueryParameter("new_task_date", this) }
        planTaskData.userPlanId?.let { url.appendQueryParameter("user_plan_id", it.toString()) }

        val uri = url.build().toString()
        val dashboardActivity = activity
        if (dashboardActivity != null) {
            // The third loadUrl argument is true here but false in showRatePlanWebView.
            dashboardActivity.loadUrl(
                true,
                uri,
                true
            )
        }
    }

    override fun showSearchAlternative(userPlanId: Long, planScheduleItem: PlanScheduleItem) {
        activity?.let { activity ->
            val enterActivityDetailsFragment = EnterActivityDetailsFragment.newInstance(userPlanId, planScheduleItem)

            // This screen opens as a bottom sheet over the current screen rather than replacing it
            // like the other destinations.
            FragmentChange.showAsBottomSheet(
                enterActivityDetailsFragment,
                "EnterActivityDetailsFragment",
                activity,
                true
            )
        }
    }

    override fun startJoinPlanFlow(planId: Long) {
        activity?.let { activity ->
            val joinPlanFragment = JoinPlanFragment.Builder()
                .planId(planId)
                .build()

            // Unlike the detail screens, join and quit pass false as the fourth
            // FragmentChange.show argument.
            FragmentChange.show(
                joinPlanFragment,
                "JoinPlanFragment",
                activity,
                false,
                false
            )
        }
    }

    override fun showQuitPlanFeedback(planId: Long) {
        activity?.let { activity ->
            val quitPlanFragment = QuitPlanFragment.Builder()
                .planId(planId)
                .build()

            FragmentChange.show(
                quitPlanFragment,
                "QuitPlanFragment",
                activity,
                false,
                false
            )
        }
    }

    override fun showRatePlanWebView(userPlanId: Long) {
        activity?.let { activity ->
            val uri = RATE_PLAN_URI.replace(PARAM_PLAN_ID, userPlanId.toString())

            activity.loadUrl(
                true,
                uri,
                false
            )
        }
    }
}

/**
 * The placeholder inside this path must match PARAM_PLAN_ID character for character, or replace
 * leaves it untouched.
 */
private const val RATE_PLAN_URI = "user_plans/{planId}/rate"
private const val PARAM_PLAN_ID = "{planId}"
