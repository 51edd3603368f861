/*
 * Contract a presenter uses to drive a format filter view: progress, options and a possibly null
 * title.
 */
package com.melrara.android.workout.home.filters

import com.melrara.android.model.workout.WorkoutBrowseFilter

interface WorkoutsFormatFilterPresentation {
    fun showProgressBar(shouldShow: Boolean)
    fun setFormatOptions(formatOptions: List<WorkoutBrowseFilter>)
    fun setDialogTitle(title: String?)
}
