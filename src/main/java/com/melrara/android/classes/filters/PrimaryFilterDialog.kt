/*
 * Runs a bottom-sheet dialog for picking primary filters, with a search field, a list of favourite
 * and selected filters, and a paged list of unselected filters. A ClassesFilterPresenter held in
 * dialogPresenter drives the screen. Search input events go to the presenter, and the presenter
 * pushes group lists back through updateFilterList and updateFavoriteAndSelectedList, which
 * replace the contents of two Sections, each shown by its own adapter. The view state lives
 * between onCreateView, which inflates the binding and registers a keyboard listener, and
 * onDestroyView, which releases everything. Several visibility setters post their work through
 * activity.runOnUiThread, so they may be called off the main thread.
 */
package com.melrara.android.classes.filters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import com.melrara.android.R
import com.melrara.android.collections.InfiniteScrollGroupAdapter
import com.melrara.android.databinding.ViewClassesPrimaryFilterBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.setViewForEditorAction
import com.melrara.android.extensions.visible
import com.melrara.android.primaryfilters.FilterDialog
import com.melrara.android.provider.LocationProvider
import com.melrara.android.view.keyboardvisibilityevent.EventListenerCallback
import com.melrara.android.view.keyboardvisibilityevent.KeyboardVisibilityEvent
import com.melrara.android.view.keyboardvisibilityevent.KeyboardVisibilityEventListener
import com.melrara.android.view.keyboardvisibilityevent.util.UIUtil

