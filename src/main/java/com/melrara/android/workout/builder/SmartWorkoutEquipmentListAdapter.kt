/*
 * Single-choice list of equipment options shown as radio rows. lastPosition marks the chosen row.
 * New items reset it to the first row, and a tap moves it to the tapped row and rebinds all rows.
 * On every bind, the row at lastPosition is checked and passed to the listener, so a new list
 * reports its first option once that row is shown.
 */
package com.melrara.android.workout.builder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.databinding.ViewSmartWorkoutEquipmentOptionBinding
import com.melrara.android.model.workout.SmartWorkoutEquipmentOption

class SmartWorkoutEquipmentListAdapter(val listener: SmartWorkoutEquipmentOptionClickListener) :
    RecyclerView.Adapter<SmartWorkoutEquipmentListAdapter.SmartWorkoutEquipmentOptionHolder>() {

    private var lastPosition = 0

    var items: List<SmartWorkoutEquipmentOption> = ArrayList()
        set(items) {
            field = items
            // For an empty list, index 0 matches no row, so nothing is checked or reported.
            lastPosition = 0
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartWorkoutEquipmentOptionHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_smart_workout_equipment_option, parent, false)
        return SmartWorkoutEquipmentOptionHolder(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: SmartWorkoutEquipmentOptionHolder, position: Int) {
        holder.bind(items[position], position)
    }

    inner class SmartWorkoutEquipmentOptionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(smartWorkoutEquipment: SmartWorkoutEquipmentOption, position: Int) {
            with(binding()) {
                itemView.setOnClickListener {
                    // The position is read at tap time, not captured at bind, so it stays correct
                    // after rows shift.
                    lastPosition = bindingAdapterPosition
                    notifyDataSetChanged()
                }

                if (lastPosition == position) {
                    // Fires on every bind of the chosen row, including rebinds caused by scrolling
                    // or by notifyDataSetChanged.
                    listener.onEquipmentOptionClicked(smartWorkoutEquipment)
                }

                smartWorkoutEquipmentOptionRadioButton.isChecked = lastPosition == position
                smartWorkoutEquipmentOption.text = smartWorkoutEquipment.name
            }
        }

        private fun binding(): ViewSmartWorkoutEquipmentOptionBinding {
            return ViewSmartWorkoutEquipmentOptionBinding.bind(itemView)
        }
    }
}
