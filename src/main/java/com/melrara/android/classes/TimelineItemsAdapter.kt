/*
 * Feeds a RecyclerView a mixed, untyped list of timeline rows: DateTime day headings, ClassCard
 * and CCSCard cards, and String messages for empty days, each mapped to a layout by its runtime
 * type. The view type from getItemViewType is the layout resource id itself, which
 * onCreateViewHolder inflates and matches to a binding, so the two must stay in step. One
 * ClassViewHolder class wraps whichever binding was built, and its bindTo overloads fill it.
 * Reservable class cards subscribe to updates through the listener when bound and unsubscribe when
 * their holder is recycled. Sticky time headers come from the StickyRecyclerHeadersAdapter side,
 * keyed by each TimelineCard's start value.
 */
package com.melrara.android.classes

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.melrara.android.R
import com.melrara.android.classes.list.CCSCard
import com.melrara.android.classes.list.ClassCard
import com.melrara.android.classes.list.ClassCardListener
import com.melrara.android.classes.list.ClassCardType
import com.melrara.android.classes.list.TimelineCard
import com.melrara.android.classes.list.TimelineCardTimeHeader
import com.melrara.android.classes.list.toClassCard
import com.melrara.android.databinding.LiClassCardBinding
import com.melrara.android.databinding.LiClassesDateItemBinding
import com.melrara.android.databinding.LiClassesEmptyDayBinding
import com.melrara.android.databinding.LiClassesTimeItemBinding
import com.melrara.android.model.classes.GroupClass

