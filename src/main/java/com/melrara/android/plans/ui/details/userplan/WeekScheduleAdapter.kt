/*
 * Shows a list of plan weeks in which each row holds a nested vertical list of that week's
 * schedule items. Each view holder creates its own PlanScheduleAdapter and ItemTouchHelper once,
 * using the isEditable and canDragAndDrop values current at that moment. A drag that settles in a
 * nested list is passed to onDragSettled together with the position of the week row it happened
 * in. A recycled row is hidden, and it is shown again only when bind finds a non-empty list of
 * days.
 */
package com.melrara.android.plans.ui.details.userplan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.databinding.ViewItemWeekScheduleBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.plans.data.userplan.PlanScheduleWeek
import com.melrara.android.plans.ui.details.PlanScheduleAdapter
import com.melrara.android.plans.ui.details.PlanScheduleItem
import com.melrara.android.plans.ui.details.toPLanScheduleUIModels

/**
 * isEditable is read when a holder is created, so changing it later affects only holders created
 * afterwards, while planAllowRestDayReplacements and the click callbacks are read again on every
 * bind.
 */
class WeekScheduleAdapter(
    var isEditable: Boolean = false,
    var planAllowRestDayReplacements: Boolean = false,
    var onMoreOptionsClicked: ((PlanScheduleItem) -> Unit)? = null,
    var onItemCLicked: ((PlanScheduleItem) -> Unit)? = null,
    var canDragAndDrop: () -> Boolean,
    var onDragSettled: (Int, Int, List<PlanScheduleItem>) -> Unit,
) : ListAdapter<PlanScheduleWeek, WeekScheduleAdapter.WeekScheduleViewHolder>(
    DIFF_UTIL_CALLBACK_WEEK_SCHEDULE
) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WeekScheduleViewHolder {

        val binding = ViewItemWeekScheduleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false

        )
        return WeekScheduleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WeekScheduleViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onViewRecycled(holder: WeekScheduleViewHolder) {
        holder.reset()
    }

    inner class WeekScheduleViewHolder(private val weekScheduleBinding: ViewItemWeekScheduleBinding) :
        RecyclerView.ViewHolder(weekScheduleBinding.root) {

        /**
         * settledData is dropped, and the outer row's absoluteAdapterPosition is sent in its
         * place, so the receiver learns which week the items moved in; it is
         * RecyclerView.NO_POSITION (-1) if the row is no longer in the adapter.
         */
        private val planScheduleAdapter = PlanScheduleAdapter(
            editable = isEditable,
            canDragAndDrop = canDragAndDrop,
            onDragAndDropSettled = { targetPosition, settledData, newUIdata ->
                onDragSettled(targetPosition, absoluteAdapterPosition, newUIdata)
            }
        )

        /**
         * The helper is attached in bind rather than here, because the nested RecyclerView is only
         * given its adapter there.
         */
        private val callback = ItemMoveCallback(planScheduleAdapter)
        private val touchHelper = ItemTouchHelper(callback)

        fun bind(planScheduleWeek: PlanScheduleWeek) {

            weekScheduleBinding.planScheduleList.layoutManager =
                LinearLayoutManager(weekScheduleBinding.planScheduleList.context)
            // Nested scrolling is turned off so that the outer list handles scrolling for the rows
            // inside it.
            weekScheduleBinding.planScheduleList.isNestedScrollingEnabled = false

            // If days is null or empty, nothing is touched, so a row that was recycled stays
            // hidden.
            planScheduleWeek.days?.let {
                if (it.isNotEmpty()) {
                    // show list
                    val uiModelItems = planScheduleWeek.toPLanScheduleUIModels(
                        isEditable && planAllowRestDayReplacements
                    )

                    touchHelper.attachToRecyclerView(weekScheduleBinding.planScheduleList)

                    weekScheduleBinding.planScheduleList.adapter = planScheduleAdapter
                    // The callbacks are copied on every bind so that changes to the outer
                    // adapter's properties reach the nested adapter.
                    planScheduleAdapter.onClick = onItemCLicked
                    planScheduleAdapter.onMoreOptionsClicked =
                        onMoreOptionsClicked
                    planScheduleAdapter.submitList(uiModelItems)
                    // This forces a redraw of every row on top of the diff from submitList, so a
                    // 7-day week refreshes positions 0 to 6 even when DiffUtil finds them
                    // unchanged.
                    planScheduleAdapter.notifyItemRangeChanged(0, uiModelItems.size)
                    weekScheduleBinding.planScheduleList.visible()
                }
            }
        }

        fun reset() {
            weekScheduleBinding.planScheduleList.gone()
        }
    }

    companion object {
        /**
         * Rows count as the same week when their week values match, and they are redrawn only when
         * the whole PlanScheduleWeek is no longer equal.
         */
        private val DIFF_UTIL_CALLBACK_WEEK_SCHEDULE =
            object : DiffUtil.ItemCallback<PlanScheduleWeek>() {
                override fun areItemsTheSame(
                    oldItem: PlanScheduleWeek,
                    newItem: PlanScheduleWeek
                ): Boolean {
                    return oldItem.week == newItem.week
                }

                override fun areContentsTheSame(
                    oldItem: PlanScheduleWeek,
                    newItem: PlanScheduleWeek
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }

}
