/*
 * Binds radio station cards to rows showing a radio button, image, title and subtitle, and keeps a
 * single row checked. A row tap records its position, rebinds every row so only that row is
 * checked, and forwards the card to the listener.
 */
package com.melrara.android.select.radio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrara.android.R
import com.melrara.android.databinding.ViewRadioStationBinding
import com.melrara.android.extensions.loadUrl
import com.melrara.android.model.station.radio.Card

class StationAdapter(
    val listener: RadioClickListener
) : RecyclerView.Adapter<StationAdapter.StationViewHolder>() {
    /**
     * Index of the checked row; it starts at 0 to match the activity preselecting the first card.
     */
    private var lastPosition = 0

    var items: List<Card> = arrayListOf()
        set(value) {
            field = value
            // Replacing the list redraws every row, but lastPosition keeps its value.
            notifyDataSetChanged()
        }

    inner class StationViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(card: Card, position: Int) {
            val binding = ViewRadioStationBinding.bind(itemView)
            itemView.setOnClickListener {
                lastPosition = adapterPosition
                // Rebinding all rows unchecks the previous choice, because bind recomputes
                // isChecked from lastPosition.
                notifyItemRangeChanged(0, items.size)
                listener.onRadioClicked(card)
            }
            binding.radioStationSelectOption.isChecked = position == lastPosition

            card.imageUrl?.let {
                binding.radioStationImage.loadUrl(it)
            }

            // A null title or subtitle sets empty text, so a recycled view does not keep another
            // card's text.
            binding.radioStationName.text = card.title ?: ""
            binding.radioStationDescription.text = card.subtitle ?: ""
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StationViewHolder {
        return StationViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.view_radio_station, parent, false)
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: StationViewHolder, position: Int) {
        items[position].let { holder.bind(it, position) }
    }
}
