/*
 * A filter-option row that shows the filter's label and reflects a selection flag on both the text
 * view and a check box. The flag is kept in the item itself, so each bind applies it again. The
 * setters update the flag and any views the item currently holds.
 */
package com.melrara.android.collections.item

import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatTextView
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.melrara.android.R
import com.melrara.android.model.workout.WorkoutBrowseFilter

class FormatFilterOptionItem(
    val workoutFormatFilterOption: WorkoutBrowseFilter,
    private var isSelected: Boolean = false
) : Item<GroupieViewHolder>() {
    var item: AppCompatTextView? = null
    var selectIcon: CheckBox? = null

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        item = viewHolder.itemView.findViewById(R.id.tvItem)
        selectIcon = viewHolder.itemView.findViewById(R.id.selectIcon)
        // Taps do not toggle the check box on its own; its checked state only follows isSelected
        // through the setters.
        selectIcon?.isClickable = false
        item?.text = workoutFormatFilterOption.label

        if (isSelected) {
            setSelectedState()
        } else {
            setUnselectedState()
        }
    }

    override fun unbind(holder: GroupieViewHolder) {
        // Clears the row's click listener before the holder is released.
        holder.itemView.setOnClickListener(null)
        super.unbind(holder)
        holder.unbind()
    }

    /**
     * Both setters act on the views from the last bind; before any bind, the fields are null and
     * only the state is kept for the next bind.
     */
    fun setSelectedState() {
        isSelected = true
        item?.isSelected = true
        selectIcon?.isChecked = true
    }

    fun setUnselectedState() {
        isSelected = false
        item?.isSelected = false
        selectIcon?.isChecked = false
    }

    override fun getLayout(): Int = R.layout.layout_single_select_filter_item
}
