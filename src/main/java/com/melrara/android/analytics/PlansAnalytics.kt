/*
 * Turns plan-related screens and taps into analytics events and screen views. Most methods build a
 * Segment Properties map, often seeded by flattening a plan, user plan, collection or feedback
 * object through getMap, then add event-specific keys and pass the map to the inherited track or
 * screen call. User-plan payloads first drop their weekly schedule via withoutWeekObjects.
 * checkPlanProgressAndSendAnalytics maps a completion percentage onto one of four milestone
 * events, which share the user-plan helper with the quit-feedback event.
 */
package com.melrara.android.analytics

import com.segment.analytics.Properties
import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.extensions.addAll
import com.melrara.android.extensions.printTwelveHourFormat
import com.melrara.android.extensions.toSnakeCaseLowercase
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.stream.Stream
import com.melrara.android.plans.data.PlanTag
import com.melrara.android.plans.data.UserPlanRemote
import com.melrara.android.plans.data.userplan.PlanActivityTask
import com.melrara.android.plans.data.userplan.UserPlanTask
import com.melrara.android.plans.data.userplan.request.QuitPlanFeedbackRequest
import com.melrara.android.plans.domain.Plan
import com.melrara.android.plans.domain.UserPlan
import org.joda.time.DateTime

object PlansAnalytics : Analytics() {
    private const val TAG = "PlansAnalytics"

    /**
     * Clicking on one of the user's plans.
     */
    fun onUserPlanClicked(userPlan: UserPlan) {
        Properties().apply {
            // A null map from getMap is replaced by an empty one, so the event can still be
            // tracked, just without plan fields.
            addAll(getMap(userPlan.userPlanRemote.withoutWeekObjects()) ?: mutableMapOf())
            // Only two cases send anything, and an active plan is checked first. A plan that is
            // neither active nor a completed published plan produces no event.
            when {
                userPlan.isUserActivePlan -> track("Active Plan Viewed", this)
                userPlan.isPublishedPlan() && userPlan.isCompleted -> track("Plan Completed Summary", this)
            }
        }
    }

    /**
     * Clicking on a specific plan; featured plans are tracked as recommendations.
     */
    fun onPlanClicked(
        plan: Plan,
        isFavorite: Boolean? = null,
        sectionIdent: String? = null,
        positionOnList: Int? = null,
    ) {
        Properties().apply {
            addAll(getMap(plan.planRemote) ?: mutableMapOf())

            // Only the featured section is reported as a recommendation, with these keys added on
            // top of the plan fields. Every other section, including a null one, sends Plan Opened
            // with just the plan fields.
            if (sectionIdent == "featured_plans") {
                put(PropertyKey.Category, "Plans")
                put("plan_name", plan.name)
                // Turns the zero-based list index into a one-based position, so index 2 is sent as
                // 3. An unknown position is sent as 1.
                put("plan_position", (positionOnList ?: 0) + 1)
                put("is_favorite", isFavorite)

                track("Recommendation Viewed", this)
            } else {
                track("Plan Opened", this)
            }
        }
    }

    /**
     * Screen loaded for Plan home.
     */
    fun onPlansHomeScreenLoaded() {
        screen("Plan Home")
    }

    /**
     * Screen loaded for Plan details.
     */
    fun onPlanDetailsScreenLoaded() {
        val properties = Properties().apply {
            // The info key holds a readable description of which screen this is.
            putValue(PropertyKey.ScreenReferenceInfo, "The 'overview' tab of a single plan, before the user has started")
        }

        screen("Plan Details", properties)
    }

    /**
     * Clicking on a plan collection.
     */
    fun onCollectionClicked(collection: ActivityCollection) {
        Properties().apply {
            addAll(getMap(collection) ?: mutableMapOf())
            // Marks that the collection was picked from the main plans navigation.
            put(PropertyKey.ScreenReferenceInfo, PropertyValue.MainPlanScreen)
            track("Collection Selected", this)
        }
    }

    /**
     * Filter selected.
     */
    fun onFilterClicked(sectionName: String, tag: PlanTag) {
        Properties().apply {
            putValue("filter_results", tag.count)
            putValue("filter_name", tag.label.toSnakeCaseLowercase())
            // Group name and display type are fixed, so every tag filter is reported as a Goal
            // icon filter whatever the tag.
            putValue("filter_group_name", "Goal")
            putValue("filter_display_type", "Icon")

            track("Plans Filtered", this)
        }
    }

