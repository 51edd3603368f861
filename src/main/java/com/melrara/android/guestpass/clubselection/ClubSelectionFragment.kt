/*
 * Full-screen dialog for picking a club, acting as the view that ClubSelectionPresenter drives.
 * onCreateView makes a new presenter and attaches this fragment to it. onViewCreated wires the
 * search box, the clear and location buttons, the list adapter (which reports to the presenter)
 * and retry on the error text, then calls presenter.onViewCreated. The presenter then uses the
 * presentation methods to fill the list and switch between loading, empty and error states. A
 * chosen club goes to listener and closes the dialog. The binding exists only from onCreateView
 * until onDestroyView.
 */
package com.melrara.android.guestpass.clubselection

import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.melrara.android.R
import com.melrara.android.classes.filters.LocationState
import com.melrara.android.databinding.FragmentClubSelectionBinding
import com.melrara.android.extensions.setViewForEditorAction
import com.melrara.android.model.Club
import com.melrara.android.provider.LocationProvider
import com.melrara.android.view.keyboardvisibilityevent.util.UIUtil

class ClubSelectionFragment : DialogFragment(), ClubSelectionPresentation {
    private lateinit var adapter: ClubAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var presenter: ClubSelectionPresenter
    private var _binding: FragmentClubSelectionBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Must be assigned by the caller before a club is tapped, or onClubClicked throws.
     */
    lateinit var listener: ClubSelectionListener

    companion object {
        const val CLUB_ID_KEY = "club_id_key"

        const val TAG = "ClubSelectionFragment"

        /**
         * With no clubId the key is left out of the arguments, not stored as null.
         */
        fun init(clubId: Long? = null): ClubSelectionFragment {
            val fragment = ClubSelectionFragment()
            
            val args = Bundle()
            
            clubId?.let {
                args.putLong(CLUB_ID_KEY, it)
            }

            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.main24GoTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentClubSelectionBinding.inflate(inflater, container, false)
        presenter = ClubSelectionPresenter()
        presenter.onCreateView(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with (binding.searchItem.filterSearchInput) {
            setHint(R.string.search_clubs)
            addTextChangedListener(presenter.getTextChangedListener())
            // Returning true consumes the keyboard action after the search runs and the keyboard
            // is hidden.
            setViewForEditorAction {
                presenter.searchFromKeyboard(text.toString())
                UIUtil.hideKeyboard(context, this)
                true
            }
        }

        binding.searchItem.searchCancel.setOnClickListener {
            presenter.onClearSearch()
        }

        binding.useMyLocationBtn.setOnClickListener(presenter.getUseMyLocationListener())

        // The presenter receives the row taps and last-row events.
        adapter = ClubAdapter(presenter)
        layoutManager = LinearLayoutManager(context)
        binding.clubsRV.layoutManager = layoutManager
        binding.clubsRV.adapter = adapter

        binding.errorText.setOnClickListener {
            presenter.reloadClubs()
        }

        // Called last so presenter callbacks find the adapter and views ready.
        presenter.onViewCreated()

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // The presenter is detached before the binding is cleared, so it is not left pointing at a
        // dead view.
        presenter.onDestroyView()
        _binding = null
        super.onDestroyView()
    }

    override fun getApiContext(): Context? = context

    override fun onClubClicked(club: Club) {
        listener.onClubSelected(club)
        dismiss()
    }

    override fun clearScreen() {
        // Posted to the UI thread because the caller may be on another thread; nothing happens if
        // the fragment has no activity.
        activity?.runOnUiThread {
            adapter.removeAllItems()
        }
    }

    override fun updateClubList(list: List<Club>, location: Location) {
        adapter.addItems(list)
        // The full notify after setting the location rebinds older rows too, so every distance
        // uses the new location.
        adapter.cachedLocation = location
        adapter.notifyDataSetChanged()
        showNoResultItem(false)
    }

    override fun showNoResultsLocation() {
        binding.noResultMessage.noResultsMainTV.text = resources.getString(R.string.error_no_club_found_location)
        // The location case has no secondary line, so the text is cleared.
        binding.noResultMessage.noResultsContentMessage.text = ""

        showNoResultItem(true)
    }

    override fun showNoResultsSearch() {
        binding.noResultMessage.noResultsMainTV.text = resources.getString(R.string.error_no_club_found_search)
        binding.noResultMessage.noResultsContentMessage.text = resources.getString(R.string.search_check_spelling)

        showNoResultItem(true)
    }

    override fun updateLabel(labelId: Int) {
        binding.label.text = resources.getString(labelId)
    }

    override fun showLoadingMore(show: Boolean) {
        binding.bottomProgressDots.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun locationUpdated(location: Location) {
        adapter.cachedLocation = location
        adapter.notifyDataSetChanged()
    }

    override fun showErrorRetrievingClubs(show: Boolean) {
        binding.errorText.visibility = if (show) View.VISIBLE else View.GONE
        // The error text and the list are never visible together.
        binding.clubsRV.visibility = if (show) View.GONE else View.VISIBLE
    }

    override fun showLoading(show: Boolean) {
        activity?.runOnUiThread {
            // Only showing the loader hides the empty message and label; hiding it leaves them as
            // they were.
            if (show) {
                binding.noResultMessage.root.visibility = View.GONE
            }

            binding.filtersProgress.visibility = if (show) View.VISIBLE else View.GONE

            if (show) {
                binding.label.visibility = View.GONE
            }
        }
    }

    override fun clearSearchField() {
        binding.searchItem.filterSearchInput.text?.clear()
    }

    override fun updateUseMyLocationButton(locationState: LocationState) {
        when (locationState) {
            LocationState.FINDING -> binding.useMyLocationBtn.setText(R.string.finding_location)
            else -> binding.useMyLocationBtn.setText(R.string.use_my_location)
        }
    }

    override fun showPermissionSettings() {
        // "Location" is substituted into the message's format placeholder.
        Snackbar.make(requireView(), String.format(resources.getString(R.string.never_ask_again_msg), "Location"), Snackbar.LENGTH_LONG)
                .setAction(R.string.settings) {
                    launchAppSettings()
                }.show()
    }

    private fun launchAppSettings() {
        // Does nothing if the fragment is detached.
        context?.apply {
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
        }
    }

    override fun requestLocationPermission() {
        (activity as LocationProvider?)?.requestLocationAndRegisterCallback()
    }

    override fun checkLocationAndRegisterCallback() {
        (activity as LocationProvider?)?.checkLocationAndRegisterCallback()
    }

    override fun showEnableLocationDialog() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.enable_location_for_clubs_prompt)
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()            
            }.create().show()
    }

    /**
     * true shows the empty message and hides the list and label; false does the opposite.
     */
    private fun showNoResultItem(showNoResultAction: Boolean) {
        binding.noResultMessage.root.visibility = if (showNoResultAction) View.VISIBLE else View.GONE
        binding.clubsRV.visibility = if (showNoResultAction) View.GONE else View.VISIBLE
        binding.label.visibility = if (showNoResultAction) View.GONE else View.VISIBLE
    }
}
