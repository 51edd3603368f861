/*
 * Shows the member's schedule as a calendar strip (a full month, or a single week row in list
 * mode) above either a list of the selected day's events or a trainer-style full-day view. The
 * fragment builds a MySchedulePresenter in onCreateView, passes it the host activity as
 * SchedulesManager along with the fragment arguments, and forwards every user action to it: day
 * taps, month scrolls, swipe refresh, retry, toggling and calendar setup. The presenter drives the
 * screen back through the MySchedulePresentation callbacks this class implements. Navigation,
 * sharing and dialogs go through the host activity cast to provider interfaces; where the cast
 * uses `as`, the host must implement that interface or a ClassCastException is thrown. The view
 * binding exists only between onCreateView and onDestroyView, and memberSchedulesAdapter exists
 * only after the presenter has called initializeMemberAdapter.
 */
package com.melrara.android.schedule

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat

import com.google.android.material.snackbar.Snackbar
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.next
import com.kizitonwose.calendarview.utils.previous
import com.melrara.android.R
import com.melrara.android.app.ui.common.ActionsMenuBottomSheetDialog
import com.melrara.android.app.ui.common.ScheduleActionItem
import com.melrara.android.app.ui.common.ScheduleActionTags
import com.melrara.android.calendar.CalendarProvider
import com.melrara.android.calendar.EventsChangeListener
import com.melrara.android.calendar.SchedulesManager
import com.melrara.android.classes.ClassesParameter
import com.melrara.android.classes.ClassesReferrer
import com.melrara.android.classes.ReservationProgressDialog
import com.melrara.android.classes.coachsession.ui.cancel.CancelCCSOrigScreen
import com.melrara.android.classes.coachsession.ui.details.CCSDetailsOrigScreen
import com.melrara.android.classes.coachsession.ui.navigation.CCSNavigator
import com.melrara.android.controller.BaseFragment
import com.melrara.android.dashboard.CalendarSetUpListener
import com.melrara.android.dashboard.DashboardPresentation
import com.melrara.android.dashboard.navigation.RefreshableContent
import com.melrara.android.databinding.CalendarDayLayoutBinding
import com.melrara.android.databinding.FragmentCalendarScheduleBinding
import com.melrara.android.extensions.children
import com.melrara.android.extensions.dpToPx
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.invisible
import com.melrara.android.extensions.setBackgroundRes
import com.melrara.android.extensions.setTextColorAttr
import com.melrara.android.extensions.setTextColorRes
import com.melrara.android.extensions.showAsMonth
import com.melrara.android.extensions.showAsWeek
import com.melrara.android.extensions.visible
import com.melrara.android.model.LiveSchedule
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.classes.UserReservation
import com.melrara.android.model.schedule.PtSessionSchedule
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.stream.Tag
import com.melrara.android.provider.ClassesProvider
import com.melrara.android.provider.ClubProvider
import com.melrara.android.provider.NavProvider
import com.melrara.android.provider.ReservationProgressProvider
import com.melrara.android.provider.SessionProvider
import com.melrara.android.sharing.GroupClassSharing
import com.melrara.android.sharing.LiveScheduleSharing
import com.melrara.android.sharing.StreamSharing
import com.melrara.android.ui.alert.AlertData
import com.melrara.android.utils.Logger
import com.melrara.android.web.JSBridge
import com.melrara.android.workout.WorkoutDetailProvider

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle

import java.util.Locale

import kotlin.math.roundToInt

class MyScheduleFragment : BaseFragment(), MySchedulePresentation, ScheduledEventClickListener, EventsChangeListener, CalendarSetUpListener, RefreshableContent {

