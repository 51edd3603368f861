/*
 * Shows one equipment option as a checkbox row in a Groupie list. On each bind, the checked state
 * is read from the shared primary filters in FilterRepository. Taps on the title row are passed on
 * to the checkbox, and only the checkbox carries the caller's listener.
 */
package com.melrara.android.model.filter

import android.view.View
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.melrara.android.R
import com.melrara.android.databinding.FilterCheckboxItemBinding
import com.melrara.android.workout.home.filters.FilterRepository

class EquipmentCheckboxItem(val id: Int, val name: String, val listener: View.OnClickListener) :
    Item<GroupieViewHolder>() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = FilterCheckboxItemBinding.bind(viewHolder.itemView)
        binding.checkbox.isChecked = FilterRepository.workoutsPrimaryFilters.isEquipmentFilterSelected(id)
        binding.title.text = name

        // The tag holds the equipment id, so one shared listener can tell which row was tapped.
        binding.checkbox.tag = id

        binding.subline.visibility = View.GONE

        binding.titleLayout.setOnClickListener {
            binding.checkbox.performClick()
        }

        binding.checkbox.setOnClickListener(listener)
    }

    override fun unbind(holder: GroupieViewHolder) {
        super.unbind(holder)
        holder.itemView.setOnClickListener(null)
    }

    override fun getLayout(): Int = R.layout.filter_checkbox_item
}
