/*
 * Shows a list section title by passing the Title item's text to the base TextViewHolder binding.
 */
package com.melrara.android.workout.list.view.holder

import android.view.View

import com.melrara.android.view.holder.TextViewHolder
import com.melrara.android.workout.list.WorkoutListAdapter

class HeaderViewHolder(view: View) : TextViewHolder(view) {

    fun bind(data: WorkoutListAdapter.DataItem.Title) {
        bind(data.title)
    }
}
