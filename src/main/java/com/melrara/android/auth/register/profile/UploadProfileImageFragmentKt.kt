package com.melrara.android.auth.register.profile

import android.graphics.Bitmap
import androidx.core.view.drawToBitmap
import com.melrara.android.ui.TouchEditableImageView

internal fun TouchEditableImageView.getEditedImage(): Bitmap {
  // Captures the view as currently drawn, and throws if it is not laid out yet.
  return drawToBitmap()
}
