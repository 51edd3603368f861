/*
 * Renders a list of DescriptionItem values as bullet rows, each with a title, a description and an
 * optional icon. Assigning items replaces the list and notifies the RecyclerView of the new rows.
 * Each bind picks the icon source in a fixed order: a remote image loaded with Glide, then a
 * server-driven symbol, otherwise the icon is hidden.
 */
package com.melrara.android.auth.register.profile.view.primer

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.melrara.android.R
import com.melrara.android.databinding.ViewItemPermissionBulletBinding
import com.melrara.android.extensions.invisible
import com.melrara.android.extensions.setServerDrivenIcon
import com.melrara.android.extensions.visible

class DescriptionItemsAdapter() :
    RecyclerView.Adapter<DescriptionItemsAdapter.DescriptionItemsHolder>() {
    var items: List<DescriptionItem> = ArrayList()
        set(value) {
            field = value
            // The new rows are reported as inserted from position 0; for example, three items give
            // the range 0 to 2.
            notifyItemRangeInserted(0, value.size)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DescriptionItemsHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.view_item_permission_bullet,
            parent,
            false
        )
        return DescriptionItemsHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: DescriptionItemsHolder, position: Int) {
        holder.bindTo(items[position])
    }

    inner class DescriptionItemsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindTo(item: DescriptionItem) {
            // The binding is rebuilt from the row view on every bind rather than kept in the
            // holder.
            val binding = ViewItemPermissionBulletBinding.bind(itemView)
            binding.textTitle.text = item.title
            binding.textDescription.text = item.subtitle
            // A non-empty iconUrl takes precedence over materialSymbolName. If neither is set, the
            // icon is hidden.
            if (!item.iconUrl.isNullOrEmpty()) {
                binding.imageIcon.visible()
                Glide.with(binding.root)
                    .load(item.iconUrl)
                    .into(binding.imageIcon)
                // Without a color the tint is set to null, so a recycled row does not keep the
                // previous row's tint. Color.parseColor throws on a string it cannot parse.
                binding.imageIcon.imageTintList = item.symbolHexColor?.let {
                    ColorStateList.valueOf(
                        Color.parseColor(it)
                    )
                }
            } else if (!item.materialSymbolName.isNullOrEmpty()) {
                // A null result from setServerDrivenIcon is treated as a failed load, and the icon
                // is then hidden.
                val iconLoaded = binding.imageIcon.setServerDrivenIcon(item.toServerDrivenIcon()) ?: false
                if (iconLoaded) {
                    binding.imageIcon.visible()
                } else {
                    binding.imageIcon.invisible()
                }
            } else {
                binding.imageIcon.invisible()
            }
        }
    }
}
