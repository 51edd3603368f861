/*
 * Feeds a sticky-header RecyclerView from one mixed list whose element types decide each row:
 * DateTime items show a formatted day, ClassCard items show a timeline card, and String items show
 * an empty-day message. Callers append rows with addItems, prepend rows with addPastItems, and
 * patch single cards by class id with updateItem or updateGroupClassNonUserInfo. Binding reports
 * the first and last rows to the listener, and card holders subscribe reservable classes to
 * updates on bind and unsubscribe on recycle. Class cards also get a sticky time header grouped by
 * their start value.
 */
package com.melrara.android.classes

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.melrara.android.R
import com.melrara.android.classes.list.ClassCard
import com.melrara.android.classes.list.ClassCardType
import com.melrara.android.classes.list.ClassTimeHeader
import com.melrara.android.classes.list.TimelineCard
import com.melrara.android.classes.list.toClassCard
import com.melrara.android.databinding.LiClassCardBinding
import com.melrara.android.databinding.LiClassesDateItemBinding
import com.melrara.android.databinding.LiClassesEmptyDayBinding
import com.melrara.android.databinding.LiClassesTimeItemBinding
import com.melrara.android.model.classes.GroupClass
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * The listener receives the subscription calls and the first and last bound callbacks from every
 * holder this adapter creates.
 */
