/*
 * A callback that receives the item view, its block item and its adapter position when a holder
 * opens.
 */
package com.melrara.android.workout.view.list

import com.melrara.android.workout.list.WorkoutListAdapter

interface ExpandableViewHolder {
    fun onHolderOpened(workoutView: WorkoutListItemView, item: WorkoutListAdapter.DataItem.Block, positionInAdapter: Int)
}
