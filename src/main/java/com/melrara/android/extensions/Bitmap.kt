package com.melrara.android.extensions

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.camera.core.CameraSelector

/**
 * The front camera's picture is a mirror image: it is flipped horizontally so it shows the
 * person as others see them. A picture from any other camera, or none, is returned as it is.
 */
fun Bitmap.flipImageIfRequired(cameraSelector: CameraSelector?): Bitmap {
    if (cameraSelector != CameraSelector.DEFAULT_FRONT_CAMERA) return this
    val matrix = Matrix().apply { preScale(-1f, 1f) }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}
