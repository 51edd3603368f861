/*
 * Shows a bottom sheet that hosts a Compose feedback screen for one activity, backed by a view
 * model built from the fragment's arguments. newInstance stores the ActivityFeedbackInfo in the
 * argument bundle, and the view model factory reads that bundle when the model is first requested.
 * onCreateView expands the sheet and observes one-off UI actions from the view model: dismiss,
 * hand off to the host's Google review primer, or show a toast. It then returns a ComposeView
 * whose callbacks send rating, text, public-consent and submit input back into the same view
 * model.
 */
package com.melrara.android.feedback.ui.activity

import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melrara.android.R
import com.melrara.android.feedback.data.ActivityFeedbackInfo
import com.melrara.android.feedback.ui.activity.ActivityFeedbackViewModel.UIAction
import com.melrara.android.home.domain.navigation.HomeTabNavigator
import com.melrara.android.ui.theme.AppTheme

/**
 * A bottom sheet dialog fragment for submitting feedback on an activity.
 *
 * @see ActivityFeedbackViewModel
 * @see ActivityFeedbackScreen
 */
class ActivityFeedbackBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * The model is scoped to this fragment, and the factory receives the raw arguments. That means
     * the dialog must be created through newInstance, or the bundle is null.
     */
    private val viewModel: ActivityFeedbackViewModel by viewModels {
        ActivityFeedbackViewModel.Factory(arguments)
    }

    companion object {
        const val TAG = "ActivityFeedbackBSD"

        /**
         * The bundle key under which newInstance stores the activity info.
         */
        object Keys {
            const val ActivityInfo = "activity_info"
        }

        /**
         * Creates a new instance of the dialog.
         *
         * @param activityFeedbackInfo The information about the activity to provide feedback for.
         * @return A new [ActivityFeedbackBottomSheetDialog].
         */
        fun newInstance(activityFeedbackInfo: ActivityFeedbackInfo) =
            ActivityFeedbackBottomSheetDialog().apply {
                arguments =
                    Bundle().apply {
                        // putSerializable only accepts a Serializable value, so
                        // ActivityFeedbackInfo must stay Serializable for this call to compile.
                        putSerializable(Keys.ActivityInfo, activityFeedbackInfo)
                    }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if called before the dialog is built, which is why it happens
        // in onCreate rather than onCreateView.
        setStyle(
            STYLE_NORMAL,
            R.style.AppBottomSheetDialogTheme,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        (dialog as? BottomSheetDialog)?.behavior?.run {
            // The peek height is set to the full screen height, so the sheet opens fully expanded
            // instead of half-collapsed. For example, on a 2400 px tall display the peek height
            // becomes 2400.
            peekHeight = resources.displayMetrics.heightPixels
        }
        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed
        // even if the fragment survives.
        viewModel.getUiAction().observe(viewLifecycleOwner) { uiAction ->
            when (uiAction) {
                is UIAction.Dismiss -> {
                    dismiss()
                }
                is UIAction.OpenGoogleReviewPrimer -> {
                    // If the host activity is not a HomeTabNavigator, the safe cast yields null
                    // and the sheet closes without showing the primer.
                    dismiss()
                    (activity as? HomeTabNavigator)?.showGoogleReviewPrimer(
                        uiAction.googleReviewInfo,
                    )
                }
                is UIAction.ShowErrorMessage -> {
                    // Errors only show a toast and leave the sheet open, so the user can retry.
                    Toast.makeText(context, uiAction.message, Toast.LENGTH_LONG).show()
                }
            }
        }
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // Both values can only be read inside composition, so they are captured here
                    // and passed to the screen as parameters.
                    val softwareKeyboardController = LocalSoftwareKeyboardController.current
                    val focusManager = LocalFocusManager.current
                    ActivityFeedbackScreen(
                        viewModel = viewModel,
                        onRatingChange = viewModel::onRatingChange,
                        onSubmitFeedbackClick = viewModel::onSubmitFeedbackClick,
                        onReviewTextChange = viewModel::onReviewTextChange,
                        onAllowPublicFeedbackClick = viewModel::onAllowPublicFeedbackClick,
                        controller = softwareKeyboardController,
                        localFocusManager = focusManager,
                    )
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
