/*
 * Drives the instructor profile screen. It loads an instructor by id, fills the view with the
 * profile, clubs and class names, loads upcoming classes as cards, and handles reserving,
 * cancelling, waitlisting and favoriting. onViewCreated reads the user's favorite filters and
 * onInstructorIdFound starts the load. Most later actions read the instructor stored by
 * onInstructorLoaded or onInstructorDraftLoaded, so they must not run before one of those. Every
 * Rx subscription joins one CompositeDisposable that onDestroyView disposes. Card booking taps
 * first pass runIfReservationIsEnabled, and each successful booking change reloads the class list.
 */
package com.melrara.android.instructor

import android.view.View
import com.melrara.android.analytics.InstructorProfileAnalytics
import com.melrara.android.auth.SessionManager
import com.melrara.android.calendar.SchedulesManager
import com.melrara.android.classes.list.CardInfoIconClickUseCase
import com.melrara.android.classes.list.ClassCard
import com.melrara.android.classes.list.ClassCardListener
import com.melrara.android.classes.list.RemoveFromWaitistUseCase
import com.melrara.android.classes.list.TimelineCard
import com.melrara.android.classes.list.toClassCard
import com.melrara.android.controller.BasePresenter
import com.melrara.android.model.Club
import com.melrara.android.model.User
import com.melrara.android.model.UserFilter
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.filter.UserFilterRequest
import com.melrara.android.model.instructor.Instructor
import com.melrara.android.model.result.GroupClassNameResult
import com.melrara.android.pricing.barrier.BarrierUrlBuilder
import com.melrara.android.provider.ClassesProvider
import com.melrara.android.provider.InstructorProvider
import com.melrara.android.service.ApiManager
import com.melrara.android.service.ErrorHelper
import com.melrara.android.sharing.InstructorSharing
import com.melrara.android.utils.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import retrofit2.HttpException

/**
 * Matches the user's employee number against the instructor number, not ids. setUpCTAs uses it to
 * choose between the editable and read-only profile styles.
 */
fun User.isSameInstructor(instructor: Instructor): Boolean {
    return employeeNumber == instructor.instructorNumber
}

