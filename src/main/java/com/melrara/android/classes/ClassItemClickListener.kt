/*
 * Adds class-update subscription, timeline bound hooks and past-class clicks to card clicks;
 * ClassesAdapter subscribes reservable cards on bind, unsubscribes on recycle, and reports first
 * and last bound rows.
 */
package com.melrara.android.classes

import com.melrara.android.classes.list.ClassCardClicksListener
import com.melrara.android.model.classes.GroupClass
import org.joda.time.DateTime

/**
 * Callbacks from [ClassesAdapter] in addition to the [ClassCardClicksListener] ones.
 */
interface ClassItemClickListener : ClassCardClicksListener, TimelineItemListener {
    fun subscribeClassToUpdates(id: Long)
    fun unsubscribeClassToUpdates(id: Long)
    override fun onFirstItemBound(date: DateTime)
    override fun onLastItemBound()
    fun onPastClassClicked(groupClass: GroupClass)
}
