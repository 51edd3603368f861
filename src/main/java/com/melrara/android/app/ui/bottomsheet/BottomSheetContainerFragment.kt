package com.melrara.android.app.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.melrara.android.R
import com.melrara.android.controller.BottomSheetBaseFragment
import com.melrara.android.dashboard.navigation.BottomSheetHandler
import com.melrara.android.databinding.ModalBottomSheetBinding
import com.melrara.android.extensions.visible
import com.melrara.android.provider.BackProvider
import com.melrara.android.view.TopNavigationBarClickListener

/**
 * Shared bottom sheet container to be used by different bottom sheet features within the app.
 *
 * The container holds an inner fragment that will be shown on top of it, also provides the ui needed to show a navigation bar.
 *
 * Bottom sheet container is communicated with the inner fragments through [BottomSheetContainerViewModel]
 */
class BottomSheetContainerFragment : BottomSheetBaseFragment(), TopNavigationBarClickListener, BottomSheetContainer, BackProvider {


    companion object {
        const val TAG = "BottomSheetWebFragment"

        fun init(): BottomSheetContainerFragment = BottomSheetContainerFragment()
    }

    /**
     * Only valid once onCreateView has set _binding; the `!!` throws if this is read before then.
     */
    private val binding: ModalBottomSheetBinding
        get() = _binding!!

    /**
     * Scoped to the activity, so inner fragments get this same instance and can post UI actions to
     * the container.
     */
    private val bottomSheetContainerViewModel: BottomSheetContainerViewModel by activityViewModels()

    private var _binding: ModalBottomSheetBinding? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = ModalBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // when sheet is created we add the bottom sheet toolbar (nav bar), from there all fragments within this sheet
        // will have an accessible nav bar, through UIACtions ChangeTitle & ShowFragment.
        (activity as BottomSheetHandler).setBottomSheetNavView(binding.topNavBar)

        bottomSheetContainerViewModel.onBottomSheetOpened()
        listenToObservables()

        binding.topNavBar.topNavigationBarClickListener = this
    }

    /**
     * Shows inner fragment [fragmentToBeShown] on top of the current container with a slide animation,
     * optionally adding it to the back stack.
     */
    private fun showInnerFragment(fragmentToBeShown: Fragment, addToBackStack: Boolean) {
        val transaction = childFragmentManager.beginTransaction()
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        // The first pair animates forward navigation and the second pair animates pops from the
        // back stack.
        transaction
            .setCustomAnimations(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )
            .replace(R.id.bottomSheetFragmentContainer, fragmentToBeShown)
            .commit()

    }


    private fun listenToObservables() {
        // Bound to the view lifecycle, so actions stop arriving once the view is destroyed.
        bottomSheetContainerViewModel.uiAction.observe(viewLifecycleOwner) { uiAction ->
            when (uiAction) {
                is BottomSheetContainerViewModel.UIAction.ShowFragment ->
                    showInnerFragment(uiAction.fragment, uiAction.addToBackStack)
                is BottomSheetContainerViewModel.UIAction.ChangeTitle -> setNavigationTitle(uiAction.title)
                BottomSheetContainerViewModel.UIAction.None -> { /* Do nothing */
                }
            }
        }
    }

    fun setNavigationTitle(title: String?) {
        val navigationView = binding.topNavBar
        //Common ui configuration for all inner views of this full screen modal
        with(navigationView) {
            visible()
            showBackButton()
            // A null title is shown as an empty title rather than hiding the title.
            showTitle(title.orEmpty())

            //explicitly hiding these ui elements as this fragment will be only used for fullscreen modals, no home screen
            // flow will be presented here
            showMyScheduleIcon(false)
            showActivityLogIcon(false)
            showNotificationsIcon(false)
        }
    }

    override fun onCloseButtonClicked() = dismiss()

    /**
     * Once the bottom sheet is about to be closed, we notify the viewmodel and remove the nav bar from the activity,
     * then proceed with closing
     */
    override fun onCloseBottomSheet(refreshContent: Boolean) {
        // The view model is notified before the listener is detached and the nav bar is removed,
        // and the base close runs last.
        bottomSheetContainerViewModel.onBottomSheetClosed()

        binding.topNavBar.topNavigationBarClickListener = null
        (activity as BottomSheetHandler).removeBottomSheetNavView(binding.topNavBar)
        super.onCloseBottomSheet(refreshContent)
    }

    /**
     * Closes the bottomsheet
     * @param hasChangedData - tells if some user's data was changed inside the bottomsheet
     */
    override fun closeBottomSheet(hasChangedData: Boolean) {
        onCloseBottomSheet(hasChangedData)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Repeats the cleanup from onCloseBottomSheet so the listener and nav bar are released on
        // every view teardown, whichever path closed the sheet.
        binding.topNavBar.topNavigationBarClickListener = null
        (activity as BottomSheetHandler).removeBottomSheetNavView(binding.topNavBar)
        bottomSheetContainerViewModel.onBottomSheetDestroyView()
        _binding = null
    }

    override fun onBackButtonClicked() {
        val currentFragment = getCurrentFragment()
        val currentFragmentBackProvider = currentFragment as? BackProvider
        // The inner fragment gets the first chance to handle back; true from its onBack() means it
        // consumed the event. Otherwise the container pops one entry, or dismisses when at most
        // one is left. The first fragment shown with addToBackStack = true leaves a count of 1, so
        // back on it closes the sheet instead of emptying the container.
        if (currentFragmentBackProvider == null || currentFragmentBackProvider.onBack().not()) {
            if (childFragmentManager.backStackEntryCount > 1) {
                childFragmentManager.popBackStack()
            } else {
                dismiss()
            }
        }
    }

    private fun getCurrentFragment(): Fragment? =
        childFragmentManager.findFragmentById(R.id.bottomSheetFragmentContainer)

    override fun showAlertOnDismiss(dismissAlertTitle: Int, dismissAlertMessage: Int?) {
        this.dismissAlertTitle = dismissAlertTitle
        this.dismissAlertMessage = dismissAlertMessage
    }

    override fun setScreenNamesForAnalytics(closeModalEventName: String, screenName: String) {
        bottomSheetContainerViewModel.setScreenNamesForAnalytics(closeModalEventName, screenName)
    }

    override fun blockSwipeToDismiss() {
        disableSwipeToDismiss()
    }

    /**
     * Listens directly to back button clicks, through base fragment back handling
     */
    override fun onBack(): Boolean {
        onBackButtonClicked()
        // Always true, so the base back handling never acts on its own; the decision is made in
        // onBackButtonClicked.
        return true
    }

    /**
     * These home-screen actions have no meaning inside the modal, so they do nothing.
     */
    override fun onSearchBoxClicked() = Unit

    override fun onProfileClicked() = Unit

    override fun onCalendarButtonClicked() = Unit

    override fun onLogActivityIconClicked() = Unit

    override fun onShareIconClicked() = Unit

    override fun onNotificationIconClicked() = Unit
}
