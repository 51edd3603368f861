/*
 * Expandable section that shows a club's opening hours, built on ExpandingViewGroup, which gets
 * its layout, toggling header and collapsible child from the overrides here. The view binding is
 * created in onInflateComplete, and every setter reads it, so that callback must run before
 * setSectionName, setHours or setGroupedHours is called. Hours are filled in one of two ways.
 * setHours writes one row per weekday. setGroupedHours merges runs of consecutive days with the
 * same hours into ranges and reuses the weekday rows, in order, as slots for those ranges. Opening
 * and closing change the header icon before handing off to the base class.
 */
package com.melrara.android.club.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.melrara.android.R
import com.melrara.android.databinding.ViewClubHourSectionItemBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.model.club.DayHours
import com.melrara.android.view.expand.ExpandableHeader
import com.melrara.android.view.expand.ExpandingViewGroup
import java.util.Locale

class ClubHourSectionItemView : ExpandingViewGroup {

    /**
     * Assigned only in onInflateComplete; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ViewClubHourSectionItemBinding

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
        super(context, attrs, defStyle) {
        initAttrs(attrs)
    }

    /**
     * Together with getHeader and getChild, this tells the base class which layout to inflate,
     * which view toggles and which view expands or collapses.
     */
    override fun getLayoutId(): Int = R.layout.view_club_hour_section_item

    override fun getHeader(): ExpandableHeader = binding.sectionHoursHeader

    override fun getChild(): View = binding.sectionHoursList

    override fun onOpeningAnimationFinished() {
    }

    override fun onClosingAnimationFinished() {
    }

    override fun onInflateComplete() {
        // Binds to the hierarchy that is already inflated, rooted at rootSectionItem, instead of
        // inflating a second copy.
        binding = ViewClubHourSectionItemBinding.bind(findViewById<ConstraintLayout>(R.id.rootSectionItem))
    }

    /**
     * Updates the header icon and the list's visibility before the base class runs its own opening
     * steps.
     */
    override fun onOpen() {
        binding.sectionHoursHeader.showOpenedIcon()
        binding.sectionHoursList.visible()
        super.onOpen()
    }

    override fun onClose(isClick: Boolean) {
        binding.sectionHoursHeader.showClosedIcon()
        binding.sectionHoursList.visible()
        super.onClose(isClick)
    }

    private fun initAttrs(attrs: AttributeSet?) {
    }

    fun setSectionName(sectionName: String) {
        binding.sectionHoursHeader.setSectionName(sectionName)
    }

    /**
     * Writes each entry into the row for its three-letter day name; any other day value is
     * ignored, and a null hours list sets that row's text to null. Ranges are joined with ", " and
     * uppercased in the device locale, so ["9am - 1pm", "3pm - 6pm"] becomes "9AM - 1PM, 3PM -
     * 6PM". The tag views are not touched.
     */
    fun setHours(hours: List<DayHours>) {
        hours.forEach { dayHours ->
            when (dayHours.day) {
                "Mon" -> {
                    binding.mondayHours.text =
                        dayHours.hours?.joinToString()?.uppercase(Locale.getDefault())
                }
                "Tue" -> {
                    binding.tuesdayHours.text =
                        dayHours.hours?.joinToString()?.uppercase(Locale.getDefault())
                }
                "Wed" -> {
                    binding.wednesdayHours.text =
                        dayHours.hours?.joinToString()?.uppercase(Locale.getDefault())
                }
                "Thu" -> {
                    binding.thursdayHours.text =
                        dayHours.hours?.joinToString()?.uppercase(Locale.getDefault())
                }
                "Fri" -> {
                    binding.fridayHours.text =
                        dayHours.hours?.joinToString()?.uppercase(Locale.getDefault())
                }
                "Sat" -> {
                    binding.saturdayHours.text =
                        dayHours.hours?.joinToString()?.uppercase(Locale.getDefault())
                }
                "Sun" -> {
                    binding.sundayHours.text =
                        dayHours.hours?.joinToString()?.uppercase(Locale.getDefault())
                }
            }
        }
    }

