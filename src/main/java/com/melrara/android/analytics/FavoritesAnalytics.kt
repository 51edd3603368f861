/*
 * Reports favorite and unfavorite actions for workouts, workout histories, collections, demo tags
 * and plans. The public entry points receive a screen name and an element. They pick the event
 * from the element's runtime type or from which method is called. Each builds a Properties map
 * that starts with the screen_favorited_on key. Collection events set their fields one by one,
 * while stream, history, tag and plan events take their fields from getMap. Elements of any other
 * type send no event.
 */
package com.melrara.android.analytics

import com.segment.analytics.Properties
import com.melrara.android.app.domain.models.FavoritableElement
import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.dashboard.data.ActivityElement
import com.melrara.android.extensions.addAll
import com.melrara.android.logging.data.WorkoutHistory
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.demoexercises.domain.DemoExerciseTag
import com.melrara.android.plans.domain.Plan

object FavoritesAnalytics : Analytics() {

    /**
     * The Collection keys use dotted collection.* names, and addCollection and removeCollection
     * fill each one from the ActivityCollection field of the same name.
     */
    object Constants {
        object Stream {
            const val Id = "workout.stream_id"
            const val Name = "workout.stream.name"
            const val Publisher = "workout.stream.publisher"
        }

        object Collection {
            const val Id = "collection.id"
            const val Name = "collection.name"
            const val Position = "collection.position"
            const val Poster = "collection.poster"
        }

        object Common {
            const val ScreenName = "screen_favorited_on"
        }

        object Screen {
            const val Home = "Home"
            const val WorkoutsDashboard = "Workouts"
            const val PlanDashboard = "Plans"
            const val WorkoutList = "Filtered Workout List"
            const val PlanList = "Filtered Plans List"
            const val FilteredDemoList = "Filtered Demo List"
            const val CollectionWorkoutList = "Collection Workout List"
            const val WorkoutDetails = "Workout Details"
            const val RateWorkout = "Rate Workout"
            const val FeaturedCollections = "Show All Collections"
            const val Favorites = "Favorites"
        }

        /**
         * Events come in favorite and unfavorite pairs, one pair per element kind; each add method
         * below sends the first event of its pair and each remove method sends the second.
         */
        object Events {
            const val WorkoutFavorited = "Workout Favorited"
            const val WorkoutUnfavorited = "Workout Unfavorited"
            const val CollectionFavorited = "Collection Favorited"
            const val CollectionUnfavorited = "Collection Unfavorited"
            const val TagFavorited = "Tag Favorited"
            const val TagUnfavorited = "Tag Unfavorited"
            const val PlanFavorited = "Plan Favorited"
            const val PlanUnfavorited = "Plan Unfavorited"
            const val WorkoutHistoryFavorited = "WorkoutHistory Favorited"
            const val WorkoutHistoryUnfavorited = "WorkoutHistory Unfavorited"
        }
    }

    /**
     * Dispatches on the runtime type: only ActivityCollection and DemoExerciseTag map to an event,
     * so any other FavoritableElement is dropped without a call. The workoutList argument is
     * passed on as the screen name.
     */
    fun onItemRemoved(
        workoutList: String,
        favoritableElement: FavoritableElement
    ) {
        if (favoritableElement is ActivityCollection) {
            removeCollection(workoutList, favoritableElement)
        } else if (favoritableElement is DemoExerciseTag) {
            removeTag(workoutList, favoritableElement)
        }
    }

    /**
     * Uses the same type dispatch as onItemRemoved but sends the favorited events instead of the
     * unfavorited ones.
     */
    fun onItemAdded(
        workoutList: String,
        favoritableElement: FavoritableElement
    ) {
        if (favoritableElement is ActivityCollection) {
            addCollection(workoutList, favoritableElement)
        } else if (favoritableElement is DemoExerciseTag) {
            addTag(workoutList, favoritableElement)
        }
    }

