/*
 * Hosts an instructor profile in a bottom sheet and acts as the passive view for
 * InstructorProfilePresenter, which it builds in onCreateView from the host activity. The
 * presenter drives the screen by calling the show and hide methods, and user actions are forwarded
 * back to it, either directly or through the adapters, which all receive the presenter. Navigation
 * to class lists, club details, pricing barriers and progress overlays goes through interfaces the
 * host activity is cast to. The view binding exists only between onCreateView and onDestroyView,
 * and the presenter and adapters must be created before the presenter's onViewCreated runs.
 */
package com.melrara.android.instructor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.melrara.android.R
import com.melrara.android.calendar.SchedulesManager
import com.melrara.android.classes.ClassesReferrer
import com.melrara.android.classes.InfoDialogLauncher
import com.melrara.android.classes.ReservationProgressDialog
import com.melrara.android.classes.filters.ClassesUrlBuilder
import com.melrara.android.classes.list.CardInfoIconClickUseCase
import com.melrara.android.classes.list.ClassCard
import com.melrara.android.classes.list.ClassCardUpdater
import com.melrara.android.classes.list.RemoveFromWaitistUseCase
import com.melrara.android.classes.list.toClassCard
import com.melrara.android.controller.BottomSheetBaseFragment
import com.melrara.android.dashboard.navigation.BottomSheetHandler
import com.melrara.android.databinding.FragmentInstructorProfileBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.invisible
import com.melrara.android.extensions.loadUrlAsCircle
import com.melrara.android.extensions.visible
import com.melrara.android.model.Club
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.filter.ClassNameFilter
import com.melrara.android.model.filter.FilterObject
import com.melrara.android.model.filter.InstructorFilter
import com.melrara.android.model.instructor.Instructor
import com.melrara.android.model.instructor.InstructorProfileSection
import com.melrara.android.model.result.GroupClassNameResult
import com.melrara.android.pricing.barrier.PricingBarrierLauncher
import com.melrara.android.provider.ClassesProvider
import com.melrara.android.provider.ClubProvider
import com.melrara.android.provider.InstructorProvider
import com.melrara.android.provider.NavProvider
import com.melrara.android.provider.ReservationProgressProvider
import com.melrara.android.ui.SimpleDividerItemDecorationLastExcluded
import com.melrara.android.ui.details.DetailsCTAModel
import com.melrara.android.view.TopNavigationBarClickListener

/**
 * Also serves as ClassCardUpdater for RemoveFromWaitistUseCase and as the click listener for the
 * shared top navigation bar.
 */
