/*
 * Contract the card-list presenter drives: title, loading indicator, card groups, error state and
 * no-results state.
 */
package com.melrara.android.workout.cardlist

import com.xwray.groupie.Group
import com.melrara.android.controller.BasePresentation

interface WorkoutCardListPresentation : BasePresentation {

    fun showWorkoutCards(workoutCards: List<Group>)

    fun setTitle(collectionName: String)

    /**
     * A bare call shows the indicator.
     */
    fun showProgressBar(isVisible: Boolean = true)

    fun showGetWorkoutCardListError()

    fun showFilteredResults(showResults: Boolean)
}