import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class TimelineItemsAdapter(
    val listener: TimelineItemListener,
) : RecyclerView.Adapter<TimelineItemsAdapter.ClassViewHolder>(),
    StickyRecyclerHeadersAdapter<TimelineItemsAdapter.ClassViewHolder> {

    /**
     * Rows in display order; each element's type decides its layout, binding and header id.
     */
    private var items = ArrayList<Any>()
    /**
     * Main-thread handler shared by every holder; recycling removes a holder's callbacks from it.
     */
    val handlerAdapter = Handler(Looper.getMainLooper())

    override fun onCreateViewHolder(parent: ViewGroup, viewLayoutRes: Int): ClassViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewLayoutRes, parent, false)
        // Only the three layouts that getItemViewType returns are accepted here; the time header
        // layout is inflated separately in onCreateHeaderViewHolder.
        return when (viewLayoutRes) {
            R.layout.li_class_card -> ClassViewHolder(LiClassCardBinding.bind(view))
            R.layout.li_classes_date_item -> ClassViewHolder(LiClassesDateItemBinding.bind(view))
            R.layout.li_classes_empty_day -> ClassViewHolder(LiClassesEmptyDayBinding.bind(view))
            else -> throw IllegalArgumentException()
        }
    }

    override fun getItemCount(): Int = items.size

    // binds the data to display at the specified position
    override fun onBindViewHolder(holder: ClassViewHolder, position: Int) {
        val item = items[position]

        // determine item type for populating views
        when (item) {
            is DateTime -> holder.bindTo(item).also {
                // Only DateTime and ClassCard rows report the first date; a String or CCSCard at
                // position 0 reports nothing.
                if (position == 0) listener.onFirstItemBound(item)
            }
            is ClassCard -> holder.bindTo(item).also {
                if (position == 0) listener.onFirstItemBound(item.startDateTime)
            }
            is CCSCard -> holder.bindTo(item)
            is String -> holder.bindTo(item)
        }

        // determine whether the item is the last one
        if (position == items.size - 1) listener.onLastItemBound()
    }

    override fun getItemViewType(position: Int): Int {
        // The returned value doubles as the layout to inflate. Anything other than DateTime,
        // ClassCard or String, such as a CCSCard, gets the card layout, which is why CCSCard binds
        // through bindingCard.
        return when (val item = items[position]) {
            is DateTime ->
                R.layout.li_classes_date_item
            is ClassCard ->
                R.layout.li_class_card
            is String ->
                R.layout.li_classes_empty_day
            else ->
                R.layout.li_class_card
        }
    }

    // custom functions
    @SuppressLint("NotifyDataSetChanged")
    fun addItems(newItems: List<Any>) {
        // The old size is where the new range starts: 10 rows plus 5 new ones notifies an
        // insertion at 10 with count 5.
        val initialIndex = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(initialIndex, newItems.size)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addPastItems(newItems: List<Any>) {
        // Each element goes to index 0 in turn, so the batch lands at the top in reverse order:
        // existing [c] plus [a, b] becomes [b, a, c].
        newItems.forEach { items.add(0, it) }
        notifyItemRangeInserted(0, newItems.size)
    }

    /**
     * Replaces the first ClassCard whose id matches and redraws only that row; nothing happens
     * when no card matches.
     */
    fun updateItem(updatedClass: ClassCard) {

        // get position of the item to be replaced based on its id and type
        fun findPositionToReplace(): Int {
            items.forEachIndexed { index, item ->
                if ((item is ClassCard) &&
                    (item.id == updatedClass.id)
                ) return index
            }
            return -1
        }

        val pos = findPositionToReplace()
        if (pos != -1) {
            items[pos] = updatedClass
            notifyItemChanged(pos)
        }
    }

    /**
     * Refreshes a class's shared details while keeping what belongs to the current user:
     * scheduling, reservation, check-in, wait list, permissions and barrier type are copied from
     * the card already in the list onto the incoming GroupClass before it becomes a new ClassCard.
     */
    fun updateGroupClassNonUserInfo(groupClassWithUpdatedNonUserInfo: GroupClass) {
        fun findPositionToReplace(): Int {
            items.forEachIndexed { index, item ->
                if ((item is ClassCard) && (item.id == groupClassWithUpdatedNonUserInfo.id)) return index
            }
            return -1
        }

        val pos = findPositionToReplace()
        if (pos != -1) {
            val classCard = items[pos] as ClassCard
            val existingGroupClass = classCard.groupClass
            val isUserScheduled = existingGroupClass._isUserScheduled
            val userScheduleId = existingGroupClass.userScheduleId
            val isUserReserved = existingGroupClass._isUserReserved
            val isUserCheckedIn = existingGroupClass._isUserCheckedIn
            val waitListPosition = existingGroupClass.waitListPosition
            val waitListEntryID = existingGroupClass.waitListEntryID
            val newClass = groupClassWithUpdatedNonUserInfo.copy(
                _isUserScheduled = isUserScheduled,
                userScheduleId = userScheduleId,
                _isUserReserved = isUserReserved,
                _isUserCheckedIn = isUserCheckedIn,
                permissions = existingGroupClass.permissions,
                waitListEntryID = waitListEntryID,
                waitListPosition = waitListPosition,
                barrierType = existingGroupClass.barrierType
            ).toClassCard()
            items[pos] = newClass
            notifyItemChanged(pos)
        }
    }

    /**
     * A String row has no date of its own, so the row after it is read instead; an empty-day
     * message at 3 returns the date of the item at 4. Returns null when the row read is any other
     * type.
     */
    fun getDateFromPosition(pos: Int) = items[if (items[pos] is String) pos + 1 else pos].let {
        when (it) {
            is ClassCard -> it.startDateTime
            is CCSCard -> it.startDateTime
            is DateTime -> it
            else -> null
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeAllItems() {
        items.clear()
        // A full refresh is used because every row goes at once.
        notifyDataSetChanged()
    }

    /**
     * Each holder is built from one binding and keeps only that one non-null, so a bindTo for
     * another row type falls through the safe calls and changes nothing.
     */
    inner class ClassViewHolder : RecyclerView.ViewHolder {

        private var bindingTimeItem: LiClassesTimeItemBinding? = null
        private var bindingDateItem: LiClassesDateItemBinding? = null
        private var bindingEmptyDay: LiClassesEmptyDayBinding? = null
        private var bindingCard: LiClassCardBinding? = null

        /**
         * Whatever runnable is stored here is removed from handlerAdapter and cleared when the
         * holder is recycled.
         */
        var runnableSubscription: Runnable? = null

        /**
         * Card this holder subscribed to, kept so the matching unsubscribe can still run after the
         * row has left items.
         */
        var subscribedCard: ClassCard? = null

        /**
         * Turns on the bound timeline card's check mark; cancelRunnable takes it off the handler
         * queue.
         */
        private val runnable = Runnable {
            bindingCard?.timelineCard?.enableCheckMark()
        }

        constructor(view: View) : super(view)
        constructor(binding: LiClassesTimeItemBinding) : super(binding.root) {
            bindingTimeItem = binding
        }

        constructor(binding: LiClassesDateItemBinding) : super(binding.root) {
            bindingDateItem = binding
        }

        constructor(binding: LiClassesEmptyDayBinding) : super(binding.root) {
            bindingEmptyDay = binding
        }

        constructor(binding: LiClassCardBinding) : super(binding.root) {
            bindingCard = binding
        }

        // define how to bind each item depending on its type
        fun bindTo(classCard: ClassCard) {
            // The subscription for Reservable classes is undone in onViewRecycled using the card
            // kept on this holder.
            when (classCard.type) {
                is ClassCardType.Reservable -> {
                    (listener as? ClassCardListener)?.subscribeClassToUpdates(classCard.id)
                    subscribedCard = classCard
                }
                else -> {
                }
            }
            bindingCard?.timelineCard?.apply {

                updateView(classCard, listener)
                // Using the card id as the transition name lets a shared-element transition match
                // this card view to its counterpart.
                ViewCompat.setTransitionName(this, classCard.id.toString())
            }
        }

        fun bindTo(date: DateTime) {
            // Prints the full weekday, full month name and day of month, with no year, in US
            // English whatever the device locale.
            bindingDateItem?.classesDateItem?.text = DateTimeFormat.forPattern("EEEE, MMMM d")
                .withLocale(Locale.US)
                .print(date)
        }

        fun bindTo(text: String) {
            bindingEmptyDay?.classesTimeItem?.text = text
        }

        // unsubscribe from updates
        fun onViewRecycled(classCard: ClassCard?) {
            // Only holders that subscribed a Reservable card pass a non-null card; like bindTo,
            // nothing is sent when the listener is not a ClassCardListener.
            classCard?.let { (listener as? ClassCardListener)?.unsubscribeClassToUpdates(it.id) }
            cancelRunnable()
        }

        // cancel the pending check mark runnable
        private fun cancelRunnable() {
            // Only card holders have a check mark to cancel.
            if (bindingCard != null) {
                bindingCard?.timelineCard?.apply {
                    handlerAdapter.removeCallbacks(runnable)
                }
            }
        }

        fun bindTo(timelineCardTimeHeader: TimelineCardTimeHeader) {
            bindingTimeItem?.classesTimeItem?.text = timelineCardTimeHeader.time
        }

        fun bindTo(ccsCard: CCSCard) {
            bindingCard?.timelineCard?.updateView(ccsCard, listener)
        }
    }

    override fun onViewRecycled(holder: ClassViewHolder) {
        // The holder can be recycled after its row was removed or the list was cleared. The
        // card it subscribed is therefore taken from the holder rather than from items.
        val classCard = holder.subscribedCard
        // Clearing the card first means a second recycle of the same holder does not unsubscribe
        // again.
        holder.subscribedCard = null

        if (holder.runnableSubscription != null) {
            handlerAdapter.removeCallbacks(holder.runnableSubscription!!)
        }
        holder.runnableSubscription = null
        holder.onViewRecycled(classCard)
    }

    /*
      StickyRecyclerHeadersAdapter implementation
     */

    override fun getHeaderId(position: Int): Long {
        // Consecutive rows with equal ids share one sticky time header; DateTime, String and every
        // other non-TimelineCard row return -1.
        return when (val item = items[position]) {
            is DateTime -> -1
            is TimelineCard -> item.startInt
            is String -> -1
            else -> -1
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): ClassViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.li_classes_time_item, parent, false)
        // Header holders carry the time item binding, so only the TimelineCardTimeHeader overload
        // of bindTo affects them.
        return ClassViewHolder(LiClassesTimeItemBinding.bind(view))
    }

    override fun onBindHeaderViewHolder(holder: ClassViewHolder, position: Int) {
        // Rows that are not TimelineCards leave the header holder as it was.
        when (val item = items[position]) {
            is TimelineCard -> holder.bindTo(item.cardTimeHeader)
        }
    }
}
