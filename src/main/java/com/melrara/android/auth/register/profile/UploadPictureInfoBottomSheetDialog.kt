/*
 * Shows the upload picture info screen as a Compose view inside a Material bottom sheet. The sheet
 * uses the app bottom sheet theme and opens at full screen height.
 */
package com.melrara.android.auth.register.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melrara.android.R

class UploadPictureInfoBottomSheetDialog : BottomSheetDialogFragment() {
  companion object {
    fun newInstance(): UploadPictureInfoBottomSheetDialog {
      return UploadPictureInfoBottomSheetDialog()
    }

    const val TAG = "UploadPictureInfoBSD"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // DialogFragment applies the style only if setStyle runs before the dialog is created, which
    // is why it sits in onCreate.
    setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Open the sheet at full screen height
    (dialog as? BottomSheetDialog)?.behavior?.peekHeight =
      resources.displayMetrics.heightPixels

    // The composable is the whole sheet content. No layout is inflated, so the inflater and
    // container go unused.
    return ComposeView(requireContext()).apply {
      setContent {
        UploadPictureInfoScreen()
      }
    }
  }
}
