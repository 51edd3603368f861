/*
 * Lists calendars in a RecyclerView and checks the row whose id equals the id given at
 * construction. A tap on a row or on its checkbox reports that calendar to the listener. addItems
 * only appends to the backing list and sends no change notification, so rows show whatever the
 * list holds when the RecyclerView next binds.
 */
package com.melrara.android.calendar.calendarselection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrara.android.R
import com.melrara.android.databinding.CalendarSelectionItemBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible

class CalendarAdapter(
    val listener: CalendarSelectionListener,
    val calendarSelectedId: Long
) : RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder>() {

    private var items: ArrayList<Calendar> = arrayListOf()

    /**
     * viewLayoutRes is the view type, which getItemViewType sets to the row layout id, so it can
     * be inflated directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewLayoutRes: Int): CalendarViewHolder =
        CalendarViewHolder(
            LayoutInflater.from(parent.context).inflate(viewLayoutRes, parent, false)
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
        holder.bindTo(items[position])
    }

    fun addItems(newItems: List<Calendar>) {
        items.addAll(newItems)
    }

    /**
     * Returning the layout id as the single view type lets onCreateViewHolder inflate it without a
     * separate mapping.
     */
    override fun getItemViewType(position: Int) = R.layout.calendar_selection_item

    inner class CalendarViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val binding = CalendarSelectionItemBinding.bind(itemView)

        fun bindTo(item: Calendar) {
            // A null name hides the title, while a non-null name sets and shows it, so recycled
            // rows never keep an earlier title state.
            item.name?.let {
                binding.title.text = it
                binding.title.visible()
            } ?: binding.title.gone()
            binding.subline.text = item.accountName
            binding.subline.visible()

            // The row and the checkbox report the same item, so either tap selects it.
            itemView.setOnClickListener {
                listener.onCalendarSelected(item)
            }
            binding.checkbox.setOnClickListener {
                listener.onCalendarSelected(item)
            }

            // Set in both directions so recycled views don't keep a stale check
            binding.checkbox.isChecked = item.id == calendarSelectedId
        }
    }
}
