/*
 * Shows a cancel-confirmation screen in Compose, backed by a view model built from the fragment's
 * arguments. The Builder writes the originating screen into the arguments bundle, and the view
 * model factory receives that bundle. The fragment passes back presses and content-change checks
 * to the view model. It turns the view model's actions into error toasts or a bottom-sheet
 * dismissal.
 */
package com.melrara.android.classes.coachsession.ui.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.melrara.android.app.ui.bottomsheet.BottomSheetContainer
import com.melrara.android.controller.BaseFragment
import com.melrara.android.controller.GlobalContentEditor
import com.melrara.android.provider.BackProvider
import com.melrara.android.provider.NavProvider
import com.melrara.android.ui.theme.AppTheme
import com.melrara.android.R

class CCSCancelConfirmationFragment : BaseFragment(), BackProvider,
    GlobalContentEditor {

    class Builder {

        /**
         * Stays null unless setOrigScreen is called, but build still stores it, so the bundle
         * always has the key even when its value is null.
         */
        private var cancelCCSOrigScreen: CancelCCSOrigScreen? = null

        fun setOrigScreen(origScreen: CancelCCSOrigScreen) = apply {
            this.cancelCCSOrigScreen = origScreen
        }

        fun build() = CCSCancelConfirmationFragment().apply {
            this.arguments = Bundle().apply {
                this.putSerializable(
                    CCSCancelConfirmationFragment.Companion.Keys.CancelCCSScreen,
                    cancelCCSOrigScreen
                )
            }
        }

    }

    companion object {
        const val TAG = "CCSCancelConfirmationFragment"

        object Keys {
            /**
             * Bundle key under which build stores the originating screen.
             */
            const val CancelCCSScreen = "orig_screen_key"
        }
    }

    /**
     * Created lazily on first access, and the factory calls requireArguments(), so arguments must
     * be set (as build does) before viewModel is first touched or that call throws.
     */
    private val viewModel: CCSCancelConfirmationViewModel by viewModels(factoryProducer = {
        CCSCancelConfirmationViewModel.Factory(
            args = requireArguments()
        )
    })

    /**
     * The ComposeView is the fragment's whole view, and CTA clicks in the screen go straight to
     * the view model.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                CCSCancelConfirmationScreen(
                    viewModel = viewModel,
                    onCtaClick = viewModel::onCTAClick
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showCCSCancelConfirmationTopNavBar()
        // Observing here ties the subscription to viewLifecycleOwner, so it is removed when the
        // view is destroyed and set up again if the view is recreated.
        listenToObservables()
    }

    private fun listenToObservables() {
        viewModel.uiAction.observe(viewLifecycleOwner) { uiAction ->
            when (uiAction) {
                is CCSCancelConfirmationViewModel.UIAction.ShowErrorMessage -> {
                    // Falls back to the default error string when the action carries no message.
                    showLongToast(
                        uiAction.message ?: getString(
                            R.string.error_default
                        )
                    )
                }

                // Only closes when the parent is a BottomSheetContainer, and with any other parent
                // the action is ignored.
                CCSCancelConfirmationViewModel.UIAction.Dismiss -> {
                    (parentFragment as? BottomSheetContainer)?.closeBottomSheet(true)
                }
            }
        }
    }

    /**
     * Sets an empty title with a back button, and does nothing if the activity is not a
     * NavProvider.
     */
    private fun showCCSCancelConfirmationTopNavBar() {
        (activity as? NavProvider)?.setTopNavBarForModalScreen(
            title = "",
            showBackButton = true
        )
    }

    /**
     * Back presses and unsaved-content checks both go to the view model, which holds the screen's
     * state.
     */
    override fun onBack() = viewModel.onBackButtonClicked()

    override fun hasChangedContent() = viewModel.hasChangedContent()
}
