/*
 * Shows clubs in a RecyclerView list that grows page by page, with each row giving the club name
 * and, when the cached location is valid, its distance in miles. Callers append pages with
 * addItems and clear the list with removeAllItems. Binding the final row calls onLastItemBound so
 * the listener can fetch more. Taps on a row or its checkbox go to onClubClicked. cachedLocation
 * is shared by every row and read only at bind time, so rows show a new value only after a notify.
 */
package com.melrara.android.guestpass.clubselection

import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.databinding.ClubSelectionItemBinding
import com.melrara.android.extensions.isValid
import com.melrara.android.model.Club

class ClubAdapter constructor(val listener: ClubAdapterListener) : RecyclerView.Adapter<ClubAdapter.ClubViewHolder>() {
    /**
     * Backing list whose order is the adapter position order.
     */
    private val items = arrayListOf<Club>()
    /**
     * Replacing this does not redraw rows by itself; callers notify the adapter afterwards.
     */
    var cachedLocation: Location = Location("location")

    /**
     * The view type is the layout id returned by getItemViewType, so it is inflated directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewLayoutRes: Int): ClubViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(viewLayoutRes, parent, false)
        return ClubViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ClubViewHolder, position: Int) {
        val item = items[position]
        holder.bindTo(item, cachedLocation)
        // Binding the last row lets the listener load the next page
        if (position == items.size - 1) {
            listener.onLastItemBound()
        }
    }

    fun addItems(newItems: List<Club>) {
        val positionStart = items.size
        items.addAll(newItems)
        // Only the appended range is announced, e.g. with 20 items and 10 new ones, positions 20
        // to 29.
        notifyItemRangeInserted(positionStart, newItems.size)
    }

    fun removeAllItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.club_selection_item
    }

    inner class ClubViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindTo(item: Club, cachedLocation: Location) {
            // Binds to the recycled row view, so every field below is set again on each bind.
            val rowViewBinding = ClubSelectionItemBinding.bind(itemView)

            rowViewBinding.title.text = item.name

            if (cachedLocation.isValid()) {
                // For example, a distance of 3.456 shows as "3.46 mi"; the default locale sets the
                // decimal separator.
                rowViewBinding.subline.text =  "%.2f".format(item.getDistanceInMiles(cachedLocation)) + " mi"
                rowViewBinding.subline.visibility = View.VISIBLE
            } else {
                rowViewBinding.subline.visibility = View.GONE
            }

            // Listeners are set again on each bind so a recycled row reports its current club.
            itemView.setOnClickListener {
                listener.onClubClicked(item)
            }

            rowViewBinding.checkbox.setOnClickListener {
                listener.onClubClicked(item)
            }
        }
    }
}
