/*
 * Hosts a Compose screen that prepares the user to write a Google review, driven by a view model
 * built from this fragment's arguments. Builder stores an optional GoogleReviewInfo in the
 * argument bundle under Keys.Info, and the view model factory reads that bundle. The screen sends
 * text edits, copy clicks and CTA clicks to the view model. The view model replies with UI actions
 * on uiAction, which the fragment turns into clipboard copies, toasts or opened URLs.
 */
package com.melrara.android.feedback.ui.google

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.fragment.app.viewModels
import com.melrara.android.controller.BaseFragment
import com.melrara.android.extensions.copyToClipboard
import com.melrara.android.extensions.openUrl
import com.melrara.android.feedback.data.GoogleReviewInfo
import com.melrara.android.provider.NavProvider
import com.melrara.android.ui.theme.AppTheme

class GoogleReviewPrimerFragment : BaseFragment() {

    /**
     * The factory is only built when viewModel is first read, and requireArguments throws if no
     * arguments are set by then; build always sets a bundle, even when info is absent.
     */
    private val viewModel: GoogleReviewPrimerViewModel by viewModels {
        GoogleReviewPrimerViewModel.Factory(requireArguments())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // The focus manager and keyboard controller can only be read inside
                    // composition, so they are taken here and handed to the screen.
                    val focusManager = LocalFocusManager.current
                    val keyboardController = LocalSoftwareKeyboardController.current

                    GoogleReviewPrimerScreen(
                        viewModel = viewModel,
                        onReviewTextChange = viewModel::onReviewTextChange,
                        onCopyClick = viewModel::onCopyClick,
                        onCTAClick = viewModel::onCTAClick,
                        controller = keyboardController,
                        localFocusManager = focusManager,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showGoogleReviewPrimerTopNavBar()
        listenToObservables()
    }

    private fun listenToObservables() {
        // Binding to viewLifecycleOwner removes the observer when the view is destroyed, and
        // onViewCreated registers it again for a new view.
        viewModel.uiAction.observe(viewLifecycleOwner) { action ->
            when (action) {
                is GoogleReviewPrimerViewModel.UIAction.CopyText -> {
                    context?.copyToClipboard(action.text)
                }

                is GoogleReviewPrimerViewModel.UIAction.ShowErrorMessage -> {
                    // An error action with a null message shows nothing.
                    action.message?.let { showLongToast(it) }
                }

                is GoogleReviewPrimerViewModel.UIAction.ShowUrl -> {
                    context.openUrl(action.url)
                }

                else -> Unit
            }
        }
    }

    private fun showGoogleReviewPrimerTopNavBar() {
        (activity as? NavProvider)?.enableFullScreen(true)
    }

    class Builder {
        private var info: GoogleReviewInfo? = null

        fun info(info: GoogleReviewInfo) = apply { this.info = info }

        fun build(): GoogleReviewPrimerFragment {
            return GoogleReviewPrimerFragment().apply {
                arguments = Bundle().apply {
                    // If info was never set, the bundle stays empty.
                    info?.let { putSerializable(Keys.Info, it) }
                }
            }
        }
    }

    companion object {
        object Keys {
            const val Info = "info_key"
        }

        const val TAG = "GoogleReviewPrimerFragment"
    }
}
