package com.melrara.android.extensions

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Opens the sheet fully expanded once its content [view] is laid out. It skips the collapsed
 * state, so a drag down dismisses it.
 */
fun BottomSheetDialogFragment.setUpExpandedBottomSheetDialog(view: View) {
    view.post {
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
