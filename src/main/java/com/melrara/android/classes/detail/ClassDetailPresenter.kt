/*
 * Drives the detail screen for one group class. It loads the class by id and pushes each field to
 * the view. It then picks the main and secondary buttons from the class's activity event type.
 * Button actions go through SchedulesManager; on success the held groupClass is replaced by a copy
 * with new scheduling fields, and updateCTAState redraws the buttons, while other paths reload the
 * whole class by id. Every Rx chain is observed on the main thread and added to one
 * CompositeDisposable, which onDestroyView disposes. The top-level GroupClass extensions build the
 * club model and the availability line.
 */
package com.melrara.android.classes.detail

import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.melrara.android.R
import com.melrara.android.analytics.ClassesAnalytics
import com.melrara.android.analytics.ClubAnalytics
import com.melrara.android.auth.SessionManager
import com.melrara.android.calendar.SchedulesManager
import com.melrara.android.classes.list.toClassTypeTag
import com.melrara.android.classes.list.toInfoTag
import com.melrara.android.controller.BasePresenter
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.classes.GroupClass.ActivityEventType
import com.melrara.android.model.filter.ClassNameFilter
import com.melrara.android.model.filter.FilterObject
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.pricing.barrier.BarrierUrlBuilder
import com.melrara.android.provider.ClassesProvider
import com.melrara.android.service.ApiManager
import com.melrara.android.service.ErrorHelper
import com.melrara.android.sharing.GroupClassSharing
import com.melrara.android.ui.details.DetailsCTAModel
import com.melrara.android.utils.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import retrofit2.HttpException
import com.melrara.android.model.club.ExtendedClub
import com.melrara.android.ui.details.DetailsProperty

/**
 * provider is a mutable property so onDestroyView can clear it; after that, calls made through
 * provider?. do nothing.
 */