    /**
     * Screen loaded for Plan home after filter is utilized.
     */
    fun onFilteredScreenLoaded(filterCount: String?) {
        val properties = Properties().apply {
            // The count is added only when it is known, so a null count sends the screen without
            // filter_results.
            filterCount?.let { putValue("filter_results", filterCount) }
        }
        screen("Filter Results", properties)
    }

    /**
     * Screen loaded for the plan list of a collection.
     */
    fun onPlanCollectionScreenLoaded(collection: ActivityCollection) {
        // The screen name comes from the collection's name, so each collection shows up as its own
        // screen.
        val screenName = collection.toAnalyticEventName()
        val properties = Properties().apply {
            putValue("total_plans", collection.filteredResultsCount)
            addAll(getMap(collection) ?: mutableMapOf())
        }
        screen(screenName, properties)
    }

    /**
     * Starting the plan creation.
     */
    fun onJoinPlanFlowStarted(plan: Plan) {
        Properties()
            .apply {
                // Unlike onPlanClicked, this flattens the whole Plan object rather than its
                // planRemote part.
                addAll(getMap(plan) ?: mutableMapOf())
                track("Plan Build", this)
            }
    }

    /**
     * Leaving the plan.
     */
    fun onLeavePlanConfirmed(userPlan: UserPlan) {
        Properties().apply {
            addAll(getMap(userPlan.userPlanRemote.withoutWeekObjects()) ?: mutableMapOf())
            track("Plan Quit", this)
        }
    }

    /**
     * Workout preferences updated.
     */
    fun onPlanWorkoutUpdated(userPlanTask: UserPlanTask) {
        val planTask: PlanActivityTask? = userPlanTask.planActivityTask
        // Defaults for a task with no recognised activity: N/A for the name and stream id, At Home
        // for the location.
        var taskName = "N/A"
        var taskLocation = "At Home"
        var streamId = "N/A"


        // Each supported task kind sets the name and location. Only a Stream supplies a stream id,
        // and a GroupClass takes its location from the club name rather than the isClub flag. A
        // null or unmatched task keeps the defaults.
        when (planTask) {
            is PlanTag -> {
                taskName = planTask.name.orEmpty()
                // isClub is nullable, and only an explicit true counts as in club.
                taskLocation = if (userPlanTask.isClub == true) "In Club" else "At Home"
            }
            is GroupClass -> {
                taskName = planTask.name
                taskLocation = planTask.clubFullName
            }
            is Stream -> {
                taskName = planTask.name
                taskLocation = if (userPlanTask.isClub == true) "In Club" else "At Home"
                streamId = planTask.id.toString()
            }
        }

        // taskInt is passed to a Joda DateTime and printed in twelve-hour form. A missing taskInt
        // and a null formatted result both fall back to all day.
        val time = userPlanTask.taskInt?.let { DateTime(it).printTwelveHourFormat() ?: "all day" } ?: "all day"
        Properties()
            .apply {
                putValue("location", taskLocation)
                putValue("type", userPlanTask.taskType)
                putValue("date", userPlanTask.taskDate)
                putValue("time", time)
                // stream_id stays N/A unless the task was a Stream.
                putValue("stream_id", streamId)
                putValue("task_name", taskName)
                track("Plan Workout Updated", this)
            }
    }

    /**
     * Workout is completed.
     */
    fun onWorkoutCompleted(userPlan: UserPlan, userPlanTask: UserPlanTask) {
        Properties().apply {
            addAll(getMap(userPlan.userPlanRemote.withoutWeekObjects()) ?: mutableMapOf())
            (userPlanTask.planActivityTask as? Stream)?.let {
                put("workout_id", it.id)
                put("workout_name", it.name)
            }
            (userPlanTask.planActivityTask as? PlanTag)?.let {
                put("tag_name", it.name)
                put("tag_id", it.id)
            }
            (userPlanTask.planActivityTask as? GroupClass)?.let { gc ->
                put("class_name", gc.name)
                put("class_id", gc.id)
            }

            track("Plan Workout Complete", this)
        }
    }

