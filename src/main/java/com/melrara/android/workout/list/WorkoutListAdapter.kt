/*
 * Shows a workout as a RecyclerView list of section titles, block rows and a finish footer,
 * mapping each DataItem subclass to a view type and holder. Full binds pass each block its data,
 * whether it is the opened row, the listener and whether the workout has started. Partial binds
 * take ACTION payloads sent through the updateData overloads and call the matching BlockViewHolder
 * method, such as attaching an ExoPlayer or showing progress. The opened row lives in companion
 * state, so every adapter instance reads and writes the same value. Recycling and detaching clear
 * the player and close block rows.
 */
package com.melrara.android.workout.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView

import com.melrara.android.R
import com.melrara.android.model.workout.WorkoutBlock
import com.melrara.android.model.workout.WorkoutUpdateRequest
import com.melrara.android.utils.Logger
import com.melrara.android.workout.list.view.holder.BlockViewHolder
import com.melrara.android.workout.list.view.holder.FooterViewHolder
import com.melrara.android.workout.list.view.holder.HeaderViewHolder
import com.melrara.android.workout.view.list.WorkoutListItemProvider

class WorkoutListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_HEADER_TYPE = 0
        const val VIEW_BLOCK_TYPE = 1
        const val VIEW_FOOTER_TYPE = 2
        private const val TAG = "WorkoutAdapter"
        /**
         * Shared by all adapter instances; null means no row is marked opened, and full binds
         * compare it directly with the bound position.
         */
        var openedPosition: Int? = null

        /**
         * Payload values for partial rebinds; any other payload object is ignored by the partial
         * bind.
         */
        enum class ACTION {
            PLAYER_READY, PLAYER_STOPPED,PLAYER_BUFFERING, UPDATE_PROGRESS,
            MARK_DONE,
            MARK_EXPANDABLE,
            HIDE_PROGRESS
        }
    }

    // Shared opened position, 0 when none has been set
    var openedPosition: Int
        get() = Companion.openedPosition ?: 0
        set(value) {
            // Writes go to the companion, so the next full bind of each block row sees the new
            // value.
            Companion.openedPosition = value
        }

    /**
     * Set only by onWorkoutStarted and never reset here; it is passed to every block bind.
     */
    private var isStarted=false

    var data: List<DataItem> = mutableListOf()
        set(value) {
            // Replacing the list redraws all rows, while in-place changes to Block fields need one
            // of the updateData calls instead.
            field = value
            notifyDataSetChanged()
        }
    //Interface
    interface ViewHolderListener : WorkoutListItemProvider {
        fun playAudioAt(position: Int)
        fun onHeaderAdded(position: Int)
        fun onFinishClick()
        fun canHolderOpen():Boolean
        fun onDoneAction(workoutBlock: WorkoutBlock,position: Int,action: WorkoutUpdateRequest.Action)
    }

    var listener: ViewHolderListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        // Unknown view types fall back to a block row.
        return when (viewType) {
            VIEW_HEADER_TYPE ->
                HeaderViewHolder(inflater.inflate(R.layout.li_workout_list_set_header, parent, false))
            VIEW_BLOCK_TYPE -> BlockViewHolder(
                inflater.inflate(
                    R.layout.li_workout_list_item,
                    parent,
                    false
                )
            )
            VIEW_FOOTER_TYPE ->
                FooterViewHolder(
                    inflater.inflate(
                        R.layout.li_workout_finish_button,
                        parent,
                        false
                    )
                )
            else -> BlockViewHolder(
                inflater.inflate(
                    R.layout.li_workout_list_item,
                    parent,
                    false
                )
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed DataItem, so adding a subclass requires adding a
        // view type here.
        return when (val item = data[position]) {
            is DataItem.Title -> VIEW_HEADER_TYPE
            is DataItem.Block -> VIEW_BLOCK_TYPE
            DataItem.Footer -> VIEW_FOOTER_TYPE
        }
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payload: MutableList<Any>
    ) {
        // An empty payload list means a full bind, which super routes to the two-argument
        // onBindViewHolder.
        if (payload.isNotEmpty())
            for (pl in payload) {
                Logger.d(TAG, "onBindViewHolder: $payload position $position")
                // Non-ACTION payloads become null and fall into the empty branch.
                val action = if (pl is ACTION) pl else null
                val item = data[position]
                val blockItem = if (item is DataItem.Block) item else null
                // Actions only affect block rows; for header or footer rows blockHolder is null
                // and every branch does nothing.
                val blockHolder = if (holder is BlockViewHolder) holder else null
                when (action) {
                    ACTION.PLAYER_READY -> {
                        if (blockItem?.exoPlayer != null) {
                            blockHolder?.apply { onPlayerReady(blockItem!!.exoPlayer!!) }
                        }
                    }
                    ACTION.PLAYER_STOPPED ->{
                        blockHolder?.apply {
                            onPlayerStopped()
                        }
                    }
                    ACTION.PLAYER_BUFFERING ->{
                        blockHolder?.apply {
                            onPlayerBuffering()
                        }
                    }
                    ACTION.UPDATE_PROGRESS -> {
                        blockItem?.let { block ->
                            blockHolder?.apply {
                                // Progress is shown against the block's length, so blocks
                                // receiving this action need a non-null blockSeconds.
                                setProgress(
                                    block.progress,
                                    block.block.blockSeconds!!
                                )

                            }
                        }
                    }
                    ACTION.MARK_DONE ->{
                        blockHolder?.bindAsCompleted()
                    }
                    ACTION.MARK_EXPANDABLE ->{
                        listener?.let {
                            // With no listener set, the row is not made expandable.
                            blockHolder?.bindAsExpandable(it)
                        }
                    }
                    ACTION.HIDE_PROGRESS ->{
                        blockHolder?.hideProgress()
                    }
                    null -> {}
                }
            }
        else
            super.onBindViewHolder(holder, position, payload)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        // The cast to Block relies on getItemViewType giving block holders only to Block items.
        when (holder) {
            is BlockViewHolder -> {
                (item as DataItem.Block)

                // For example, with the companion value 3 only the row at position 3 binds as
                // open; when unset it is null and matches no position, unlike the property, which
                // reads 0.
                holder.bind(item,position,Companion.openedPosition == position,listener,isStarted)
            }
            is HeaderViewHolder -> {
                // The listener is told on every header bind, including rebinds after scrolling.
                listener?.onHeaderAdded(position)
                holder.bind((item as DataItem.Title))
            }
            is FooterViewHolder -> {
                holder.bind(listener)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BlockViewHolder) {
            // Unhooking the player keeps a reused view from showing an ExoPlayer that belongs to
            // another block.
            holder.workoutView.getPlayerView().player = null
            holder.removeOpenCloseCallbackAndListeners()
        }
    }

    /**
     * Assigning data already notifies every row; the single-position notify follows it.
     */
    fun updateData(items: List<DataItem>, position: Int) {
        data = items
        notifyItemChanged(position)
    }

    /**
     * Payload variants reach the partial bind, so the payload should be an ACTION.
     */
    fun updateData(pos: Int, payload: Any?) {
        notifyItemChanged(pos, payload)
    }

    /**
     * Sends the payload to every row; non-block rows ignore it.
     */
    fun updateData(payload: Any?) {
        notifyItemRangeChanged(0, data.size, payload)
    }

    fun updateData(position: Int) {
        notifyItemChanged(position)
    }

    fun updateData() {
        notifyItemRangeChanged(0, data.size)
    }

    /**
     * Rebinds all rows so block holders receive the started flag.
     */
    fun onWorkoutStarted() {
        isStarted = true
        updateData()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is BlockViewHolder) {
            // Goes through the property, so an unset opened position is passed as 0.
            holder.closeWithoutAnimation(openedPosition)
        }
    }

    /**
     * Block is mutable; code that changes its fields in place must then notify the matching row.
     */
    sealed class DataItem() {
        class Block(var block: WorkoutBlock) : DataItem() {
            var exoPlayer: ExoPlayer?=null
            var isOpen = false
            var isCompleted = false
            var progress=0
        }

        class Title(val title:String) : DataItem()

        object Footer : DataItem()
    }

}
