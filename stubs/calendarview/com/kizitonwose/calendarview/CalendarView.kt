// Replacement for the CalendarView 1.x library (com.kizitonwose.calendarview), written from this
// app's calls (schedule/MyScheduleFragment, schedule/MySchedulePresenter): a horizontally paged
// RecyclerView of month grids. Each page shows up to maxRowCount week rows of a month (1 = a
// week strip, 6 = a whole month); each day cell is inflated from dayViewResource and filled by
// dayBinder.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.Size
import com.kizitonwose.calendarview.utils.yearMonth
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.TemporalAdjusters

open class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    companion object {
        /** A day size side worked out by the view: the width splits the view in seven columns. */
        const val SIZE_AUTO = Int.MIN_VALUE
        private const val MONTH_GRID_ROWS = 6

        fun sizeAutoWidth(height: Int): Size = Size(SIZE_AUTO, height)

        /** A reference attribute of the app's own namespace, found by name; 0 when absent. */
        private fun layoutAttribute(context: Context, attrs: AttributeSet?, name: String): Int {
            val attr = context.resources.getIdentifier(name, "attr", context.packageName)
            if (attrs == null || attr == 0) return 0
            val values = context.obtainStyledAttributes(attrs, intArrayOf(attr))
            return try {
                values.getResourceId(0, 0)
            } finally {
                values.recycle()
            }
        }
    }

    /** Layout of one day cell; also read from the layout's app:cv_dayViewResource attribute. */
    var dayViewResource: Int = layoutAttribute(context, attrs, "cv_dayViewResource")
        set(value) {
            field = value
            notifyCalendarChanged()
        }

    var dayBinder: DayBinder<*>? = null
        set(value) {
            field = value
            notifyCalendarChanged()
        }

    var daySize: Size = Size(SIZE_AUTO, SIZE_AUTO)
        set(value) {
            field = value
            notifyCalendarChanged()
        }

    /** Called with the page shown once scrolling settles. */
    var monthScrollListener: ((CalendarMonth) -> Unit)? = null

    /** Week rows a page shows: 6 shows whole months, 1 shows one week a page. */
    var maxRowCount: Int = MONTH_GRID_ROWS
        set(value) {
            require(value in 1..MONTH_GRID_ROWS) { "maxRowCount must be 1 to $MONTH_GRID_ROWS" }
            if (field != value) {
                field = value
                rebuildPages()
            }
        }

    private var startMonth: YearMonth? = null
    private var endMonth: YearMonth? = null
    private var firstDayOfWeek: DayOfWeek = DayOfWeek.MONDAY
    private var pages: List<CalendarMonth> = emptyList()
    private var lastReportedPage = NO_POSITION
    private val monthAdapter = MonthAdapter()
    private val calendarLayoutManager = LinearLayoutManager(context, HORIZONTAL, false)

    init {
        layoutManager = calendarLayoutManager
        adapter = monthAdapter
        // Pages always run horizontally and snap one page at a time in this stub, unlike
        // CalendarView 1.x, where orientation and scroll mode can be set.
        PagerSnapHelper().attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) reportVisiblePage()
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (scrollState == SCROLL_STATE_IDLE) reportVisiblePage()
            }
        })
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        require(!endMonth.isBefore(startMonth)) { "endMonth $endMonth is before startMonth $startMonth" }
        this.startMonth = startMonth
        this.endMonth = endMonth
        this.firstDayOfWeek = firstDayOfWeek
        rebuildPages()
    }

    private fun rebuildPages() {
        val start = startMonth ?: return
        val end = endMonth ?: return
        val built = mutableListOf<CalendarMonth>()
        var month = start
        while (!month.isAfter(end)) {
            val rows = monthRows(month).chunked(maxRowCount)
            rows.forEachIndexed { index, chunk -> built += CalendarMonth(month, chunk, index, rows.size) }
            month = month.plusMonths(1)
        }
        pages = built
        lastReportedPage = NO_POSITION
        monthAdapter.notifyDataSetChanged()
    }

    /** The week rows of a month, starting on firstDayOfWeek; whole months get six rows. */
    private fun monthRows(month: YearMonth): List<List<CalendarDay>> {
        val first = month.atDay(1)
        var rowStart = first.with(TemporalAdjusters.previousOrSame(firstDayOfWeek))
        val rows = mutableListOf<List<CalendarDay>>()
        while (rowStart <= month.atEndOfMonth() || (maxRowCount == MONTH_GRID_ROWS && rows.size < MONTH_GRID_ROWS)) {
            rows += (0L until 7L).map { offset ->
                val date = rowStart.plusDays(offset)
                val owner = when {
                    date.isBefore(first) -> DayOwner.PREVIOUS_MONTH
                    date.yearMonth == month -> DayOwner.THIS_MONTH
                    else -> DayOwner.NEXT_MONTH
                }
                CalendarDay(date, owner)
            }
            rowStart = rowStart.plusWeeks(1)
        }
        return rows
    }

    private fun pageIndexOf(date: LocalDate): Int = pages.indexOfFirst { page ->
        page.yearMonth == date.yearMonth && page.weekDays.any { row -> row.any { it.date == date && it.owner == DayOwner.THIS_MONTH } }
    }

    private fun visiblePageIndex(): Int {
        val complete = calendarLayoutManager.findFirstCompletelyVisibleItemPosition()
        return if (complete != NO_POSITION) complete else calendarLayoutManager.findFirstVisibleItemPosition()
    }

    private fun reportVisiblePage() {
        val index = visiblePageIndex()
        if (index == NO_POSITION || index >= pages.size || index == lastReportedPage) return
        lastReportedPage = index
        monthScrollListener?.invoke(pages[index])
    }

    fun findFirstVisibleMonth(): CalendarMonth? = visiblePageIndex().takeIf { it in pages.indices }?.let { pages[it] }

    fun scrollToMonth(month: YearMonth) {
        val index = pages.indexOfFirst { it.yearMonth == month }
        if (index >= 0) scrollToPosition(index)
    }

    fun smoothScrollToMonth(month: YearMonth) {
        val index = pages.indexOfFirst { it.yearMonth == month }
        if (index >= 0) smoothScrollToPosition(index)
    }

    /** Shows the page holding the date (for week pages, the date's week). */
    fun scrollToDate(date: LocalDate) {
        val index = pageIndexOf(date)
        if (index >= 0) scrollToPosition(index)
    }

    fun smoothScrollToDate(date: LocalDate) {
        val index = pageIndexOf(date)
        if (index >= 0) smoothScrollToPosition(index)
    }

    /** Binds the cells of that date again. */
    fun notifyDateChanged(date: LocalDate) {
        pages.forEachIndexed { index, page ->
            if (page.weekDays.any { row -> row.any { it.date == date } }) monthAdapter.notifyItemChanged(index)
        }
    }

    fun notifyMonthChanged(month: YearMonth) {
        pages.forEachIndexed { index, page -> if (page.yearMonth == month) monthAdapter.notifyItemChanged(index) }
    }

    /** Binds every cell again. */
    fun notifyCalendarChanged() {
        monthAdapter.notifyDataSetChanged()
    }

    private class PageHolder(val page: LinearLayout) : ViewHolder(page)

    private inner class MonthAdapter : Adapter<PageHolder>() {
        override fun getItemCount(): Int = pages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
            PageHolder(LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })

        /**
         * Pages get no month header or footer here, unlike CalendarView 1.x, which can add them
         * from monthHeaderResource and monthFooterResource.
         */
        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val page = pages[position]
            val layout = holder.page
            // One row layout per week; rows and cells are kept between binds of the same shape.
            while (layout.childCount > page.weekDays.size) layout.removeViewAt(layout.childCount - 1)
            while (layout.childCount < page.weekDays.size) {
                layout.addView(LinearLayout(layout.context).apply { orientation = LinearLayout.HORIZONTAL })
            }
            page.weekDays.forEachIndexed { rowIndex, week ->
                val row = layout.getChildAt(rowIndex) as LinearLayout
                if (row.childCount != week.size) {
                    row.removeAllViews()
                    week.forEach { _ -> row.addView(createDayView(row)) }
                }
                week.forEachIndexed { column, day -> bindDay(row.getChildAt(column), day) }
            }
        }

        private fun createDayView(row: LinearLayout): View {
            check(dayViewResource != 0) { "CalendarView has no dayViewResource" }
            val view = LayoutInflater.from(row.context).inflate(dayViewResource, row, false)
            val width = if (daySize.width == SIZE_AUTO) 0 else daySize.width
            // A SIZE_AUTO height gives WRAP_CONTENT cells in this stub, unlike CalendarView 1.x,
            // whose default square day size makes each cell as tall as it is wide, a seventh of
            // the view.
            val height = if (daySize.height == SIZE_AUTO) ViewGroup.LayoutParams.WRAP_CONTENT else daySize.height
            view.layoutParams = LinearLayout.LayoutParams(width, height, if (daySize.width == SIZE_AUTO) 1f else 0f)
            return view
        }

        @Suppress("UNCHECKED_CAST")
        private fun bindDay(view: View, day: CalendarDay) {
            val binder = dayBinder as DayBinder<ViewContainer>? ?: return
            val container = view.tag as? ViewContainer ?: binder.create(view).also { view.tag = it }
            binder.bind(container, day)
        }
    }
}
