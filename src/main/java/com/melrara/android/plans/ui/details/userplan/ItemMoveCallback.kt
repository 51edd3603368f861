/*
 * ItemTouchHelper calls this callback. It asks the adapter, row by row, whether a drag may start.
 * It forwards every swap while the finger moves, and tells the view holder when dragging begins
 * and ends so the row can change its look.
 */
package com.melrara.android.plans.ui.details.userplan

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.plans.ui.details.PlanScheduleAdapter

/**
 * Drag (long press, up or down) of the draggable rows of one week's [PlanScheduleAdapter]; no swipe.
 * Each move goes to onRowMoved, and the drop to onItemDrop with the row's final position.
 */
class ItemMoveCallback(private val adapter: PlanScheduleAdapter) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val position = viewHolder.absoluteAdapterPosition
        // A holder with no position, such as a row being removed, is refused before the adapter is
        // asked.
        val draggable = position != RecyclerView.NO_POSITION && adapter.isDraggable(position)
        return makeMovementFlags(if (draggable) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0, 0)
    }

    override fun isLongPressDragEnabled(): Boolean = true

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returning true tells ItemTouchHelper the swap is done, so the adapter must already have
        // moved its data and notified the change.
        adapter.onRowMoved(viewHolder.absoluteAdapterPosition, target.absoluteAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            (viewHolder as? PlanScheduleAdapter.SampleScheduleItemViewHolder)?.onDragged()
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        (viewHolder as? PlanScheduleAdapter.SampleScheduleItemViewHolder)?.onDropped()
        // The position is read after super.clearView and passed on as is, even if it is
        // NO_POSITION.
        adapter.onItemDrop(viewHolder.absoluteAdapterPosition)
    }
}