class ClassDetailPresenter(
    var provider: ClassesProvider? = null,
    private val schedulesManager: SchedulesManager,
    private val barrierUrlBuilder: BarrierUrlBuilder = BarrierUrlBuilder()
) : BasePresenter<ClassDetailPresentation>() {

    companion object {
        const val TAG = "ClassDetailPresenter"
    }

    override fun onCreateView(presentation: ClassDetailPresentation) {
        super.onCreateView(presentation)
    }

    /**
     * Once the CompositeDisposable is disposed, RxJava disposes any subscription later added to it
     * right away, so this presenter cannot run requests after this point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        provider = null
        disposables.dispose()
    }

    /**
     * Holds the class on screen. It is set by onGroupClassFound and then replaced by copies as
     * scheduling changes. Handlers that read it must only run after a class has loaded; only
     * onShareClicked checks isInitialized first.
     */
    private lateinit var groupClass: GroupClass

    private val disposables = CompositeDisposable()

    /**
     * Loads the class and renders it. onRefresh, onNativeCalendarChanged and a successful waitlist
     * join reuse this same path. The progress bar is shown on subscribe and hidden in doFinally
     * after either outcome. The error message is cleared only after onGroupClassFound has run, and
     * a failure shows it instead.
     */
    fun onClassIdFound(id: Long) {
        ApiManager.classesService
            .getGroupClass(id)
            .doOnSubscribe { presentation?.showProgressBar(true) }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { presentation?.showProgressBar(false) }
            .doAfterSuccess { presentation?.showErrorMessage(false) }
            .subscribe(
                { onGroupClassFound(it) },
                { presentation?.showErrorMessage(true) }
            )
            .addTo(disposables)
    }

    /**
     * Each optional section is explicitly shown or hidden, so when a reload brings a class that
     * lacks a field, the view drops what the previous class had shown.
     */
    private fun onGroupClassFound(groupClass: GroupClass) {
        Logger.d(TAG, "Showing class ${groupClass.id}: ${groupClass.name}")
        ClassesAnalytics.onClassDetailLoaded(groupClass)
        this.groupClass = groupClass
        presentation?.run {
            showProgressBar(false)
            setVideoDefaultImage(groupClass.poster)
            setMediaResource()
            // When the class type maps to no info tag, toInfoTag yields null and the tag is
            // hidden.
            groupClass.classType.toClassTypeTag().toInfoTag()?.let { tag -> showClassTypeTag(tag) }
                ?: hideClassTypeTag()
            showTitle(groupClass.name)
            showDescription(groupClass.description)
            showClassTime(groupClass.formattedTimeOnDate)
            showDuration(groupClass.durationText)
            // The name is a link only when the first instructor has an id24Go, which is the same
            // id onInstructorClicked needs to open the instructor.
            if (groupClass.instructors.firstOrNull()?.id24Go != null) {
                showInstructorNameAsLink(groupClass.instructorName)
            } else {
                showInstructorName(groupClass.instructorName)
            }
            // isBlank also treats a room made only of spaces as missing.
            if (groupClass.room.isBlank())
                hideRoomNameProperty()
            else
                showRoomName(groupClass.room)

            groupClass.zoomUrl
                ?.let { url -> showZoomLinkProperty(url) }
                ?: hideZoomLinkProperty()

            // Uses the availability extension below; a null result hides the line.
            groupClass.getClassAvailabilityProperty()
                ?.let { property -> showClassAvailabilityProperty(property) }
                ?: hideClassAvailabilityProperty()

            if (groupClass.hasClubInfo())
                showClubInfo(groupClass.clubAddress, groupClass.clubPhone)
            else
                hideClubInfo()

            // Here the argument and the field are the same object, because the field was assigned
            // above.
            getClassDetailsMainCTA(groupClass)
                ?.let { cta -> showMainCTA(cta) }
                ?: hideMainCTA()
            getClassDetailsSecondaryCTA(groupClass)
                ?.let { cta -> showSecondaryCTA(cta) }
                ?: hideSecondaryCTA()
        }
    }

    /**
     * Reads the field, so it must run after groupClass is assigned. A trailer URL takes
     * precedence; only without one does the poster go to the view.
     */
    private fun setMediaResource() {
        groupClass.trailerHls
            ?.let { url -> presentation?.setTopNavBarVideoUrl(url) }
            ?: presentation?.showPoster(groupClass.poster)
    }

    /**
     * With no cached user, or a user the class does not enable, the pricing barrier is shown
     * instead. A failed request is only logged, and doFinally re-enables the button in both cases.
     */
    fun onAddToScheduleClicked() {
        SessionManager.getCachedUserOrNull()?.let { user ->
            if (groupClass.isUserEnabled(user)) {
                presentation?.showLoadingCTA()
                schedulesManager
                    .schedule(groupClass)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { presentation?.enableCTA() }
                    .subscribe(::onClassScheduled) { Logger.e(TAG, "onAddToScheduleClicked ${it.message}", it) }
                    .addTo(disposables)
            } else
                showBarrier()
        } ?: showBarrier()
    }

    private fun showBarrier() {
        // The denial is recorded in analytics before the barrier URL for this class is shown.
        ClassesAnalytics.onReservationDenied(groupClass)
        presentation?.showPricingBarrier(barrierUrlBuilder.getClassDetailsBarrierUrl(groupClass))
    }

    /**
     * Does nothing when the class has no userScheduleId. On success, onClassRemovedFromSchedule
     * clears only the scheduled flag and redraws the buttons.
     */
    fun onRemoveFromScheduleClicked() {
        groupClass.userScheduleId?.let { id ->
            presentation?.showLoadingCTA()
            schedulesManager
                .unscheduleClass(id)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { presentation?.enableCTA() }
                .subscribe(
                    { onClassRemovedFromSchedule() },
                    { Logger.e(TAG, "onRemoveFromScheduleClicked ${it.message}", it) }
                ).addTo(disposables)
        }
    }

    /**
     * Does nothing without a waitListEntryID. On success the entry id and the scheduled flag are
     * cleared locally; the class is not reloaded.
     */
    fun onRemoveWaitListClicked() {
        groupClass.waitListEntryID?.let { id ->
            presentation?.showLoadingCTA()
            schedulesManager
                .removeFromWaitlist(id)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { presentation?.enableCTA() }
                .subscribe(
                    { onClassRemovedFromWaitlist() },
                    { Logger.e(TAG, "onRemoveWaitListClicked ${it.message}", it) }
                ).addTo(disposables)
        }
    }

    /**
     * Only opens a confirmation dialog; nothing is sent to the server here. The class is passed
     * along so the dialog can hand it back.
     */
    fun onAddToWaitListClicked() {
        presentation?.let { classDetailPresentation ->
            val className = groupClass.name
            val clubFullName = groupClass.clubFullName
            // The start is shown in the club's time zone, not the device's. Pattern hh:mm aa is a
            // 12-hour clock, so 18:30 prints as 06:30 PM. Joda's forID throws for a zone id it
            // does not know.
            val startTime = DateTimeFormat.forPattern("hh:mm aa")
                .print(
                    DateTime(groupClass.startDateTime)
                        .withZone(DateTimeZone.forID(groupClass.clubTimeZone))
                )
            // MM/dd gives a zero-padded month and day with no year.
            val date = DateTimeFormat.forPattern("MM/dd")
                .print(
                    DateTime(groupClass.startDateTime)
                        .withZone(DateTimeZone.forID(groupClass.clubTimeZone))
                )
            val instructorName = groupClass.instructorName
            classDetailPresentation.showConfirmAddToWaitListDialog(
                className,
                clubFullName,
                startTime,
                date,
                instructorName,
                groupClass
            )
        }
    }

    /**
     * No request was made before the dialog, so there is no state to undo.
     */
    fun onCancelAddToWaitList() {
    }

    /**
     * With no cached user the click does nothing. A user the class does not enable gets the
     * pricing barrier, and an enabled user gets the confirmation dialog.
     */
    fun onReserveClicked() {
        SessionManager.getCachedUserOrNull()
            ?.let {
                if (groupClass.isUserEnabled(it)) {
                    presentation?.let { classDetailPresentation ->
                        val className = groupClass.name
                        val clubFullName = groupClass.clubFullName
                        // Same club-time-zone formatting as in onAddToWaitListClicked.
                        val startTime = DateTimeFormat.forPattern("hh:mm aa")
                            .print(
                                DateTime(groupClass.startDateTime)
                                    .withZone(DateTimeZone.forID(groupClass.clubTimeZone))
                            )
                        val date = DateTimeFormat.forPattern("MM/dd")
                            .print(
                                DateTime(groupClass.startDateTime)
                                    .withZone(DateTimeZone.forID(groupClass.clubTimeZone))
                            )
                        val instructorName = groupClass.instructorName
                        classDetailPresentation.showConfirmReservationDialog(
                            className,
                            clubFullName,
                            startTime,
                            date,
                            instructorName,
                            groupClass
                        )
                    }
                } else {
                    showBarrier()
                }
            }
    }

    /**
     * A null zoomUrl becomes an empty Uri. Any exception, such as no app handling the view intent,
     * is caught and logged.
     */
    fun onLaunchZoomUrl() {
        try {
            val uri = Uri.parse(groupClass.zoomUrl ?: "")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The flag lets the start succeed even if apiContext is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            presentation?.apiContext?.startActivity(intent)
        } catch (e: Exception) {
            Logger.e(TAG, "onLaunchZoomUrl ${e.message}", e)
        }
    }

    fun onCancelReservationDialogCanceled() {
    }

    /**
     * The class comes from the button's click listener, which captured it when the button was
     * built.
     */
    fun onRemoveReserveClicked(groupClass: GroupClass) {
        presentation?.showCancelReservationDialog(groupClass)
    }

    /**
     * Works on the class passed in, not on the field, but on success onClassRemovedFromSchedule
     * updates the field. On failure the default error string is used, or a literal when there is
     * no context.
     */
    fun onCancelReservationConfirmed(groupClass: GroupClass) {
        groupClass.userScheduleId?.let { id ->
            presentation?.showLoadingCTA()
            schedulesManager
                .unscheduleClass(id)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { presentation?.enableCTA() }
                .subscribe({ onClassRemovedFromSchedule() }) {
                    presentation?.showReservationError(
                        presentation?.apiContext?.getString(R.string.error_default)
                            ?: "Something went wrong… Please check your connection and try again.",
                        groupClass.id
                    )
                    Logger.e(TAG, "onScheduledClassClicked ${it.message}", it)
                }.addTo(disposables)

        }
    }

    /**
     * On success the class is reloaded as when the screen opens, so the buttons show the waitlist
     * position the server gives. An HTTP error without a response is not handled.
     */
    fun onAddToWaitListConfirmed(groupClass: GroupClass) {
        // The animation covers the whole request and is stopped in doFinally.
        presentation?.showAddToWaitListAnimation(true)
        schedulesManager
            .schedule(groupClass, true)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { onClassIdFound(groupClass.id) }
            .doFinally { presentation?.showAddToWaitListAnimation(false) }
            .subscribe({
            }, { throwable ->
                if (throwable is HttpException) {
                    // A null response skips both branches below.
                    throwable.response()?.run {
                        val errorMessage = ErrorHelper.getErrorMessage(this)
                        when {
                            // The match needs both the 500 code and this exact message text. Any
                            // other wording goes to the else branch.
                            throwable.code() == 500 && errorMessage == "This class is currently full." -> {
                                presentation?.let { classDetailPresentation ->
                                    val className = groupClass.name
                                    val clubFullName = groupClass.clubFullName
                                    val startTime =
                                        DateTimeFormat.forPattern("hh:mm aa")
                                            .print(
                                                DateTime(groupClass.startDateTime)
                                                    .withZone(DateTimeZone.forID(groupClass.clubTimeZone))
                                            )
                                    val date =
                                        DateTimeFormat.forPattern("MM/dd")
                                            .print(
                                                DateTime(groupClass.startDateTime)
                                                    .withZone(DateTimeZone.forID(groupClass.clubTimeZone))
                                            )
                                    val instructorName = groupClass.instructorName
                                    // The trailing true is the only difference from the dialog
                                    // opened by onAddToWaitListClicked.
                                    classDetailPresentation.showConfirmAddToWaitListDialog(
                                        className,
                                        clubFullName,
                                        startTime,
                                        date,
                                        instructorName,
                                        groupClass,
                                        true
                                    )
                                }
                            }
                            else -> {
                                Logger.e(
                                    TAG,
                                    "onAddToWaitListClicked ${throwable.message}",
                                    throwable
                                )
                                presentation?.onAddToWaitListError(groupClass)
                            }
                        }
                    }
                } else {
                    Logger.e(TAG, "onAddToWaitListClicked ${throwable.message}", throwable)
                    presentation?.onAddToWaitListError(groupClass)
                }
            }).addTo(disposables)
    }

    /**
     * Unlike the waitlist join, success does not reload the class. The field becomes a copy of the
     * confirmed class with the new schedule id, and the buttons are redrawn.
     */
    fun onReservationDialogConfirmed(groupClass: GroupClass) {
        presentation?.showLoadingCTA()
        presentation?.showReserveClassAnimation(true)

        schedulesManager
            .schedule(groupClass)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                presentation?.showReserveClassAnimation(false)
                presentation?.enableCTA()
            }
            .subscribe({ schedule ->
                this.groupClass = groupClass.copy(userScheduleId = schedule.id.toLong(), _isUserScheduled = true)
                updateCTAState()
            }) {
                if (it is HttpException) {
                    it.response()?.run {
                        // The server's error text is used if it has one, otherwise the fallback
                        // sentence. The full-class check compares against this resolved message.
                        val serverError = ErrorHelper.getServerError(this)
                        val message = serverError?.error ?: "There seems to be an error, please try again"
                        when {
                            // A full class offers the waitlist dialog. This branch is checked
                            // before the barrier flag, so it wins when both apply.
                            it.code() == 500 && message == "This class is currently full." -> {
                                presentation?.let { classDetailPresentation ->
                                    val className = groupClass.name
                                    val clubFullName = groupClass.clubFullName
                                    val startTime =
                                        DateTimeFormat.forPattern("hh:mm aa")
                                            .print(
                                                DateTime(groupClass.startDateTime)
                                                    .withZone(DateTimeZone.forID(groupClass.clubTimeZone))
                                            )
                                    val date =
                                        DateTimeFormat.forPattern("MM/dd")
                                            .print(
                                                DateTime(groupClass.startDateTime)
                                                    .withZone(DateTimeZone.forID(groupClass.clubTimeZone))
                                            )
                                    val instructorName = groupClass.instructorName
                                    classDetailPresentation.showConfirmAddToWaitListDialog(
                                        className,
                                        clubFullName,
                                        startTime,
                                        date,
                                        instructorName,
                                        groupClass,
                                        true
                                    )
                                }
                            }
                            // barrier is compared with true, so a null flag counts as false.
                            serverError != null && serverError.barrier == true -> {
                                Logger.e(
                                    TAG,
                                    "onReservationDialogConfirmed with barrier $message",
                                    it
                                )
                                presentation?.showPricingBarrier(barrierUrlBuilder.getClassDetailsBarrierUrl(groupClass))
                            }
                            else -> {
                                Logger.e(TAG, "onReservationDialogConfirmed $message", it)
                                presentation?.showReservationError(message, groupClass.id)
                            }
                        }
                    }
                } else {
                    // Errors that are not HTTP errors show the resource default text, or the
                    // literal when no context is available.
                    Logger.e(TAG, "onReservationDialogConfirmed ${it.message}", it)
                    presentation?.showReservationError(
                        presentation?.apiContext?.getString(R.string.error_default)
                            ?: "There seems to be an error, please try again",
                        groupClass.id
                    )
                }
            }.addTo(disposables)
    }

    fun onReservationDialogCanceled() {
    }

    fun onShareClicked() {
        // Sharing can be clicked before the class loads; the guard returns instead of touching the
        // uninitialised lateinit field.
        if (!::groupClass.isInitialized) return
        GroupClassSharing()
            .with(presentation?.apiContext)
            .share(groupClass)
    }

    fun onAddressClicked() {
        // Builds a club model from the class only for the analytics event, tagged with the
        // class_details source.
        val club = groupClass.getClub()
        ClubAnalytics.onGetDirectionClicked(club, "class_details")
        Logger.i(TAG, "Address clicked: ${groupClass.clubAddress}")
        presentation?.apiContext?.run {
            startActivity(
                Intent(Intent.ACTION_VIEW).apply {
                    // Uri.encode escapes spaces and reserved characters in the address, so it
                    // stays inside the q parameter of the geo URI.
                    data = Uri.parse("geo:0,0?q=${Uri.encode(groupClass.clubAddress)}")
                }
            )
        }
    }

    fun onPhoneNumberClicked() {
        val club = groupClass.getClub()
        ClubAnalytics.onPhoneNumberClicked(club, "class_details")
        Logger.i(TAG, "Phone number clicked: ${groupClass.clubPhone}")

        presentation?.apiContext?.run {
            startActivity(
                Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse("tel:${groupClass.clubPhone}")
                }
            )
        }
    }

    /**
     * Only the first instructor is used, and only when it has an id24Go. The call is dropped once
     * provider is cleared.
     */
    fun onInstructorClicked() {
        groupClass.instructors
            .firstOrNull()
            ?.let { instructor ->
                instructor.id24Go?.let { id ->
                    Logger.i(TAG, "Instructor clicked: $id")
                    provider?.onInstructorClicked(id, instructor.firstName)
                }
            }
    }

    fun onShowAllTimesClicked() {
        // The filter object is serialised to JSON with Gson and placed in the filter_obj query
        // parameter of an app deep link.
        provider?.showClassesList("app24go://classes?filter_obj=${Gson().toJson(getFilterObjectToSeeAllTimes())}")
    }

    private fun getFilterObjectToSeeAllTimes(): FilterObject {
        // A missing groupClassNameId becomes 0. Any & in the name is replaced, for example Stretch
        // & Tone becomes Stretch and Tone, because a raw & would end the filter_obj query
        // parameter.
        val classNameFilter = ClassNameFilter(
            groupClass.groupClassNameId?.toLong() ?: 0L,
            groupClass.name.replace("&", "and")
        )
        // Only the class-name filter is set; the other six filter fields are null.
        return FilterObject(
            listOf(classNameFilter), null, null, null, null, null, null
        )
    }

    /**
     * Also serves the Log class button. For a class already in the past the logged message is
     * shown; otherwise the added-to-schedule message is shown.
     */
    private fun onClassScheduled(schedule: UserSchedule) {
        groupClass = groupClass.copy(
            userScheduleId = schedule.id.toLong(),
            _isUserScheduled = true
        )
        updateCTAState()
        presentation?.run {
            if (groupClass.isInThePast) showClassLoggedMessage()
            else showAddedToScheduleMessage()
        }
    }

    /**
     * When a CTA exists the let block yields Unit, so the hide call runs only when the CTA itself
     * is null.
     */
    private fun updateCTAState() {
        getClassDetailsMainCTA(groupClass)
            ?.let { if (presentation != null) presentation?.showMainCTA(it) }
            ?: presentation?.hideMainCTA()

        getClassDetailsSecondaryCTA(groupClass)
            ?.let { if (presentation != null) presentation?.showSecondaryCTA(it) }
            ?: presentation?.hideSecondaryCTA()
    }

    private fun onClassRemovedFromSchedule() {
        // Only the flag changes; userScheduleId keeps its old value.
        groupClass = groupClass.copy(_isUserScheduled = false)
        updateCTAState()
    }

    private fun onClassRemovedFromWaitlist() {
        groupClass = groupClass.copy(waitListEntryID = null, _isUserScheduled = false)
        updateCTAState()
    }

    fun onNativeCalendarChanged() {
        onClassIdFound(groupClass.id)
    }

    /**
     * The lock icon appears when there is no cached user or the user is not enabled for the class.
     * For example, a PastClass that requires a reservation gets no button, and a FutureReservation
     * whose reservation window starts later also gets none.
     */
    private fun getClassDetailsMainCTA(groupClass: GroupClass): DetailsCTAModel? {
        val user = SessionManager.getCachedUserOrNull()
        val showLockIcon = !(user != null && groupClass.isUserEnabled(user))
        // The when has no else, so adding an ActivityEventType value makes this expression fail to
        // compile until the new value is handled.
        return when (groupClass.activityEventType) {
            ActivityEventType.Cancelled -> null
            ActivityEventType.ScheduledPastClass -> removeFromScheduleCTA(null)
            ActivityEventType.PastClass -> when (groupClass.reservationRequired) {
                true -> null
                false -> logClassCTA(showLockIcon)
            }
            // The position is read from the presenter's held class, not from the argument.
            ActivityEventType.ScheduledClassWaitlist -> inWaitlistCTA(this.groupClass.waitListPosition)
            ActivityEventType.FutureClassWaitlist -> joinWaitlistCTA(showLockIcon)
            ActivityEventType.ScheduledUserReservation -> removeReservationCTA(groupClass)
            ActivityEventType.FutureReservation -> when (groupClass.reservationStartsOnDateIsInFuture) {
                false -> reserveClassCTA(showLockIcon)
                true -> null
            }
            ActivityEventType.FutureClass -> addToScheduleCTA()
            ActivityEventType.AddedClass -> removeFromScheduleCTA(groupClass.zoomUrl)
        }
    }

    /**
     * Outlined red button. A position of 3 reads You’re in position #3. The button calls
     * onRemoveWaitListClicked.
     */
    private fun inWaitlistCTA(waitListPosition: Long?) = DetailsCTAModel(
        mainText = "Leave Waitlist",
        secondaryText = "You’re in position #$waitListPosition",
        showLockIcon = false,
        textColor = R.color.brand_light_red,
        backgroundColor = R.color.brand_light_red,
        outlinedStyle = true,
        clickListener = { onRemoveWaitListClicked() }
    )

    private fun joinWaitlistCTA(showLockIcon: Boolean) = DetailsCTAModel(
        mainText = "Join Waitlist",
        secondaryText = null,
        showLockIcon = showLockIcon,
        textColor = R.color.white,
        backgroundColor = R.color.brand_light_blue,
        outlinedStyle = false,
        clickListener = { onAddToWaitListClicked() }
    )

    private fun reserveClassCTA(showLockIcon: Boolean) = DetailsCTAModel(
        mainText = "Reserve a Class Spot",
        secondaryText = null,
        showLockIcon = showLockIcon,
        textColor = R.color.white,
        backgroundColor = R.color.brand_light_blue,
        outlinedStyle = false,
        clickListener = { onReserveClicked() }
    )

    private fun removeReservationCTA(groupClass: GroupClass) = DetailsCTAModel(
        mainText = "Cancel Reservation",
        secondaryText = null,
        showLockIcon = false,
        textColor = R.color.white,
        backgroundColor = R.color.brand_light_red,
        outlinedStyle = false,
        clickListener = { onRemoveReserveClicked(groupClass) }
    )

    /**
     * When a Zoom URL exists the button becomes a blue Join Zoom button, and removal moves to the
     * secondary CTA. ScheduledPastClass passes null, so it always gets the red removal button.
     */
    private fun removeFromScheduleCTA(zoomUrl: String?) = DetailsCTAModel(
        mainText = zoomUrl?.let { "Join Zoom" } ?: "Remove from schedule",
        secondaryText = null,
        showLockIcon = false,
        textColor = R.color.white,
        backgroundColor = zoomUrl?.let { R.color.brand_light_blue } ?: R.color.brand_light_red,
        outlinedStyle = false,
        clickListener = {
            zoomUrl?.let { onLaunchZoomUrl() } ?: onRemoveFromScheduleClicked()
        }
    )

    /**
     * Uses the same add-to-schedule path; onClassScheduled then shows the logged message because
     * the class is in the past.
     */
    fun logClassCTA(showLockIcon: Boolean) = DetailsCTAModel(
        mainText = "Log class",
        secondaryText = null,
        showLockIcon = showLockIcon,
        textColor = R.color.white,
        backgroundColor = R.color.brand_light_gray,
        outlinedStyle = false,
        clickListener = { onAddToScheduleClicked() }
    )

    fun addToScheduleCTA() = DetailsCTAModel(
        mainText = "Add to schedule",
        secondaryText = null,
        showLockIcon = false,
        textColor = R.color.white,
        backgroundColor = R.color.brand_light_blue,
        outlinedStyle = false,
        clickListener = { onAddToScheduleClicked() }
    )

    /**
     * A secondary button exists only for an added class with a Zoom URL. In that case the main
     * button launches Zoom, so this one carries the removal.
     */
    private fun getClassDetailsSecondaryCTA(groupClass: GroupClass): DetailsCTAModel? {
        return if (
            groupClass.activityEventType === ActivityEventType.AddedClass &&
            groupClass.zoomUrl != null
        ) {
            DetailsCTAModel(
                mainText = "Remove from schedule",
                secondaryText = null,
                showLockIcon = false,
                textColor = R.color.brand_light_red,
                backgroundColor = R.color.white,
                outlinedStyle = false,
                clickListener = { onRemoveFromScheduleClicked() }
            )
        } else null
    }

    fun onRefresh() {
        onClassIdFound(groupClass.id)
    }
}