class InstructorProfilePresenter(
    var provider: ClassesProvider?,
    private val instructorProvider: InstructorProvider,
    private val schedulesManager: SchedulesManager,
    val barrierUrlBuilder: BarrierUrlBuilder = BarrierUrlBuilder(),
    private val removeFromWaitistUseCase: RemoveFromWaitistUseCase
) : BasePresenter<InstructorProfilePresentation>(),
    ClubAdapterListener,
    InstructorClassClickListener,
    ClassCardListener{

    /**
     * After onDestroyView disposes it, any subscription added later is disposed immediately, so
     * calls made after that have no lasting effect.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set by onInstructorLoaded or onInstructorDraftLoaded. The share, edit, club and class clicks
     * and the favorite analytics read it, and they throw UninitializedPropertyAccessException if
     * it is still unset.
     */
    private lateinit var instructor: Instructor
    /**
     * Stays at -1 until onInstructorIdFound runs. It is used by retries, favorite requests, filter
     * matching and the class reloads after booking. A draft load does not set it.
     */
    private var instructorId : Int = -1
    /**
     * Id of the user's own filter that marks this instructor as a favorite; this id, not the
     * instructor id, is what removeFavorite sends. It is null until initFavorite or
     * updateFavoriteIdFilter finds a match and is never reset to null here.
     */
    private var favoriteFilterId: Long? = null

    /**
     * initFavorite matches on instructorId. If the user arrives before onInstructorIdFound sets
     * the id, nothing matches here, and setUpCTAs runs the same match again after the instructor
     * loads.
     */
    fun onViewCreated() {
        getUserAndSetFavoriteState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeFromWaitistUseCase.onDestroyView()
        disposables.dispose()
    }

    fun onInstructorIdFound(instructorId: Int) {
        Logger.v(TAG, "Requesting data for instructor $instructorId")
        this.instructorId = instructorId

        // Loading is shown on subscribe and hidden in doFinally, which runs on success, error or
        // disposal. Success goes to onInstructorLoaded, failure to the retry state.
        ApiManager.classesService.getInstructor(instructorId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                presentation?.showLoading(true)
                presentation?.hideInstructorProfileError()
            }
            .doFinally { presentation?.showLoading(false) }
            .subscribe(this::onInstructorLoaded, this::onInstructorError)
            .addTo(disposables)
    }

    /**
     * Reuses the last requested id. Before onInstructorIdFound has run, this requests id -1.
     */
    fun onRetryClicked() {
        Logger.d(TAG, "Retry clicked. Trying to load instructor $instructorId")
        onInstructorIdFound(instructorId)
    }

    /**
     * Requires the instructor to be loaded. The callback only hides the loading on the share icon.
     */
    fun onShareClicked() {
        InstructorSharing()
            .with(presentation?.getApiContext())
            .share(instructor){
                presentation?.hideLoadingOnShareIcon()
            }
    }

    fun onShareUpcomingClassesClicked() {
        InstructorSharing()
            .with(presentation?.getApiContext())
            .shareSchedule(instructor){
                presentation?.hideLoadingOnShareIcon()
            }
    }

    /**
     * Requires the instructor to be loaded. The provider handles the edit screen.
     */
    fun onEditButtonClicked() {
        Logger.v(TAG, "Edit clicked for instructor ${instructor.id}")
        InstructorProfileAnalytics.onEditProfile(instructor)
        instructorProvider.onEditInstructorClicked(instructor)
    }

    /**
     * The classes shown are filtered by both this club and the loaded instructor.
     */
    override fun onClubClicked(club: Club) {
        val clubId = club.id
        val clubName = club.name
        Logger.v(TAG, "Club $clubId clicked: $clubName")
        presentation?.showClassesForInstructorAndClub(club, instructor)
    }

    override fun onClassClicked(groupClassName: GroupClassNameResult) {
        Logger.v(TAG, "Class name clicked: ${groupClassName.id}")
        presentation?.showClassesByInstructorAndClass(instructor, groupClassName)
    }

    private fun onInstructorError(error: Throwable) {
        Logger.e(TAG, "Error loading instructor: ${error.message}", error)
        presentation?.showErrorRetry()
    }

    /**
     * Creates a filter with scope group_classes, type Instructor and this instructor's id, the
     * same triple that initFavorite matches. The user returned replaces the cached one and
     * supplies the new filter id. Errors are only logged.
     */
    fun addFavorite() {
        val request = UserFilterRequest("group_classes", "Instructor", instructorId.toLong())
        ApiManager.classesService.addUserFilter(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user ->
                SessionManager.updateCachedUser(user)
                updateFavoriteIdFilter(user.userFilters)
                InstructorProfileAnalytics.onInstructorFavorite(instructor.firstName, instructor.id.toLong())
            }, { error ->
                Logger.e(TAG, "Error adding favorite: ${error.message}", error)
            })
            .addTo(disposables)
    }

    /**
     * With no known filter id this sends -1. On success favoriteFilterId keeps its old value and
     * the cached user is not updated; only analytics run.
     */
    fun removeFavorite() {
        ApiManager.classesService
            .removeUserFilter(favoriteFilterId ?: -1L)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                InstructorProfileAnalytics.onInstructorUnfavorite(instructor.firstName, instructor.id.toLong())
            }, { error ->
                Logger.e(TAG, "Error removing favorite: ${error.message}", error)
            })
            .addTo(disposables)
    }

    /**
     * Calls schedule with true as the second argument, unlike onReservationDialogConfirmed and
     * onAddToScheduleClicked. The animation stops in doFinally on any outcome, and a success
     * reloads the class list.
     */
    fun onAddToWaitListClicked(groupClass: GroupClass) {
        presentation?.showAddToWaitListAnimation(true)
        schedulesManager.schedule(groupClass, true)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                Logger.v(TAG, "Added class ${groupClass.name} to wait list")
                getClassesForInstructor(instructorId)
            }
            .doFinally { presentation?.showAddToWaitListAnimation(false) }
            .subscribe({ }, { error ->
                if (error is HttpException) {
                    // An HttpException without a response gets no log and no UI change in this
                    // handler.
                    if (error.response() != null) {
                        val errorMessage = ErrorHelper.getErrorMessage(error.response()!!)
                        // A 500 whose message is exactly this text reopens the waitlist dialog
                        // with classJustFilledUp set to true. Any other HTTP error with a
                        // response, such as a 409 or a 500 with different text, goes to
                        // onWaitListError.
                        if (error.code() == 500 && errorMessage == "This class is currently full.") {
                            // hh:mm aa prints a 12-hour time with AM/PM, so 18:05 in the club's
                            // zone prints as 06:05 PM. MM/dd prints a date such as 03/07.
                            presentation?.showAddToWaitListDialog(
                                groupClass.name,
                                groupClass.clubFullName,
                                DateTimeFormat.forPattern("hh:mm aa")
                                    .print(
                                        DateTime(groupClass.startDateTime).withZone(
                                            DateTimeZone.forID(groupClass.clubTimeZone)
                                        )
                                    ),
                                DateTimeFormat.forPattern("MM/dd")
                                    .print(
                                        DateTime(groupClass.startDateTime).withZone(
                                            DateTimeZone.forID(groupClass.clubTimeZone)
                                        )
                                    ),
                                groupClass.instructorName,
                                groupClass,
                                true
                            )
                        } else {
                            Logger.e("ClassesPresenter", "onAddToWaitListClicked ${error.message}", error)
                            presentation?.onWaitListError(groupClass)
                        }
                    }
                } else {
                    Logger.e(TAG, "onAddToWaitListClicked ${error.message}", error)
                    presentation?.onWaitListError(groupClass)
                }
            })
            .addTo(disposables)
    }

    fun onCancelReservationConfirmed(groupClass: GroupClass) {
        // Cancel confirmation reuses onScheduledClassClicked, which cancels and then refreshes the
        // class list when the cached user may book this class.
        onScheduledClassClicked(groupClass, true)
    }

    /**
     * The waitlist dialog's confirmation runs the same request as a refused booking retry, without
     * the reservation check that runs before the dialog opens.
     */
    override fun onJoinWaitlistConfirmed(groupClass: GroupClass) {
        onAddToWaitListClicked(groupClass)
    }

    /**
     * Waitlist removal is handled by the use case, whose own cleanup runs in onDestroyView.
     */
    override fun onRemoveFromWaitistClicked(groupClass: GroupClass) {
        removeFromWaitistUseCase.onRemoveFromWaitistClicked(groupClass)
    }

    /**
     * On success the class list reloads. On any failure an error message is shown: the server's
     * message when an HTTP response exists, otherwise a generic text.
     */
    fun onReservationDialogConfirmed(groupClass: GroupClass) {
        presentation?.showReserveClassAnimation(true)
        schedulesManager.schedule(groupClass)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { presentation?.showReserveClassAnimation(false) }
            .subscribe(
                {
                    Logger.v(TAG, "Reserved class ${groupClass.name}")
                    getClassesForInstructor(instructorId)
                },
                { e ->
                    var errorMessage: String = "There seems to be an error, please try again"
                    if (e is HttpException && e.response() != null) {
                        // If the helper returns null, the generic text is kept.
                        errorMessage = ErrorHelper.getErrorMessage(e.response()!!) ?: errorMessage
                        Logger.e("ClassesPresenter", "onReservationDialogConfirmed $errorMessage", e)
                        presentation?.showReservationError(errorMessage)
                    } else {
                        presentation?.showReservationError("There seems to be an error, please try again")
                        Logger.e("ClassesPresenter", "onReservationDialogConfirmed unexpected error: ${e.message}", e)
                    }
                })
            .addTo(disposables)
    }

    /**
     * The returned subscription is already in disposables; onViewCreated ignores it.
     */
    private fun getUserAndSetFavoriteState(): Disposable {
        return SessionManager.getUser()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user ->
                initFavorite(user.userFilters)
            }, { error ->
                Logger.e(TAG, "Error loading user: ${error.message}", error)
            })
            .addTo(disposables)
    }

    // Remembers the id of the user's favorite filter that points to this instructor
    private fun initFavorite(userFilters: List<UserFilter>?) {
        // Keeps only filters with scope group_classes and type Instructor. A null list becomes an
        // empty one, so nothing matches and favoriteFilterId keeps its value.
        val favoriteFilterList: MutableList<UserFilter> =
            userFilters?.mapNotNull { userFilter ->
                if (userFilter.scope == "group_classes" && userFilter.filterType == "Instructor") {
                    userFilter
                } else null
            }?.toMutableList()
                ?: mutableListOf()

        // filterId holds the instructor id and id holds the filter's own id. For example, a filter
        // with id 55 and filterId 12, for instructor 12, sets favoriteFilterId to 55. With
        // duplicates, the first match wins.
        val filter = favoriteFilterList.find { it.filterId == instructorId.toLong() }


        filter?.let {
            favoriteFilterId = filter.id
        }
    }

    /**
     * Runs the same matching as initFavorite, here on the user returned after a favorite is added.
     */
    private fun updateFavoriteIdFilter(userFilters: List<UserFilter>?) {
        val favoriteFilterList: MutableList<UserFilter> =
            userFilters?.mapNotNull { userFilter ->
                if (userFilter.scope == "group_classes" && userFilter.filterType == "Instructor") {
                    userFilter
                } else null
            }?.toMutableList()
                ?: mutableListOf()

        val filter = favoriteFilterList.find { it.filterId == instructorId.toLong() }


        filter?.let {
            favoriteFilterId = filter.id
        }
    }

    /**
     * Stores the instructor before anything reads it, then starts the class load with
     * instructor.id rather than instructorId.
     */
    private fun onInstructorLoaded(instructor: Instructor) {
        Logger.v(TAG, "Loaded data for instructor ${instructor.firstName}")

        this.instructor = instructor
        InstructorProfileAnalytics.onInstructorProfileLoaded(instructor)
        getClassesForInstructor(instructor.id)

        presentation?.apply {
            hideInstructorProfileError()
            // Clubs are cleared before showClubs so a retry does not repeat them. Class names get
            // no matching clear call.
            removeAllClubs()
            showName(instructor.firstName)
            instructor.startYear?.let { showStartDate(it) }
            showClubs(instructor.clubs)
            showClassNames(instructor.classNames)
            // Only sections with a response reach the view. A null list shows no interest section.
            instructor.profileSections
                ?.filter { it.response != null }
                ?.let { showInterestSection(it) }
            instructor.whatToExpect?.let { showWhatToExpectSection(it) }
            instructor.picture?.let { showPicture(it) }
            showShareButton()
        }
        // Once the user is known, this picks the profile style and refreshes the favorite id.
        setUpCTAs(instructor)
    }

    /**
     * Shows a draft the same way as a loaded profile, but without analytics, without
     * removeAllClubs and without filtering out sections that have no response. Booking reloads
     * still use instructorId, which a draft load leaves unchanged.
     */
    fun onInstructorDraftLoaded(draft: Instructor) {
        Logger.v(TAG, "Loaded data for instructor draft ${draft.firstName}")

        instructor = draft
        getClassesForInstructor(instructor.id)

        presentation?.apply {
            hideInstructorProfileError()
            showName(draft.firstName)
            showClubs(draft.clubs)
            showClassNames(draft.classNames)
            draft.profileSections?.let { showInterestSection(it) }
            draft.whatToExpect?.let { showWhatToExpectSection(it) }
            draft.picture?.let { showPicture(it) }
            draft.startYear?.let { showStartDate(it) }
            showShareButton()
            // Drafts skip setUpCTAs: a draft is always the user's own.
            showEditableProfileStyle()
        }
    }

    private fun setUpCTAs(instructor: Instructor) {
        // The instructor viewing their own profile gets the editable style; anyone else the
        // read-only one.
        SessionManager.getUser()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user ->
                initFavorite(user.userFilters)
                if (user.isSameInstructor(instructor)) presentation?.showEditableProfileStyle()
                else presentation?.showNonEditableProfileStyle(instructor)
                Logger.v(TAG, "Set up actions for instructor ${instructor.firstName}")
            }, { error ->
                Logger.e(TAG, "Error setting up actions: ${error.message}", error)
            })
            .addTo(disposables)
    }

    /**
     * Passes 10, 1, the current time in milliseconds and the instructor id. Null results are
     * dropped before each entry becomes a card in upcoming-class mode. Errors are only logged,
     * leaving the previous list on screen.
     */
    private fun getClassesForInstructor(instructorId: Int) {
        ApiManager.classesService
            .getGroupClassesByInstructor(
                10,
                1,
                DateTime().millis, instructorId
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                presentation?.showClassesByInstructor(
                    result.results.mapNotNull { it?.toClassCard(isInstructorUpcomingClassMode = true) })
            }, { error ->
                Logger.e(TAG, "Error loading classes for instructor: ${error.message}", error)
            })
            .addTo(disposables)
    }

    /**
     * Unlike onReservationDialogConfirmed, this shows no animation and only logs errors.
     */
    override fun onAddToScheduleClicked(groupClass: GroupClass) {
        runIfReservationIsEnabled(groupClass) {
            schedulesManager.schedule(groupClass)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        Logger.v(TAG, "Added class ${groupClass.name} to schedule")
                        getClassesForInstructor(instructorId)
                    },
                    { error ->
                        Logger.e(TAG, "Error adding class to schedule: ${error.message}", error)
                    }
                )
                .addTo(disposables)
        }
    }

    /**
     * Only opens the dialog. The cancel itself runs from onCancelReservationConfirmed.
     */
    override fun onRemoveReserveClicked(groupClass: GroupClass) {
        runIfReservationIsEnabled(groupClass) {
            presentation?.showCancelReservationDialog(groupClass)
        }
    }

    /**
     * A null card returns before the use case is built.
     */
    override fun onCardInfoIconClicked(card: TimelineCard?) {
        presentation?.invokeCardInfoIconClickUseCase(CardInfoIconClickUseCase(card ?: return))
    }


    /**
     * Only opens the confirmation dialog. Booking happens in onReservationDialogConfirmed.
     */
    override fun onReserveClicked(groupClass: GroupClass) {
       runIfReservationIsEnabled(groupClass) {
           presentation?.showConfirmReservationDialog(
               groupClass.name,
               groupClass.clubFullName,
               DateTimeFormat.forPattern("hh:mm aa")
                   .print(
                       DateTime(groupClass.startDateTime).withZone(
                           DateTimeZone.forID(groupClass.clubTimeZone)
                       )
                   ),
               DateTimeFormat.forPattern("MM/dd")
                   .print(
                       DateTime(groupClass.startDateTime).withZone(
                           DateTimeZone.forID(groupClass.clubTimeZone)
                       )
                   ),
               groupClass.instructorName,
               groupClass
           )
       }
    }

    /**
     * Opens the waitlist dialog with classJustFilledUp left at its default of false.
     */
    override fun onJoinWaitlistClicked(groupClass: GroupClass) {
        runIfReservationIsEnabled(groupClass) {
            presentation?.showAddToWaitListDialog(
                groupClass.name,
                groupClass.clubFullName,
                DateTimeFormat.forPattern("hh:mm aa")
                    .print(
                        DateTime(groupClass.startDateTime).withZone(
                            DateTimeZone.forID(groupClass.clubTimeZone)
                        )
                    ),
                DateTimeFormat.forPattern("MM/dd")
                    .print(
                        DateTime(groupClass.startDateTime).withZone(
                            DateTimeZone.forID(groupClass.clubTimeZone)
                        )
                    ),
                groupClass.instructorName,
                groupClass
            )
        }
    }

    override fun onScheduledClassClicked(groupClass: GroupClass, wasClassCancelled: Boolean) {
        // A cancelled class is unscheduled first; every case then reloads the list, and only when
        // booking is enabled.
        runIfReservationIsEnabled(groupClass) {
            Logger.v(TAG, "Scheduled class clicked: ${groupClass.name}")
            // On the unschedule path the list reloads only on success; a failure is just logged.
            if (!wasClassCancelled) getClassesForInstructor(instructorId)
            else schedulesManager.unschedule(groupClass)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ getClassesForInstructor(instructorId) },
                    { error -> Logger.e(TAG, "Error cancelling reservation: ${error.message}", error) })
                .addTo(disposables)
        }
    }

    /**
     * A cancelled dialog needs no undo, because the dialog opened without starting any request.
     */
    fun onReservationDialogCanceled() {
        //no-op
    }

    fun onCancelAddToWaitList() {
        //no-op
    }

    fun onCancelReservationDialogCanceled() {
        //no-op
    }

    override fun subscribeClassToUpdates(id: Long) {
        //no-op
    }
    override fun unsubscribeClassToUpdates(id: Long) {
        //no-op
    }

    override fun onLastItemBound() {
    //no-op
    }
    override fun onFirstItemBound(date: DateTime) {
        //no-op
    }

    /**
     * Only class cards open a detail view. The profile is dismissed before the provider receives
     * the class. If provider is null, the profile still closes and nothing opens.
     */
    override fun onCardItemClicked(timelineCard: TimelineCard?, clickedView: View) {
        if(timelineCard !is ClassCard) return

        presentation?.dismiss()
        provider?.onGroupClassSelected(timelineCard.groupClass, clickedView, true)
    }

    override fun onPastClassClicked(groupClass: GroupClass) {
    //no-op
    }

    // Runs the action only if the cached user may book the class, otherwise shows the pricing barrier
    private fun runIfReservationIsEnabled(
        groupClass: GroupClass,
        function: () -> Any?
    ) {
        // With no cached user nothing happens: neither the action nor the barrier runs.
        SessionManager.getCachedUserOrNull()?.let { user ->
            if (groupClass.isUserEnabled(user)) {
                function()
            } else {
                presentation?.showPricingBarrier(
                    barrierUrlBuilder.getClassListBarrierUrl(
                        groupClass
                    )
                )
            }
        }
    }

    companion object {
        const val TAG = "InstructorProfilePresenter"
    }
}
