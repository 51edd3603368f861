package com.melrara.android.workout.builder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.databinding.ViewSmartWorkoutEquipmentBinding
import com.melrara.android.model.workout.SmartWorkoutEquipment

/**
 * Multi-select equipment list. The adapter remembers which rows are checked.
 */
class SmartWorkoutEquipmentAdapter(val listener: SmartWorkoutEquipmentClickListener) :
    RecyclerView.Adapter<SmartWorkoutEquipmentAdapter.SmartWorkoutEquipmentHolder>() {

    private val checkedItems = HashSet<SmartWorkoutEquipment>()

    var items: List<SmartWorkoutEquipment> = ArrayList()
        set(items) {
            field = items
            // A new list comes with a new tile, for which the presenter's selection starts empty.
            checkedItems.clear()
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartWorkoutEquipmentHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_smart_workout_equipment, parent, false)
        return SmartWorkoutEquipmentHolder(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: SmartWorkoutEquipmentHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class SmartWorkoutEquipmentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(smartWorkoutEquipment: SmartWorkoutEquipment) {
            with(binding()) {
                // Every bind restores the box from the remembered checks, so scrolling keeps
                // earlier checks; setting items clears them, as the presenter does.
                smartWorkoutEquipmentCheckbox.isChecked = smartWorkoutEquipment in checkedItems
                itemView.setOnClickListener {
                    // Toggles the checkbox before the listener is told, so a click on the whole
                    // row behaves like a click on the box.
                    smartWorkoutEquipmentCheckbox.performClick()
                    if (smartWorkoutEquipmentCheckbox.isChecked) {
                        checkedItems.add(smartWorkoutEquipment)
                    } else {
                        checkedItems.remove(smartWorkoutEquipment)
                    }
                    listener.onEquipmentClicked(smartWorkoutEquipment)
                }
                smartWorkoutEquipmentName.text = smartWorkoutEquipment.name
            }
        }

        private fun binding() = ViewSmartWorkoutEquipmentBinding.bind(itemView)
    }
}
