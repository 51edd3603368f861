/*
 * Shows a shimmering placeholder card while filtered plans load: the shimmer starts when the item
 * is bound and stops when it is unbound.
 */
package com.melrara.android.collections.item

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.melrara.android.R
import com.melrara.android.databinding.FilteredPlanItemPlaceholderBinding

class FilteredPlanItemPlaceholder : Item<GroupieViewHolder>() {
    /**
     * Assigned in bind, so calling unbind before any bind throws.
     */
    private lateinit var binding: FilteredPlanItemPlaceholderBinding

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        binding = FilteredPlanItemPlaceholderBinding.bind(viewHolder.itemView)
        binding.shimmerViewContainer.startShimmer()
    }

    override fun unbind(viewHolder: GroupieViewHolder) {
        super.unbind(viewHolder)
        binding.shimmerViewContainer.stopShimmer()
    }

    override fun getLayout(): Int = R.layout.filtered_plan_item_placeholder
}