    companion object {
        const val TAG = "MyScheduleFragment"

        /**
         * Creates the fragment with the chosen view style serialized into its arguments under
         * "view_style_key"; those arguments reach the presenter in onCreateView. Without an
         * argument the month calendar is used.
         */
        fun init(viewStyle: ScheduleViewStyle = ScheduleViewStyle.MONTH_CALENDAR): MyScheduleFragment {
            return MyScheduleFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("view_style_key", viewStyle)
                }
            }
        }
    }

    /**
     * Backing field for the view binding, non-null only from onCreateView until onDestroyView sets
     * it back to null.
     */
    private var _binding: FragmentCalendarScheduleBinding? = null
    /**
     * Holds the most recently started style animator so onDestroyView can cancel it; otherwise its
     * update listener could read `binding` after the binding has been cleared.
     */
    private var calendarStyleAnimator: ValueAnimator? = null
    /**
     * Throws NullPointerException if read outside the view lifecycle, including from late
     * callbacks such as animator updates or dialog listeners.
     */
    private val binding get() = _binding!!

    /**
     * Assigned anew in every onCreateView, so a recreated view gets a new presenter.
     */
    lateinit var presenter: MySchedulePresenter
    /**
     * Set only by initializeMemberAdapter; showEventsForDay, showNoEventsForDate,
     * onClassScheduleRemoved and the snackbar and dialog callbacks throw
     * UninitializedPropertyAccessException if the presenter calls them before that.
     */
    private lateinit var memberSchedulesAdapter: ScheduleAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCalendarScheduleBinding.inflate(inflater, container, false)

        // Hard cast: the host activity must implement SchedulesManager.
        presenter = MySchedulePresenter(activity as SchedulesManager, arguments)
        // Gives the presenter this fragment as its view before onViewCreated triggers any loading.
        presenter.onCreateView(this)
        return binding.root
    }

    /**
     * Order matters: the calendar permission state is read before presenter.onViewCreated so the
     * presenter receives it; the views it updates are bound later in this method.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stays false when the host is not a CalendarProvider, so the presenter treats the
        // calendar permission as not granted.
        var isCalendarPermissionGranted = false
        (activity as? CalendarProvider)?.let {
            it.askCalendarPermissionAndSync()
            // Read immediately after the request call, so it reflects the permission state at that
            // moment, not the outcome of any prompt.
            isCalendarPermissionGranted = it.isCalendarPermissionGranted()
        }
        (activity as? NavProvider)?.enableFullScreen(true)

        setupNoResultSubTitle()

        presenter.onViewCreated(isCalendarPermissionGranted)

        // A clickable root consumes touches, so taps on blank areas don't pass to views behind
        // this fragment.
        view.isClickable = true

        binding.setupCalendarButton.setOnClickListener { presenter.onSetupCalendarButtonClicked() }
        binding.toggleCalendarStyleButton.setOnClickListener { presenter.onToggleCalendarButtonClicked() }

        binding.topBarTitle.text = getString(R.string.my_schedule)
        binding.closeButton.setOnClickListener { activity?.onBackPressed() }
        binding.errorRetryText.setOnClickListener { presenter.refreshData() }

        setSwipeRefreshBehaviour()
        // Clicks on events in the trainer day view come back to this fragment through
        // ScheduledEventClickListener.
        binding.myScheduleDayView.listener = this
    }

    /**
     * Builds the empty-state subtitle with two tappable words. The span offsets assume the
     * formatted string starts with tapToSchedule plus one separator character, then the workouts
     * word, and ends with the classes word. For example, if tapToSchedule has 15 characters, the
     * workouts span runs from 16 to 16 plus the workouts length.
     */
    private fun setupNoResultSubTitle() {
        val tapToSchedule = getString(R.string.tap_to_schedule)
        val workoutsString = getString(R.string.workouts)
        val classesString = getString(R.string.classes)

        val subTitle = getString(R.string.no_scheduled_events_subtitle, tapToSchedule, workoutsString, classesString)

        // LinkMovementMethod is what makes ClickableSpan receive taps; without it the spans render
        // but do nothing.
        binding.myScheduleNoResultsSubText.movementMethod = LinkMovementMethod.getInstance()

        val subTitleSpannable = SpannableStringBuilder(subTitle)

        subTitleSpannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                presenter.onNoResultsWorkoutClicked()
            }
        }, tapToSchedule.length + 1, tapToSchedule.length + 1 + workoutsString.length, 0)

        // The classes span is measured back from the end, so it depends only on the classes word
        // being last.
        subTitleSpannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                presenter.onNoResultsClassesClicked()
            }
        }, (subTitle.length - classesString.length), subTitle.length, 0)

        binding.myScheduleNoResultsSubText.text = subTitleSpannable
    }

    /**
     * Does nothing when the host is not a DashboardPresentation; the same holds for the next two
     * methods and their host types.
     */
    override fun navigateToWorkoutsTab() {
        (activity as? DashboardPresentation)?.showWorkoutsHome()
    }

    override fun navigateToClassesTab() {
        (activity as? DashboardPresentation)?.showClassesHome()
    }

    override fun showChooseCalendarDialog() {
        (activity as? CalendarProvider)?.changeCalendarWithPermissionCheck()
    }

    override fun showSetupCalendarButton() {
        binding.setupCalendarButton.visible()
    }

    /**
     * The month arrows appear only in month mode. The toggle icon shows the mode the button
     * switches to: a list icon while in month mode, a calendar icon otherwise.
     */
    override fun updateCalendarButtons(calendarInMonthMode: Boolean) {
        binding.calendarNextMonthImage.visibility = if (calendarInMonthMode) View.VISIBLE else View.GONE
        binding.calendarPreviousMonthImage.visibility = if (calendarInMonthMode) View.VISIBLE else View.GONE

        binding.toggleCalendarStyleButton.setImageResource(
                if (calendarInMonthMode) R.drawable.ic_list_bulleted else R.drawable.ic_calendar_month
        )
    }

    /**
     * The presenter is detached and the animator cancelled before the binding is cleared, so
     * neither can touch views after _binding becomes null.
     */
    override fun onDestroyView() {
        presenter.onDestroyView()
        calendarStyleAnimator?.cancel()
        calendarStyleAnimator = null
        _binding = null
        super.onDestroyView()
    }

    /**
     * Configures range, first weekday, cell size, day binding, the weekday legend and month
     * navigation. The legend loop indexes daysOfWeek by child position, so the array needs at
     * least as many entries as the legend has children.
     */
    override fun setupCalendarView(
            minDate: YearMonth,
            maxDate: YearMonth,
            selectedDate: LocalDate,
            daysOfWeek: Array<DayOfWeek>,
            scheduleViewStyle: ScheduleViewStyle
    ) {
        // Set up the calendar view
        val calendarView = binding.calendarView
        // The first entry of daysOfWeek sets the week's first day; an empty array throws
        // NoSuchElementException.
        calendarView.setup(minDate, maxDate, daysOfWeek.first())
        // Cells take their width from the available width and a fixed 40 dp height;
        // changeCalendarUIStyle bases its animation on this height.
        calendarView.daySize = CalendarView.sizeAutoWidth(calendarView.context.dpToPx(40))

        if (scheduleViewStyle.isListMode()) {
            calendarView.showAsWeek(selectedDate)
        } else {
            calendarView.showAsMonth(selectedDate)
        }

        // Holds the day last bound to a cell, so a tap reports the day currently shown there.
        // `day` is set in bind before the cell can be tapped.
        class DayViewContainer(view: View) : ViewContainer(view) {
            lateinit var day: CalendarDay
            val binding = CalendarDayLayoutBinding.bind(view)

            init {
                view.setOnClickListener {
                    presenter.onDayClicked(day)
                }
            }
        }

        // Set up the day layout binding
        binding.calendarView.dayBinder = object : DayBinder<DayViewContainer> {
            override fun create(view: View) = DayViewContainer(view)
            // Containers are recycled, so text, background and visibility are reset first; a cell
            // never keeps a previous day's state.
            override fun bind(container: DayViewContainer, day: CalendarDay) {
                container.day = day
                val textView = container.binding.calendarDayText
                val cellBg = container.binding.calendarDayBg
                val hasEventBadge = container.binding.hasEventBadge
                textView.text = null
                textView.background = null
                cellBg.visible()

                // Only days of the displayed month get a number, a style and a badge; leading and
                // trailing days from adjacent months stay blank.
                when (day.owner) {
                    DayOwner.THIS_MONTH -> {
                        textView.text = day.day.toString()
                        // The presenter decides both the event badge and the selection style, so
                        // cells change only when rebound through notifyDateChanged or
                        // notifyCalendarChanged.
                        val dayStyle = presenter.getDayStyleForDate(day.date)

                        // Event presence sets bold text and the badge independently of selection;
                        // a selected day with events gets both.
                        if (dayStyle.hasEvents) {
                            TextViewCompat.setTextAppearance(textView, R.style.DefaultBoldSubHeadline)
                            hasEventBadge.visible()
                        } else {
                            TextViewCompat.setTextAppearance(textView, R.style.DefaultLightSubHeadline)
                            hasEventBadge.gone()
                        }

                        when (dayStyle) {
                            is DayCellStyle.Selected -> {
                                textView.setTextColorRes(R.color.white)
                                cellBg.visible()
                                cellBg.setBackgroundRes(R.drawable.circle, R.color.black)
                            }
                            is DayCellStyle.Today -> {
                                textView.setTextColorAttr(R.attr.colorSurface)
                                cellBg.visible()
                                cellBg.setBackgroundRes(R.drawable.circle, R.color.brand_light_gray_05)
                            }
                            is DayCellStyle.Unselected -> {
                                // Unselected keeps the background view visible but empty and uses
                                // the theme's on-surface text color.
                                cellBg.background = null
                                textView.setTextColorAttr(R.attr.colorOnSurface)
                            }
                        }
                    }
                    else -> {
                        cellBg.background = null
                        hasEventBadge.gone()
                    }
                }
            }
        }

        // Set up the legend of the week days
        binding.legendLayout.root.children.withIndex().forEach {
            (it.value as TextView).text =
                    daysOfWeek[it.index].getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
        }

        // Scrolls relative to the first visible month; if none is visible the tap does nothing.
        // The previous arrow works the same way.
        binding.calendarNextMonthImage.setOnClickListener {
            binding.calendarView.findFirstVisibleMonth()?.let {
                binding.calendarView.smoothScrollToMonth(it.yearMonth.next)
            }
        }

        binding.calendarPreviousMonthImage.setOnClickListener {
            binding.calendarView.findFirstVisibleMonth()?.let {
                binding.calendarView.smoothScrollToMonth(it.yearMonth.previous)
            }
        }

        // The presenter is told each time the visible month changes through scrolling.
        binding.calendarView.monthScrollListener = { month ->
            presenter.onMonthScrolled(month)
        }
    }

    /**
     * Rebinds one cell, for example after the selection moves, without redrawing the whole
     * calendar.
     */
    override fun notifyDateChanged(date: LocalDate) {
        binding.calendarView.notifyDateChanged(date)
    }

    override fun updateMonthLabel(monthLabel: String) {
        binding.monthYearText.text = monthLabel
    }

    /**
     * Rebinds every cell so each badge is recomputed from getDayStyleForDate.
     */
    override fun markDaysAsScheduled(shouldClearCalendarView: Boolean) {
        binding.calendarView.notifyCalendarChanged()
    }

    /**
     * A single tap opens the event according to its scheduled type; a long press opens an action
     * menu built by buildMenuTitleAndActions. Types missing from the single-tap branch, and a
     * LiveSchedule with a null id, are ignored.
     */
    override fun initializeMemberAdapter() {
        memberSchedulesAdapter = ScheduleAdapter { schedule, clickType, view ->
            when (clickType) {
                ScheduleAdapter.ClickType.Single -> {
                    when (schedule.scheduled) {
                        is GroupClass -> onGroupClassClicked(schedule.scheduled, view)
                        is Tag -> onTagClicked(schedule.scheduled)
                        is Stream -> onStreamClicked(schedule.scheduled)
                        is LiveSchedule -> schedule.scheduled.id?.let { onLiveScheduleClicked(it) }
                        is PtSessionSchedule -> onPtSessionClicked(schedule)
                        is UserReservation -> onUserReservationClicked(schedule.scheduled.id)
                    }
                }
                ScheduleAdapter.ClickType.Long -> {
                    val (menuTitle, menuActions) = buildMenuTitleAndActions(schedule)

                    // An empty action list means no menu at all; for example a PT session with no
                    // zoom URL that is not a cancelable coaching session.
                    if (menuActions.isNotEmpty()) {
                        val menu = ActionsMenuBottomSheetDialog.newInstance(menuTitle, menuActions) {
                            val action = it as ScheduleActionItem
                            // The chosen action is resolved by scheduled type first and tag
                            // second, and mirrors the menu build: a Tag only offers Remove and a
                            // LiveSchedule only Share, so neither checks the tag.
                            when (schedule.scheduled) {
                                is GroupClass -> {
                                    // Anything other than Remove, which here can only be Share,
                                    // shares the class.
                                    when (action.tag) {
                                        ScheduleActionTags.Remove -> presenter.onRemoveClassClicked(schedule)
                                        else -> onGroupClassShared(schedule.scheduled)
                                    }
                                }
                                is Tag -> presenter.onRemoveTagClicked(schedule)
                                is LiveSchedule -> onLiveScheduleShared(schedule.scheduled)
                                is Stream -> {
                                    when (action.tag) {
                                        ScheduleActionTags.Remove -> presenter.onRemoveStreamClicked(schedule)
                                        ScheduleActionTags.Edit -> presenter.onEditStreamClicked(schedule)
                                        ScheduleActionTags.Repeat -> onStreamClicked(schedule.scheduled)
                                        else -> onStreamShared(schedule.scheduled)
                                    }
                                }
                                is PtSessionSchedule -> {
                                    // With a zoom URL the menu holds only Share, so the link is
                                    // shared without checking the tag.
                                    if (schedule.scheduled.zoomUrl != null) {
                                        onZoomLinkShared(schedule.scheduled.zoomUrl)
                                    } else {
                                        when (action.tag) {
                                            ScheduleActionTags.Edit -> presenter.onRescheduleCCSClicked()
                                            ScheduleActionTags.Remove -> presenter.onRemoveCCSClicked(schedule)
                                            else -> {}
                                        }
                                    }
                                }
                            }
                        }

                        // Shown through childFragmentManager, so the sheet belongs to this
                        // fragment's lifecycle.
                        menu.show(childFragmentManager, "ActionsMenuBottomSheetDialog")
                    }
                }
            }
        }

        binding.myScheduleEventList.adapter = memberSchedulesAdapter
    }

    override fun showConfirmCCSCancellation(alertData: AlertData) {
        showAlert(alertData)
    }

    override fun showCCSCanceledScreen() {
        (activity as CCSNavigator).showCCSCancellationConfirmed(CancelCCSOrigScreen.MY_SCHEDULE)
    }

    override fun showRescheduleCCSScreen() {
        (activity as DashboardPresentation).showCoachingSessions(null)
    }

    /**
     * Animates the calendar height between one row and six rows of day cells. If the cell height
     * is 120 px, switching to month mode runs 120 to 720, and switching to list mode runs 720 to
     * 120. The week layout is applied when a collapse starts, and the month layout only after an
     * expansion ends.
     */
    override fun changeCalendarUIStyle(viewStyle: ScheduleViewStyle, selectedDate: LocalDate) {

        val sizeSmall = binding.calendarView.daySize.height
        val sizeLarge = binding.calendarView.daySize.height * 6

        val animator = ValueAnimator.ofInt(
                if (viewStyle.isListMode()) sizeLarge else sizeSmall,
                if (!viewStyle.isListMode()) sizeLarge else sizeSmall
        )

        // Reassigning layoutParams requests a new layout on each frame, so the height actually
        // changes as the value animates.
        animator.addUpdateListener { valueAnimator ->
            binding.calendarView.layoutParams = binding.calendarView.layoutParams.apply {
                height = valueAnimator.animatedValue as Int
            }
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animator: Animator) {
                if (viewStyle.isListMode()) {
                    binding.calendarView.showAsWeek(selectedDate)
                }
            }
        })

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                if (viewStyle.isMonthMode()) {
                    binding.calendarView.showAsMonth(selectedDate)
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })

        // The 450 ms animator is stored before starting so onDestroyView can cancel it mid-run.
        animator.duration = 450
        calendarStyleAnimator = animator
        animator.start()
    }

    override fun onRemoveClassClicked(userSchedule: UserSchedule) {
        presenter.onRemoveClassClicked(userSchedule)
    }

    override fun showErrorRemovingEvent() {
        showLongToast(R.string.error_removing_event)
    }

    /**
     * Routes by class kind: virtual training sessions and club number 998 open a training web
     * path, live classes open a live path, and all others go to the native class screen. The path
     * id is the part of scheduleId after the first underscore; for example "12_345" gives
     * "training/group/345". With no underscore the whole id is kept, and a null scheduleId makes
     * the path end in the text null.
     */
    override fun onGroupClassClicked(groupClass: GroupClass, clickedView: View) {
        if ((groupClass.isTrainingSession && groupClass.isVirtualClass) || groupClass.clubNumber == 998) {
            val sessionUrl = "training/group/" + groupClass.scheduleId?.substringAfter("_")
            (activity as DashboardPresentation).loadUrl(true, sessionUrl, true)
        } else if (groupClass.isLiveClass) {
            val liveUrl = "live/" + groupClass.scheduleId?.substringAfter("_")
            (activity as DashboardPresentation).loadUrl(true, liveUrl, true)
        } else {
            (activity as ClassesProvider).onGroupClassSelected(groupClass, clickedView, false)
        }
    }

    override fun onLiveScheduleClicked(liveScheduleId: Int) {
        val liveUrl = "live/$liveScheduleId"
        (activity as DashboardPresentation).loadUrl(true, liveUrl, true)
    }

    override fun onStreamClicked(stream: Stream) {
        (activity as WorkoutDetailProvider).showWorkoutDetails(stream)
    }

    /**
     * Opens the class list filtered by this tag. For tag id 7 the filter parameter is
     * {"tag_7":"class_type"}; Uri.Builder percent-encodes it, and the referrer parameter marks the
     * request as coming from this screen.
     */
    override fun onTagClicked(tag: Tag) {
        val classListUrl = Uri.Builder()
            .scheme("app24go")
            .authority("classes")
            .appendQueryParameter(ClassesParameter.FILTER_OBJECT.key, "{\"tag_${tag.id}\":\"class_type\"}")
            .appendQueryParameter(ClassesParameter.REFERRER.key, ClassesReferrer.MY_SCHEDULE.key)
            .build().toString()
        (activity as ClassesProvider).showClassesList(classListUrl)
    }

    override fun onRemoveTagClicked(userSchedule: UserSchedule) {
        presenter.onRemoveTagClicked(userSchedule)
    }

    /**
     * Coaching sessions open their details by sessionId. Other PT sessions open their club's
     * details, and a missing clubId is reported to Logger instead of navigating. Non-PT schedules
     * do nothing.
     */
    override fun onPtSessionClicked(userSchedule: UserSchedule) {
        val ptSession = userSchedule.scheduled as? PtSessionSchedule
        ptSession?.let {
            if (it.isCCS) {
                (userSchedule.scheduled as? PtSessionSchedule)?.let { session ->
                    val ccsId = session.sessionId
                    (activity as? CCSNavigator)?.showCCSDetails(ccsId, CCSDetailsOrigScreen.MY_SCHEDULE)
                }
            } else {
                ptSession.clubId?.let { clubId ->
                    (activity as ClubProvider).showClubDetail(clubId)
                } ?: Logger.report("MyScheduleFragment", "Club ID for PT session not available", null)
            }
        }
    }

    override fun onUserReservationClicked(idUserScheduled: Int) {
        val myReservationUrl = "res/manage/$idUserScheduled"
        (activity as DashboardPresentation).loadUrl(true, myReservationUrl, true)
    }

    override fun onZoomPtSessionClicked(idPtSession: Int) {
        val ptSessionUrl = "training_session/$idPtSession"
        (activity as DashboardPresentation).loadUrl(true, ptSessionUrl, true)
    }

    /**
     * Hands the URL to the JS bridge inside a JSON object built by string concatenation, so the
     * URL is inserted as-is.
     */
    override fun onZoomPtSessionClicked(url: String) {
        (activity as JSBridge).native_browser("{ \"url\":\"" + url + "\" }")
    }

    override fun onGroupClassShared(groupClass: GroupClass) {
        GroupClassSharing().with(context).share(groupClass)
    }

    override fun onLiveScheduleShared(liveSchedule: LiveSchedule) {
        LiveScheduleSharing().with(context).shareLiveSchedule(liveSchedule)
    }

    /**
     * Unlike the two sharing methods above, requireContext throws IllegalStateException when the
     * fragment is detached.
     */
    override fun onStreamShared(stream: Stream) {
        StreamSharing().with(requireContext()).myScheduleShare(stream)
    }

    /**
     * The shared text combines the zoom id (or nothing), a space and a newline, then the zoom URL
     * when present, and fills it with the class name and time into the share message resource.
     */
    override fun onZoomLinkShared(groupClass: GroupClass) {
        // share gc Zoom Info
        var zoomInfo = "${groupClass.zoomID ?: ""} \n"
        groupClass.zoomUrl?.let { zoomInfo = zoomInfo.plus(it) }

        val share = String.format(
            requireContext().resources.getString(R.string.zoom_class_share_msg),
            groupClass.name,
            groupClass.formattedTimeOnDate,
            zoomInfo
        )

        // An implicit ACTION_SEND intent without a chooser; the system picks how to share the
        // plain text.
        context?.startActivity(
            Intent()
                .setAction(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, share)
                .setType("text/plain")
        )
    }

    override fun onZoomLinkShared(zoomLink: String) {
        // share Zoom Link
        context?.startActivity(
            Intent()
                .setAction(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, zoomLink)
                .setType("text/plain")
        )
    }

    /**
     * Hides the empty state, shows the list, queues the layout animation for the next layout, and
     * then replaces the adapter contents.
     */
    override fun showEventsForDay(items: List<Any>) {
        binding.run {
            noResultsViews.gone()
            myScheduleListSwipe.visible()
            myScheduleEventList.visible()

            myScheduleEventList.scheduleLayoutAnimation()
            memberSchedulesAdapter.replaceItems(items)
        }
    }

    override fun showTrainerEventsForDay(schedules: List<UserSchedule>) {
        binding.run {
            noResultsViews.gone()
            myScheduleFullDayContainer.visible()
            setUpEventsInTrainerView(schedules)

            // schedules must be non-empty, since first() throws otherwise. The scroll target is
            // the first event's hour times 60 dp; for example, 9 o'clock scrolls to 540 dp.
            val firstHour = (schedules.first().startDateTime.hourOfDay * 30f * 2).roundToInt()
            myScheduleScrollDayView.smoothScrollTo(0, context?.dpToPx(firstHour) ?: 0)
        }
    }

    /**
     * Shows the empty state and drops only that date's items from the adapter rather than
     * replacing the whole list.
     */
    override fun showNoEventsForDate(date: LocalDate) {
        binding.noResultsViews.visible()
        memberSchedulesAdapter.removeAllScheduleItemsForDay(date)
    }

    override fun showNoEventsForTrainer() {
        binding.run {
            noResultsViews.visible()
            myScheduleFullDayContainer.invisible()
        }
    }

    /**
     * Keeps the swipe container visible so the refresh spinner can show; a new load hides a
     * previous retry message, while hiding the spinner leaves it as it is.
     */
    override fun showProgress(show: Boolean) {
        binding.run {
            myScheduleListSwipe.visible()
            myScheduleListSwipe.isRefreshing = show

            if (show) {
                errorRetryText.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Showing the error hides the list and the progress view; hiding it removes only the retry
     * text and leaves the list as it was.
     */
    override fun showErrorMessage(show: Boolean) {
        binding.run {
            errorRetryText.visibility = if (show) View.VISIBLE else View.GONE
            noResultsViews.gone()

            if (show) {
                myScheduleEventList.visibility = View.INVISIBLE
                schedulesProgress.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * After the row is removed, the empty state appears once the adapter has no schedules left.
     */
    override fun onClassScheduleRemoved(userSchedule: UserSchedule) {
        memberSchedulesAdapter.onItemRemoved(userSchedule)

        if (!memberSchedulesAdapter.hasSchedules()) {
            binding.noResultsViews.visible()
        }
    }

    /**
     * Any change to calendar events triggers a full reload through the presenter.
     */
    override fun onScheduleEventsChanged() {
        presenter.refreshData()
    }

    override fun startScheduleUpdate(userSchedule: UserSchedule) {
        (activity as WorkoutDetailProvider).updateScheduledWorkout(userSchedule)
    }

    override fun onSessionClicked(userSchedule: UserSchedule) {
        (activity as? SessionProvider)?.showSessionDetails(userSchedule)
    }

    /**
     * Rebinds the list first, then shows a short snackbar in black, bold text over a custom
     * background. If getApiContext returns null, only the rebind happens.
     */
    override fun onCalendarSetUp() {
        memberSchedulesAdapter.notifyDataSetChanged()

        val context = getApiContext() ?: return
        val color = ForegroundColorSpan(ContextCompat.getColor(context, R.color.black))
        val snackTitle = SpannableStringBuilder(getString(R.string.calendar_synchronized))
        snackTitle.setSpan(color, 0, snackTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // Adds the bundled font's style flags when the font loads; a null font just skips this
        // span.
        ResourcesCompat.getFont(context, R.font.roboto_condensed_bold)?.let {
            snackTitle.setSpan(StyleSpan(it.style), 0, snackTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        snackTitle.setSpan(StyleSpan(Typeface.BOLD), 0, snackTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        snackTitle.setSpan(color, 0, snackTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        val snack = Snackbar.make(binding.calendarView, snackTitle, Snackbar.LENGTH_SHORT)

        snack.view.setBackgroundColor(ContextCompat.getColor(context, R.color.lightning))
        snack.show()
    }

    /**
     * Both the OK button and cancelling the dialog reload the data, so the list reflects the
     * server state after a failed reservation.
     */
    override fun showReservationError(errorMessage: String) {
        val context = context
        if (context != null) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle("Something Happened")
            builder.setMessage(errorMessage)
                    .setPositiveButton("OK") { _, _ -> presenter.refreshData() }
                    .setOnCancelListener { presenter.refreshData() }
            builder.create()
            builder.show()
        }
    }

    /**
     * Shows or hides the reservation progress for a class reservation; nothing happens if the host
     * is not a ReservationProgressProvider.
     */
    override fun showReserveClassAnimation(show: Boolean) {

        val reservationProgressProvider = activity as? ReservationProgressProvider
        if (show) reservationProgressProvider?.showReservationProgress(ReservationProgressDialog.Type.ClassReservation)
        else reservationProgressProvider?.hideReservationProgress()
    }

    /**
     * Same styled snackbar as onCalendarSetUp, but with the caller's text.
     */
    override fun showSnackCancelReservationConfirmed(text: String) {
        memberSchedulesAdapter.notifyDataSetChanged()
        val context = getApiContext() ?: return
        val color = ForegroundColorSpan(ContextCompat.getColor(context, R.color.black))
        val snackTitle = SpannableStringBuilder(text)
        snackTitle.setSpan(color, 0, snackTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        ResourcesCompat.getFont(context, R.font.roboto_condensed_bold)?.let {
            snackTitle.setSpan(StyleSpan(it.style), 0, snackTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }

        snackTitle.setSpan(StyleSpan(Typeface.BOLD), 0, snackTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        snackTitle.setSpan(color, 0, snackTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        val snack = Snackbar.make(binding.calendarView, snackTitle, Snackbar.LENGTH_SHORT)

        snack.view.setBackgroundColor(ContextCompat.getColor(context, R.color.lightning))
        snack.show()
    }

    override fun onConfirmCancelReservationClicked(groupClass: GroupClass) {
        presenter.onCancelReservationConfirmed(groupClass)
    }

    /**
     * Any dismissal, whether Yes, Cancel or a tap outside, rebinds the list so rows show their
     * current state. Yes confirms the cancellation through the presenter; Cancel tells the
     * presenter it was declined.
     */
    override fun onCancelReservationClicked(groupClass: GroupClass) {
        val context = context
        if (context != null) {
            val builder = AlertDialog.Builder(context)
            builder.setOnDismissListener {
                memberSchedulesAdapter.notifyDataSetChanged()
            }
            builder.setTitle(R.string.confirm_cancel_reservation_title)
                    .setPositiveButton("Yes") { _, _ ->
                        presenter.onCancelReservationConfirmed(groupClass)
                    }
                    .setNegativeButton(R.string.cancel) { _, _ ->
                        presenter.onCancelReservationDialogCanceled()
                    }
            builder.create()
            builder.show()
        }
    }

    /**
     * Old event views are removed first so views from the previous day don't stay on screen.
     */
    private fun setUpEventsInTrainerView(schedules: List<UserSchedule>) {
        binding.run {
            myScheduleDayView.removeEventViews()
            myScheduleDayView.showSchedules(schedules)
        }
    }

    private fun setSwipeRefreshBehaviour() {
        binding.myScheduleListSwipe.setOnRefreshListener {
            presenter.refreshData()
        }
    }

    /**
     * Builds the long-press menu; list order is display order. Group classes get Share plus a
     * Remove whose label depends on timing: a future wait-listed class reads
     * remove-from-wait-list, another future class reads cancel-reservation, and a past one reads
     * remove-from-schedule. Streams get Share then Edit and Remove if upcoming, or Share then
     * Repeat if past. Live schedules get Share, tags get Remove, and PT sessions get Share when a
     * zoom URL exists, Remove and Reschedule when cancelable, and otherwise nothing.
     */
    private fun buildMenuTitleAndActions(item: UserSchedule): Pair<String?, List<ScheduleActionItem>> {
        val actions = mutableListOf<ScheduleActionItem>()
        val shareAction = ScheduleActionItem(R.drawable.ic_share, getString(R.string.share), ScheduleActionTags.Share)
        val removeAction = ScheduleActionItem(R.drawable.ic_trash, getString(R.string.remove_from_schedule), ScheduleActionTags.Remove)

        when (val scheduled = item.scheduled) {
            is GroupClass -> {

                val removeActionTitle = when {
                    !item.isInThePast() && scheduled.reservationState == GroupClass.ReservationState.WAIT_LIST -> R.string.remove_from_wait_list
                    !item.isInThePast() -> R.string.cancel_reservation
                    else -> R.string.remove_from_schedule
                }
                actions.add(shareAction)
                actions.add(ScheduleActionItem(R.drawable.ic_trash, getString(removeActionTitle), ScheduleActionTags.Remove))
            }
            is Stream -> {
                actions.add(shareAction)

                if (!item.isInThePast()) {
                    actions.add(ScheduleActionItem(R.drawable.ic_pencil, getString(R.string.my_schedule_action_edit_workout), ScheduleActionTags.Edit))
                    actions.add(removeAction)
                } else {
                    actions.add(ScheduleActionItem(R.drawable.ic_repeat, getString(R.string.my_schedule_action_repeat_workout), ScheduleActionTags.Repeat))
                }
            }
            is LiveSchedule -> {
                actions.add(shareAction)
            }
            is Tag -> {
                actions.add(removeAction)
            }
            is PtSessionSchedule -> {
                val ptSession = item.scheduled as PtSessionSchedule
                if (ptSession.zoomUrl != null) {
                    actions.add(shareAction)
                } else if (ptSession.isCancelableCCS) {
                    actions.add(ScheduleActionItem(R.drawable.ic_trash, getString(R.string.remove_from_schedule), ScheduleActionTags.Remove))
                    actions.add(ScheduleActionItem(R.drawable.ic_pencil, getString(R.string.reschedule_session), ScheduleActionTags.Edit))
                }
            }
        }
        // The menu title is the scheduled item's name and may be null.
        return Pair(item.scheduled?.name, actions)
    }

    /**
     * Called when the host asks this content to refresh; it reloads through the presenter the same
     * way a swipe refresh does.
     */
    override fun refresh() {
        presenter.refreshData()
    }
}
