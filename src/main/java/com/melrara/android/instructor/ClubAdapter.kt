/*
 * Shows clubs in a RecyclerView, one row per club, and hands a tapped club to the listener given
 * at construction. Rows come from an internal list: addItems appends to it and removeAllItems
 * empties it, each followed by a full refresh. Every row uses the same layout, whose resource id
 * doubles as the view type, so onCreateViewHolder inflates whatever id getItemViewType returns.
 */
package com.melrara.android.instructor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.model.Club

class ClubAdapter(val listener: ClubAdapterListener) : RecyclerView.Adapter<ClubAdapter.ClubViewHolder>() {

    /**
     * Starts empty and only changes through addItems and removeAllItems.
     */
    private var items: ArrayList<Club> = ArrayList()

    // The view type is the layout resource to inflate (see getItemViewType)
    override fun onCreateViewHolder(parent: ViewGroup, viewLayoutRes: Int): ClubViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(viewLayoutRes, parent, false)
        return ClubViewHolder(v)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ClubViewHolder, position: Int) {
        val club: Club = items[position]
        holder.bindTo(club)
    }

    fun removeAllItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends without clearing and keeps duplicates, so a caller that wants to replace the list
     * calls removeAllItems first.
     */
    fun addItems(newItems: List<Club>) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Changing this id changes the inflated layout for every row, because onCreateViewHolder
     * inflates the view type it is given.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.li_club_instructor_detail
    }

    inner class ClubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindTo(item: Club) {
            itemView.findViewById<TextView>(R.id.clubName).text = item.name
            itemView.setOnClickListener { listener.onClubClicked(item) }
        }
    }
}
