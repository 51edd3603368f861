/*
 * Shows a web page inside a bottom sheet. init packs the url, title and transparent-background
 * flag into arguments, and onViewCreated reads them back, sets up the top bar and places a
 * WebFragment built from them in the sheet's child container. While the view exists, the top bar
 * is registered with the host activity as a BottomSheetHandler and this fragment listens to it.
 * onDestroyView undoes both. Back and close dismiss the sheet, and the other bar events do
 * nothing.
 */
package com.melrara.android.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melrara.android.R
import com.melrara.android.controller.BottomSheetBaseFragment
import com.melrara.android.dashboard.navigation.BottomSheetHandler
import com.melrara.android.databinding.ModalBottomSheetBinding
import com.melrara.android.extensions.visible
import com.melrara.android.view.TopNavigationBarClickListener

class BottomSheetWebFragment : BottomSheetBaseFragment(), TopNavigationBarClickListener {
    private var _binding: ModalBottomSheetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding
        get() = _binding!!

    companion object {
        const val TAG = "BottomSheetWebFragment"

        fun init(
            url: String,
            title: String? = null,
            hasTransparentBackground: Boolean = false
        ) = BottomSheetWebFragment().apply {
            arguments = WebFragment.ArgumentsBuilder()
                .url(url)
                .title(title)
                .hasTransparentBackground(hasTransparentBackground)
                .build()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ModalBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BottomSheetHandler).setBottomSheetNavView(binding.topNavBar)

        arguments?.apply {
            // A missing url becomes an empty string, a missing title stays null and a missing flag
            // reads as false.
            val url = getString("key_url").orEmpty()
            val title = getString("k_title")
            setNavigationTitle(title)
            val transparentBackground =
                getBoolean("k_transprent_bkgd")
            val webFragment = WebFragment.init(url, title, transparentBackground)

            // replace removes any fragment already in the container, so rebuilding the view leaves
            // only the new WebFragment.
            childFragmentManager
                .beginTransaction()
                .replace(R.id.bottomSheetFragmentContainer, webFragment)
                .commit()
        }

        binding.topNavBar.topNavigationBarClickListener = this
    }

    fun setNavigationTitle(title: String?) {
        binding.topNavBar.apply {
            visible()
            showBackButton()
            showTitle(title.orEmpty())
            // The schedule, activity log and notification icons are hidden in this sheet.
            showMyScheduleIcon(false)
            showActivityLogIcon(false)
            showNotificationsIcon(false)
        }
    }

    override fun onBackButtonClicked() {
        dismiss()
    }

    /**
     * Close behaves exactly like back and dismisses the sheet.
     */
    override fun onCloseButtonClicked() {
        onBackButtonClicked()
    }

    override fun onSearchBoxClicked() {
    }

    override fun onCalendarButtonClicked() {
    }

    override fun onLogActivityIconClicked() {
    }

    override fun onShareIconClicked() {
    }

    override fun onNotificationIconClicked() {
    }

    override fun onProfileClicked() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // binding is still needed here, so the listener removal and the host unregistration both
        // run before _binding is cleared.
        binding.topNavBar.topNavigationBarClickListener = null
        (activity as BottomSheetHandler).removeBottomSheetNavView(binding.topNavBar)
        _binding = null
    }
}
