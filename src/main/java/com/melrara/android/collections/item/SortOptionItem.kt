/*
 * Shows one workout sort option as a label next to a checkbox that mirrors whether the option is
 * selected. bind keeps references to both views and then applies the stored state through the same
 * setters that callers use, so a later change updates the views directly.
 */
package com.melrara.android.collections.item

import android.widget.CheckBox

import androidx.appcompat.widget.AppCompatTextView

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.melrara.android.R
import com.melrara.android.model.workout.WorkoutsSortOption

/**
 * isSelected is the starting state. setSelectedState and setUnselectedState change it, and bind
 * applies the current one.
 */
class SortOptionItem(
    val workoutsSortOption: WorkoutsSortOption,
    private var isSelected: Boolean = false,
) : Item<GroupieViewHolder>() {

    /**
     * These references stay set after unbind, so they point at the views from the last bind.
     */
    var item: AppCompatTextView? = null
    var selectIcon: CheckBox? = null

    override fun getLayout(): Int {
        return R.layout.layout_single_select_filter_item
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {

        item = viewHolder.itemView.findViewById(
            R.id.tvItem
        )
        selectIcon = viewHolder.itemView.findViewById(
            R.id.selectIcon
        )
        selectIcon?.apply {
            // The checkbox only shows the state; it does not toggle itself when tapped.
            isClickable = false
        }
        item?.text = workoutsSortOption.label
        if (isSelected) {
            setSelectedState()
        } else {
            setUnselectedState()
        }
    }

    override fun unbind(holder: GroupieViewHolder) {
        holder.itemView.setOnClickListener(null)
        super.unbind(holder)
        holder.unbind()
    }

    /**
     * Before bind, while both views are still null, this only keeps the state for the bind.
     */
    fun setSelectedState() {
        isSelected = true
        item?.isSelected = true
        selectIcon?.isChecked = true
    }

    /**
     * Mirrors setSelectedState: it clears the stored flag and any views that are already bound.
     */
    fun setUnselectedState() {
        isSelected = false
        item?.isSelected = false
        selectIcon?.isChecked = false
    }
}
