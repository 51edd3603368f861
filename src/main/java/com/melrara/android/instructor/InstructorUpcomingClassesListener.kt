/*
 * Declares the per-card callbacks an upcoming-class list can raise, each passing the class whose
 * card was acted on. A card tap also passes the view that was tapped.
 */
package com.melrara.android.instructor

import android.view.View
import com.melrara.android.model.classes.GroupClass

interface InstructorUpcomingClassesListener {
    fun onCardItemClicked(groupClass: GroupClass, clickedView: View)
    fun onReserveClicked(groupClass: GroupClass)
    fun onRemoveReserveClicked(groupClass: GroupClass)
    fun onWaitlistClicked(groupClass: GroupClass)
    fun onCardShareClicked(groupClass: GroupClass)
    fun onClubClicked(groupClass: GroupClass)
    fun onCheckmarkClicked(groupClass: GroupClass)
    fun onScheduledClassClicked(groupClass: GroupClass)
}