class ClassesAdapter(val listener: ClassItemClickListener) :
    RecyclerView.Adapter<ClassesAdapter.ClassViewHolder>(), StickyRecyclerHeadersAdapter<ClassesAdapter.ClassViewHolder> {
    /**
     * Holds only DateTime, ClassCard or String values in display order; the runtime type of each
     * element picks its layout, binding and header.
     */
    private var items = ArrayList<Any>()
    /**
     * Shared by all holders; onViewRecycled and cancelRunnable remove their runnables from it so
     * none runs against a reused view.
     */
    val handlerAdapter = Handler(Looper.getMainLooper())

    /**
     * The view type is the layout id from getItemViewType, so it is inflated directly; the
     * time-item layout is only created through onCreateHeaderViewHolder, and any other id throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewLayoutRes: Int): ClassViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewLayoutRes, parent, false)
        return when (viewLayoutRes) {
            R.layout.li_class_card -> ClassViewHolder(LiClassCardBinding.bind(view))
            R.layout.li_classes_date_item -> ClassViewHolder(LiClassesDateItemBinding.bind(view))
            R.layout.li_classes_empty_day -> ClassViewHolder(LiClassesEmptyDayBinding.bind(view))
            else -> throw IllegalArgumentException()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Dispatches on the element's runtime type; row 0 reports its date, taken from the DateTime
     * itself or from the card's start.
     */
    override fun onBindViewHolder(holder: ClassViewHolder, position: Int) {
        items[position].also {
            when (it) {
                is DateTime -> {
                    holder.bindTo(it)
                    if (position == 0) {
                        listener.onFirstItemBound(it)
                    }
                }

                is ClassCard -> {
                    holder.bindTo(it)
                    if (position == 0) {
                        listener.onFirstItemBound(it.startDateTime)
                    }
                }

                is String -> holder.bindTo(it)
            }
        }

        // Fires for any item type, so with three items binding position 2 calls onLastItemBound,
        // and a one-item list triggers both callbacks on the same bind.
        if (position == items.size - 1) {
            listener.onLastItemBound()
        }
    }

    /**
     * Must stay in step with onCreateViewHolder, which accepts only the three layouts returned
     * here.
     */
    override fun getItemViewType(position: Int): Int = items[position].let {
        when (it) {
            is DateTime -> R.layout.li_classes_date_item
            is ClassCard -> R.layout.li_class_card
            is String -> R.layout.li_classes_empty_day
            else -> R.layout.li_class_card
        }
    }

    /**
     * The old size is the first inserted index: with 5 items and 3 new ones, positions 5 to 7 are
     * announced.
     */
    fun addItems(newItems: List<Any>) {
        val initialStartPosition = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(initialStartPosition, newItems.size)
    }

    /**
     * Inserting each item at index 0 reverses the given order: passing [a, b, c] leaves c, b, a
     * ahead of the existing rows.
     */
    fun addPastItems(newItems: List<Any>) {
        // add items to the beginning of the list
        for (item in newItems) {
            items.add(0, item)
        }
        // All earlier rows shift down by the number inserted.
        notifyItemRangeInserted(0, newItems.size)
    }

    /**
     * Replaces only the first ClassCard whose id matches; does nothing when no card has that id.
     */
    fun updateItem(updatedClass: ClassCard) {
        // find index of class with updated class id
        val indexOfItemToUpdate = items.indexOfFirst { it is ClassCard && it.id == updatedClass.id }

        if (indexOfItemToUpdate != -1) {
            // Update it
            items[indexOfItemToUpdate] = updatedClass
            notifyItemChanged(indexOfItemToUpdate)
        }
    }

    /**
     * Updates the matching group class in this adapter's list with the given class's non-user
     * info, keeping the user info it already holds.
     */
    fun updateGroupClassNonUserInfo(groupClassWithUpdatedNonUserInfo: GroupClass) {
        val indexOfItemToUpdate = items.indexOfFirst {
            it is ClassCard && it.id == groupClassWithUpdatedNonUserInfo.id
        }

        // if can find matching class id to update
        if (indexOfItemToUpdate != -1) {
            // The cast cannot fail because the index was found by a ClassCard match.
            val currentClassCardInAdapter = (items[indexOfItemToUpdate] as ClassCard)
            val isUserScheduled: Boolean? =
                currentClassCardInAdapter.groupClass._isUserScheduled
            val userScheduleId: Long? =
                currentClassCardInAdapter.groupClass.userScheduleId
            val isUserReserved: Boolean? =
                currentClassCardInAdapter.groupClass._isUserReserved
            val isUserCheckedIn: Boolean? =
                currentClassCardInAdapter.groupClass._isUserCheckedIn
            val waitListPosition: Long? =
                currentClassCardInAdapter.groupClass.waitListPosition
            val waitListEntryID: Long? =
                currentClassCardInAdapter.groupClass.waitListEntryID
            val permissions =
                currentClassCardInAdapter.groupClass.permissions

            // Keeps the incoming class's other fields but copies back the schedule, reservation,
            // check-in, wait-list and permission values from the card already shown, then rebuilds
            // the card.
            val updatedClassCard: ClassCard = groupClassWithUpdatedNonUserInfo.copy(
                userScheduleId = userScheduleId,
                _isUserScheduled = isUserScheduled,
                _isUserReserved = isUserReserved,
                _isUserCheckedIn = isUserCheckedIn,
                waitListPosition = waitListPosition,
                waitListEntryID = waitListEntryID,
                permissions = permissions,
            ).toClassCard()

            // replace with group class's updated non-user info but still containing old user info
            items[indexOfItemToUpdate] = updatedClassCard
            notifyItemChanged(indexOfItemToUpdate)
        }
    }

    /**
     * Try and return the date time object associated based on the given position
     */
    fun getDateFromPosition(pos: Int): DateTime? {
        // A String row has no date of its own, so the next row is read instead; that requires pos
        // + 1 to exist. With [DateTime d, "empty", ClassCard c], pos 1 yields c's start time, and
        // two Strings in a row yield null.
        return items[pos].let {
            // occurs in an entire day of empty classes
            if (it is String) items[pos + 1] else it
        }.let {
            when (it) {
                is ClassCard -> it.startDateTime // In case there is no date item since it shares date with previous card
                is DateTime -> it
                else -> null
            }
        }
    }

    /**
     * Every row is gone, so a full data-set change is announced instead of a removed range.
     */
    fun removeAllItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * One holder type serves every row and the sticky header; only the binding set by the chosen
     * constructor is non-null, so the other bindTo overloads do nothing on it.
     */
    inner class ClassViewHolder : RecyclerView.ViewHolder {
        /**
         * Set from outside this class; the adapter's onViewRecycled removes it from the handler
         * and clears it.
         */
        var runnableSubscription: Runnable? = null
        private val runnable = Runnable {
            // Re-enable the check mark on the timeline card
            bindingCard?.timelineCard?.enableCheckMark()
        }
        private var bindingDateItem: LiClassesDateItemBinding? = null
        private var bindingTimeItem: LiClassesTimeItemBinding? = null
        private var bindingCard: LiClassCardBinding? = null
        private var bindingEmptyDay: LiClassesEmptyDayBinding? = null

        constructor(binding: LiClassesDateItemBinding) : super(binding.root) {
            bindingDateItem = binding
        }

        constructor(binding: LiClassesTimeItemBinding) : super(binding.root) {
            bindingTimeItem = binding
        }

        constructor(binding: LiClassCardBinding) : super(binding.root) {
            bindingCard = binding
        }

        constructor(binding: LiClassesEmptyDayBinding) : super(binding.root) {
            bindingEmptyDay = binding
        }

        /**
         * Leaves every binding null, so each bindTo call on such a holder has no effect.
         */
        constructor(view: View) : super(view)

        /**
         * Remembered so recycling can still unsubscribe when the adapter position no longer points
         * at this card.
         */
        private var boundClassCard: ClassCard? = null

        /**
         * Each bind of a reservable card calls subscribe again, even when the same holder is
         * rebound to the same class.
         */
        fun bindTo(classCard: ClassCard) {
            boundClassCard = classCard
            // If it is a Reservable class, listen for updates
            if (classCard.type is ClassCardType.Reservable) {
                listener.subscribeClassToUpdates(classCard.id)
            }
            bindingCard?.let {
                with(it.timelineCard) {
                    updateView(classCard, listener)
                    // Uses the class id as the shared-element transition name for this card view.
                    ViewCompat.setTransitionName(this, classCard.id.toString())
                }
            }
        }

        fun bindTo(date: DateTime) {
            // Prints full weekday name, full month name and unpadded day, always in US English
            // regardless of the device locale.
            bindingDateItem?.classesDateItem?.text = DateTimeFormat.forPattern("EEEE, MMMM d")
                .withLocale(Locale.US).print(date)
        }

        fun bindTo(text: String) {
            bindingEmptyDay?.classesTimeItem?.text = text
        }

        /**
         * Prefers the card at the holder's current position and falls back to the last bound card
         * before unsubscribing.
         */
        fun onViewRecycled(classCard: ClassCard?) {
            (classCard ?: boundClassCard)?.let {
                listener.unsubscribeClassToUpdates(it.id)
            }
            boundClassCard = null
            cancelRunnable()
        }

        /**
         * Only card holders have a timeline card, so only they remove the runnable from the shared
         * handler.
         */
        private fun cancelRunnable() {
            bindingCard?.timelineCard?.let {
                handlerAdapter.removeCallbacks(runnable)
            }
        }

        /**
         * Used by sticky header holders built in onCreateHeaderViewHolder.
         */
        fun bindTo(classTimeHeader: ClassTimeHeader) {
            bindingTimeItem?.classesTimeItem?.text = classTimeHeader.time
        }
    }

    override fun onViewRecycled(holder: ClassViewHolder) {
        // Position can be NO_POSITION, or past the end after removeAllItems. Then no card is found
        // here and the holder unsubscribes the card it last bound.
        val itemPos = holder.adapterPosition
        val classCard = if (itemPos != RecyclerView.NO_POSITION && itemPos < items.size) {
            items[itemPos] as? ClassCard
        } else {
            null
        }
        // Removed before the holder's own cleanup, then cleared so a later recycle does not remove
        // it again.
        if (holder.runnableSubscription != null) {
            handlerAdapter.removeCallbacks(holder.runnableSubscription!!)
        }
        holder.runnableSubscription = null
        holder.onViewRecycled(classCard)
    }

    /**
     * Consecutive cards with the same startInt share one header id, so the sticky decoration draws
     * a single time header above the group.
     */
    override fun getHeaderId(position: Int): Long {
        val item = items[position]

        return when {
            // If item is not showing a time just show no header, otherwise show a header above it
            item is DateTime || item is String -> return -1 // show no header
            item is ClassCard -> item.startInt
            else -> -1
        }
    }

    /**
     * Header holders always use the time-item layout, so only bindingTimeItem is set on them.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup): ClassViewHolder {
        return ClassViewHolder(
            LiClassesTimeItemBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.li_classes_time_item, parent, false)
            )
        )
    }

    /**
     * Only card positions are bound; other rows return -1 from getHeaderId, so no header is drawn
     * for them.
     */
    override fun onBindHeaderViewHolder(holder: ClassViewHolder, position: Int) {
        val item = items[position]
        if (item is ClassCard) {
            // Copies only the time text from the card's own header into a new ClassTimeHeader.
            holder.bindTo(ClassTimeHeader(item.cardTimeHeader.time))
        }
    }
}
