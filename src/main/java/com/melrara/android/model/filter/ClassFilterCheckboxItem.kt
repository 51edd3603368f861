/*
 * Shows one filter option as a row in a Groupie list, with a checkbox, or a radio button for
 * single-select filters. Bind reads the current selection from
 * FilterRepository.classesPrimaryFilter, fills the title, subline and background, then wires the
 * clicks. Every tap on the control or the title ends in itemSelectionViewClickListener, which
 * sends the filter and its new state to filterClickListener. The item stores no selection itself,
 * so each rebind shows the state held by the repository.
 */
package com.melrara.android.model.filter

import android.view.View

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.melrara.android.R
import com.melrara.android.classes.filters.FilterClickListener
import com.melrara.android.databinding.FilterCheckboxItemBinding
import com.melrara.android.extensions.dpToPx
import com.melrara.android.extensions.getColorFromAttr
import com.melrara.android.workout.home.filters.FilterRepository

class ClassFilterCheckboxItem(
    val filter: FilterItem,
    private var filterClickListener: FilterClickListener?
) :
    Item<GroupieViewHolder>() {

    /**
     * Both controls share this listener. It runs after the tap has toggled the control, so it
     * reports the new state. Any other view type reports false.
     */
    private var itemSelectionViewClickListener = View.OnClickListener { view ->
        val isChecked =
            when (view) {
                is AppCompatCheckBox -> {
                    view.isChecked
                }
                is AppCompatRadioButton -> {
                    view.isChecked
                }
                else -> {
                    false
                }
            }
        filterClickListener?.onFilterClicked(filter, isChecked)
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = FilterCheckboxItemBinding.bind(viewHolder.itemView)
        with(binding) {
            // Both controls get the same state, so the one left visible is correct whichever way
            // isSingleSelect sets it.
            val isFilterSelected = FilterRepository.classesPrimaryFilter.isFilterSelected(filter)
            checkbox.isChecked = isFilterSelected
            radioButton.isChecked = isFilterSelected
            with(filter) {
                root.run {
                    // With no backgroundResAttr the row is set transparent, which also clears any
                    // colour from an earlier bind of this view.
                    setBackgroundColor(backgroundResAttr?.let { context.getColorFromAttr(it) }
                        ?: context.getColor(android.R.color.transparent))

                    // Only the left padding changes, to 16 dp through dpToPx. The other sides keep
                    // their current values.
                    setPadding(
                        context.dpToPx(16),
                        paddingTop,
                        paddingRight,
                        paddingBottom)
                }
                title.text = name

                // Distance takes priority over subline, so 1.234 shows "1.23 mi". The !! is
                // reached only when distanceInMi is null, and this check then ensures subline is
                // set.
                if (subline == null && distanceInMi == null) {
                    binding.subline.visibility = View.GONE
                } else {
                    binding.subline.visibility = View.VISIBLE
                    binding.subline.text = distanceInMi?.let { "${"%.2f".format(distanceInMi)} mi" } ?: subline!!
                }
            }

            if (filter.isSingleSelect) {
                checkbox.visibility = View.GONE
                radioButton.visibility = View.VISIBLE
            } else {
                checkbox.visibility = View.VISIBLE
                radioButton.visibility = View.GONE
            }

            checkbox.setOnClickListener(itemSelectionViewClickListener)
            radioButton.setOnClickListener(itemSelectionViewClickListener)
            // performClick toggles the visible control before calling the shared listener. A radio
            // button that is already checked stays checked and reports true again.
            titleLayout.setOnClickListener { if (filter.isSingleSelect) radioButton.performClick() else checkbox.performClick() }
        }
    }

    override fun unbind(holder: GroupieViewHolder) {
        super.unbind(holder)
        with(FilterCheckboxItemBinding.bind(holder.itemView)) {
            checkbox.setOnClickListener(null)
        }
    }


    override fun getLayout() = R.layout.filter_checkbox_item
}
