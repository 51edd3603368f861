/*
 * Defines the callbacks a class card raises for waitlist, reservation, scheduling and past-class
 * actions, each receiving the affected GroupClass. It also lets a card subscribe or unsubscribe to
 * updates for a class id.
 */
package com.melrara.android.classes.list

import com.melrara.android.classes.TimelineItemListener
import com.melrara.android.model.classes.GroupClass

interface ClassCardListener : TimelineItemListener {
    fun onJoinWaitlistClicked(groupClass: GroupClass)
    fun onRemoveFromWaitistClicked(groupClass: GroupClass)
    fun onJoinWaitlistConfirmed(groupClass: GroupClass)
    fun onRemoveReserveClicked(groupClass: GroupClass)
    fun onReserveClicked(groupClass: GroupClass)
    fun onAddToScheduleClicked(groupClass: GroupClass)
    /**
     * wasClassCancelled defaults to false when the caller omits it.
     */
    fun onScheduledClassClicked(groupClass: GroupClass, wasClassCancelled: Boolean = false)
    fun onPastClassClicked(groupClass: GroupClass)
    fun subscribeClassToUpdates(id: Long)
    fun unsubscribeClassToUpdates(id: Long)
}
