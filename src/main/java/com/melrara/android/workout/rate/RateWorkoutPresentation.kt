/*
 * Declares the view callbacks a rate-workout presenter uses to show favorite, thumbs rating,
 * progress and error state.
 */
package com.melrara.android.workout.rate

import com.melrara.android.controller.BasePresentation

interface RateWorkoutPresentation : BasePresentation {

    fun showFavoritedState()
    fun showUnfavoritedState()
    fun showProgress(show: Boolean)
    fun showUpdateWorkoutError(message: String)

    fun showUpSelected()
    fun showDownSelected()
}