/**
 * Copies the club fields held on the class into an ExtendedClub; no lookup is made.
 */
fun GroupClass.getClub(): ExtendedClub {
    return ExtendedClub(
        id = clubId,
        _name = _clubName,
        addressLat = lat,
        addressLon = lng,
        fullAddress = clubAddress
    )
}

fun GroupClass.hasClubInfo(): Boolean {
    // True when there is a non-blank address or a non-blank phone; a null phone counts as missing.
    return clubAddress.isNotBlank() || !clubPhone.isNullOrBlank()
}

/**
 * A cancelled class shows a red cancelled line. Past, added and future classes show no line. The
 * waitlist and reservation states are resolved by getSpotsAvailabilityProperty.
 */
fun GroupClass.getClassAvailabilityProperty(): DetailsProperty? {
    return when(activityEventType) {
        GroupClass.ActivityEventType.Cancelled -> DetailsProperty(
            description = "CLASS CANCELLED",
            iconRes = R.drawable.ic_event_busy,
            descriptionColor = R.color.brand_light_red
        )
        GroupClass.ActivityEventType.ScheduledPastClass, GroupClass.ActivityEventType.PastClass -> null
        GroupClass.ActivityEventType.AddedClass, GroupClass.ActivityEventType.FutureClass -> null
        else -> this.getSpotsAvailabilityProperty()
    }
}

