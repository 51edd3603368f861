/*
 * Declares the view contract that WorkoutsCollectionsPresenter drives. It adds workout-list
 * callbacks for progress, load errors, history and opening details to the inherited presentation
 * and advanced-filter calls, such as closeDrawer and updateAdvancedFilterIcon, that the presenter
 * makes.
 */
package com.melrara.android.workout.home

import android.view.View
import com.melrara.android.classes.AdvancedFilterManagerPresentation
import com.melrara.android.controller.BasePresentation
import com.melrara.android.logging.data.WorkoutHistory
import com.melrara.android.model.schedule.ScheduleRequest
import com.melrara.android.model.stream.Stream

interface WorkoutsCollectionsPresentation : BasePresentation, AdvancedFilterManagerPresentation {

    fun showFilterDialogForResult(tag: String?)

    fun showBackgroundProgressBar(show: Boolean)

    fun showGetWorkoutsError()

    fun showWorkoutHistoryItem(workoutHistory: WorkoutHistory?)

    fun onEquipmentFilterChanged(newValue: String?)

    fun onIntensityFilterChanged(newValue: Int?)

    fun onDurationFilterChanged(newValue: String?)

    /**
     * All four arguments are nullable here, while WorkoutsTabNavigator.loadWorkoutDetails requires
     * a non-null Stream.
     */
    fun loadWorkoutDetails(stream: Stream?, goToSchedule: ScheduleRequest?, clickedView: View?, collectionName: String?)
}
