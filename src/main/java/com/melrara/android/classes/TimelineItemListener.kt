package com.melrara.android.classes

import android.view.View
import com.melrara.android.classes.list.TimelineCard
import org.joda.time.DateTime

interface TimelineItemListener {
    /**
     * The card may be null, so implementations must handle a click without one.
     */
    fun onCardItemClicked(card: TimelineCard?, clickedView: View)
    fun onCardInfoIconClicked(card: TimelineCard?)
    /**
     * Called when the first item of the list is bound.
     */
    fun onFirstItemBound(date: DateTime)

    /**
     * Called when the last item of the list is bound.
     */
    fun onLastItemBound()
}
