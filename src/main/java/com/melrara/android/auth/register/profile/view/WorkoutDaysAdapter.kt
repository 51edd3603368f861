/*
 * Lists workout days in a RecyclerView, one view_item_workout_day row per entry. Assigning items
 * swaps the whole list and refreshes every row. Each row shows the date and a button whose click
 * passes that day's item to onEditDayClicked.
 */
package com.melrara.android.auth.register.profile.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.databinding.ViewItemWorkoutDayBinding
import com.melrara.android.plans.domain.WorkoutDayData

class WorkoutDaysAdapter : RecyclerView.Adapter<WorkoutDaysAdapter.WorkoutDayViewHolder>() {

    /**
     * Does nothing until the owner assigns a handler. The property is read at click time, so a
     * handler set after binding still applies.
     */
    var onEditDayClicked: (WorkoutDayData) -> Unit = {

    }

    var items: List<WorkoutDayData> = ArrayList()
        set(value) {
            field = value
            // The new list replaces the old one, so the whole list is reported changed.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkoutDayViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.view_item_workout_day, parent, false)
        return WorkoutDayViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onBindViewHolder(holder: WorkoutDayViewHolder, position: Int) {
        holder.bindTo(items[position])
    }

    inner class WorkoutDayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindTo(item: WorkoutDayData) {
            val binding = ViewItemWorkoutDayBinding.bind(itemView)
            binding.textDate.text = item.date
            // A day with a workout shows "In Club" when isClub is true and "At Home" otherwise; a
            // day without a workout shows "Edit".
            binding.dayCta.text = item.workoutDay?.let { workout ->
                when (workout.isClub) {
                    true -> "In Club"
                    else -> "At Home"
                }
            } ?: "Edit"
            binding.dayCta.setOnClickListener { onEditDayClicked.invoke(item) }
        }
    }
}
