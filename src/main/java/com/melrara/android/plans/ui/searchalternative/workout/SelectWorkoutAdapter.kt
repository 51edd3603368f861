/*
 * Renders selectable workout rows in a RecyclerView, diffing submitted lists by stream id for
 * identity and by data-class equality for content. Callers set three callbacks: selection, card
 * taps from the title or banner, and a hook that fires when the last row is bound and can drive
 * paging. Each bind loads the poster through Glide, fills the text fields and rewires the click
 * listeners for that item.
 */
package com.melrara.android.plans.ui.searchalternative.workout

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melrara.android.R
import com.melrara.android.databinding.ViewItemSelectableWorkoutBinding
import com.melrara.android.extensions.setText

class SelectWorkoutAdapter : ListAdapter<SelectableWorkout, SelectWorkoutAdapter.SelectableWorkoutViewHolder>(object :
    DiffUtil.ItemCallback<SelectableWorkout>() {
    /**
     * A matching stream id marks the same row, so DiffUtil treats a changed item as an update
     * rather than a removal plus an insertion.
     */
    override fun areItemsTheSame(
        oldItem: SelectableWorkout,
        newItem: SelectableWorkout
    ): Boolean {
        return oldItem.stream.id == newItem.stream.id
    }

    /**
     * Full data-class equality, so a change in isSelected or in the stream value triggers a rebind
     * of that row.
     */
    override fun areContentsTheSame(
        oldItem: SelectableWorkout,
        newItem: SelectableWorkout
    ): Boolean {
        return oldItem == newItem
    }
}
) {

    // Invoked only when the check icon is tapped on an item that is not already selected; the
    // adapter never changes selection itself, so the caller must submit an updated list.
    var onWorkoutSelected: ((SelectableWorkout) -> Unit)? = null
    var onCardClicked: ((SelectableWorkout) -> Unit)? = null
    // Fires every time the final position is bound, rebinds included, so the same end of the list
    // can be reported more than once.
    var onLastItemBind: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableWorkoutViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // The view type is the layout id returned by getItemViewType; any other id throws, so a
        // new row type needs its own branch here.
        val binding = when (viewType) {
            R.layout.view_item_selectable_workout -> {
                ViewItemSelectableWorkoutBinding.bind(view)
            }

            else -> throw IllegalArgumentException()
        }
        return SelectableWorkoutViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: SelectableWorkoutViewHolder,
        position: Int
    ) {
        // Runs before binding; with an empty list no position is bound, so the hook never fires.
        if (position == itemCount - 1) {
            onLastItemBind?.invoke()
        }
        holder.bind(getItem(position))
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.view_item_selectable_workout
    }

    inner class SelectableWorkoutViewHolder(
        private var binding: ViewItemSelectableWorkoutBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(selectableWorkout: SelectableWorkout) {
            binding.apply {
                Glide.with(imageBanner).load(selectableWorkout.stream.poster)
                    .into(imageBanner)
                textTitle.text = selectableWorkout.stream.name
                textSubtitle.setText(selectableWorkout.stream.secondaryInformation)
                textDuration.text = selectableWorkout.stream.displayDurationText
                selectIcon.isChecked = selectableWorkout.isSelected
                // The listeners capture this bind's item and are replaced on every bind, so a
                // recycled holder does not report the workout it showed before.
                binding.selectIcon.setOnClickListener {
                    if (!selectableWorkout.isSelected) {
                        onWorkoutSelected?.invoke(selectableWorkout)
                    }
                }
                textTitle.setOnClickListener {
                    onCardClicked?.invoke(selectableWorkout)
                }
                imageBanner.setOnClickListener {
                    onCardClicked?.invoke(selectableWorkout)
                }
            }
        }
    }
}
