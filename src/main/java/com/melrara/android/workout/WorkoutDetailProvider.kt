/*
 * Actions a host offers for workouts. It can start or build a workout from a stream, and open its
 * details by id or by stream, optionally with a schedule request, a clicked view and a collection
 * name. It can also show a demo exercise, schedule a workout, open a history item and update a
 * scheduled workout.
 */
package com.melrara.android.workout

import android.view.View
import com.melrara.android.logging.data.WorkoutHistory
import com.melrara.android.model.schedule.ScheduleRequest
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.model.stream.Stream
import com.melrara.android.plans.ui.searchalternative.SelectWorkoutNavBundle

interface WorkoutDetailProvider {
    fun startOrBuildWorkout(stream: Stream)
    fun showWorkoutDetails(streamId: Long)
    fun showDemoExercise(demoExerciseUrl: String)
    fun showWorkoutDetails(stream: Stream)
    fun showWorkoutDetails(
        stream: Stream,
        goToSchedule: ScheduleRequest?,
        clickedView: View?,
        collectionName: String?
    )
    fun showSelectWorkoutDetails(stream: Stream, navigationBundle: SelectWorkoutNavBundle)
    fun scheduleWorkout(stream: Stream)
    fun showWorkoutHistoryItem(workoutHistory: WorkoutHistory)
    fun updateScheduledWorkout(userSchedule: UserSchedule)
}
