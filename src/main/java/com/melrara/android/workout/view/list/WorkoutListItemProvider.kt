/*
 * Callbacks from list item views to their owner: opening and closing holders, replacing a block,
 * updating full-screen resources for a display mode, and stepping intensity up or down. Block
 * items are passed with their adapter positions.
 */
package com.melrara.android.workout.view.list

import com.melrara.android.model.workout.WorkoutBlock
import com.melrara.android.workout.list.WorkoutListAdapter

interface WorkoutListItemProvider {
    fun onHolderOpened(workoutView: WorkoutListItemView, item: WorkoutListAdapter.DataItem.Block, positionInAdapter: Int)
    /**
     * isClick tells the owner whether a click caused the close.
     */
    fun onHolderClosed(isClick: Boolean)
    fun onReplaceAction(item: WorkoutListAdapter.DataItem.Block, positionInAdapter: Int)
    fun updateFullScreenRes(showingMode: WorkoutListItemView.ShowingMode, workoutBlock: WorkoutBlock)
    fun onIntensityChange(isUp: Boolean, item: WorkoutListAdapter.DataItem.Block, positionInAdapter: Int)
}
