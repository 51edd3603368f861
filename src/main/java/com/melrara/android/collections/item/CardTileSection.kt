/*
 * Shows a grid of card tiles inside one row of an outer Groupie list. sectionAdapter has to be
 * assigned before the first bind. Each bind updates tileSection with tileItems, sets the container
 * color when one is given, and points the inner RecyclerView at a grid built from the adapter.
 */
package com.melrara.android.collections.item

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import com.melrara.android.R
import com.melrara.android.collections.decoration.InsetItemDecoration
import com.melrara.android.extensions.dpToPx
import com.melrara.android.extensions.setBackgroundColor

class CardTileSection(
    private var backgroundColor: String? = "#FFFFFF",
    private val tileItems: ArrayList<TileItem>
) : Item<GroupieViewHolder>() {

    private val tileSection = Section()
    /**
     * Has no value until the caller assigns it, so a bind before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sectionAdapter: GroupAdapter<GroupieViewHolder>

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {

        val collectionRecyclerView =
            viewHolder.itemView.findViewById<RecyclerView>(R.id.collectionRV)

        val container = viewHolder.itemView.findViewById<ConstraintLayout>(R.id.container)

        // When the color is null, the background set by the layout stays as it is.
        backgroundColor?.let { container.setBackgroundColor(it) }

        tileSection.update(tileItems)

        collectionRecyclerView?.apply {
            // A new manager is built on every bind, taking its span count and span lookup from the
            // shared adapter.
            layoutManager = GridLayoutManager(context, sectionAdapter.spanCount).apply {
                spanSizeLookup = sectionAdapter.spanSizeLookup
            }
            adapter = sectionAdapter

            // Add the inset decoration only once, since bind runs again on rebinds
            if (itemDecorationCount == 0) {
                val transparent = resources.getColor(android.R.color.transparent, null)
                addItemDecoration(
                    InsetItemDecoration(
                        transparent, context.dpToPx(8),
                    )
                )
            }
        }
    }

    override fun getLayout(): Int = R.layout.tile_section_layout

}