    fun setGroupedHours(hours: List<DayHours>) {
        // Exactly seven entries whose first range is "12am - 11:59pm" switch to the single 24/7
        // view and hide the rows. When there are seven entries, an empty hours list makes first()
        // throw.
        if (hours.size == 7 && hours.all { it.hours?.first() == "12am - 11:59pm" }) {
            binding.open247hours.visible()
            binding.hoursGroup.gone()
        } else {
            // mutableMapOf keeps insertion order, so the keys come out in day order; each key is a
            // day or a day range, and each value is its label.
            val groupedHours = mutableMapOf<String, String>()

            // The list must not be empty, because hours[0] throws otherwise. If the first entry
            // has a null day or null hours, no groups are built and every row below is hidden.
            val firstDay = hours[0].day
            val firstLabel = hours[0].hours?.asLabel()

            if (firstDay != null && firstLabel != null) {
                var startDay: String = firstDay
                var endDay: String = firstDay
                var groupAsLabel: String = firstLabel

                // Consecutive days with the same hours are merged into one range
                for (i in 1 until hours.size) {
                    val dayHours = hours[i]
                    val currentDay = dayHours.day
                    val hoursAsLabel = dayHours.hours?.asLabel()
                    // An entry with a null day or null hours is skipped: it neither closes the
                    // current group nor moves its end day.
                    if (currentDay != null && hoursAsLabel != null) {
                        // For example, Mon–Fri "9am - 5pm", Sat "10am - 2pm" and Sun "10am - 2pm"
                        // produce "Mon - Fri" → "9AM - 5PM" and "Sat - Sun" → "10AM - 2PM".
                        if (hoursAsLabel != groupAsLabel) {
                            groupedHours[printGroupSchedule(startDay, endDay)] = groupAsLabel
                            startDay = currentDay
                            groupAsLabel = hoursAsLabel
                        }
                        endDay = currentDay
                    }
                }

                // Saves the last open group, which the loop itself never writes.
                groupedHours[printGroupSchedule(startDay, endDay)] = groupAsLabel
            }

            val keys = groupedHours.keys.toList()

            // The rows named after weekdays act as positional slots: the n-th group fills the n-th
            // row, and rows with no group are hidden. In the example above, only the Monday and
            // Tuesday rows are filled. Rows hidden here are never made visible again by this
            // method.
            keys.getOrNull(0)?.let {
                binding.mondayTag.text = it
                binding.mondayHours.text = groupedHours[it]
            } ?: kotlin.run {
                binding.mondayTag.gone()
                binding.mondayHours.gone()
            }

            keys.getOrNull(1)?.let {
                binding.tuesdayTag.text = it
                binding.tuesdayHours.text = groupedHours[it]
            } ?: kotlin.run {
                binding.tuesdayTag.gone()
                binding.tuesdayHours.gone()
            }

            keys.getOrNull(2)?.let {
                binding.wednesdayTag.text = it
                binding.wednesdayHours.text = groupedHours[it]
            } ?: kotlin.run {
                binding.wednesdayTag.gone()
                binding.wednesdayHours.gone()
            }

            keys.getOrNull(3)?.let {
                binding.thursdayTag.text = it
                binding.thursdayHours.text = groupedHours[it]
            } ?: kotlin.run {
                binding.thursdayHours.gone()
                binding.thursdayTag.gone()
            }

            keys.getOrNull(4)?.let {
                binding.fridayTag.text = it
                binding.fridayHours.text = groupedHours[it]
            } ?: kotlin.run {
                binding.fridayTag.gone()
                binding.fridayHours.gone()
            }

            keys.getOrNull(5)?.let {
                binding.saturdayTag.text = it
                binding.saturdayHours.text = groupedHours[it]
            } ?: kotlin.run {
                binding.saturdayTag.gone()
                binding.saturdayHours.gone()
            }

            keys.getOrNull(6)?.let {
                binding.sundayTag.text = it
                binding.sundayHours.text = groupedHours[it]
            } ?: kotlin.run {
                binding.sundayTag.gone()
                binding.sundayHours.gone()
            }
        }
    }

    /**
     * A single day is returned as it is; a range becomes "start - end".
     */
    private fun printGroupSchedule(startDay: String, endDay: String): String =
        if (startDay != endDay) {
            "$startDay - $endDay"
        } else {
            startDay
        }
}

/**
 * Joins multiple ranges with " / " and uppercases with Locale.ROOT, so the label does not depend
 * on the device language; a null list gives null.
 */
private fun List<String>?.asLabel(): String? =
    this?.joinToString(" / ")?.uppercase(Locale.ROOT)
