/*
 * Shows workout tiles in a RecyclerView where one tile at a time is selected, tracked by the
 * shared lastPosition index. Assigning items resets the selection to the first row and redraws
 * everything, and tapping a row moves lastPosition and redraws again. Each bind styles the row
 * from that index and reports the selected tile to the listener.
 */
package com.melrara.android.workout.builder

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.melrara.android.R
import com.melrara.android.databinding.ViewSmartWorkoutTileBinding
import com.melrara.android.extensions.loadUrl
import com.melrara.android.model.workout.SmartWorkoutTile

class SmartWorkoutTileAdapter(
    val listener: SmartWorkoutTileClickListener
) : RecyclerView.Adapter<SmartWorkoutTileAdapter.SmartWorkoutTileHolder>() {

    var items: List<SmartWorkoutTile> = ArrayList()
        set(value) {
            field = value
            // Selection returns to index 0, so with a non-empty list the first tile is highlighted
            // and reported as soon as it is bound.
            lastPosition = 0
            notifyDataSetChanged()
        }

    private var lastPosition: Int = 0

    inner class SmartWorkoutTileHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(smartWorkoutTile: SmartWorkoutTile, position: Int) {
            val binding = ViewSmartWorkoutTileBinding.bind(itemView)

            var background = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_outline_gray)
            binding.root.setOnClickListener {
                // Uses the holder's current adapter position rather than the position passed to
                // bind, then rebinds every row so the old and new selections both restyle.
                lastPosition = bindingAdapterPosition
                notifyDataSetChanged()
            }
            var fontBold = Typeface.NORMAL

            // The selected tile is highlighted and reported to the listener
            if (lastPosition == position) {
                // Runs on every bind of the selected row, not only on taps, so any full refresh
                // reports the same tile again.
                listener.onTileClicked(smartWorkoutTile)
                background = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_outline_brand_blue)
                fontBold = Typeface.BOLD
            }

            binding.smartWorkoutTileName.setTypeface(null, fontBold)
            binding.root.background = background

            binding.smartWorkoutTileName.text = smartWorkoutTile.name
            binding.smartWorkoutTileImage.loadUrl(smartWorkoutTile.icon)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartWorkoutTileHolder {
        return SmartWorkoutTileHolder(
                LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.view_smart_workout_tile, parent, false)
        )
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: SmartWorkoutTileHolder, position: Int) {
        holder.bind(items[position], position)
    }
}
