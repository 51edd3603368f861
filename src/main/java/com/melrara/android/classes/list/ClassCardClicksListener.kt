/*
 * Names every tap a class card can report, so a list adapter can forward card clicks to one
 * handler without knowing how each action is carried out.
 */
package com.melrara.android.classes.list

import android.view.View
import com.melrara.android.model.classes.GroupClass

interface ClassCardClicksListener {
    fun onClassCardInfoClicked(classId: Int)
    fun onReserveClicked(groupClass: GroupClass)
    fun onJoinWaitlistClicked(groupClass: GroupClass)
    fun onJoinWaitlistConfirmed(groupClass: GroupClass)
    fun onRemoveFromWaitistClicked(groupClass: GroupClass)
    /**
     * The default of false lets callers omit the flag for classes that were not cancelled.
     */
    fun onScheduledClassClicked(groupClass: GroupClass, wasClassCancelled: Boolean = false)
    fun onAddToScheduleClicked(groupClass: GroupClass)
    fun onRemoveReserveClicked(groupClass: GroupClass)
    fun onCardItemClicked(classCard: ClassCard, clickedView: View)
}
