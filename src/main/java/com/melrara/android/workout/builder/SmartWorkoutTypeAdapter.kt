/*
 * Shows workout types as a single-choice list of radio rows, with the selection index lastPosition
 * shared by all holders. Setting items resets the choice to the first row, and a tap stores the
 * tapped row's position and redraws every row. Each bind checks the radio button only on the
 * selected row, reports that type to the listener, shows or hides the new badge by its flag and
 * loads the icon.
 */
package com.melrara.android.workout.builder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.melrara.android.R
import com.melrara.android.databinding.ViewSmartWorkoutTypeBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.model.workout.SmartWorkoutType

class SmartWorkoutTypeAdapter(
    val listener: SmartWorkoutTypeClickListener
) : RecyclerView.Adapter<SmartWorkoutTypeAdapter.SmartWorkoutTypeHolder>() {

    var items: List<SmartWorkoutType> = ArrayList()
        set(value) {
            field = value
            // Resetting to 0 means a non-empty list starts with the first type checked and
            // reported once it is bound.
            lastPosition = 0
            notifyDataSetChanged()
        }

    private var lastPosition: Int = 0

    inner class SmartWorkoutTypeHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(smartWorkoutType: SmartWorkoutType, position: Int) {
            val binding = ViewSmartWorkoutTypeBinding.bind(itemView)
            binding.root.setOnClickListener {
                // adapterPosition is the holder's current place in the adapter, and the full
                // refresh rebinds all rows so only one radio stays checked.
                lastPosition = adapterPosition
                notifyDataSetChanged()
            }

            // The selected type is reported to the listener
            if (lastPosition == position) {
                // Fires on each bind of the chosen row, including rebinds after every refresh, not
                // only on taps.
                listener.onTypeClicked(smartWorkoutType)
            }
            if (smartWorkoutType.isNew) {
                binding.smartWorkoutTypeNew.visible()
            } else {
                binding.smartWorkoutTypeNew.gone()
            }
            binding.smartWorkoutTypeRadioButton.isChecked = position == lastPosition
            binding.smartWorkoutTypeName.text = smartWorkoutType.name
            binding.smartWorkoutTypeDescription.text = smartWorkoutType.description
            // If the remote icon fails to load, Glide shows resourceIcon instead.
            Glide
                .with(binding.root.context)
                .applyDefaultRequestOptions(RequestOptions())
                .load(smartWorkoutType.icon)
                .error(smartWorkoutType.resourceIcon)
                .into(binding.smartWorkoutTypeImage)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartWorkoutTypeHolder {
        return SmartWorkoutTypeHolder(
                LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.view_smart_workout_type, parent, false)
        )
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: SmartWorkoutTypeHolder, position: Int) {
        holder.bind(items[position], position)
    }
}
