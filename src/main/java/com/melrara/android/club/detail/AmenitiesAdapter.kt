/*
 * Shows a list of amenities in a RecyclerView, each row showing the amenity's description and a
 * fees icon only when the item's fee flag is "Y". getItemViewType returns the row layout resource
 * itself, which onCreateViewHolder then inflates directly, so every row uses one layout. addItems
 * appends to the held list and redraws everything.
 */
package com.melrara.android.club.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.model.club.AmenityWrapper

class AmenitiesAdapter : RecyclerView.Adapter<AmenitiesAdapter.AmenityViewHolder>() {

    private var items = ArrayList<AmenityWrapper>()

    /**
     * viewLayoutRes is the layout id returned by getItemViewType, so it can be passed straight to
     * inflate.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewLayoutRes: Int): AmenityViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewLayoutRes, parent, false)
        return AmenityViewHolder(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: AmenityViewHolder, position: Int) {
        val item = items[position]
        holder.bindTo(item)
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows each amenity twice.
     */
    fun addItems(newItems: List<AmenityWrapper>) {
        this.items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = R.layout.club_detail_amenities_item

    inner class AmenityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val amenityTextView: TextView = itemView.findViewById(R.id.amenity)
        private val feesApplyIcon: TextView = itemView.findViewById(R.id.feesApplyIcon)

        fun bindTo(item: AmenityWrapper) = with(itemView) {
            // A null amenity or description gives an empty row text instead of "null".
            amenityTextView.text = item.amenity?.description.orEmpty()
            // Any other value, including null or lowercase "y", hides the icon with gone so it
            // takes no space.
            if (item.feeBasedFlag == "Y") {
                feesApplyIcon.visible()
            } else {
                feesApplyIcon.gone()
            }
        }
    }
}
