/*
 * Declares the view-side contract for a group class detail screen, extending BasePresentation; an
 * implementer renders whatever a caller pushes through these calls. Most display elements come in
 * show/hide pairs, so a caller picks one of the two to set each element's state. Reservation and
 * waitlist flows are split into confirmation dialogs, progress animations toggled by a Boolean,
 * and error callbacks carrying the GroupClass or its id. getPlayerView is the only member that
 * returns a value, giving the caller the PlayerView that video playback attaches to.
 */
package com.melrara.android.classes.detail

import androidx.media3.ui.PlayerView
import com.melrara.android.controller.BasePresentation
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.ui.details.DetailsCTAModel
import com.melrara.android.ui.details.DetailsProperty
import com.melrara.android.ui.details.InfoTag

interface ClassDetailPresentation: BasePresentation {

    fun getPlayerView(): PlayerView

    fun showProgressBar(show: Boolean)

    fun showTitle(title: String)
    fun showDuration(durationText: String)
    fun showClassTypeTag(infoTag: InfoTag)
    fun hideClassTypeTag()

    fun showPoster(posterUrl: String)
    fun showDescription(description: String)
    /**
     * clubPhone is nullable, so an implementation must render an address with no phone.
     */
    fun showClubInfo(address: String, clubPhone: String?)
    fun hideClubInfo()

    fun showInstructorNameAsLink(instructorName: String)
    fun showInstructorName(name: String)

    fun setVideoDefaultImage(poster: String)
    fun setTopNavBarVideoUrl(videoUrl: String)

    fun enableCTA()
    fun showLoadingCTA()
    fun showMainCTA(detailsCTAModel: DetailsCTAModel)
    fun showSecondaryCTA(detailsCTAModel: DetailsCTAModel)
    fun hideMainCTA()
    fun hideSecondaryCTA()

    fun showPricingBarrier(barrierUrl: String)

    fun showErrorMessage(show: Boolean)

    fun showConfirmReservationDialog(className: String,
                                     clubName: String,
                                     hourTime: String,
                                     dateString: String,
                                     instructorName: String,
                                     groupClass: GroupClass)
    fun showReserveClassAnimation(show: Boolean)
    /**
     * Takes the class id rather than the GroupClass, unlike onAddToWaitListError.
     */
    fun showReservationError(errorMessage: String, groupClassId: Long)
    /**
     * classJustFilledUp defaults to false, so callers that omit it pass false.
     */
    fun showConfirmAddToWaitListDialog(className: String,
                                       clubName: String,
                                       hourTime: String,
                                       dateString: String,
                                       instructorName: String,
                                       groupClass: GroupClass,
                                       classJustFilledUp: Boolean = false)
    fun showCancelReservationDialog(groupClass: GroupClass)
    fun showAddedToScheduleMessage()

    fun onAddToWaitListError(groupClass: GroupClass)
    fun showAddToWaitListAnimation(show: Boolean)

    fun showZoomLinkProperty(zoomUrl: String)
    fun hideZoomLinkProperty()

    fun showRoomName(name: String)
    fun hideRoomNameProperty()

    fun hideClassAvailabilityProperty()
    fun showClassAvailabilityProperty(detailsProperty: DetailsProperty)

    fun showClassLoggedMessage()

    fun hideCallToActionButton()

    fun showClassTime(time: String)
}
