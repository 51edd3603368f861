/*
 * Shows a titled, horizontally scrolling row of filters inside a Groupie list. The caller must
 * assign filtersAdapter before the item is bound. bind then attaches that adapter to the row's
 * RecyclerView, lays the row out horizontally and labels it with the section's label. titleView is
 * captured during bind, so it holds the view from the most recent binding.
 */
package com.melrara.android.collections.item

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.melrara.android.R
import com.melrara.android.collections.InfiniteScrollGroupAdapter
import com.melrara.android.model.workout.WorkoutBrowseSection

class FilterCarousel(
    val workoutCollection: WorkoutBrowseSection
) : Item<GroupieViewHolder>() {
    lateinit var titleView: AppCompatTextView
    /**
     * Must be assigned before bind; reading it while unassigned throws.
     */
    lateinit var filtersAdapter: InfiniteScrollGroupAdapter<GroupieViewHolder>

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.apply {
            titleView = findViewById(R.id.filterSectionLabel)
            val filtersRV = findViewById<RecyclerView>(R.id.filtersRV)

            titleView.text = workoutCollection.label

            // Dividers between filters use the vertical separator drawable, and the !! throws if
            // that drawable cannot be loaded.
            val filtersDividerDecoration = DividerItemDecoration(
                filtersRV.context,
                DividerItemDecoration.HORIZONTAL
            ).apply {
                setDrawable(
                    ContextCompat.getDrawable(
                        filtersRV.context,
                        R.drawable.collections_item_separator_vertical
                    )!!
                )
            }

            filtersRV.layoutManager =
                LinearLayoutManager(filtersRV.context, RecyclerView.HORIZONTAL, false)
            filtersRV.adapter = filtersAdapter
            // A recycled row view keeps its decorations across bindings, so the divider is added
            // only once instead of stacking another separator on each bind.
            if (filtersRV.itemDecorationCount == 0) {
                filtersRV.addItemDecoration(filtersDividerDecoration)
            }
        }
    }

    override fun unbind(holder: GroupieViewHolder) {
        holder.itemView.setOnClickListener(null)
        super.unbind(holder)
        holder.unbind()
    }

    override fun getLayout(): Int {
        return R.layout.filter_carousel_layout
    }
}
