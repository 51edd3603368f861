/*
 * Shows a scrollable, date-grouped list of coached sessions with a horizontal calendar kept in
 * step with scrolling, a clubs/coaches filter bar, and no-results, error and loading panels. The
 * view model drives it through two streams: `uiState`, collected while the view exists and
 * rendered into exactly one of the list, no-results, error or loading looks, and `uiAction`,
 * observed for one-shot dialogs, toasts, scrolls and navigation. `onCreateView` must run before
 * `onViewCreated`, since it creates the binding and the adapter that the second one wires up.
 * After `onDestroyView` nulls the binding, every `binding?.` call quietly does nothing.
 */
package com.melrara.android.classes.coachsession

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.os.Bundle
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.melrara.android.R
import com.melrara.android.app.ui.bottomsheet.BottomSheetContainer
import com.melrara.android.app.ui.coachedactivities.filters.CoachedActivitiesAdvFilterDialog
import com.melrara.android.app.ui.coachedactivities.filters.CoachedActivitiesAdvFilterViewModel
import com.melrara.android.calendar.EventsChangeListener
import com.melrara.android.classes.InfoDialogLauncher
import com.melrara.android.classes.TimelineItemsAdapter
import com.melrara.android.classes.coachsession.CCSessionsViewModel.UIAction
import com.melrara.android.classes.coachsession.CCSessionsViewModel.UIState.Data
import com.melrara.android.classes.coachsession.CCSessionsViewModel.UIState.DataError
import com.melrara.android.classes.coachsession.CCSessionsViewModel.UIState.DataLoading
import com.melrara.android.classes.coachsession.CCSessionsViewModel.UIState.NoResults
import com.melrara.android.classes.coachsession.filters.CCSessionFilterHandler
import com.melrara.android.classes.coachsession.ui.details.CCSDetailsOrigScreen
import com.melrara.android.classes.coachsession.ui.navigation.CCSNavigator
import com.melrara.android.controller.BaseFragment
import com.melrara.android.dashboard.DashboardPresentation
import com.melrara.android.databinding.FragmentCcSessionsBinding
import com.melrara.android.extensions.findFirstVisibleItemPositionOrNull
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.setText
import com.melrara.android.extensions.showTextOrGone
import com.melrara.android.extensions.startActionDialActivity
import com.melrara.android.extensions.visible
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.primaryfilters.FilterButtonData
import com.melrara.android.primaryfilters.FilterDialog
import com.melrara.android.provider.LocationProvider
import com.melrara.android.provider.NavProvider
import com.melrara.android.ui.SimpleDividerItemDecorationLastExcluded
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * Is also the `CCSessionFilterHandler` presenter for filter dialogs, so their results come back
 * through the `on…FilterChanged` overrides at the bottom.
 */
class CCSessionsFragment : BaseFragment(), EventsChangeListener, CCSessionFilterHandler {

    /**
     * Scoped to the activity, so any other fragment of the same activity that asks for this type
     * gets the same instance; `read()` is called once per view creation.
     */
    private val ccSessionsAdvancedFilterViewModel: CoachedActivitiesAdvFilterViewModel by activityViewModels()

    companion object {
        const val TAG = "CCSessionsFragment"
        // Each query parameter of the link becomes a string argument under its own key, for
        // example a query of a=1&b=2 gives arguments a="1" and b="2". `queryParameterNames` lists
        // each key once, and `getQueryParameter` keeps only the first value for a repeated key. A
        // null url gives an empty bundle.
        fun init(url: String? = null): CCSessionsFragment = CCSessionsFragment().apply {
            arguments = Bundle().apply {
                url?.let { link ->
                    Uri.parse(link).apply {
                        queryParameterNames.forEach { key -> putString(key, getQueryParameter(key)) }
                    }
                }
            }
        }

        // Slot positions in the primary filter bar; they must match the order the buttons are
        // added in `onViewCreated` and the index passed to `onFilterChanged`.
        const val CLUBS_FILTER_INDEX = 0
        const val COACH_FILTER_INDEX = 1
    }

    /**
     * The factory receives the same arguments bundle, so query values from `init` reach the view
     * model.
     */
    private val viewModel by viewModels<CCSessionsViewModel> { CCSessionsViewModel.Factory(arguments) }

