/*
 * Groupie header row showing a title, with an optional subtitle and an optional clickable icon,
 * each shown only when its value is non-null. The class is open so other rows can build on it.
 */
package com.melrara.android.collections.filter

import android.view.View

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.melrara.android.R
import com.melrara.android.databinding.FilterHeaderItemBinding

open class HeaderItem(
    private val title: String,
    private val subtitle: String? = null,
    private val iconResId: Int? = null,
    private val onIconClickListener: View.OnClickListener? = null
) : Item<GroupieViewHolder>() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = FilterHeaderItemBinding.bind(viewHolder.itemView)

        binding.title.setText(title)
        // Hidden first because a recycled view may still show a previous binding's subtitle; it is
        // made visible again only when a subtitle is set.
        binding.subtitle.visibility = View.GONE

        subtitle?.let { text ->
            binding.subtitle.visibility = View.VISIBLE
            binding.subtitle.setText(text)
        }

        binding.icon.visibility = View.GONE

        iconResId?.let { res ->
            binding.icon.visibility = View.VISIBLE
            binding.icon.setImageResource(res)
            binding.icon.setOnClickListener(onIconClickListener)
        }
    }

    override fun getLayout(): Int = R.layout.filter_header_item
}
