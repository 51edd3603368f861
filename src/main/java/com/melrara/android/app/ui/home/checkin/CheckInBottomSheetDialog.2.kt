package com.melrara.android.app.ui.home.checkin

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Needs the sheet already laid out; before layout its height is 0.
 */
private fun BottomSheetDialog.showFullyExpanded(sheet: ConstraintLayout) {
    behavior.peekHeight = sheet.height
    sheet.parent.parent.requestLayout()
}
