package com.melrara.android.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface

object ImageUtils {

    /** Longest side, in pixels, of a picture that the app uploads. */
    private const val MAX_SIDE = 1024

    /** Scales [bitmap] down so its longest side is at most MAX_SIDE, keeping its aspect ratio. */
    fun resizeBitmap(bitmap: Bitmap?): Bitmap? {
        bitmap ?: return null
        val longest = maxOf(bitmap.width, bitmap.height)
        if (longest <= MAX_SIDE) return bitmap
        val scale = MAX_SIDE.toFloat() / longest
        return Bitmap.createScaledBitmap(
            bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true
        )
    }

    /**
     * Turns [bitmap] upright by the EXIF orientation of the image at [uri]. An image without
     * EXIF data, or one that can't be read, is returned as it is.
     */
    fun rotateImageIfRequired(bitmap: Bitmap?, uri: Uri, context: Context): Bitmap? {
        bitmap ?: return null
        val orientation = try {
            context.contentResolver.openInputStream(uri)?.use {
                ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            }
        } catch (e: Exception) {
            null
        }
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