abstract class PrimaryFilterDialog<T : LocationUpdateHandler> :
    FilterDialog<T>(),
    PrimaryFilterPresentation {
    /**
     * Bottom margin of the unselected list's ConstraintLayout params, read once in onViewCreated.
     */
    private var defaultRVMargin: Int? = null
    private var _binding: ViewClassesPrimaryFilterBinding? = null
    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView, because
     * _binding is null outside that window.
     */
    protected val binding get() = _binding!!
    protected var dialogPresenter: ClassesFilterPresenter? = null
    /**
     * Has an empty load-more callback; the unselected adapter below asks the presenter for more
     * items instead.
     */
    private var groupAdapterFavAndSelected: InfiniteScrollGroupAdapter<GroupieViewHolder> ? = null
    private var groupAdapterUnselected: InfiniteScrollGroupAdapter<GroupieViewHolder> ? = null
    /**
     * Created with the fragment, nulled in onDestroyView, and recreated in onViewCreated, so a
     * rebuilt view starts with empty sections.
     */
    private var filtersFavAndSelectedSection: Section? = Section()
    private var filtersUnselectedSection: Section? = Section()
    private var eventListenerCallback: EventListenerCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // STYLE_NORMAL keeps the dialog's standard frame while the theme supplies the bottom-sheet
        // look.
        setStyle(
            STYLE_NORMAL,
            R.style.AppBottomSheetDialogTheme,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ViewClassesPrimaryFilterBinding.inflate(inflater, container, false)
        // The footer is shown only while the soft keyboard is closed; the returned callback is
        // kept so onDestroyView can unregister it.
        eventListenerCallback = KeyboardVisibilityEvent.registerEventListener(
            activity,
            object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean) {
                    showViewFooter(!isOpen)
                }
            },
        )

        (dialog as? BottomSheetDialog)?.apply {
            // A peek height equal to the full screen height, together with skipCollapsed and
            // STATE_EXPANDED, opens the sheet fully and skips the collapsed state when it is
            // dragged down.
            behavior.peekHeight = resources.displayMetrics.heightPixels
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return binding.root
    }

    override fun onHeartClicked() {
        binding.selectedAndFavoritesList.scrollToPosition(0)
    }

    override fun showResetButton(show: Boolean) {
        super.showReset(show)
    }

    /**
     * The hint comes from a string resource id supplied by the presenter; with no presenter, the
     * hint is null and the click handlers do nothing.
     */
    override fun initSearch() {
        val searchInput = binding.classesPrimaryFilterSearch.filterSearchInput
        searchInput.hint = hintString
        searchInput.addTextChangedListener(dialogPresenter?.textChangedListener)
        // Returning true consumes the editor action after searching and hiding the keyboard.
        searchInput.setViewForEditorAction {
            dialogPresenter?.searchFromKeyboard(searchInput.text.toString())
            UIUtil.hideKeyboard(searchInput.context, searchInput)
            true
        }
        binding.classesPrimaryFilterSearch.searchCancel.setOnClickListener {
            dialogPresenter?.clearSearchInput()
        }
        binding.classesPrimaryFilterSearch.useLocation.setOnClickListener {
            dialogPresenter?.onUseLocationClicked()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // dialogPresenter must already be assigned here, or the hint and text watcher are taken
        // from a null presenter.
        initSearch()
        // Starts with the keyboard hidden and pans the window instead of resizing it when the
        // keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        groupAdapterFavAndSelected = InfiniteScrollGroupAdapter {}
        groupAdapterUnselected = InfiniteScrollGroupAdapter {
            dialogPresenter?.loadMoreItems()
        }
        // Recreates sections that a previous onDestroyView set to null.
        filtersFavAndSelectedSection = filtersFavAndSelectedSection ?: Section()
        filtersUnselectedSection = filtersUnselectedSection ?: Section()
        setUpFiltersList()
        // The cast requires the list's parent to be a ConstraintLayout, or it throws a
        // ClassCastException.
        binding.filtersNotAppliedList.layoutParams.apply {
            defaultRVMargin = (this as ConstraintLayout.LayoutParams).bottomMargin
        }

        // Removing item animators stops change animations from running on each Section update.
        binding.selectedAndFavoritesList.itemAnimator = null
        binding.filtersNotAppliedList.itemAnimator = null

        // Retry from the error view: it shows progress, hides itself, empties both adapters, and
        // re-adds the same sections before asking the presenter to rebuild the screen.
        binding.genericErrorClassesPrimaryFilter.setOnClickListener {
            showProgressBar()
            it.gone()
            groupAdapterFavAndSelected?.clear()
            groupAdapterUnselected?.clear()
            groupAdapterFavAndSelected?.add(filtersFavAndSelectedSection!!)
            groupAdapterUnselected?.add(filtersUnselectedSection!!)
            dialogPresenter?.setUpScreen()
        }
    }

    /**
     * The keyboard callback is unregistered before super, and the presenter is told before it is
     * dropped. Nulled sections and adapters make later safe-call updates do nothing.
     */
    override fun onDestroyView() {
        eventListenerCallback?.unregister()
        eventListenerCallback = null
        super.onDestroyView()
        dialogPresenter?.onDestroyView()
        dialogPresenter = null
        groupAdapterFavAndSelected = null
        groupAdapterUnselected = null
        filtersFavAndSelectedSection = null
        filtersUnselectedSection = null
        _binding = null
    }

    /**
     * Null when there is no presenter or the presenter has no hint resource.
     */
    private val hintString get() = dialogPresenter?.searchHint
        ?.let { getString(it) }

    private fun hideViewElementsOnLoading() {
        showContent(false)
        binding.genericErrorClassesPrimaryFilter.gone()
    }

    override fun clearSearchField() {
        binding.classesPrimaryFilterSearch.filterSearchInput
            .text?.clear()
    }

    /**
     * Groupie's Section.update diffs the new groups against the current ones and sends only the
     * changes to the adapter.
     */
    override fun updateFilterList(filterList: List<Group>) {
        filtersUnselectedSection?.update(filterList)
    }

    override fun updateFavoriteAndSelectedList(filterList: List<Group>) {
        filtersFavAndSelectedSection?.update(filterList)
    }

    /**
     * Showing progress also hides the content and the error view, but hiding progress does not
     * bring the content back; callers use showContent(true) for that. Nothing happens when the
     * fragment has no activity.
     */
    override fun showProgressBar(show: Boolean) {
        activity?.runOnUiThread {
            with(binding) {
                filtersProgress.visibility = if (show) {
                    hideViewElementsOnLoading()
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    /**
     * Null while the fragment is not attached.
     */
    override fun getApiContext(): Context? = context

    override fun onResetClicked() {
        dialogPresenter?.clearFilters()
    }

    /**
     * Triggers an immediate search with the current input.
     */
    override fun performSearch() {
        dialogPresenter?.searchFromKeyboard(
            binding.classesPrimaryFilterSearch.filterSearchInput.text.toString(),
        )
    }

    /**
     * The error_loading_filter_page format receives the element text as its argument.
     */
    override fun showErrorLoadingNewPage(element: String) {
        val message = String.format(
            resources.getString(R.string.error_loading_filter_page),
            element,
        )
        Toast.makeText(
            context,
            message,
            Toast.LENGTH_LONG,
        ).show()
    }

    /**
     * Attaches each section to its adapter and gives each RecyclerView a vertical
     * LinearLayoutManager. Both calls use !!, so the sections must be non-null, as onViewCreated
     * ensures.
     */
    private fun setUpFiltersList() {
        groupAdapterFavAndSelected?.add(filtersFavAndSelectedSection!!)
        binding.selectedAndFavoritesList.apply {
            adapter = groupAdapterFavAndSelected
            layoutManager =
                LinearLayoutManager(this.context)
        }
        groupAdapterUnselected?.add(filtersUnselectedSection!!)
        binding.filtersNotAppliedList.apply {
            adapter = groupAdapterUnselected
            layoutManager =
                LinearLayoutManager(this@PrimaryFilterDialog.context)
        }
    }

    override fun showContent(show: Boolean) {
        if (show) {
            binding.classPrimaryFilterContent.visible()
        } else {
            binding.classPrimaryFilterContent.gone()
        }
    }

    /**
     * Does nothing here; subclasses can override it to react to the keyboard listener.
     */
    override fun showViewFooter(show: Boolean) {}

    override fun setFocusOnSearch() {
        with(binding) {
            classesPrimaryFilterSearch.filterSearchInput.requestFocus()
        }
    }

    override fun removeTextChangedListener(textChangedListener: TextWatcher) {
        with(binding) {
            classesPrimaryFilterSearch.filterSearchInput.removeTextChangedListener(textChangedListener)
        }
    }

    override fun showClearSearchButton(show: Boolean) {
        activity?.runOnUiThread {
            with(binding) {
                classesPrimaryFilterSearch.searchCancel.visibility = if (show) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    override fun showLocationIcon(show: Boolean) {
        activity?.runOnUiThread {
            with(binding) {
                classesPrimaryFilterSearch.useLocation.visibility = if (show) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    /**
     * A non-null activity must implement LocationProvider, or the cast throws; with no activity,
     * nothing happens.
     */
    override fun requestLocationPermission() {
        (activity as LocationProvider?)?.requestLocationAndRegisterCallback()
    }

    override fun checkLocationAndRegisterCallback() {
        (activity as LocationProvider?)?.checkLocationAndRegisterCallback()
    }

    override fun setUseMyLocationListener(listener: View.OnClickListener) {
        // no-op
    }

    /**
     * Fills the never-ask-again message with the location label, and offers a Settings action that
     * opens this app's system details page.
     */
    override fun showPermissionSettings() {
        val formattedSNMsg = String.format(
            resources.getString(R.string.never_ask_again_msg),
            resources.getString(R.string.location),
        )
        showSnackbar(
            formattedSNMsg,
            R.string.settings,
        ) {
            launchAppSettings()
        }
    }

    /**
     * Error state: progress and content are hidden, and the retry view wired in onViewCreated is
     * shown.
     */
    override fun onErrorRetrievingFilters() {
        showProgressBar(false)
        showContent(false)
        binding.genericErrorClassesPrimaryFilter.visible()
    }

    /**
     * Shows a one-button prompt that only dismisses itself.
     */
    override fun showEnableLocationDialog() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.enable_location_for_clubs_prompt)
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * Forwards to presenter from FilterDialog, not to dialogPresenter.
     */
    override fun onNewLocationReceived() {
        presenter?.onNewLocationReceived()
    }

    override fun showErrorRetryFavorite() {
        Toast.makeText(
            getApiContext(),
            getString(R.string.please_try_again),
            Toast.LENGTH_SHORT,
        ).show()
    }

    /**
     * requireView throws if the fragment has no view, so this is only valid while the view exists.
     */
    private fun showSnackbar(
        message: String,
        button: Int,
        action: (Any) -> Unit,
    ) {
        Snackbar
            .make(requireView(), message, Snackbar.LENGTH_LONG)
            .setAction(button) {
                action(it)
            }
            .show()
    }

    /**
     * A "package" URI with this app's package name makes the settings screen open on this app; the
     * intent is skipped when the fragment is detached.
     */
    private fun launchAppSettings() {
        context?.let {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", it.packageName, null)
            it.startActivity(intent)
        }
    }
}