    /**
     * Workout is replaced.
     */
    fun onWorkoutReplaced(workout: Stream) {
        Properties()
            .apply {
                put("workout_id", workout.id)
                put("workout_name", workout.name)
                put("workout_description", workout.description)
                track("Plan Workout Quick Replace", this)
            }
    }

    /**
     * Alternative selected and added
     */
    fun onWorkoutAlternativeAdded(userPlanTask: UserPlanTask) {
        Properties()
            .apply {
                (userPlanTask.planActivityTask as? Stream)?.let {
                    put("workout_id", it.id)
                    put("workout_name", it.name)
                    put("workout_description", it.description)
                }
                track("Plan Workout Alternative Added", this)
            }
    }

    /**
     * Workout preferences modified.
     */
    fun onWorkoutModified(
        location: String,
        type: String,
        date: String,
        time: String,
        category: String,
        classCategory: String,
    ) {
        val properties = Properties().apply {
            putValue(PropertyKey.Location, location)
            putValue(PropertyKey.Type, type)
            putValue(PropertyKey.Date, date)
            putValue(PropertyKey.Time, time)
            putValue(PropertyKey.Category, category)
            putValue(PropertyKey.ClassCategory, classCategory)
        }

        track("Plan Workout Modified", properties)
    }

    fun checkPlanProgressAndSendAnalytics(userPlan: UserPlan) {
        // A missing percentage counts as 0, which is below every band, so nothing is sent.
        val progress = userPlan.workoutCompletionPercent ?: 0

        // Each value maps to the lowest milestone of its band, so 62 sends Plan Complete 50 and
        // 100 or more sends Plan Complete 100. Values under 25, including negatives, send nothing.
        // Nothing records which milestones were already sent, so repeated calls within one band
        // repeat the event.
        when (progress) {
            in 25..49 -> onPlanCompletedNPercent(userPlan, 25)
            in 50..74 -> onPlanCompletedNPercent(userPlan, 50)
            in 75..99 -> onPlanCompletedNPercent(userPlan, 75)
            in 100..Int.MAX_VALUE -> onPlanCompletedNPercent(userPlan, 100)
        }
    }

    private fun onPlanCompletedNPercent(userPlan: UserPlan, percent: Int) {
        val properties = Properties()
        addUserPlanProperties(properties, userPlan)
        // The milestone number becomes part of the event name rather than a property.
        track("Plan Complete $percent", properties)
    }

    /**
     * Screen loaded for quit plan feedback.
     */
    fun onQuitPlanFeedbackScreenLoaded() {
        screen("Quit Plan")
    }

    /**
     * Sending feedback on leaving a plan.
     */
    fun onQuitPlanFeedbackSubmitted(feedback: QuitPlanFeedbackRequest, userPlan: UserPlan?) {
        val properties = Properties().apply {
            // Plan fields are added only when a plan is known, and the feedback fields are merged
            // after them.
            userPlan?.let {
                addUserPlanProperties(this, userPlan)
            }
            addAll(getMap(feedback) ?: mutableMapOf())
        }
        track("Plan Quit Feedback", properties)
    }

    /**
     * Used by the milestone and quit-feedback events to add user-plan fields without the weekly
     * schedule.
     */
    private fun addUserPlanProperties(properties: Properties, userPlan: UserPlan) {
        properties.addAll(getMap(userPlan.userPlanRemote.withoutWeekObjects()) ?: mutableMapOf())
    }

    private object PropertyKey {
        const val Category = "category"
        const val Location = "location"
        const val Type = "type"
        const val Date = "date"
        const val Time = "time"
        const val ClassCategory = "class_category"
        const val WorkoutId = "workout_id"
        const val WorkoutName = "workout_name"
        const val WorkoutDescription = "workout_description"
        const val StreamId = "stream_id"
        const val TaskName = "task_name"
        const val ScreenReferenceInfo = "info"
    }

    private object PropertyValue {
        const val MainPlanScreen = "Plans Main Nav"
    }
}

/** The plan without its week-by-week schedule, which is too large to send with an event. */
private fun UserPlanRemote.withoutWeekObjects() = copy(weekObjects = null)

/** A collection's plan list is reported as a screen named after the collection. */
private fun ActivityCollection.toAnalyticEventName() = name
