/*
 * Binds one section of the collections screen: a header with a title, a subtitle and a
 * call-to-action above a horizontally scrolling list. The header data in
 * SideScrollSectionViewModel sets the colors and which views show, and its item count decides
 * whether dividers are drawn. The list's content comes from sectionAdapter, which must be assigned
 * before the first bind. handleClick passes the header's click data on only when the
 * call-to-action is shown.
 */
package com.melrara.android.collections.item

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xwray.groupie.GroupieViewHolder
import com.melrara.android.R
import com.melrara.android.collections.InfiniteScrollGroupAdapter
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.setBackgroundColor
import com.melrara.android.extensions.setTextColor
import com.melrara.android.extensions.visible

class SideScrollSection(
    private var backgroundColor: String? = "#FFFFFF",
    private val sideScrollSectionViewModel: SideScrollSectionViewModel,
) : ClickableItem<SectionClickData>() {
    /**
     * Reassigned on every bind, so it points at the most recently bound view; reading it before
     * the first bind throws.
     */
    lateinit var title: AppCompatTextView

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        title = viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvTitle)
        val cta = viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvCta)
        val desc = viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvDescription)
        val collectionRV = viewHolder.itemView.findViewById<RecyclerView>(R.id.collectionRV)
        val container = viewHolder.itemView.findViewById<ConstraintLayout>(R.id.container)
        // A null color skips this call and leaves the layout's own background.
        backgroundColor?.let { container!!.setBackgroundColor(it) }
        val sideScrollViewModel = sideScrollSectionViewModel
        // The transition name is this item's id as text, so an item with id 42 gets "42".
        ViewCompat.setTransitionName(title, this.id.toString())
        sideScrollViewModel.sectionHeaderViewModel.titleColor?.let { title.setTextColor(it) }
        sideScrollViewModel.sectionHeaderViewModel.subtitleColor?.let { desc!!.setTextColor(it) }
        if (!sideScrollViewModel.sectionHeaderViewModel.title.isNullOrBlank()) {
            title.text = sideScrollViewModel.sectionHeaderViewModel.title
            title.visible()
        } else {
            title.gone()
        }

        // Hidden views use GONE rather than INVISIBLE, so they take up no space in the header.
        cta.visibility =
            if (sideScrollViewModel.sectionHeaderViewModel.shouldShowCta) View.VISIBLE else View.GONE
        if (!sideScrollViewModel.sectionHeaderViewModel.subtitle.isNullOrBlank()) {
            desc.text = sideScrollViewModel.sectionHeaderViewModel.subtitle
            desc!!.visible()
        } else {
            desc!!.gone()
        }
        collectionRV?.let {
            val itemDecor = DividerItemDecoration(it.context, DividerItemDecoration.HORIZONTAL)
            // Separators are only drawn when there is more than one item
            if (sideScrollViewModel.items.size > 1) {
                val drawable = ContextCompat.getDrawable(
                    it.context, R.drawable.collections_item_separator_vertical
                )
                itemDecor.setDrawable(drawable!!)
            }
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = sectionAdapter
            // A recycled view can be bound again; the count check stops a second divider being
            // added on top of the first.
            if (it.itemDecorationCount == 0 && sideScrollViewModel.items.size > 1) {
                it.addItemDecoration(itemDecor)
            }
        }
    }

    /**
     * Must be assigned before bind runs, because bind reads it for the inner list.
     */
    lateinit var sectionAdapter: InfiniteScrollGroupAdapter<GroupieViewHolder>

    override fun getLayout(): Int {
        return R.layout.sidescroll_section_layout
    }

    override fun unbind(holder: GroupieViewHolder) {
        // Clears the click handler so a recycled view does not keep this item's handler.
        holder.itemView.setOnClickListener(null)
        super.unbind(holder)
        holder.unbind()
    }

    override fun handleClick(func: (data: SectionClickData) -> Boolean): Boolean {
        // When the call-to-action is hidden, func is never called and the click is reported as not
        // handled.
        return if (this.sideScrollSectionViewModel.sectionHeaderViewModel.shouldShowCta) {
            return func(sideScrollSectionViewModel.sectionHeaderViewModel.sectionClickData)
        } else {
            false
        }
    }

}
