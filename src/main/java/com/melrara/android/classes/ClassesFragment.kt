/*
 * Shows the class timeline as a list with sticky headers, together with a horizontal day calendar,
 * a primary filter bar and an advanced filter dialog. It is the passive view for ClassesPresenter:
 * onCreateView builds the presenter from interfaces the host activity must implement. The
 * presenter then pushes lists, states and dialogs back through the overridden view methods, and
 * dialog buttons, filter buttons and calendar clicks route user actions back to the presenter.
 * Scrolling the list moves the calendar to the first visible day, throttled by time. Each emission
 * of the shared advanced-filter view model triggers a content refresh. View state is only valid
 * between onCreateView and onDestroyView.
 */
package com.melrara.android.classes

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.melrara.android.R
import com.melrara.android.app.ui.coachedactivities.filters.CoachedActivitiesAdvFilterDialog
import com.melrara.android.app.ui.coachedactivities.filters.CoachedActivitiesAdvFilterViewModel
import com.melrara.android.calendar.EventsChangeListener
import com.melrara.android.calendar.SchedulesManager
import com.melrara.android.classes.list.CardInfoIconClickUseCase
import com.melrara.android.classes.list.ClassCard
import com.melrara.android.classes.list.RemoveFromWaitistUseCase
import com.melrara.android.controller.BaseFragment
import com.melrara.android.dashboard.DashboardPresentation
import com.melrara.android.dashboard.DashboardTab
import com.melrara.android.dashboard.navigation.TabReselectedListener
import com.melrara.android.databinding.FragmentClassesBinding
import com.melrara.android.environment.EnvironmentProvider
import com.melrara.android.extensions.findFirstVisibleItemPositionOrNull
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.pricing.barrier.PricingBarrierLauncher
import com.melrara.android.primaryfilters.FilterButtonData
import com.melrara.android.primaryfilters.FilterDialog
import com.melrara.android.provider.ClassesProvider
import com.melrara.android.provider.LocationProvider
import com.melrara.android.provider.NavProvider
import com.melrara.android.provider.ReservationProgressProvider

import org.joda.time.DateTime

