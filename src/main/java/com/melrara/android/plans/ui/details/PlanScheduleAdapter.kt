/*
 * Shows a plan's schedule as a RecyclerView list that mixes day headers, activity cards and
 * rest-day rows, and each row kind is inflated from its own layout, whose id also serves as the
 * view type. Callers pass the whole list through submitList. A drag arrives as repeated onRowMoved
 * calls, each of which rebuilds the list, and a final onItemDrop reports the order before and
 * after the drag. data holds the live order, while settledData holds the order at the last submit
 * or drop. Each move also removes a rest day beside the drop spot and gives a replaceable rest day
 * to a header whose only row was dragged away.
 */
package com.melrara.android.plans.ui.details

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.melrara.android.R
import com.melrara.android.databinding.LiPlanScheduleActivityItemBinding
import com.melrara.android.databinding.LiPlanScheduleDateItemBinding
import com.melrara.android.databinding.LiPlanScheduleRestDayBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.setText
import com.melrara.android.extensions.visible
import com.melrara.android.utils.Logger
import java.util.Collections

/**
 * editable turns on the more-options controls. canDragAndDrop is evaluated on every isDraggable
 * call, so its answer can change after construction. Without onDragAndDropSettled no row counts as
 * draggable.
 */
class PlanScheduleAdapter(
    val editable: Boolean = false,
    private var canDragAndDrop: () -> Boolean = { false },
    private val onDragAndDropSettled: ((targetPosition: Int, orderBefore: List<PlanScheduleItem>, orderAfter: List<PlanScheduleItem>) -> Unit)? = null
) : RecyclerView.Adapter<PlanScheduleAdapter.SampleScheduleItemViewHolder>() {

    // Invoked with the bound ActivityItem when its card is tapped.
    var onClick: ((PlanScheduleItem) -> Unit)? = null
    var onNavigate: ((PlanScheduleItem) -> Unit)? = null
    // Invoked from the more-options button of an activity card or a replaceable rest day, and only
    // while the adapter is editable.
    var onMoreOptionsClicked: ((PlanScheduleItem) -> Unit)? = null
    // Every change assigns a new list here instead of mutating the old one, so the snapshot kept
    // in settledData does not follow later moves.
    private var data: List<PlanScheduleItem> = listOf()
    /**
     * Copy of the data used to make a move. This allow us to know what was the position of an item
     * when it was dropped or at the beginning
     */
    private var settledData: List<PlanScheduleItem> = listOf()

    // viewType is the layout id from getItemViewType: it is inflated directly and wrapped in the
    // matching generated binding, and any other id throws.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SampleScheduleItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.li_plan_schedule_activity_item -> SampleScheduleItemViewHolder(LiPlanScheduleActivityItemBinding.bind(view))
            R.layout.li_plan_schedule_date_item -> SampleScheduleItemViewHolder(LiPlanScheduleDateItemBinding.bind(view))
            R.layout.li_plan_schedule_rest_day -> SampleScheduleItemViewHolder(LiPlanScheduleRestDayBinding.bind(view))
            else -> throw IllegalArgumentException()
        }
    }

    // The when has no else branch, so these three subtypes cover every PlanScheduleItem.
    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            is PlanScheduleItem.ActivityItem -> R.layout.li_plan_schedule_activity_item
            is PlanScheduleItem.DayTextItem -> R.layout.li_plan_schedule_date_item
            is PlanScheduleItem.RestDay -> R.layout.li_plan_schedule_rest_day
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: SampleScheduleItemViewHolder, position: Int) {

        val currentItem = data[position]
        when (currentItem) {
            /**
             * Bind activity items to cards
             */
            is PlanScheduleItem.ActivityItem -> {
                holder.bindAsCard(currentItem)
            }
            /**
              Bind items to each date
             */
            is PlanScheduleItem.DayTextItem -> holder.bind(currentItem)
            /**
             * Bind items to rest days
             */
            is PlanScheduleItem.RestDay -> {
                holder.bind(currentItem)
            }
        }
    }

    // True only when all three hold: the caller's lambda returns true, a settle callback exists,
    // and the row is an ActivityItem whose canBeDragged() is true. Headers and rest days always
    // give false.
    fun isDraggable(absoluteAdapterPosition: Int): Boolean =
        canDragAndDrop() && onDragAndDropSettled != null && (data[absoluteAdapterPosition] as? PlanScheduleItem.ActivityItem)?.canBeDragged() == true

    // The same list becomes both the live order and the settled snapshot, so the first drop is
    // compared against it.
    fun submitList(planScheduleItems: List<PlanScheduleItem>) {
        this.data = planScheduleItems
        this.settledData = planScheduleItems

        notifyItemRangeInserted(0, planScheduleItems.size)
    }

    // Called for each step of a drag. It moves the row inside a copy, adjusts rest days around it,
    // then publishes the copy and notifies the RecyclerView. A rejected move returns before
    // anything changes.
    fun onRowMoved(fromPosition: Int, toPosition: Int) {
        val items = data.toMutableList()
        Logger.d(TAG, "onRowMoved: from: $fromPosition to $toPosition")

        // Move items between second position from start
        val isValidTargetPosition = toPosition > 0 && toPosition < data.size - 1
        // -1 means nothing was removed or added, and the notifications below check for it.
        var removeIndex = -1
        var addIndex = -1
        // Index 0 is never a source or a target, and the last index is never a target. For a list
        // of 5 only targets 1 to 3 pass.
        if (fromPosition <= 0 || toPosition <= 0 || fromPosition >= data.size ||
            !isValidTargetPosition
        ) return
        // Swap items to see the changes in the list
        if (fromPosition < toPosition) {
            // Adjacent swaps carry the row to toPosition, and every row in between shifts one step
            // toward fromPosition. For example, [H_A, X, H_B, Y, Z] moving 1 to 3 becomes [H_A,
            // H_B, Y, X, Z].
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }

        // Drop a rest day next to the target position
        removeIndex =
            if (items[toPosition + 1] is PlanScheduleItem.RestDay) toPosition + 1 else if (
                items[toPosition - 1] is PlanScheduleItem.RestDay
            ) toPosition - 1 else removeIndex
        // toPosition ± 1 is always in range because the target lies between 1 and size - 2. The
        // row after the target is checked first, so at most one rest day is removed.
        if (removeIndex != -1) {
            Logger.d(
                TAG,
                "removed from: $removeIndex"
            )
            items.removeAt(removeIndex)
        }

        // add REST DAY if the item change day

        val itemAboveMoved = data[fromPosition - 1]
        val beforeMovedItem = data[fromPosition - 1].javaClass.simpleName
        val afterMovedItem = data.getOrNull(fromPosition + 1)?.javaClass?.simpleName
        Logger.d(
            TAG,
            "onRowMoved: data[fromPosition - 1]:$beforeMovedItem,  data[fromPosition + 1]:$afterMovedItem"
        )
        // This check reads the original data rather than items, so it tests the header that sat
        // directly above the dragged row before the move.
        if (itemAboveMoved is PlanScheduleItem.DayTextItem) {
            // The header's day is left empty when the dragged item was followed by another header
            // or by the end of the list, so a RestDay carrying that header's date is added.
            if (data.size == fromPosition + 1 || data.getOrNull(fromPosition + 1) is PlanScheduleItem.DayTextItem) {
                // Moving down leaves the header at fromPosition - 1, so the rest day goes right
                // after it. In the example above, H_A is followed by H_B, so the list becomes
                // [H_A, RestDay, H_B, Y, X, Z], with insertion at 1.
                addIndex = fromPosition
                // Moving up shifts rows toPosition..fromPosition - 1 down by one. The insert goes
                // to fromPosition + 1 when that index is the end of items or a header, and
                // otherwise to fromPosition.
                if (fromPosition > toPosition) {
                    addIndex =
                        if (fromPosition + 1 == items.size || items.getOrNull(fromPosition + 1) is PlanScheduleItem.DayTextItem) {
                            fromPosition + 1
                        } else {
                            fromPosition
                        }
                }
                Logger.d(
                    TAG,
                    "onRowMoved adding: Rest day in $addIndex"
                )
                // The added rest day is replaceable, which lets its more-options button show in
                // editable mode, and it carries the header's date.
                items.add(addIndex, PlanScheduleItem.RestDay(true, itemAboveMoved.taskDate))
            }
        }

        // The copy is published first. Then the move, removal and insertion are notified in that
        // order, each index having been computed on the list as it stood after the earlier step.
        data = items.toList()
        notifyItemMoved(fromPosition, toPosition)
        if (removeIndex != -1) {
            notifyItemRemoved(removeIndex)
        }
        if (addIndex != -1) {
            notifyItemInserted(addIndex)
        }
    }

    /**
     * A dragged item has been dropped at [targetPosition].
     */
    fun onItemDrop(targetPosition: Int) {
        // The listener gets the order from the last submit or drop together with the current
        // order. The current order then becomes the new baseline, so the next drag reports only
        // its own changes.
        this.onDragAndDropSettled?.invoke(targetPosition, settledData, data)
        this.settledData = data
    }

    // One holder class serves all three row kinds. Only the binding passed to the chosen
    // constructor is set, so bind calls meant for another kind do nothing through the safe calls,
    // and the View constructor leaves all three bindings null.
    inner class SampleScheduleItemViewHolder : RecyclerView.ViewHolder {
        private var dayTextBinding: LiPlanScheduleDateItemBinding? = null
        private var restDayBinding: LiPlanScheduleRestDayBinding? = null
        private var activityItemBinding: LiPlanScheduleActivityItemBinding? = null

        constructor(binding: LiPlanScheduleDateItemBinding) : super(binding.root) {
            dayTextBinding = binding
        }

        constructor(binding: LiPlanScheduleRestDayBinding) : super(binding.root) {
            restDayBinding = binding
        }

        constructor(binding: LiPlanScheduleActivityItemBinding) : super(binding.root) {
            activityItemBinding = binding
        }

        constructor(view: View) : super(view)

        fun bind(item: PlanScheduleItem.DayTextItem) {
            dayTextBinding?.planScheduleDate?.setText(item.dayText)
        }

        fun bind(
            item: PlanScheduleItem.RestDay
        ) {
            // A rest day shows its more-options button only when the adapter is editable and the
            // item is replaceable, such as rest days added by onRowMoved.
            if (editable && item.isReplaceable) {
                restDayBinding?.planScheduleRestDayMoreOptions?.visible()
                restDayBinding?.planScheduleRestDayMoreOptions?.setOnClickListener {
                    onMoreOptionsClicked?.invoke(item)
                }
            } else {
                restDayBinding?.planScheduleRestDayMoreOptions?.gone()
            }
        }

        /**
         * Sets the card's listener, title, subtitle visibility, image, icon and more-options state
         * on every bind, so a recycled holder does not keep a shown or hidden state from the row
         * it showed before.
         */
        fun bindAsCard(item: PlanScheduleItem.ActivityItem) {
            activityItemBinding?.run {
                cardContainer.setOnClickListener {
                    onClick?.invoke(item)
                }

                planScheduleActivityTitle.setText(item.title)

                if (item.subtitle != null) {
                    planScheduleActivitySubtitle.setText(item.subtitle)
                    planScheduleActivitySubtitle.visible()
                } else {
                    planScheduleActivitySubtitle.gone()
                }

                planScheduleActivityImage.apply {
                    // clipToOutline makes the image follow the view's outline shape. Glide loads
                    // the poster center-cropped and cross-fades it in.
                    clipToOutline = true
                    Glide.with(this)
                        .load(item.poster)
                        .apply(RequestOptions.centerCropTransform())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(this)
                }

                planScheduleActivityIcon.apply {
                    // A non-null icon is tinted translucent gray and shown, and a null icon hides
                    // the view.
                    item.icon?.let {
                        setColorFilter(
                            ContextCompat.getColor(
                                planScheduleActivityMoreOptions.context,
                                R.color.brand_light_gray_01_alpha_50
                            )
                        )
                        setImageResource(it)
                        visible()
                    } ?: gone()
                }

                if (editable) {
                    // In editable mode a completed item gets a non-clickable green check and a
                    // translucent gray foreground over the card. Other items get the foreground
                    // cleared and a button that opens more options.
                    if (item.isCompleted) {
                        planScheduleActivityMoreOptions.setOnClickListener(null)
                        planScheduleActivityMoreOptions.setImageResource(R.drawable.ic_check_blue)
                        planScheduleActivityMoreOptions.setColorFilter(
                            ContextCompat.getColor(
                                planScheduleActivityMoreOptions.context,
                                R.color.brand_dark_green
                            )
                        )
                        cardContainer.setCardForegroundColor(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    root.context,
                                    R.color.brand_light_gray_01_alpha_50
                                )
                            )
                        )
                    } else {
                        cardContainer.setCardForegroundColor(null)
                        planScheduleActivityMoreOptions.setImageResource(R.drawable.ic_more_vert_15)
                        planScheduleActivityMoreOptions.setOnClickListener {
                            onMoreOptionsClicked?.invoke(item)
                        }
                    }
                    planScheduleActivityMoreOptions.visible()
                } else {
                    planScheduleActivityMoreOptions.gone()
                }
            }
        }

        /**
         * While a row is dragged its drag handle replaces the more-options button, and onDropped
         * swaps the two back.
         */
        fun onDragged() {
            activityItemBinding?.dragHandle?.visible()
            activityItemBinding?.planScheduleActivityMoreOptions?.gone()
        }

        fun onDropped() {
            activityItemBinding?.dragHandle?.gone()
            activityItemBinding?.planScheduleActivityMoreOptions?.visible()
        }
    }

    companion object {
        private const val TAG = "PlanScheduleAdapter"
    }
}
