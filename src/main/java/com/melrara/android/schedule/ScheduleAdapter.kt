/*
 * Shows one day's schedule in a RecyclerView as a flat list that mixes LocalDate rows, drawn as
 * date headers, with UserSchedule rows, drawn as event cards. getItemViewType returns the layout
 * resource itself, so onCreateViewHolder inflates whatever id it receives. A single
 * EventViewHolder type serves both kinds of row and picks its binding in onBindViewHolder by the
 * item's runtime type. The adapter owns the list, which changes only through replaceItems,
 * removeAllScheduleItemsForDay and onItemRemoved, and each of these notifies RecyclerView. Taps
 * and long presses on event rows reach the click listener with the bound UserSchedule, the click
 * type and an anchor view.
 */
package com.melrara.android.schedule

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.classes.list.ClassTypeTag
import com.melrara.android.classes.list.toClassCard
import com.melrara.android.databinding.ViewItemMyScheduleDateBinding
import com.melrara.android.databinding.ViewItemMyScheduleItemBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.setTextColorAttr
import com.melrara.android.extensions.visible
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.schedule.PtSessionSchedule
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.model.stream.Stream
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class ScheduleAdapter(
    private val clickListener: (UserSchedule, ClickType, View) -> Unit
) : RecyclerView.Adapter<ScheduleAdapter.EventViewHolder>() {
    /**
     * Holds LocalDate and UserSchedule entries in display order; the type of each entry decides
     * its layout.
     */
    private val items: MutableList<Any> = mutableListOf()

    /**
     * Swaps the whole content and redraws every row, so no item animations run.
     */
    fun replaceItems(newItems: List<Any>) {
        items.clear()
        items.addAll(newItems)
        this.notifyDataSetChanged()
    }

    /**
     * Leaves only the date header for the given day and drops all of its events.
     */
    fun removeAllScheduleItemsForDay(day: LocalDate) {
        this.items.clear()
        this.items.add(day)
        this.notifyDataSetChanged()
    }

    /**
     * Removes one event with an animation; an item that is not in the list is ignored.
     */
    fun onItemRemoved(userSchedule: UserSchedule) {
        // indexOf matches by equals, and remove takes the first equal entry, so the index that is
        // notified is the one that was removed.
        val indexOfUserSchedule = items.indexOf(userSchedule)
        if (indexOfUserSchedule > -1) {
            items.remove(userSchedule)
            notifyItemRemoved(indexOfUserSchedule)
        }
    }

    /**
     * True whenever any row exists, including a lone date header left by
     * removeAllScheduleItemsForDay.
     */
    fun hasSchedules() = items.isNotEmpty()

    enum class ClickType {
        Single,
        Long
    }

    /**
     * viewLayoutRes is the layout id from getItemViewType, inflated without attaching so that
     * RecyclerView can add it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewLayoutRes: Int): EventViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewLayoutRes, parent, false)
        return EventViewHolder(view, clickListener)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val item = items[position]
        when (item) {
            is LocalDate -> holder.bindTo(item)
            is UserSchedule -> holder.bindTo(item)
        }
    }

    /**
     * Date rows use the date layout; every other entry uses the event layout.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is LocalDate -> R.layout.view_item_my_schedule_date
        else -> R.layout.view_item_my_schedule_item
    }

    inner class EventViewHolder(
        itemView: View,
        private val clickListener: (UserSchedule, ClickType, View) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Wraps a color resource as a one-color state list for the text and tint setters.
         */
        private fun colorStateList(@ColorRes resId: Int) = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, resId))

        /**
         * Recycled views keep their old state, so each branch below sets text, colors and
         * visibility in both directions.
         */
        fun bindTo(userSchedule: UserSchedule) {
            // Stored rather than captured, because the click listeners read this field when they
            // fire and so always report the schedule that is bound now.
            this.userSchedule = userSchedule
            ViewItemMyScheduleItemBinding.bind(itemView).apply {
                textTime.text = userSchedule.formattedTime

                val durationLabel: CharSequence? = getDurationLabel(userSchedule)
                if (durationLabel != null) {
                    textDuration.text = durationLabel
                    textDuration.visible()
                } else {
                    textDuration.gone()
                }

                // Past events get a fixed gray; upcoming ones are set back to the theme's
                // onSurface color.
                if (userSchedule.isInThePast()) {
                    val disabledColorStateList = colorStateList(R.color.brand_light_gray_05)
                    textTime.setTextColor(disabledColorStateList)
                    textDuration.setTextColor(disabledColorStateList)
                } else {
                    textTime.setTextColorAttr(R.attr.colorOnSurface)
                    textDuration.setTextColorAttr(R.attr.colorOnSurface)
                }

                textTitle.text = userSchedule.scheduled?.name

                // Group classes show the club plus the instructor, PT sessions show only their
                // club name, and other kinds hide the line.
                when {
                    userSchedule.scheduled is GroupClass -> {
                        textClubName.text = getClubAndInstructorName(userSchedule.scheduled)
                        textClubName.visible()
                    }
                    userSchedule.scheduled is PtSessionSchedule -> {
                        textClubName.text = userSchedule.scheduled.clubName
                        textClubName.visible()
                    }
                    else -> {
                        textClubName.gone()
                    }
                }

                // Indicator color by kind: group classes by class tag (Virtual orange,
                // GroupTraining green, Studio and any other tag yellow), streams violet, PT
                // sessions violet when CCS and cyan otherwise, and anything else transparent.
                viewIndicatorBar.backgroundTintList = when {
                    userSchedule.scheduled is GroupClass -> {
                        val tag = userSchedule.scheduled.toClassCard().tag
                        when {
                            tag == ClassTypeTag.Virtual -> colorStateList(R.color.brand_light_orange)
                            tag == ClassTypeTag.GroupTraining -> colorStateList(R.color.brand_light_green)
                            tag == ClassTypeTag.Studio -> colorStateList(R.color.schedule_yellow)
                            else -> colorStateList(R.color.schedule_yellow)
                        }
                    }
                    userSchedule.scheduled is Stream -> colorStateList(R.color.schedule_violet)
                    userSchedule.scheduled is PtSessionSchedule -> {
                        val isPtSessionCCS = userSchedule.scheduled.isCCS
                        if (isPtSessionCCS) colorStateList(R.color.schedule_violet)
                        else colorStateList(R.color.schedule_cyan)
                    }
                    else -> colorStateList(android.R.color.transparent)
                }

                // Single taps pass the title view as the anchor, while long presses pass the whole
                // row.
                root.setOnClickListener {
                    this@EventViewHolder.clickListener(this@EventViewHolder.userSchedule, ClickType.Single, textTitle)
                }

                root.setOnLongClickListener {
                    this@EventViewHolder.clickListener(this@EventViewHolder.userSchedule, ClickType.Long, root)
                    // Returning true consumes the long press, so no single click follows it.
                    true
                }
            }
        }

        /**
         * Date rows set no click listeners and never touch userSchedule.
         */
        fun bindTo(date: LocalDate) {
            ViewItemMyScheduleDateBinding.bind(itemView).apply {
                // Prints the full weekday name, then the day of the month without padding, so a
                // Tuesday the 5th becomes "Tuesday 5" in the default locale.
                textDate.text = date.format(DateTimeFormatter.ofPattern("EEEE d"))
            }
        }

        /** Club name, followed by the first instructor's first name and last-name initial when known. */
        private fun getClubAndInstructorName(groupClass: GroupClass): String {
            // Splits the first instructor's full name on single spaces; with no instructor or no
            // name, orEmpty turns this into a single empty string.
            val instructor =
                groupClass.instructors.firstOrNull()?.fullName.orEmpty().split(" ")
            // An empty name shows the club alone.
            if (instructor.isEmpty() || (instructor.size == 1 && instructor[0].isEmpty())) {
                return groupClass.clubFullName
            } else if (instructor.size == 1 && instructor[0].isNotEmpty()) {
                // A one-word name gives the club, a bullet, then that word.
                return groupClass.clubFullName + " • " + instructor[0]
            } else {
                // Two or more words give the club, the first word, and the second word's first
                // character plus a period. Any later words are dropped, and a double space gives
                // an empty second word with no initial.
                return groupClass.clubFullName + " • " + instructor[0] + " " + (instructor[1].firstOrNull() ?: "") + "."
            }
        }

        /**
         * Set by bindTo(UserSchedule) before any click listener can fire; reading it earlier
         * throws.
         */
        lateinit var userSchedule: UserSchedule

        /**
         * Returns the text for the duration field, or null when no duration is known, in which
         * case the field is hidden.
         */
        private fun getDurationLabel(userSchedule: UserSchedule): CharSequence? {
            // Smart streams get a fixed range label instead of a single number.
            val durationMinutes: String? = if (userSchedule.scheduled is Stream && userSchedule.scheduled.isSmart) {
                "9 - 90"
            } else {
                // Falls back to the stored start and stop, divided by 60,000 to turn milliseconds
                // into whole minutes: 5,400,000 apart gives 90, and partial minutes are cut off.
                userSchedule.scheduled?.durationInMinutes?.toString()
                    ?: if (userSchedule.stopInt != null && userSchedule.startInt != null)
                        ((userSchedule.stopInt!! - userSchedule.startInt!!) / 60_000).toString()
                    else null
            }
            durationMinutes?.let { return "$durationMinutes min" }
            return null
        }
    }
}
