/*
 * Defines what the classes screen view must do. It combines base presentation, advanced-filter
 * callbacks and card updating with calls for the class list, primary filters, loading, empty and
 * error states, reservation and wait-list dialogs and animations, past classes and scheduled-day
 * markers.
 */
package com.melrara.android.classes

import com.melrara.android.classes.list.CardInfoIconClickUseCase
import com.melrara.android.classes.list.ClassCard
import com.melrara.android.classes.list.ClassCardUpdater
import com.melrara.android.controller.BasePresentation
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.schedule.UserSchedule

interface ClassesPresentation : BasePresentation, AdvancedFilterManagerPresentation, ClassCardUpdater{
    /**
     * Items are typed Any, so the implementer must handle whatever item types it is given.
     */
    fun setClassesList(listItems: List<Any>)
    fun clearScreen()
    fun onInstructorFilterChanged(filterValue: String?)
    fun onLocationFilterChanged(filterValue: String?)
    fun onClassNameFilterChanged(filterValue: String?)
    fun onPrimaryFiltersCleared()
    fun showNoResultsText(shouldShow: Boolean)
    fun showLoadingIcon(show: Boolean)
    fun showFilterDialogForResult(fragmentTag: String)
    fun showFiltersBar(show:Boolean)
    fun updateGroupClassNonUserInfo(groupClass: GroupClass)
    /**
     * Takes ready-made display strings along with the GroupClass they describe.
     */
    fun showConfirmReservationDialog(title : String, club : String, startTime : String, endTime : String, regMessage : String, groupClass: GroupClass)
    fun showCancelReservationDialog(groupClass: GroupClass)
    fun onCardItemClicked(groupClass: GroupClass)

    /** Presenter use cases  */
    fun invokeCardInfoIconClickUseCase(cardInfoIconClickUseCase: CardInfoIconClickUseCase)
    fun showErrorGettingClasses(shouldShow: Boolean)
    fun showReservationError(message: String)
    fun showReserveClassAnimation(show: Boolean)
    fun addPastClasses(pastClasses: List<Any>)
    fun onPastClassCardLogged(pastCard: ClassCard)
    fun showAddToWaitListAnimation(show: Boolean)
    /**
     * joinMessage defaults to false, so callers may leave it out.
     */
    fun showAddToWaitListDialog(title: String, club: String, startTime: String, endTime: String, regMessage: String, groupClass: GroupClass, joinMessage: Boolean = false)
    /**
     * message may be null and defaults to null when omitted.
     */
    fun onWaitListError(card: ClassCard, message: String? = null)
    fun showPricingBarrier(url: String)
    fun addScheduledDayDots(userSchedule: List<UserSchedule>)
}