class InstructorProfileFragment : BottomSheetBaseFragment(), InstructorProfilePresentation, ClassCardUpdater,
    TopNavigationBarClickListener {
    private var _binding: FragmentInstructorProfileBinding? = null
    /**
     * Non-null accessor over _binding; it throws if touched before onCreateView or after
     * onDestroyView clears the backing field.
     */
    private val binding get() = _binding!!

    /**
     * Created in onCreateView and passed to the adapters, so the adapter setup in onViewCreated
     * depends on it already existing.
     */
    private lateinit var presenter: InstructorProfilePresenter
    private lateinit var upcomingClassesAdapter: UpcomingClassesAdapter
    private lateinit var profileInterestAdapter: InterestInstructorAdapter
    private lateinit var clubsAdapter: ClubAdapter
    private lateinit var classNamesAdapter: InstructorClassesAdapter

    companion object {
        const val TAG = "InstructorProfileFragment"
        const val instructorIdKey = "instructor_id_key"
        const val instructorNameKey = "instructor_name_key"
        private const val INSTRUCTOR_DRAFT_KEY = "instructor_draft_key"

        /**
         * Builds a fragment that loads a live profile by id; a null name is stored as is, and
         * onViewCreated then skips the early title.
         */
        fun init(instructorId: Int, instructorName: String?): InstructorProfileFragment =
            InstructorProfileFragment().apply {
                arguments = Bundle().apply {
                    putInt(instructorIdKey, instructorId)
                    putString(instructorNameKey, instructorName)
                }
            }

        /**
         * Builds a fragment that shows an unsaved Instructor passed as a Serializable draft, with
         * no id key set.
         */
        fun initPreview(instructor: Instructor): InstructorProfileFragment =
            InstructorProfileFragment().apply {
                arguments = Bundle().apply { putSerializable(INSTRUCTOR_DRAFT_KEY, instructor) }
            }
    }

    /**
     * Every `activity as` cast here throws ClassCastException if the host activity does not
     * implement that interface, so this fragment can only be hosted by an activity that implements
     * all of them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentInstructorProfileBinding.inflate(inflater, container, false)
        // The fourth constructor parameter keeps its default value
        presenter = InstructorProfilePresenter(
            activity as ClassesProvider, activity as InstructorProvider, activity as SchedulesManager,
            removeFromWaitistUseCase = RemoveFromWaitistUseCase(activity as Context, activity as SchedulesManager, this)
        )
        // Gives the presenter this view before any view setup, so later presenter callbacks have a
        // target.
        presenter.onCreateView(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BottomSheetHandler).setBottomSheetNavView(binding.topNavBar)
        (activity as? NavProvider)?.setTopNavBarForBottomSheetModalScreen(
            showBackButton = true,
            showBackButtonWithCloseIcon = true,
            showShareIcon = true,
            showRightCloseIcon = false
        )

        binding.topNavBar.topNavigationBarClickListener = this

        // The adapters are set up before presenter.onViewCreated, because a presenter callback
        // such as showClubs would otherwise hit an uninitialized lateinit property.
        setUpClubsAdapter()
        setUpUpcomingClassesAdapter()
        setUpProfileInterestAdapter()
        setUpClassesAdapter()

        binding.instructorProfileErrorRetry.setOnClickListener { presenter.onRetryClicked() }
        setShareListener()
        presenter.onViewCreated()
        // Both branches can run if both keys are present: the draft is handed over first, then the
        // id. The name, when given, is shown right away so the title appears before any loading
        // finishes.
        arguments?.let {
            if (it.containsKey(INSTRUCTOR_DRAFT_KEY))
                presenter.onInstructorDraftLoaded(it.getSerializable(INSTRUCTOR_DRAFT_KEY) as Instructor)
            if (it.containsKey(instructorIdKey))
                presenter.onInstructorIdFound(it.getInt(instructorIdKey))
            it.getString(instructorNameKey)?.let { name -> showName(name) }
        }
    }

    /**
     * Left empty; sharing is reached through onShareIconClicked and the CTA buttons instead.
     */
    override fun showShareButton() {
    }

    override fun onCloseButtonClicked() {
        onBackButtonClicked()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Uses the binding before it is cleared below, so these steps must stay ahead of `_binding
        // = null`. Detaching the listener and the nav view stops the bar and the activity from
        // keeping a reference to the destroyed view.
        binding.topNavBar.topNavigationBarClickListener = null
        (activity as BottomSheetHandler).removeBottomSheetNavView(binding.topNavBar)
        presenter.onDestroyView()
        _binding = null
    }

    override fun showName(name: String) {
        // Also sets the upcoming-classes heading to a fixed literal each time a name is shown.
        binding.instructorUpcomingClassesTitle.text = "My Upcoming Schedule"
        binding.instructorProfileTitle.text = name
    }

    override fun showClassesForInstructorAndClub(club: Club, instructor: Instructor) {
        // The positional FilterObject arguments used across this class are: first a class-name
        // list, second a club list, third an instructor list. This one restricts by club and
        // instructor.
        openClassesScreenWithFilter(
            FilterObject(
                null,
                listOf(club),
                listOf(getInstructorFilterFrom(instructor)),
                null,
                null,
                null,
                null
            )
        )
    }

    override fun removeAllClubs() {
        clubsAdapter.removeAllItems()
    }

    override fun showPricingBarrier(barrierUrl: String) {
        (activity as PricingBarrierLauncher).showPricingBarrier(barrierUrl)
    }

    override fun invokeCardInfoIconClickUseCase(cardInfoIconClickUseCase: CardInfoIconClickUseCase) {
        (activity as? InfoDialogLauncher)?.let(cardInfoIconClickUseCase::invoke)
    }

    override fun showClassesByInstructor(classes: List<ClassCard>) {
        // Copies the list into a new ArrayList, so later changes to the caller's list do not reach
        // the adapter.
        upcomingClassesAdapter.items = ArrayList(classes)
        binding.instructorUpcomingClassesTitle.visible()
        binding.classesTitleDivider.visible()
        binding.instructorProfileShareClasses.visible()
        binding.classesRecycler.visible()
    }

    override fun showClassesByInstructorAndClass(instructor: Instructor, groupClassName: GroupClassNameResult) {
        // Restricts by class name and instructor. The result id is widened to Long to fit
        // ClassNameFilter.
        openClassesScreenWithFilter(
            FilterObject(
                listOf(ClassNameFilter(groupClassName.id.toLong(), groupClassName.name)),
                null,
                listOf(getInstructorFilterFrom(instructor)),
                null,
                null,
                null,
                null
            )
        )
    }

    override fun showClassesByInstructor(instructor: Instructor) {
        // Restricts by instructor only, with no club or class-name filter.
        openClassesScreenWithFilter(
            FilterObject(
                null,
                null,
                listOf(getInstructorFilterFrom(instructor)),
                null,
                null,
                null,
                null
            )
        )
    }

    override fun showClubs(clubs: List<Club>) {
        binding.instructorProfileLocationsTitle.visible()
        binding.instructorProfileClubList.visible()
        // Reveals the section before the items arrive. removeAllClubs is the presenter's way to
        // clear the list.
        clubsAdapter.addItems(clubs)
    }

    override fun showClassNames(classNames: List<GroupClassNameResult>) {
        binding.instructorProfileClassesTitle.visible()
        binding.instructorProfileClassList.visible()
        classNamesAdapter.addItems(classNames)
    }

    override fun onShareIconClicked() {
        presenter.onShareClicked()
    }

    override fun showPicture(url: String) {
        // Clears the tint left from the placeholder so the loaded photo shows in its real colors.
        binding.instructorProfileImage.imageTintList = null
        binding.instructorProfileImage.loadUrlAsCircle(url)
    }

    override fun showStartDate(date: String) {
        binding.instructorProfileStartDate.visible()
        // Joins the localized prefix and the given date with a single space.
        binding.instructorProfileStartDate.text = "${getString(R.string.member_since)} $date"
    }

    override fun showInterestSection(profileSection: List<InstructorProfileSection>) {
        profileInterestAdapter.items = profileSection
        binding.instructorProfileInterestList.visible()
    }

    override fun showWhatToExpectSection(whatToExpect: String) {
        binding.instructorProfileWhatToExpectDescription.text = whatToExpect
        binding.whatToExpectGroup.visible()
    }

    /**
     * Used when the viewer can edit the profile. The secondary button shares and the main outlined
     * button starts editing.
     */
    override fun showEditableProfileStyle() {
        binding.instructorProfileSecondaryBottomCTA.apply {
            setStyle(
                DetailsCTAModel(
                    mainText = getString(R.string.share),
                    backgroundColor = R.color.white,
                    textColor = R.color.brand_light_blue,
                    outlinedStyle = false,
                    clickListener = { onShareIconClicked() }
                )
            )
            visible()
        }

        binding.instructorProfileMainBottomCTA.apply {
            setStyle(
                DetailsCTAModel(
                    mainText = getString(R.string.edit_profile),
                    backgroundColor = R.color.primaryWithContrast,
                    textColor = R.color.primaryWithContrast,
                    outlinedStyle = true,
                    clickListener = { presenter.onEditButtonClicked() }
                )
            )
            visible()
        }
    }

    /**
     * Used for other viewers. The main button opens this instructor's classes, its label formatted
     * with the first name, and the secondary button is hidden.
     */
    override fun showNonEditableProfileStyle(instructor: Instructor) {
        binding.instructorProfileMainBottomCTA.apply {
            setStyle(
                DetailsCTAModel(
                    mainText = String.format(getString(R.string.view_all_classes_for), instructor.firstName),
                    backgroundColor = R.color.primaryWithContrast,
                    textColor = R.color.primaryWithContrast,
                    outlinedStyle = true,
                    clickListener = { showClassesByInstructor(instructor) }
                )
            )
            visible()
        }

        binding.instructorProfileSecondaryBottomCTA.gone()
    }

    /**
     * Shows the retry control and hides every list section and heading. hideInstructorProfileError
     * only hides the retry control, so the presenter must re-show sections through their own show
     * methods.
     */
    override fun showErrorRetry() {
        binding.instructorProfileErrorRetry.visible()
        binding.instructorProfileClassesTitle.invisible()
        binding.instructorProfileClassList.invisible()
        binding.instructorProfileLocationsTitle.invisible()
        binding.instructorProfileClubList.invisible()
        binding.instructorProfileShareClasses.invisible()
        binding.classesRecycler.invisible()
        binding.instructorUpcomingClassesTitle.invisible()
        binding.classesTitleDivider.invisible()
    }

    override fun showLoading(show: Boolean) {
        // Uses GONE instead of invisible, so the spinner takes no layout space when hidden.
        binding.instructorProfileProgress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun hideLoadingOnShareIcon() {
        // Reverses the swap made by the share click listener in setShareListener.
        binding.instructorProfileShareClassesLoading.gone()
        binding.instructorProfileShareClasses.visible()
    }

    override fun onWaitListError(groupClass: GroupClass) {
        Toast.makeText(apiContext, "Please try again", Toast.LENGTH_SHORT).show()
    }

    override fun showAddToWaitListDialog(
        className: String,
        clubName: String,
        hourTime: String,
        dateString: String,
        instructorName: String,
        groupClass: GroupClass,
        classJustFilledUp: Boolean,
    ) {
        // Skips the dialog when the fragment is detached and has no context.
        context?.let {
            AlertDialog.Builder(it).apply {
                // Picks a different title when the class has just filled up. For example,
                // classJustFilledUp = true gives confirm_wait_list_title.
                setTitle(if (classJustFilledUp) {
                    R.string.confirm_wait_list_title
                } else {
                    R.string.confirm_addition_to_wait_list
                })
                // Formats the body with six arguments in this order, the last being the class's
                // waitListSpots count.
                setMessage(
                    it.getString(
                        R.string.confirm_addition_to_waitlist_body,
                        className,
                        clubName,
                        hourTime,
                        dateString,
                        instructorName,
                        groupClass.waitListSpots
                    )
                )
                setPositiveButton("Add Me") { _, _ -> presenter.onJoinWaitlistConfirmed(groupClass) }
                setNegativeButton(R.string.cancel) { _, _ -> presenter.onCancelAddToWaitList() }
            }.create().show()
        }
    }

    override fun showCancelReservationDialog(groupClass: GroupClass) {
        context?.let {
            AlertDialog.Builder(it).apply {
                setTitle(R.string.confirm_cancel_reservation_title)
                setPositiveButton("Yes") { _, _ -> presenter.onCancelReservationConfirmed(groupClass) }
                setNegativeButton(R.string.cancel) { _, _ -> presenter.onCancelReservationDialogCanceled() }
            }.create().show()
        }
    }

    override fun showAddToWaitListAnimation(show: Boolean) {
        (activity as? ReservationProgressProvider)?.apply {
            if (show) {
                showReservationProgress(ReservationProgressDialog.Type.AddToWaitList)
            } else {
                hideReservationProgress()
            }
        }
    }

    override fun showReserveClassAnimation(show: Boolean) {
        (activity as? ReservationProgressProvider)?.apply {
            if (show) {
                showReservationProgress(ReservationProgressDialog.Type.ClassReservation)
            } else {
                hideReservationProgress()
            }
        }
    }

    override fun showReservationError(errorMessage: String) {
        context?.let {
            AlertDialog.Builder(it).apply {
                setTitle("Something Happened")
                setMessage(errorMessage)
                // Both the OK button and a cancel, such as back press or an outside tap, call
                // onRetryClicked, so every way of closing this dialog triggers a retry.
                // setPositiveButton returns the builder, so the cancel listener is set on the same
                // dialog.
                setPositiveButton("OK") { _, _ -> presenter.onRetryClicked()
                }.setOnCancelListener { presenter.onRetryClicked() }
            }.create().show()
        }
    }

    override fun showConfirmReservationDialog(
        className: String,
        clubName: String,
        hourTime: String,
        dateString: String,
        instructorName: String,
        groupClass: GroupClass
    ) {
        // The confirm callback hands the same GroupClass back to the presenter, so the reservation
        // targets the class the dialog was built for.
        context?.let {
            AlertDialog.Builder(it).apply {
                setTitle(R.string.confirm_reservation_title)
                setMessage(
                    it.getString(
                        R.string.confirm_reservation_body,
                        className,
                        clubName,
                        hourTime,
                        dateString,
                        instructorName
                    )
                )
                setPositiveButton(R.string.reserve) { _, _ -> presenter.onReservationDialogConfirmed(groupClass) }
                setNegativeButton(R.string.cancel) { _, _ -> presenter.onReservationDialogCanceled() }
            }.create().show()
        }
    }

    private fun setShareListener() {
        // Hides the share button and shows a spinner in its place until the presenter calls
        // hideLoadingOnShareIcon.
        binding.instructorProfileShareClasses.setOnClickListener {
            it.gone()
            binding.instructorProfileShareClassesLoading.visible()
            presenter.onShareUpcomingClassesClicked()
        }
    }

    override fun onBackButtonClicked() {
        // Closes the bottom sheet; onCloseButtonClicked routes here too.
        dismiss()
    }

    /**
     * The top bar actions below are not offered on this modal screen, so they are no-ops.
     */
    override fun onProfileClicked() {
    }

    override fun onLogActivityIconClicked() {
    }

    override fun onNotificationIconClicked() {
    }

    override fun onSearchBoxClicked() {
    }

    override fun onCalendarButtonClicked() {
    }

    override fun updateItemAdapter(groupClass: GroupClass) {
        // Rebuilds the card in upcoming-class mode with loading turned off, so the card returns to
        // its normal state after the change.
        upcomingClassesAdapter.updateItem(groupClass.toClassCard(isLoading = false, isInstructorUpcomingClassMode = true))
    }

    override fun showClubDetail(groupClass: GroupClass) {
        // A class without a clubId does not navigate anywhere.
        groupClass.clubId?.let { clubId -> (activity as ClubProvider).showClubDetail(clubId) }
    }

    private fun openClassesScreenWithFilter(filter: FilterObject) {
        // Tags the classes URL with the INSTRUCTOR_PROFILE referrer before asking the host to show
        // the list.
        val url = ClassesUrlBuilder().getClassesUrl(filter, ClassesReferrer.INSTRUCTOR_PROFILE)
        (activity as ClassesProvider).showClassesList(url)
    }

    private fun setUpClubsAdapter() {
        clubsAdapter = ClubAdapter(presenter)
        // The separator is added only when a context is present. The `!!` throws if the drawable
        // cannot be loaded.
        context?.let {
            val divider = ContextCompat.getDrawable(
                it,
                R.drawable.club_item_separator_vertical
            )!!.let { drawable -> SimpleDividerItemDecorationLastExcluded(drawable, 1) }
            binding.instructorProfileClubList.addItemDecoration(divider)
        }
        binding.instructorProfileClubList.adapter = clubsAdapter
    }

    private fun setUpUpcomingClassesAdapter() {
        upcomingClassesAdapter = UpcomingClassesAdapter(presenter)
        binding.classesRecycler.adapter = upcomingClassesAdapter
    }

    private fun setUpProfileInterestAdapter() {
        profileInterestAdapter = InterestInstructorAdapter()
        binding.instructorProfileInterestList.adapter = profileInterestAdapter
    }

    private fun setUpClassesAdapter() {
        // A staggered grid with one span laid out horizontally gives a single scrolling row of
        // class names.
        binding.instructorProfileClassList.layoutManager = StaggeredGridLayoutManager(1, RecyclerView.HORIZONTAL)
            .apply { gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS }

        context?.let {
            // The horizontal divider draws the separator drawable between the class-name items,
            // and the `!!` fails fast if the drawable cannot be loaded.
            val divider = DividerItemDecoration(it, RecyclerView.HORIZONTAL)
            divider.setDrawable(ContextCompat.getDrawable(it, R.drawable.class_name_item_separator_horizontal)!!)
            binding.instructorProfileClassList.addItemDecoration(divider)
        }
        classNamesAdapter = InstructorClassesAdapter(presenter)
        binding.instructorProfileClassList.adapter = classNamesAdapter
    }

    private fun getInstructorFilterFrom(instructor: Instructor): InstructorFilter {
        // Widens the Int id to Long for the filter; the third field is left null.
        return InstructorFilter(instructor.id.toLong(), instructor.name, null)
    }

    override fun hideInstructorProfileError() {
        // Hides only the retry control; the sections hidden by showErrorRetry stay hidden until
        // shown again.
        binding.instructorProfileErrorRetry.invisible()
    }

    override fun updateClassCard(classCard: ClassCard) {
        upcomingClassesAdapter.updateItem(classCard)
    }

    override fun onGroupClassScheduleError(classCard: ClassCard, msg: String?) {
        // Puts the returned card back into the adapter before the toast, so the card's state
        // matches what the caller passed in.
        upcomingClassesAdapter.updateItem(classCard)
        Toast.makeText(apiContext, "Please try again", Toast.LENGTH_SHORT).show()
    }
}
