/*
 * Closed set of destinations an image call-to-action card can open.
 */
package com.melrara.android.collections.item

sealed class ImageCTANavigation {
    object ToExerciseDemos : ImageCTANavigation()
}