    /**
     * The properties are built before the type check, so a null stream, or an ActivityElement that
     * is neither a Stream nor a WorkoutHistory, still builds the map but sends nothing.
     */
    fun addActivity(screeName: String, stream: ActivityElement?) {
        val properties = Properties().apply {
            putValue(
                Constants.Common.ScreenName,
                screeName
            )
            // If getMap returns null, for example for a null stream, an empty map is used instead
            // and only the screen name remains.
            addAll(getMap(stream) ?: mutableMapOf())
        }
        // Only streams and workout histories are tracked
        when(stream) {
            is Stream -> track(Constants.Events.WorkoutFavorited, properties)
            is WorkoutHistory -> track(Constants.Events.WorkoutHistoryFavorited, properties)
        }
    }

    /**
     * Counterpart of addActivity that sends the unfavorited event names; a null stream or an
     * unknown type likewise sends nothing.
     */
    fun removeActivity(screeName: String, stream: ActivityElement?) {
        val properties = Properties().apply {
            putValue(
                Constants.Common.ScreenName,
                screeName
            )
            addAll(getMap(stream) ?: mutableMapOf())
        }
        // Only streams and workout histories are tracked
        when(stream) {
            is Stream -> track(Constants.Events.WorkoutUnfavorited, properties)
            is WorkoutHistory -> track(Constants.Events.WorkoutHistoryUnfavorited, properties)
        }
    }

    /**
     * The parameter is nullable, but the callers shown pass a smart-cast non-null collection; each
     * field is read through a safe call, so a null collection would still send the event, with
     * null values.
     */
    private fun addCollection(screeName: String, workoutCollection: ActivityCollection?) {
        track(
            Constants.Events.CollectionFavorited,
            Properties().apply {
                putValue(Constants.Common.ScreenName, screeName)
                putValue(Constants.Collection.Id, workoutCollection?.id)
                putValue(Constants.Collection.Name, workoutCollection?.name)
                putValue(Constants.Collection.Position, workoutCollection?.position)
                putValue(Constants.Collection.Poster, workoutCollection?.poster)
            }
        )
    }

    private fun removeCollection(screeName: String, workoutCollection: ActivityCollection?) {
        track(
            Constants.Events.CollectionUnfavorited,
            Properties().apply {
                putValue(Constants.Common.ScreenName, screeName)
                putValue(Constants.Collection.Id, workoutCollection?.id)
                putValue(Constants.Collection.Name, workoutCollection?.name)
                putValue(Constants.Collection.Position, workoutCollection?.position)
                putValue(Constants.Collection.Poster, workoutCollection?.poster)
            }
        )
    }

    /**
     * Unlike the activity and plan methods, this passes the getMap result to addAll with no
     * empty-map fallback.
     */
    private fun addTag(screeName: String, demoExerciseTag: DemoExerciseTag?) {
        track(
            Constants.Events.TagFavorited,
            Properties().apply {
                putValue(
                    Constants.Common.ScreenName,
                    screeName
                )
                addAll(getMap(demoExerciseTag))
            }
        )
    }

    private fun removeTag(screeName: String, demoExerciseTag: DemoExerciseTag?) {
        track(
            Constants.Events.TagUnfavorited,
            Properties().apply {
                putValue(
                    Constants.Common.ScreenName,
                    screeName
                )
                addAll(getMap(demoExerciseTag))
            }
        )
    }

    /**
     * Plan events describe the plan through its planRemote value; if getMap returns null, only the
     * screen name is sent.
     */
    fun addPlan(screeName: String, plan: Plan) {
        track(
            Constants.Events.PlanFavorited,
            Properties().apply {
                putValue(Constants.Common.ScreenName, screeName)
                addAll(getMap(plan.planRemote) ?: mutableMapOf())
            }
        )
    }

    fun removePlan(screeName: String, plan: Plan) {
        track(
            Constants.Events.PlanUnfavorited,
            Properties().apply {
                putValue(Constants.Common.ScreenName, screeName)
                addAll(getMap(plan.planRemote) ?: mutableMapOf())
            }
        )
    }
}