class ClassesFragment : BaseFragment(), ClassesPresentation, EventsChangeListener, TabReselectedListener {
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * outside the view lifecycle.
     */
    private val binding: FragmentClassesBinding get() = _binding!!
    /**
     * Scoped to the host activity, so its state outlives this fragment's view and is read again in
     * onViewCreated.
     */
    private val coachedActivitiesAdvFilterViewModel: CoachedActivitiesAdvFilterViewModel by activityViewModels()
    /**
     * Kept so the presenter can be attached to the dialog; dropped in onDestroyView.
     */
    private var filterDialog: FilterDialog<ClassesPresenter>? = null
    /**
     * Nullable so checkScrollDateAndUpdateCalendar does nothing once onDestroyView has cleared it.
     */
    private var layoutManager: LinearLayoutManager? = null
    private lateinit var adapter: TimelineItemsAdapter
    private lateinit var presenter: ClassesPresenter
    private var _binding: FragmentClassesBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        _binding = FragmentClassesBinding.inflate(inflater, container, false)
        // A new presenter is created on every view creation. The casts throw ClassCastException
        // unless the host activity implements all of these interfaces. This fragment is passed as
        // classCardUpdater, so the waitlist use case can push updated cards back through it.
        presenter = ClassesPresenter(
            activity as ClassesProvider,
            activity as SchedulesManager,
            activity as DashboardPresentation,
            activity as EnvironmentProvider,
            removeFromWaitistUseCase = RemoveFromWaitistUseCase(
                context = activity as Context,
                schedulesManager = activity as SchedulesManager,
                classCardUpdater = this
            )
        )
        adapter = TimelineItemsAdapter(presenter)
        // With no view cache, rows scrolled off screen go through the recycled pool and are
        // rebound on return. With no item animator, updateItem replaces rows without change
        // animations.
        binding.classesRecycler.setItemViewCacheSize(0)
        binding.classesRecycler.itemAnimator = null
        binding.classesRecycler.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        // Receives the bundle built by init, whose entries are the query parameters of the launch
        // URL.
        presenter.onCreateView(this, arguments)
        return binding.root
    }

    /**
     * The use case runs only when the host activity is an InfoDialogLauncher; otherwise the info
     * click has no effect.
     */
    override fun invokeCardInfoIconClickUseCase(cardInfoIconClickUseCase: CardInfoIconClickUseCase) {
        val infoDialogLauncher: InfoDialogLauncher? =
            if (activity is InfoDialogLauncher) {
                activity as InfoDialogLauncher
            } else {
                null
            }
        infoDialogLauncher?.let {
            cardInfoIconClickUseCase(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? NavProvider)?.onTabScreenViewCreated(DashboardTab.CLASSES)
        // Captured by the scroll listener below. Starting it at creation time suppresses calendar
        // syncing for the first 500 ms.
        var lastUpdateScroll = DateTime().millis
        layoutManager = LinearLayoutManager(context)
        binding.classesRecycler.let { recycler ->
            recycler.layoutManager = layoutManager
            recycler.adapter = adapter
            // Draws section headers from the same adapter, pinned at the top while their section
            // scrolls.
            recycler.addItemDecoration(
                StickyRecyclerHeadersDecoration(adapter)
            )
            recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val now = DateTime.now().millis
                    // Throttle: with scroll events every 100 ms, the calendar is checked only once
                    // more than 500 ms have passed since the last check, about every sixth event.
                    if (now - lastUpdateScroll > 500) {
                        checkScrollDateAndUpdateCalendar()
                        lastUpdateScroll = now
                    }
                }
            })
        }
        // add(index, ...) needs index <= size, so the buttons must be inserted in index order 0,
        // 1, 2. The same constants later address these buttons when labels change.
        val filters = mutableListOf<FilterButtonData>()
        filters.add(
            CLASS_NAME_FILTER_INDEX,
            FilterButtonData(R.string.class_name, { presenter.onClassFilterClicked() })
        )
        filters.add(
            INSTRUCTOR_FILTER_INDEX,
            FilterButtonData(R.string.coaches, { presenter.onInstructorFilterClicked() })
        )
        filters.add(
            LOCATION_FILTER_INDEX,
            FilterButtonData(R.string.clubs, { presenter.onLocationFilterClicked() })
        )
        // The presenter handles day taps; the listener is cleared in onDestroyView so the calendar
        // drops this reference.
        binding.horizontalCalendar.setClickListener(presenter)
        binding.classesPrimaryFiltersBar.setUpFilterButtons(filters)
        binding.classesPrimaryFiltersBar.setAdvancedFilterIcon {
            // A new dialog is built on each tap and hosted by the child fragment manager under
            // this tag.
            CoachedActivitiesAdvFilterDialog.Builder()
                .build()
                .show(childFragmentManager, "CoachedActivitiesAdvFilterD")
        }
        (activity as LocationProvider?)?.checkLocationAndRegisterCallback()
        // The observer is registered before read(), so the state that read() produces is delivered
        // and causes a refresh.
        listenToObservables()
        coachedActivitiesAdvFilterViewModel.read()
        presenter.onViewCreated()
    }

    override fun onResume() {
        // Highlights the Classes tab every time the fragment resumes, not only when it is first
        // created.
        setTabHighlight(DashboardTab.CLASSES)
        super.onResume()
    }

    /**
     * Listeners and the adapter are detached while binding is still readable. Binding is nulled
     * last because every earlier line uses it.
     */
    override fun onDestroyView() {
        binding.horizontalCalendar.setClickListener(null)
        layoutManager = null
        binding.classesRecycler.adapter = null
        binding.classesPrimaryFiltersBar.onDestroy()
        presenter.onDestroyView()
        _binding = null
        filterDialog = null
        super.onDestroyView()
    }

    override fun onScheduleEventsChanged() {
        presenter.onNativeCalendarChanged()
    }

    /**
     * getDialog may return null, in which case nothing is shown. The cast is unchecked, so a
     * dialog of another presenter type would fail only when used.
     */
    override fun showFilterDialogForResult(tag: String) {
        @Suppress("UNCHECKED_CAST")
        filterDialog = FilterDialog.getDialog(tag) as FilterDialog<ClassesPresenter>?
        filterDialog?.presenter = presenter
        // Showing is skipped while the fragment has no fragment manager.
        fragmentManager?.let { filterDialog?.show(it, tag) }
    }

    override fun setClassesList(items: List<Any>) {
        // The layout animation runs only when the list was empty, so appended pages do not animate
        // again.
        if (adapter.itemCount == 0) {
            binding.classesRecycler.scheduleLayoutAnimation()
        }
        adapter.addItems(items)
        // The calendar moves only when the first item is a DateTime. For example, an item of 00:00
        // on a day passes 01:00 on the same day to setCurrentDay.
        val dateToShowHorizontalCalendar = items[0] as? DateTime
        dateToShowHorizontalCalendar?.plusHours(1)
            ?.let { binding.horizontalCalendar.setCurrentDay(it) }
    }

    override fun addPastClasses(items: List<Any>) {
        // Past items go through a separate adapter path from the forward list in setClassesList.
        adapter.addPastItems(items)
    }

    override fun clearScreen() {
        // The spinner stays visible until the presenter calls showLoadingIcon(false).
        adapter.removeAllItems()
        showLoadingIcon(true)
    }

    override fun showLoadingIcon(shouldShow: Boolean) {
        binding.classesProgressBar.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    /**
     * The call-to-action button is shared with the error state. Whichever of the two methods runs
     * last sets its text and click action.
     */
    override fun showNoResultsText(shouldShow: Boolean) {
        binding.classesNoResultsText.visibility = if (shouldShow) View.VISIBLE else View.GONE
        binding.noClassesCta.visibility = if (!shouldShow) View.GONE else View.VISIBLE
        binding.noClassesCta.setText(R.string.reset_filters_cta)
        binding.noClassesCta.setOnClickListener {
            // Reset clears both the presenter's primary filters and the activity-scoped advanced
            // filter state.
            presenter.resetAllFilters()
            coachedActivitiesAdvFilterViewModel.clear()
        }
    }

    override fun showErrorGettingClasses(shouldShow: Boolean) {
        binding.classesErrorText.visibility = if (shouldShow) View.VISIBLE else View.GONE
        binding.noClassesCta.visibility = if (!shouldShow) View.GONE else View.VISIBLE
        binding.noClassesCta.setText(R.string.connection_error_cta)
        binding.noClassesCta.setOnClickListener {
            // Retry re-requests the content with the current filters.
            presenter.refreshContent()
        }
    }

    override fun updateGroupClassNonUserInfo(groupClass: GroupClass) {
        adapter.updateGroupClassNonUserInfo(groupClass)
    }

    /**
     * The format arguments follow the order of the string resource placeholders: class, club,
     * hour, date, instructor. Closing the dialog with back calls no presenter method, because no
     * cancel listener is set.
     */
    override fun showConfirmReservationDialog(
        className: String,
        clubName: String,
        hourTime: String,
        dateString: String,
        instructorName: String,
        groupClass: GroupClass
    ) {
        context?.let { ctx ->
            AlertDialog.Builder(ctx).apply {
                setTitle(R.string.confirm_reservation_title)
                setMessage(
                    ctx.getString(
                        R.string.confirm_reservation_body,
                        className,
                        clubName,
                        hourTime,
                        dateString,
                        instructorName
                    )
                )
                setPositiveButton(R.string.reserve) { _, _ ->
                    presenter.onReservationDialogConfirmed(groupClass)
                }
                setNegativeButton(R.string.cancel) { _, _ ->
                    presenter.onReservationDialogCanceled()
                }
            }.create().show()
        }
    }

    /**
     * The dialog has a title and no message; only its two buttons report back to the presenter.
     */
    override fun showCancelReservationDialog(groupClass: GroupClass) {
        context?.let { ctx ->
            val cancelAlertDialogBuilder = AlertDialog.Builder(ctx).apply {
                setTitle(R.string.confirm_cancel_reservation_title)
                setPositiveButton("Yes") { _, _ ->
                    presenter.onCancelReservationConfirmed(groupClass)
                }
                setNegativeButton(R.string.cancel) { _, _ ->
                    presenter.onCancelReservationDialogCanceled()
                }
            }
            cancelAlertDialogBuilder.create().show()
        }
    }

    override fun showAddToWaitListDialog(
        className: String,
        clubName: String,
        hourTime: String,
        dateString: String,
        instructorName: String,
        groupClass: GroupClass,
        classJustFilledUp: Boolean
    ) {
        context?.let { ctx ->
            val waitListAlertDialogBuilder = AlertDialog.Builder(ctx).apply {
                // The title changes when the class has just filled up; the body's sixth format
                // argument is the number of waitlist spots.
                setTitle(if (classJustFilledUp) R.string.confirm_wait_list_title else R.string.confirm_addition_to_wait_list)
                setMessage(
                    ctx.getString(
                        R.string.confirm_addition_to_waitlist_body,
                        className,
                        clubName,
                        hourTime,
                        dateString,
                        instructorName,
                        groupClass.waitListSpots
                    )
                )
                setPositiveButton("Add Me") { _, _ ->
                    presenter.onAddToWaitListConfirmed(groupClass)
                }
                setNegativeButton(R.string.cancel) { _, _ ->
                    presenter.onCancelAddToWaitList()
                }
            }
            waitListAlertDialogBuilder.create().show()
        }
    }

    /**
     * Unchecked cast: the host activity must implement PricingBarrierLauncher.
     */
    override fun showPricingBarrier(barrierUrl: String) {
        (activity as PricingBarrierLauncher).showPricingBarrier(barrierUrl)
    }

    override fun updateClassCard(classCard: ClassCard) {
        adapter.updateItem(classCard)
    }

    override fun onGroupClassScheduleError(classCard: ClassCard, msg: String?) {
        // The card is re-rendered first so its pending state is replaced, then the message is
        // shown, with a fixed fallback when msg is null.
        adapter.updateItem(classCard)
        showLongToast(msg ?: "There seems to be an error, please try again")
    }

    override fun onWaitListError(classCard: ClassCard, message: String?) {
        adapter.updateItem(classCard)
        showLongToast(message ?: "There seems to be an error, please try again")
    }

    override fun showReservationError(errorMessage: String) {
        // Both OK and cancel call refreshContent, so the list is reloaded however the dialog is
        // closed.
        context?.let { ctx ->
            AlertDialog.Builder(ctx).apply {
                setTitle("Something Happened")
                setMessage(errorMessage)
                setPositiveButton("OK") { _, _ ->
                    presenter.refreshContent()
                }
                setOnCancelListener {
                    presenter.refreshContent()
                }
            }.create().show()
        }
    }

    override fun onPastClassCardLogged(classCard: ClassCard) {
        // Re-renders the logged card so its logged state shows at once.
        adapter.updateItem(classCard)
        showLongToast("Class logged to your Workout History")
    }

    /**
     * This and the following empty overrides satisfy ClassesPresentation and do nothing in this
     * screen.
     */
    override fun updateFormatFilterLabel(isSelected: Boolean) {}

    override fun updateSortIcon(sortSelected: Boolean) {}

    override fun updateAdvancedFilterIcon(filterSelected: Boolean) {}

    override fun onAdvancedFiltersCleared() {}

    override fun onAdvancedFiltersUpdate() {}

    override fun filterSectionCleared(showReset: Boolean) {}

    override fun onCardItemClicked(groupClass: GroupClass) {}

    /**
     * The index constants tie each label update to the button that was inserted at that index in
     * onViewCreated.
     */
    override fun onClassNameFilterChanged(newValue: String?) {
        binding.classesPrimaryFiltersBar.onFilterChanged(CLASS_NAME_FILTER_INDEX, newValue)
    }

    override fun onInstructorFilterChanged(newValue: String?) {
        binding.classesPrimaryFiltersBar.onFilterChanged(INSTRUCTOR_FILTER_INDEX, newValue)
    }

    override fun onLocationFilterChanged(newValue: String?) {
        binding.classesPrimaryFiltersBar.onFilterChanged(LOCATION_FILTER_INDEX, newValue)
    }

    /**
     * Takes the first visible adapter position, asks the adapter for its date and truncates it to
     * midnight. The calendar moves only when that date's dayOfYear differs from the selected day,
     * or when no day is selected yet. Positions without a date leave the calendar as it is.
     */
    fun checkScrollDateAndUpdateCalendar() {
        layoutManager?.let { layoutManager ->
            layoutManager.findFirstVisibleItemPositionOrNull()?.let { posToday ->
                val firstVisibleItemDate =
                    adapter.getDateFromPosition(posToday)?.withTimeAtStartOfDay()
                if (firstVisibleItemDate != null) {
                    binding.horizontalCalendar.currentlySelectedDate?.let {
                        if (firstVisibleItemDate.dayOfYear != it.dayOfYear) {
                            changeCurrentDateTo(firstVisibleItemDate)
                        }
                    } ?: run {
                        changeCurrentDateTo(firstVisibleItemDate)
                    }
                }
            }
        }
    }

    private fun changeCurrentDateTo(date: DateTime) {
        // Sets the calendar's day without going through the presenter's click listener path.
        binding.horizontalCalendar.setCurrentDay(date)
    }

    override fun closeDrawer() {}

    override fun onPrimaryFiltersCleared() {
        binding.classesPrimaryFiltersBar.filtersCleared()
    }

    override fun addScheduledDayDots(items: List<UserSchedule>) {
        // Marks calendar days that have user schedules.
        binding.horizontalCalendar.addUserScheduledDayIndicators(items)
    }

    override fun onBottomTabReSelected(dashboardTab: DashboardTab) {
        presenter.onBottomTabReSelected(dashboardTab)
    }

    override fun showFiltersBar(isVisible: Boolean) {
        // GONE instead of INVISIBLE, so the bar frees its layout space when hidden.
        binding.classesPrimaryFiltersBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showAddToWaitListAnimation(shouldShow: Boolean) {
        // The progress overlay appears only when the host activity is a
        // ReservationProgressProvider; hiding uses the same call for both reservation kinds.
        if (shouldShow) {
            (activity as? ReservationProgressProvider)?.showReservationProgress(
                ReservationProgressDialog.Type.AddToWaitList
            )
        } else {
            (activity as? ReservationProgressProvider)?.hideReservationProgress()
        }
    }

    override fun showReserveClassAnimation(shouldShow: Boolean) {
        if (shouldShow) {
            (activity as? ReservationProgressProvider)?.showReservationProgress(
                ReservationProgressDialog.Type.ClassReservation
            )
        } else {
            (activity as? ReservationProgressProvider)?.hideReservationProgress()
        }
    }

    private fun listenToObservables() {
        // Bound to viewLifecycleOwner, so observation stops when the view is destroyed.
        coachedActivitiesAdvFilterViewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                is CoachedActivitiesAdvFilterViewModel.UIState.Elements -> {
                    binding.classesPrimaryFiltersBar.updateAdvancedFilterIcon(
                        uiState.selectedFilters.isNotEmpty()
                    )
                }
                else -> {
                    // ignore
                }
            }
            // Runs for every emitted state, not just Elements, so any change in the advanced
            // filters reloads the content.
            presenter.refreshContent()
        }
    }

    companion object {
        const val TAG = "ClassesFragment"
        fun init(url: String? = null): ClassesFragment {
            return ClassesFragment().apply {
                val args = Bundle()
                url?.let {
                    val uri = Uri.parse(url)
                    uri.queryParameterNames.forEach {
                        args.putString(it, uri.getQueryParameter(it))
                    }
                }
                arguments = args
            }
        }

        /**
         * These must match the order in which onViewCreated inserts the filter buttons.
         */
        const val CLASS_NAME_FILTER_INDEX = 0
        const val INSTRUCTOR_FILTER_INDEX = 1
        const val LOCATION_FILTER_INDEX = 2
    }
}
