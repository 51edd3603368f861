/*
 * Binds a list of workout blocks to RecyclerView rows. Each row shows the block's poster, cropped
 * to fill the image, along with its title and a play button that is either shown or removed
 * according to the block's flag. A click on the row passes that block to onBlockClicked. Both
 * properties are read at bind and click time, so a new callback takes effect for rows already
 * shown. The adapter does not notify itself, so a new list needs a notify call to appear.
 */
package com.melrara.android.app.ui.workouts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.melrara.android.databinding.WorkoutDetailsBlockItemBinding
import com.melrara.android.extensions.loadUrlCenterCrop

class WorkoutBlocksAdapter(
    var workoutBlocks: List<WorkoutDetailsBlockData> = listOf(),
    var onBlockClicked: ((WorkoutDetailsBlockData) -> Unit)? = null
) : RecyclerView.Adapter<WorkoutBlocksAdapter.WorkoutBlockViewHolder>() {

    /**
     * Declared inner so that bind can read the adapter's current onBlockClicked.
     */
    inner class WorkoutBlockViewHolder(val itemBinding: WorkoutDetailsBlockItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(blockData: WorkoutDetailsBlockData) {
            // A null poster URL is passed on as an empty string.
            itemBinding.workoutBlockImage.loadUrlCenterCrop(blockData.posterUrl.orEmpty())
            itemBinding.workoutBlockImage.clipToOutline = true
            itemBinding.workoutBlockName.text = blockData.title
            // GONE also frees the button's layout space, whereas INVISIBLE would keep it.
            itemBinding.showBlockVideoButton.visibility =
                if (blockData.isPlayButtonVisible) View.VISIBLE else View.GONE
            // Set again on every bind, so a recycled row always reports the block it currently
            // shows.
            itemBinding.root.setOnClickListener {
                onBlockClicked?.invoke(blockData)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WorkoutBlockViewHolder {
        val from = LayoutInflater.from(parent.context)

        val binding = WorkoutDetailsBlockItemBinding.inflate(from, parent, false)

        return WorkoutBlockViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: WorkoutBlockViewHolder,
        position: Int
    ) {
        holder.bind(workoutBlocks[position])
    }

    override fun getItemCount(): Int {
        return workoutBlocks.size
    }

}
