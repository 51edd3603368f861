/*
 * Groupie header row for one class-name-type filter shown inside an ExpandableGroup. Groupie hands
 * the group in through setExpandableGroup. bind then shows the filter name with how many of its
 * class names are selected in FilterRepository.classesPrimaryFilter, plus a chevron for the
 * expanded state. Tapping the row toggles the group and flips the chevron.
 */
package com.melrara.android.classes.filters

import android.widget.ImageView
import android.widget.TextView
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.melrara.android.R
import com.melrara.android.model.filter.ClassNameTypeFilter
import com.melrara.android.workout.home.filters.FilterRepository

class ExpandableClassNameTypeItem(val classNameTypeFilter: ClassNameTypeFilter) :
    Item<GroupieViewHolder>(), ExpandableItem {
    /**
     * Set only through setExpandableGroup, so a row tap before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var expandableGroup: ExpandableGroup
    private lateinit var titleTv: TextView
    private lateinit var indicator: ImageView
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        titleTv = viewHolder.itemView.findViewById(R.id.expandable_header_title)
        indicator = viewHolder.itemView.findViewById(R.id.indicator)

        titleTv.text = getAppliedFilterForClassType(classNameTypeFilter)
        // The isInitialized check lets bind run before the group is attached, and in that case it
        // shows the down chevron.
        indicator.setImageResource(if (::expandableGroup.isInitialized && expandableGroup.isExpanded) R.drawable.ic_chevron_up else R.drawable.ic_chevron_down)

        viewHolder.itemView.setOnClickListener {
            expandableGroup.onToggleExpanded()
            // Reads isExpanded after the toggle, so the chevron matches the new state.
            updateIndicator()
        }
    }

    override fun getLayout() = R.layout.expandable_item_header

    private fun updateIndicator() {
        indicator.setImageResource(if (expandableGroup.isExpanded) R.drawable.ic_chevron_up else R.drawable.ic_chevron_down)
    }

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        expandableGroup = onToggleListener
    }

    /**
     * For example, a filter named "Yoga" with five class names, two of them selected by id, gives
     * "Yoga: 2".
     */
    private fun getAppliedFilterForClassType(filter: ClassNameTypeFilter): String {
        return with(filter) {
            val appliedClassNamesCount =
                classNames.count { FilterRepository.classesPrimaryFilter.isClassNameFilterSelected(it.id) }
            "$name: $appliedClassNamesCount"
        }
    }
}
