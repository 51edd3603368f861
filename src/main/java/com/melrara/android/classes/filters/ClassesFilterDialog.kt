/*
 * Bottom-sheet dialog base for class filters that shows a search box above two lists and forwards
 * user input to a ClassesFilterPresenter held in dialogPresenter. That presenter drives the view
 * back through the ClassesFilterPresentation calls. It pushes groups into the
 * favorites-and-selected section and the unselected section, toggles the progress bar, content,
 * error view and search icons, and reaches location permission through the hosting activity. The
 * view-scoped state (binding, adapters, sections, keyboard listener and presenter) is built in
 * onCreateView and onViewCreated and all released in onDestroyView, so binding is only usable
 * between those calls. Subclasses assign dialogPresenter; until they do, search, reset and paging
 * inputs are ignored.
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
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import com.melrara.android.R
import com.melrara.android.classes.ClassesPresenter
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

abstract class ClassesFilterDialog :
    FilterDialog<ClassesPresenter>(),
    ClassesFilterPresentation {

    /**
     * Presenter for this dialog's search and lists, separate from the inherited presenter. It is
     * nulled in onDestroyView, so every use goes through ?. and does nothing while it is absent.
     */
    protected var dialogPresenter: ClassesFilterPresenter? = null

    /*List that has ONLY selected and favorites filters*/
    private var filtersFavAndSelectedSection: Section? = Section()

    /*List that has ONLY filters that are NOT selected*/
    private var filtersUnselectedSection: Section? = Section()
    private var defaultRVMargin: Int? = null
    private var _binding: ViewClassesPrimaryFilterBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is only non-null
     * in between.
     */
    protected val binding get() = _binding!!
    private var groupAdapterFavAndSelected: InfiniteScrollGroupAdapter<GroupieViewHolder>? = null
    private var groupAdapterUnselected: InfiniteScrollGroupAdapter<GroupieViewHolder>? = null

    private var eventListenerCallback: EventListenerCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the bottom-sheet theme before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ViewClassesPrimaryFilterBinding.inflate(
            inflater,
            container,
            false
        )

        // The returned callback is kept so the listener can be unregistered in onDestroyView. An
        // open keyboard calls showViewFooter(false) and a closed one calls showViewFooter(true).
        eventListenerCallback = KeyboardVisibilityEvent.registerEventListener(
            activity,
            object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean) {
                    showViewFooter(!isOpen)
                }
            }
        )

        /*This expands the bottom sheet dialog*/
        (dialog as? BottomSheetDialog)?.apply {
            // A peek height equal to the full screen height, together with skipCollapsed, opens
            // the sheet fully expanded and makes a downward drag hide it instead of stopping at a
            // collapsed height.
            behavior.peekHeight = resources.displayMetrics.heightPixels
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        return binding.root
    }

    override fun onHeartClicked() {
        // Scrolls the favorites-and-selected list back to its first row.
        binding.selectedAndFavoritesList.scrollToPosition(0)
    }

    override fun showResetButton(show: Boolean) {
        showReset(show)
    }

    override fun initSearch() {
        binding.classesPrimaryFilterSearch.filterSearchInput.apply {
            // The hint is the presenter's searchHint string resource, or null when no presenter is
            // set yet.
            hint = getHintString()
            addTextChangedListener(dialogPresenter?.textChangedListener)
            // The keyboard action runs the search with the current text, hides the keyboard and
            // returns true to mark the action handled.
            setViewForEditorAction {
                dialogPresenter?.searchFromKeyboard(this.text.toString())
                UIUtil.hideKeyboard(this.context, this)
                true
            }
        }

        binding.classesPrimaryFilterSearch.searchCancel.setOnClickListener {
            dialogPresenter?.clearSearchInput()
        }

        binding.classesPrimaryFilterSearch.useLocation.setOnClickListener {
            dialogPresenter?.onUseLocationClicked()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSearch()
        // Keeps the keyboard hidden when the dialog opens and pans the window instead of resizing
        // it when the keyboard appears.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Only the unselected adapter asks the presenter for more items; the favorites adapter's
        // load-more callback is empty.
        groupAdapterFavAndSelected = InfiniteScrollGroupAdapter {}
        groupAdapterUnselected = InfiniteScrollGroupAdapter { dialogPresenter?.loadMoreItems() }
        // Sections are nulled in onDestroyView, so a recreated view gets fresh ones here before
        // setUpFiltersList dereferences them with !!.
        filtersFavAndSelectedSection = filtersFavAndSelectedSection ?: Section()
        filtersUnselectedSection = filtersUnselectedSection ?: Section()
        setUpFiltersList()
        defaultRVMargin = (binding.filtersNotAppliedList.layoutParams as ConstraintLayout.LayoutParams).bottomMargin

        // With the item animators removed, section updates redraw rows without change animations.
        binding.selectedAndFavoritesList.itemAnimator = null
        binding.filtersNotAppliedList.itemAnimator = null

        // Retry shows the progress bar and hides the error view. It then rebuilds both adapters
        // around the existing sections and asks the presenter to set the screen up again.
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

    override fun onDestroyView() {
        // The keyboard listener is removed first, before the view and the references below are
        // released.
        eventListenerCallback?.unregister()
        eventListenerCallback = null
        super.onDestroyView()
        // The presenter is told about the teardown before being dropped, then every view-scoped
        // reference is cleared so none outlives the view.
        dialogPresenter?.onDestroyView()
        dialogPresenter = null
        groupAdapterFavAndSelected = null
        groupAdapterUnselected = null
        filtersFavAndSelectedSection = null
        filtersUnselectedSection = null
        _binding = null
    }

    override fun clearSearchField() {
        binding.classesPrimaryFilterSearch.filterSearchInput.text?.clear()
    }

    override fun updateFilterList(filterList: List<Group>) {
        // Section.update diffs the new groups against the current ones and dispatches only the
        // changed rows.
        filtersUnselectedSection?.update(filterList)
    }

    override fun updateFavoriteAndSelectedList(filterList: List<Group>) {
        filtersFavAndSelectedSection?.update(filterList)
    }

    override fun showProgressBar(show: Boolean) {
        // Posted to the UI thread so the presenter may call from another thread; nothing happens
        // when the dialog has no activity.
        activity?.runOnUiThread {
            binding.filtersProgress.setVisibility(
                if (show) {
                    // Showing the progress bar also hides the content and the error view, because
                    // this branch runs hideViewElementsOnLoading before yielding VISIBLE. Hiding
                    // the progress bar restores neither of them.
                    hideViewElementsOnLoading()
                    View.VISIBLE
                } else {
                    View.GONE
                }
            )
        }
    }

    /**
     * Null when the fragment is not attached.
     */
    override fun getApiContext(): Context? = context

    override fun onResetClicked() {
        dialogPresenter?.clearFilters()
    }

    override fun performSearch() {
        dialogPresenter?.searchFromKeyboard(binding.classesPrimaryFilterSearch.filterSearchInput.text.toString())
    }

    override fun showErrorLoadingNewPage(element: String) {
        // The element name fills the placeholder in the error_loading_filter_page string.
        Toast.makeText(
            context,
            String.format(
                resources.getString(R.string.error_loading_filter_page),
                element
            ),
            Toast.LENGTH_LONG
        ).show()
    }

    override fun showContent(show: Boolean) {
        if (show) {
            binding.classPrimaryFilterContent.visible()
        } else {
            binding.classPrimaryFilterContent.gone()
        }
    }

    override fun setFocusOnSearch() {
        binding.classesPrimaryFilterSearch.filterSearchInput.requestFocus()
    }

    override fun showViewFooter(show: Boolean) {
    }

    override fun removeTextChangedListener(textChangedListener: TextWatcher?) {
        binding.classesPrimaryFilterSearch.filterSearchInput.removeTextChangedListener(
            textChangedListener
        )
    }

    override fun showClearSearchButton(show: Boolean) {
        // Same UI-thread posting as showProgressBar; GONE also removes the cancel icon from the
        // layout.
        activity?.runOnUiThread {
            binding.classesPrimaryFilterSearch.searchCancel.setVisibility(if (show) View.VISIBLE else View.GONE)
        }
    }

    override fun showLocationIcon(show: Boolean) {
        activity?.runOnUiThread {
            binding.classesPrimaryFilterSearch.useLocation.setVisibility(if (show) View.VISIBLE else View.GONE)
        }
    }

    override fun setUseMyLocationListener(listener: View.OnClickListener?) { }

    override fun requestLocationPermission() {
        (activity as LocationProvider?)?.requestLocationAndRegisterCallback()
    }

    override fun checkLocationAndRegisterCallback() {
        (activity as LocationProvider?)?.checkLocationAndRegisterCallback()
    }

    override fun showPermissionSettings() {
        // The location string fills the placeholder in never_ask_again_msg, and the snackbar's
        // action opens this app's system settings page.
        val explanation = String.format(
            resources.getString(R.string.never_ask_again_msg),
            resources.getString(R.string.location)
        )
        showSnackbar(explanation, R.string.settings) {
            launchAppSettings()
        }
    }

    override fun onErrorRetrievingFilters() {
        // Loading stops and the content is hidden before the error view appears; that view's click
        // handler retries.
        showProgressBar(false)
        showContent(false)
        binding.genericErrorClassesPrimaryFilter.visible()
    }

    override fun showEnableLocationDialog() {
        // A plain message dialog whose OK button only dismisses it.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.enable_location_for_clubs_prompt)
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    override fun onNewLocationReceived() {
        // Forwarded to the inherited presenter, not to dialogPresenter.
        presenter?.onNewLocationReceived()
    }

    override fun showErrorRetryFavorite() {
        // Uses the fragment's context through getApiContext.
        Toast.makeText(
            apiContext,
            getString(R.string.please_try_again),
            Toast.LENGTH_SHORT
        )
            .show()
    }

    /**
     * Each list gets its own adapter holding one section, plus a vertical LinearLayoutManager.
     * This runs once per view creation, after the adapters and sections exist.
     */
    private fun setUpFiltersList() {
        groupAdapterFavAndSelected?.apply {
            add(filtersFavAndSelectedSection!!)
        }
        with(binding.selectedAndFavoritesList) {
            adapter = groupAdapterFavAndSelected
            layoutManager = LinearLayoutManager(context)
        }

        groupAdapterUnselected?.apply {
            add(filtersUnselectedSection!!)
        }
        with(binding.filtersNotAppliedList) {
            adapter = groupAdapterUnselected
            layoutManager = LinearLayoutManager(this@ClassesFilterDialog.context)
        }
    }

    private fun getHintString() = dialogPresenter?.let {
        getString(it.searchHint)
    }

    /*
     * On Loading, this function will hide the filter content and the generic error view
     */
    private fun hideViewElementsOnLoading() {
        showContent(false)
        binding.genericErrorClassesPrimaryFilter.gone()
    }

    private fun showSnackbar(explanation: String, buttonLabel: Int, onAction: (View) -> Unit) {
        // requireView throws if the fragment currently has no view.
        Snackbar.make(requireView(), explanation, Snackbar.LENGTH_LONG)
            .setAction(buttonLabel) { view ->
                onAction(view)
            }
            .show()
    }

    private fun launchAppSettings() {
        context?.let {
            // Builds a package:<packageName> URI so settings opens on this app's details page;
            // skipped when the fragment has no context.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", it.packageName, null)
            intent.data = uri
            it.startActivity(intent)
        }
    }
}
