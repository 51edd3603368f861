/*
 * Shows upcoming class cards in a RecyclerView. Each row is inflated from one card layout and
 * drawn by the card view itself, which gets the listener for its taps. Assigning a whole list
 * replaces the items and redraws everything, while updateItem swaps one card in place by id and
 * refreshes only that row.
 */
package com.melrara.android.instructor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.classes.TimelineItemListener
import com.melrara.android.classes.list.ClassCard
import com.melrara.android.databinding.LiClassCardBinding

class UpcomingClassesAdapter(val listener: TimelineItemListener) :
        RecyclerView.Adapter<UpcomingClassesAdapter.UpcomingSchedulerViewHolder>() {

    /**
     * The setter keeps the caller's list itself, so updateItem writes into that same list.
     */
    var items: ArrayList<ClassCard> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The view type is ignored; every row is the same class card layout, wrapped in its binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewLayoutRes: Int): UpcomingSchedulerViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.li_class_card, parent, false)
        val binding = LiClassCardBinding.bind(v)
        return UpcomingSchedulerViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: UpcomingSchedulerViewHolder, position: Int) {
        val upcomingClass: ClassCard = items[position]
        holder.bindTo(upcomingClass)
    }

    fun updateItem(updatedClass: ClassCard) {
        val indexOfUpdatedItem = items.indexOfFirst {
            // Matches by id, and the first card with that id is replaced. An id not in the list
            // changes nothing.
            it is ClassCard && it.id == updatedClass.id
        }

        if (indexOfUpdatedItem != -1) {
            items[indexOfUpdatedItem] = updatedClass
            notifyItemChanged(indexOfUpdatedItem)
        }
    }

    inner class UpcomingSchedulerViewHolder(binding: LiClassCardBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * bindTo does nothing while this is null.
         */
        private var bindingCard: LiClassCardBinding? = binding

        fun bindTo(classCard: ClassCard) {
            bindingCard?.timelineCard?.apply {
                // Naming the transition after the card id lets shared-element transitions match
                // this row's card by class.
                ViewCompat.setTransitionName(this, classCard.id.toString())
                updateView(classCard, listener)
            }
        }
    }
}
