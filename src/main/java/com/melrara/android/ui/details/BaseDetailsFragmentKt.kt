@file:JvmName("BaseDetailsFragmentKt")

package com.melrara.android.ui.details

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.melrara.android.R
import com.melrara.android.databinding.DetailsTopBarLayoutBinding
import com.melrara.android.extensions.getColorFromAttr

/**
 * The toolbar and floating heart icons are always updated together so that both show the same
 * state.
 */
internal fun DetailsTopBarLayoutBinding.setFavoriteState(isFavorite: Boolean) {

    if (isFavorite) {
        toolbarHeartIcon.setImageResource(R.drawable.ic_heart_filled)
        heartIcon.setImageResource(R.drawable.ic_heart_filled)
        toolbarHeartIcon.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                toolbarHeartIcon.context,
                R.color.brand_light_red
            )
        )
            heartIcon.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                heartIcon.context,
                R.color.brand_light_red
            )
        )
    } else {
        toolbarHeartIcon.setImageResource(R.drawable.ic_heart_outlined)
        heartIcon.setImageResource(R.drawable.ic_heart_outlined)
        // The outlined state uses the theme's colorOnSurface, resolved from the toolbar icon's
        // context, for both icons.
        val colorOnSurface = toolbarHeartIcon.context.getColorFromAttr(R.attr.colorOnSurface)
            toolbarHeartIcon.imageTintList = ColorStateList.valueOf(colorOnSurface)
            heartIcon.imageTintList = ColorStateList.valueOf(colorOnSurface)
    }
}
