/*
 * Declares what the instructor profile screen must offer its presenter. This covers showing the
 * profile's parts, the lists of clubs, class names and upcoming class cards, the loading and error
 * states, and the dialogs for reserving, cancelling a reservation and joining a waitlist. It
 * extends BasePresentation, and the presenter calls every method here through a nullable
 * reference, so each call is skipped while no view is attached.
 */
package com.melrara.android.instructor

import com.melrara.android.classes.list.CardInfoIconClickUseCase
import com.melrara.android.classes.list.ClassCard
import com.melrara.android.controller.BasePresentation
import com.melrara.android.model.Club
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.instructor.Instructor
import com.melrara.android.model.instructor.InstructorProfileSection
import com.melrara.android.model.result.GroupClassNameResult

interface InstructorProfilePresentation : BasePresentation {

    fun showClassesByInstructorAndClass(instructor: Instructor, groupClassName: GroupClassNameResult)
    /**
     * Receives the cards mapped from the instructor's class search result, with null results
     * already dropped.
     */
    fun showClassesByInstructor(classes: List<ClassCard>)
    fun invokeCardInfoIconClickUseCase(cardInfoIconClickUseCase: CardInfoIconClickUseCase)
    fun showClassesByInstructor(instructor: Instructor)
    fun removeAllClubs()
    fun showClubs(clubs: List<Club>)
    fun showClassesForInstructorAndClub(club: Club, instructor: Instructor)
    fun showClubDetail(groupClass: GroupClass)
    fun showClassNames(classNames: List<GroupClassNameResult>)
    /**
     * classJustFilledUp is true only when the presenter opens this dialog after a booking attempt
     * was refused because the class was full. The direct join-waitlist path leaves it at false.
     */
    fun showAddToWaitListDialog(
        className: String,
        clubName: String,
        hourTime: String,
        dateString: String,
        instructorName: String,
        groupClass: GroupClass,
        classJustFilledUp: Boolean = false
    )

    fun onWaitListError(groupClass: GroupClass)
    fun showCancelReservationDialog(
        groupClass: GroupClass
    )

    fun hideInstructorProfileError()
    fun showErrorRetry()
    fun showName(name: String)
    fun showStartDate(date: String)
    fun showNonEditableProfileStyle(instructor: Instructor)
    fun showEditableProfileStyle()
    /**
     * The URL comes from the barrier builder for a class the cached user may not book.
     */
    fun showPricingBarrier(barrierUrl: String)
    fun showShareButton()
    fun showPicture(url: String)
    fun showInterestSection(profileSection: List<InstructorProfileSection>)
    fun showWhatToExpectSection(whatToExpect: String)
    /**
     * Shown when the instructor request is subscribed to and hidden when it finishes, whatever the
     * outcome.
     */
    fun showLoading(show: Boolean)
    fun updateItemAdapter(groupClass: GroupClass)
    fun showAddToWaitListAnimation(show: Boolean)
    fun showReserveClassAnimation(show: Boolean)
    fun hideLoadingOnShareIcon()
    fun dismiss()
    fun showReservationError(errorMessage: String)
    /**
     * The time and date arrive already formatted in the club's time zone, as hh:mm with AM/PM and
     * as MM/dd.
     */
    fun showConfirmReservationDialog(
        className: String,
        clubName: String,
        hourTime: String,
        dateString: String,
        instructorName: String,
        groupClass: GroupClass
    )
}
