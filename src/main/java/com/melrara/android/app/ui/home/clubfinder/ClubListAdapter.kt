/*
 * Shows clubs in a RecyclerView, numbering rows from one, colouring the highlighted row's title,
 * and showing distance in miles when a location is set. setClubs replaces the list and redraws
 * every row, while highlight refreshes only the old and new highlighted rows. Taps on a row or its
 * action button go to the listener with that row's club.
 */
package com.melrara.android.app.ui.home.clubfinder

import android.location.Location
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.databinding.LiClubFinderItemBinding
import com.melrara.android.extensions.getColorFromAttr
import com.melrara.android.extensions.printWithTwoDecimals
import com.melrara.android.model.Club

class ClubListAdapter constructor(val listener: ClubFinderListListener) : RecyclerView.Adapter<ClubListAdapter.ClubViewFinderHolder>() {

    /**
     * A plain var, so assigning it directly skips the redraw that setClubs triggers.
     */
    var items: List<Club> = ArrayList()
    /**
     * Read only at bind time, so a new location shows only after rows are rebound.
     */
    var location: Location? = null

    private var highlightedPosition: Int? = null

    fun setClubs(clubs: List<Club>) {
        items = clubs
        notifyDataSetChanged()
    }

    /**
     * Null clears the highlight. The new and previous rows are both rebound so that only those two
     * titles change colour.
     */
    fun highlight(position: Int?) {
        val previousHighlightedPosition = highlightedPosition
        highlightedPosition = position

        position?.let { notifyItemChanged(position) }
        previousHighlightedPosition?.let { notifyItemChanged(it) }
    }

    inner class ClubViewFinderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Captured once in pixels so that a reused row can restore its original size after a
         * small-text bind.
         */
        private val defaultNumberTextSize = LiClubFinderItemBinding.bind(itemView).textNumber.textSize
        fun bindTo(club: Club, position: Int) {
            val binding = LiClubFinderItemBinding.bind(itemView)
            binding.imageAction.setOnClickListener {
                listener.onClubCtaClicked(club, binding.textTitle)
            }
            binding.root.setOnClickListener {
                listener.onClubItemClicked(club, position)
            }
            binding.textNumber.text = (position + 1).toString()
            // For example, position 99 shows "100", which has three characters, so the text
            // shrinks to 11sp. Otherwise the default pixel size is restored.
            if (binding.textNumber.text.length > 2) {
                binding.textNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            } else {
                binding.textNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultNumberTextSize)
            }
            binding.textTitle.text = club.name
            // Light blue only for the highlighted row. Every other row, and all rows when nothing
            // is highlighted, use the theme's colorOnSurface.
            val textTitleColor = highlightedPosition?.let {
                if (position == it) {
                    ContextCompat.getColor(itemView.context, R.color.brand_light_blue)
                } else {
                    itemView.context.getColorFromAttr(R.attr.colorOnSurface)
                }
            } ?: itemView.context.getColorFromAttr(R.attr.colorOnSurface)
            binding.textTitle.setTextColor(textTitleColor)
            binding.textAddress.text = club.fullAddress
            // Cleared first so that a reused row shows no old distance when location is null.
            binding.textDistance.text = ""
            location?.let {
                binding.textDistance.text = itemView.context.getString(R.string.club_finder_item_label_distance, club.getDistanceInMiles(it).printWithTwoDecimals())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClubViewFinderHolder {
        val inflaterLayout = LayoutInflater.from(parent.context).inflate(R.layout.li_club_finder_item, parent, false)
        return ClubViewFinderHolder(inflaterLayout)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ClubViewFinderHolder, position: Int) {
        val club = items[position]
        holder.bindTo(club, position)
    }
}
