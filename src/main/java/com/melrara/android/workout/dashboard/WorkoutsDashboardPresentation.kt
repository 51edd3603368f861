/*
 * Lists the calls a workouts dashboard presenter makes on its view: progress, replacing or
 * clearing grouped sections, error state, filtered results, demo tag groups and scrolling.
 */
package com.melrara.android.workout.dashboard

import android.os.Bundle
import com.xwray.groupie.Group
import com.melrara.android.controller.BasePresentation

interface WorkoutsDashboardPresentation : BasePresentation {
    fun showProgressBar(shouldShow: Boolean)
    fun removeSections()
    fun updateSections(collections: List<Group>)
    fun showGetWorkoutsError()
    fun hideWorkoutsError()
    fun showFilteredResults(arguments: Bundle?)
    fun scrollToTop()
    fun showDemoTagGroups()
}