/**
 * The checks run in order. A reservation that is not yet open wins even for a full class. A class
 * that is not full and not on a waitlist shows SPOTS AVAILABLE only when reservations are open
 * with more than 0 free spots. Otherwise it shows the uppercased status message, or null if there
 * is none. Full classes and both waitlist states fall to CLASS FULL.
 */
private fun GroupClass.getSpotsAvailabilityProperty(): DetailsProperty? {
    return when {
        this.reservationState == GroupClass.ReservationState.NOT_YET_OPEN -> {
            DetailsProperty(
                description = "ACCEPTING RESERVATION ON ${reservationStartsOnDateFormatted}",
                iconRes = R.drawable.ic_event_upcoming,
                descriptionColorAttr = R.attr.colorOnSurface
            )
        }
        !isClassFull && this.activityEventType != GroupClass.ActivityEventType.ScheduledClassWaitlist &&
                this.activityEventType != GroupClass.ActivityEventType.FutureClassWaitlist -> {
            val freeSpots = this.availableSpots
            // With OPEN and 5 free spots the green line shows. With OPEN and 0 spots, or a null
            // count, the status message is used instead.
            if (reservationState == GroupClass.ReservationState.OPEN && freeSpots != null && freeSpots > 0) {
                DetailsProperty(
                    description = "SPOTS AVAILABLE",
                    iconRes = R.drawable.ic_event_available,
                    descriptionColor = R.color.brand_light_green
                )
            } else {
                _reservationStatusMessage?.let {
                    DetailsProperty(
                        description = it.uppercase(),
                        iconRes = R.drawable.ic_event_upcoming,
                        descriptionColorAttr = R.attr.colorOnSurface
                    )
                }
            }
        }
        else -> {
            DetailsProperty(
                description = "CLASS FULL",
                iconRes = R.drawable.ic_event_busy,
                descriptionColor = R.color.brand_light_orange
            )
        }
    }
}
