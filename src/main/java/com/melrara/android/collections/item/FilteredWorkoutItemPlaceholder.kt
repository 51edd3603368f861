/*
 * Shows a shimmering placeholder row: the shimmer starts when the row is bound and stops when it
 * is unbound.
 */
package com.melrara.android.collections.item

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.melrara.android.R
import com.melrara.android.databinding.FilteredWorkoutItemPlaceholderBinding

class FilteredWorkoutItemPlaceholder : Item<GroupieViewHolder>() {
    /**
     * Set on each bind, and unbind reads it, so unbind depends on an earlier bind.
     */
    private lateinit var binding: FilteredWorkoutItemPlaceholderBinding

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        binding = FilteredWorkoutItemPlaceholderBinding.bind(viewHolder.itemView)
        binding.shimmerViewContainer.startShimmer()
    }

    override fun unbind(viewHolder: GroupieViewHolder) {
        super.unbind(viewHolder)
        binding.shimmerViewContainer.stopShimmer()
    }

    override fun getLayout(): Int = R.layout.filtered_workout_item_placeholder
}
