/*
 * Binds the workout finish button so that a long press calls the listener's onFinishClick;
 * returning false leaves the long press unconsumed.
 */
package com.melrara.android.workout.list.view.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.melrara.android.databinding.LiWorkoutFinishButtonBinding
import com.melrara.android.workout.list.WorkoutListAdapter

class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding: LiWorkoutFinishButtonBinding = LiWorkoutFinishButtonBinding.bind(view)

    fun bind(listener: WorkoutListAdapter.ViewHolderListener?) {
        binding.finishButton.setOnLongClickListener {
            listener?.onFinishClick()
            false
        }
    }
}
