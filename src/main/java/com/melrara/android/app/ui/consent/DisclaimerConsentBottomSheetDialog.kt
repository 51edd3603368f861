/*
 * Shows a disclaimer consent screen inside a bottom sheet and reports the user's choice to an
 * optional callback when the sheet closes. newInstance stores the source string in the fragment
 * arguments, which are handed to the view model factory. The Compose screen forwards clicks to the
 * view model. The fragment turns the view model's uiAction events into opening a URL, showing a
 * toast, or recording the consent result and dismissing. onDismiss then passes the recorded status
 * to the callback.
 */
package com.melrara.android.app.ui.consent

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melrara.android.R
import com.melrara.android.app.ui.consent.DisclaimerConsentViewModel.UIAction
import com.melrara.android.extensions.openUrl
import com.melrara.android.ui.theme.AppTheme

class DisclaimerConsentBottomSheetDialog : BottomSheetDialogFragment() {
  companion object {
    object Keys {
      const val Source = "source"
    }

    const val TAG = "DisclaimerConsentBSD"

    fun newInstance(
      source: String,
      onConsentStatusSet: ((Boolean) -> Unit)? = null,
    ) = DisclaimerConsentBottomSheetDialog()
      .apply {
        arguments = bundleOf(Keys.Source to source)
        this.onConsentStatusSet = onConsentStatusSet
      }
  }

  /**
   * Stays false unless a Dismiss action arrives, so closing the sheet any other way reports false.
   */
  private var consentStatus = false
  private var onConsentStatusSet: ((Boolean) -> Unit)? = null

  private val viewModel: DisclaimerConsentViewModel by viewModels {
    // The factory receives the bundle holding the Keys.Source entry set in newInstance.
    DisclaimerConsentViewModel.Factory(arguments)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Must run in onCreate, before the dialog is built, for the theme to apply.
    setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    // Let the sheet open at full screen height
    (dialog as? BottomSheetDialog)?.behavior?.peekHeight = resources.displayMetrics.heightPixels

    viewModel.uiAction.observe(viewLifecycleOwner) { action ->
      when (action) {
        is UIAction.OpenUrl -> context.openUrl(action.url)
        is UIAction.ShowErrorMessage -> Toast.makeText(
          context,
          action.message,
          Toast.LENGTH_LONG,
        ).show()
        is UIAction.Dismiss -> {
          // Set before dismiss() because dismissing leads to onDismiss, which reads this value.
          consentStatus = action.consentGranted
          dismiss()
        }
      }
    }

    return ComposeView(requireContext()).apply {
      setContent {
        AppTheme {
          DisclaimerConsentScreen(
            viewModel = viewModel,
            onClickableComponentClick = viewModel::onClickableComponentClick,
            onConsentCtaClick = viewModel::onConsentCtaClick,
            onDoNotConsentCtaClick = viewModel::onDoNotConsentCtaClick,
          )
        }
      }
    }
  }

  override fun onDismiss(dialog: DialogInterface) {
    // Fires on every dismissal, passing whichever status was last recorded.
    onConsentStatusSet?.invoke(consentStatus)
    super.onDismiss(dialog)
  }
}
