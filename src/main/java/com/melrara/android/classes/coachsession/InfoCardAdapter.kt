/*
 * Shows the remote-config info items in a RecyclerView. Each row inflates item_info_card, loads
 * the item's icon from its URL with Glide and sets the description text.
 */
package com.melrara.android.classes.coachsession

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melrara.android.R
import com.melrara.android.utils.remoteconfig.model.CCSScheduleCardInfoItem

internal class InfoCardAdapter(private val items: List<CCSScheduleCardInfoItem>) :
    RecyclerView.Adapter<InfoCardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoCardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_info_card, parent, false)
        return InfoCardViewHolder(view)
    }

    override fun onBindViewHolder(holder: InfoCardViewHolder, position: Int) {
        val item = items[position]
        // Each bind starts a new Glide load, so a recycled row's icon is replaced by the current
        // item's icon.
        Glide.with(holder.itemView.context).load(item.iconUrl).into(holder.icon)
        holder.description.text = item.description
    }

    override fun getItemCount() = items.size
}