    private var layoutManager: LinearLayoutManager? = null
    /**
     * Assigned in `onCreateView`; touching it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var adapter: TimelineItemsAdapter
    var binding: FragmentCcSessionsBinding? = null
    /**
     * Set when the fragment is constructed, so scroll events within 500 ms of that are not synced
     * to the calendar.
     */
    var lastUpdateScroll = DateTime().millis
    private var filterDialog: FilterDialog<CCSessionFilterHandler>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCcSessionsBinding.inflate(inflater, container, false)
        adapter = TimelineItemsAdapter(viewModel.listener)
        // With no off-screen view cache and no item animator, each rebind goes through the adapter
        // and the full remove-then-add list swaps happen without animation.
        binding!!.ccSessionsRecycler.setItemViewCacheSize(0)
        binding!!.ccSessionsRecycler.itemAnimator = null
        binding!!.ccSessionsRecycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Soft casts let the fragment live under a host that is not a `NavProvider`; full-screen
        // is then simply not requested.
        val navHost = activity as? NavProvider
        navHost?.enableFullScreen(true)
        // Throws if the drawable resource cannot be loaded.
        val dividerDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.horizontal_divider)!!
        val dividerItemDecoration = SimpleDividerItemDecorationLastExcluded(dividerDrawable, LinearLayoutManager.VERTICAL)
        binding?.infoCardRecyclerView?.addItemDecoration(dividerItemDecoration)

        // A new layout manager is made per view and released in `onDestroyView`, so none outlives
        // its `RecyclerView`.
        layoutManager = LinearLayoutManager(context)

        binding?.ccSessionsRecycler?.apply {
            layoutManager = this@CCSessionsFragment.layoutManager
            adapter = this@CCSessionsFragment.adapter
            // The adapter doubles as the header source, so it must provide sticky header views as
            // well as items.
            addItemDecoration(StickyRecyclerHeadersDecoration(this@CCSessionsFragment.adapter))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // At most one calendar sync per 500 ms: with the last sync at 0 ms, events at
                    // 200 ms and 450 ms are skipped, and one at 600 ms syncs and becomes the new
                    // mark.
                    val now = DateTime.now().millis

                    // Throttle calendar sync while scrolling
                    if (now - lastUpdateScroll > 500) {
                        checkScrollDateAndUpdateCalendar()
                        lastUpdateScroll = now
                    }
                }
            })
        }

        // The buttons only notify the view model; it answers with `ShowClubsFilterDialog` or
        // `ShowPTrainersFilterDialog` on `uiAction`.
        val clubsFilterButton = FilterButtonData(R.string.clubs) { viewModel.onClubsFilterClicked() }
        val coachFilterButton = FilterButtonData(R.string.coaches) { viewModel.onCoachesFilterClicked() }
        // `add(index, …)` on an empty list works only when indices are added in ascending order
        // from 0; adding index 1 first would throw.
        val filterButtonList = arrayListOf<FilterButtonData>().apply {
            add(CLUBS_FILTER_INDEX, clubsFilterButton)
            add(COACH_FILTER_INDEX, coachFilterButton)
        }

        binding?.run {
            horizontalCalendar.setClickListener(viewModel.calenderDayListener)
            closeInfoCardIcon.setOnClickListener { viewModel.onCloseHelpCardClicked() }
            ccSessionsPrimaryFiltersBar.setUpFilterButtons(filterButtonList)
            ccSessionsScheduleBtn.setOnClickListener { viewModel.onScheduleClicked() }
        }

        (activity as LocationProvider?)?.checkLocationAndRegisterCallback()

        // Collection starts only after the recycler, calendar and filter bar are wired, so the
        // first state lands in ready views.
        listenToObservables()
        ccSessionsAdvancedFilterViewModel.read()
    }

    /**
     * Listeners and the recycler's adapter are released before the binding is dropped. The state
     * collector stops with the view lifecycle.
     */
    override fun onDestroyView() {
        binding?.horizontalCalendar?.setClickListener(null)
        layoutManager = null
        binding?.ccSessionsRecycler?.adapter = null
        binding?.ccSessionsPrimaryFiltersBar?.onDestroy()
        binding = null
        filterDialog = null
        super.onDestroyView()
    }

    /**
     * A null label is passed through to the filter bar as is.
     */
    fun onClubsFilterChanged(newValue: String?) { binding?.ccSessionsPrimaryFiltersBar?.onFilterChanged(CLUBS_FILTER_INDEX, newValue) }

    fun onCoachesFilterChanged(newValue: String?) { binding?.ccSessionsPrimaryFiltersBar?.onFilterChanged(COACH_FILTER_INDEX, newValue) }

    //region No results list
    internal fun showNoResultsText(uiData: NoResultsUIViewModel) {
        // Shows the no-results panel. A missing CTA hides its button, but a missing club phone
        // leaves the phone view as it was.
        binding?.run {
            noCCSContainer.visibility = View.VISIBLE
            noCCSsTitle.showTextOrGone(uiData.title)
            noCCSsSubTitle.showTextOrGone(uiData.subtitle)
            uiData.cta?.let { nrCta ->
                noCCSsCta.visibility = View.VISIBLE
                noCCSsCta.setText(nrCta.text)
                noCCSsCta.setOnClickListener { nrCta.action.invoke() }
            } ?: run { noCCSsCta.visibility = View.GONE }
            contactInfoText.showTextOrGone(uiData.contactClubInfo)
            uiData.clubPhone?.let { phoneNumber ->
                clubPhone.visible()
                // The number is formatted with US rules (raw where they fail); the dialer gets the raw string.
                clubPhone.setText(PhoneNumberUtils.formatNumber(phoneNumber, "US") ?: phoneNumber)
                // The dialer gets the unformatted number, not the displayed text.
                clubPhone.setOnClickListener { context.startActionDialActivity(phoneNumber) }
            }
        }
    }

    /**
     * Hides every view `showNoResultsText` can reveal; the loading, data and error branches call
     * it so those panels don't linger.
     */
    internal fun hideNoResultsUI() {
        binding?.run {
            noCCSContainer.gone()
            noCCSsTitle.gone()
            noCCSsSubTitle.gone()
            noCCSsCta.gone()
            contactInfoText.gone()
            clubPhone.gone()
        }
    }

    /**
     * The CTA text and retry listener are set even when hiding, so a later no-results CTA must set
     * its own text and listener again. Retry asks the view model to refresh.
     */
    internal fun showErrorGettingCCSs(shouldShow: Boolean) {
        binding?.run {
            noCCSContainer.visibility = if (shouldShow) View.VISIBLE else View.GONE
            ccSessionsErrorText.visibility = if (shouldShow) View.VISIBLE else View.GONE
            noCCSsCta.visibility = if (!shouldShow) View.GONE else View.VISIBLE
            noCCSsCta.setText(R.string.connection_error_cta)
            noCCSsCta.setOnClickListener { viewModel.refreshContent() }
        }
    }

    fun showLoadingIcon(shouldShow: Boolean) { binding?.ccSessionsProgressBar?.visibility = if (shouldShow) View.VISIBLE else View.GONE }

    /**
     * Does nothing when detached and `context` is null; the button and cancel handlers only close
     * the dialog.
     */
    fun showReservationError(errorMessage: String) {
        context?.let { context ->
            val alertDialog = AlertDialog.Builder(context).apply {
                setTitle("Something Happened")
                setMessage(errorMessage)
                setPositiveButton("OK") { _, _ -> }
                setOnCancelListener { }
            }
            alertDialog.create()
            alertDialog.show()
        }
    }

    /**
     * Confirm passes the session to the view model and then dismisses. Cancel dismisses first and
     * then tells the view model. The body text is resolved with the current context.
     */
    fun showConfirmReservationDialog(confirmCCSDialogData: ConfirmCCSDialogData) {
        context?.let { context: Context ->
            val alertDialogBuilder = AlertDialog.Builder(context).apply {
                setTitle(R.string.confirm_ccs_dialog_title)
                setMessage(confirmCCSDialogData.dialogBody.toString(context))
                setPositiveButton(R.string.schedule) { dialogInterface, _ ->
                    viewModel.onReservationConfirmed(confirmCCSDialogData.ccSession)
                    dialogInterface.dismiss()
                }
                setNegativeButton(R.string.cancel) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    viewModel.onConfirmReservationDialogCanceled()
                }
            }
            alertDialogBuilder.create()
            alertDialogBuilder.show()
        }
    }

    fun showCancelReservationDialog(groupClass: GroupClass) {

        context?.let { context: Context ->
            val alertDialogBuilder = AlertDialog.Builder(context).apply {
                setTitle(R.string.confirm_cancel_reservation_title)
                setPositiveButton("Yes") { _, _ -> }
                setNegativeButton(R.string.cancel) { _, _ -> }
            }
            alertDialogBuilder.create()
            alertDialogBuilder.show()
        }
    }

    //endregion

    private fun showFilterDialogForResult(tag: String) { activity?.runOnUiThread {
        // The dialog is looked up by tag and cast unchecked. If the lookup gives null, nothing is
        // shown. Setting `presenter` to this routes its result to `onLocationFilterChanged` or
        // `onPTrainersFilterChanged`.
        @Suppress("UNCHECKED_CAST")
        filterDialog = FilterDialog.getDialog(tag) as FilterDialog<CCSessionFilterHandler>?
        filterDialog?.presenter = this
        filterDialog?.show(childFragmentManager, tag)
    } }

    /**
     * Maps the first visible row to the adapter's date for that position, truncated to the start
     * of day, and moves the calendar only when the day differs. The calendar is also moved when it
     * has no selected date. Only day-of-year is compared, so the same calendar day in two
     * different years counts as equal.
     */
    private fun checkScrollDateAndUpdateCalendar() {
        layoutManager?.findFirstVisibleItemPositionOrNull()?.let { topPosition: Int ->
            adapter.getDateFromPosition(topPosition)?.withTimeAtStartOfDay()?.let { date ->
                binding?.horizontalCalendar?.currentlySelectedDate?.let { currentDate ->
                    if (date.dayOfYear != currentDate.dayOfYear) {
                        changeCurrentDateTo(date)
                    }
                } ?: changeCurrentDateTo(date)
            }
        }
    }

    private fun changeCurrentDateTo(date: DateTime) {
        binding?.horizontalCalendar?.setCurrentDay(date)
    }

    /**
     * Collected in the view lifecycle scope, so it is cancelled with the view. Sticky headers are
     * invalidated before each state is rendered.
     */
    private fun listenToObservables() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                binding?.horizontalCalendar?.invalidateStickyHeaders()
                // Each branch hides the panels of the other states, so only one look shows. Error
                // and no-results also clear the list.
                when (state) {
                    is DataError -> {
                        adapter.removeAllItems()
                        showLoadingIcon(false)
                        hideNoResultsUI()
                        showErrorGettingCCSs(true)
                    }
                    is DataLoading -> {
                        hideNoResultsUI()
                        showErrorGettingCCSs(false)
                        // A loading state can carry items, so the list can be refreshed while the
                        // spinner follows `isVisible`.
                        updateUI(state.cCSessionsUIViewModel)
                        showLoadingIcon(state.isVisible)
                        updateTopBar(state.topBarUIViewModel)
                    }
                    is NoResults -> {
                        adapter.removeAllItems()
                        showLoadingIcon(false)
                        showErrorGettingCCSs(false)
                        showNoResultsText(state.uiData)
                        updateTopBar(state.uiData.topBarUIViewModel)
                    }
                    is Data -> {
                        showLoadingIcon(false)
                        hideNoResultsUI()
                        showErrorGettingCCSs(false)
                        updateUI(state.cCSessionsUIViewModel)
                        updateTopBar(state.topBarUIViewModel)
                    }
                }
            }
        }

        // Observed with the view lifecycle owner, so actions arriving while no view exists are not
        // delivered to this observer.
        viewModel.uiAction.observe(viewLifecycleOwner) { action ->
            when (action) {
                is UIAction.ShowMessage -> showLongToast(action.message)
                is UIAction.ShowCCSDetails -> (activity as? CCSNavigator)?.showCCSDetails(action.ccSession, CCSDetailsOrigScreen.CCS_SCHEDULE)
                is UIAction.ShowCCSConfirmed -> (activity as? CCSNavigator)?.showCCSConfirmed(action.ccSession)
                // The tag both picks the dialog from `FilterDialog.getDialog` and names it in the
                // child fragment manager.
                UIAction.ShowClubsFilterDialog -> showFilterDialogForResult("single_select_location")
                UIAction.ShowPTrainersFilterDialog -> showFilterDialogForResult("p_trainers")
                // Reuses the advanced filter dialog, limited to its time-of-day section.
                UIAction.ShowTimeFilterDialog -> CoachedActivitiesAdvFilterDialog.Builder()
                    .sectionsToShow(listOf("time_of_day"))
                    .build()
                    .show(childFragmentManager, "CoachedActivitiesAdvFilterD")
                is UIAction.ShowInfoDialog -> (activity as? InfoDialogLauncher)?.let { action.cardInfoIconClickUseCase.invoke(it) }
                is UIAction.ShowErrorMessage -> showLongToast(action.message ?: "There seems to be an error, please try again")
                is UIAction.ScrollToDate -> {
                    // Turning off `stackFromEnd` before the scroll makes the target index land at
                    // the top edge with zero offset.
                    layoutManager?.stackFromEnd = false
                    layoutManager?.scrollToPositionWithOffset(action.index, 0)
                }
                UIAction.Dismiss -> closeBottomSheet()
                is UIAction.ShowBarrier -> CCSBarrierBottomSheetDialog.newInstance().show(childFragmentManager, "CCSBarrierBottomSheetDialog")
                is UIAction.LaunchDialer ->  context.startActionDialActivity(action.phoneNumber)
                // The bottom sheet is closed before navigating away.
                UIAction.SeeCoaches -> {
                    closeBottomSheet()
                    (activity as? DashboardPresentation)?.navigateToPersonalTraining()
                }

                is UIAction.SeeCoachProfile -> {
                    closeBottomSheet()
                    (activity as? DashboardPresentation)?.navigateToTrainerDetails(action.coachId)
                }
                is UIAction.ShowConfirmCCSDialog -> showConfirmReservationDialog(action.confirmCCSDialogData)
                // Intentionally does nothing here.
                UIAction.ShowScheduleScreen -> {}
            }
        }
    }

    /**
     * A hard cast: if the parent fragment is missing or is not a `BottomSheetContainer`, this
     * throws.
     */
    private fun closeBottomSheet() {
        (parentFragment as BottomSheetContainer).closeBottomSheet()
    }

    /**
     * A null view model leaves the toolbar visible and clears both filter labels. A scheduled
     * session takes precedence over the info card: it shows the reschedule views and hides the
     * card. Otherwise the card shows only when `infoCardData` is present.
     */
    internal fun updateTopBar(topBarUIViewModel: TopBarUIViewModel?) {
        binding?.run {
            topBarUIViewModel?.let {
                val isVisible = it.filterBarVisible
                if (!isVisible) {
                    collapsingToolbar?.gone()
                } else {
                    collapsingToolbar?.visible()
                }
            } ?: collapsingToolbar?.visible()

            topBarUIViewModel?.scheduledCCS?.let { ccs ->
                infoCard.gone()
                rescheduleCCSViews.visible()
                rescheduleCCSTitle.setText(R.string.reschedule_ccs_title)
                rescheduleCCSSecondaryInfo.setText(ccs.secondaryText)
                rescheduleCCSTernaryInfo.setText(ccs.ternaryText)
            }?: run {
                rescheduleCCSViews.gone()
                topBarUIViewModel?.infoCardData?.let { infoCardData ->
                    infoCard.visible()
                    infoCardTitle.setText(infoCardData.title)
                    // A new adapter is built from the items on every update.
                    infoCardRecyclerView.adapter = InfoCardAdapter(infoCardData.items)
                } ?: run {
                    infoCard.gone()
                }
            }
        }

        // Runs even without a binding, since both calls are null-safe.
        onClubsFilterChanged(topBarUIViewModel?.clubFilterLabel)
        onCoachesFilterChanged(topBarUIViewModel?.coachFilterLabel)
    }

    /**
     * The layout animation is scheduled only when the list was empty before, that is on the first
     * fill. The list is replaced in full, not diffed.
     */
    private fun setCCSsList(items: List<Any>) {
        if (adapter.itemCount == 0) {
            binding?.ccSessionsRecycler?.scheduleLayoutAnimation()
        }
        adapter.removeAllItems()
        adapter.addItems(items)

        // If the first item is a `DateTime` header, the calendar is set to it plus one hour; a
        // midnight header for a day selects 01:00 of that same day.
        val firstDate = items.getOrNull(0) as? DateTime
        firstDate?.let { date -> binding?.horizontalCalendar?.setCurrentDay(date.plusHours(1)) }
    }

    /**
     * A null view model or null item list returns early and keeps the current list, for example
     * during loading without items.
     */
    internal fun updateUI(ccSessionUI: CCSessionsUIViewModel?) {
        val items = ccSessionUI?.items ?: return
        setCCSsList(items)
    }

    override fun onNewLocationReceived() { }

    override fun onTimeFilterChanged() {}

    /**
     * A filter dialog's result makes the view model reload; time filter changes are not handled
     * here.
     */
    override fun onLocationFilterChanged() = viewModel.onFiltersChanged()

    override fun onPTrainersFilterChanged() = viewModel.onFiltersChanged()

    override fun onScheduleEventsChanged() {}
}
