/*
 * Renders a CardViewInfo onto the single-element card binding in one pass, setting the info tag,
 * the disabled overlay, the image, texts, colors and the favorite button.
 */
package com.melrara.android.collections.item.singleelementcard

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.melrara.android.R
import com.melrara.android.collections.item.CardViewInfo
import com.melrara.android.databinding.ViewItemWorkoutSingleElementCardBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.setBackgroundColor
import com.melrara.android.extensions.setTextColor
import com.melrara.android.extensions.visible

fun ViewItemWorkoutSingleElementCardBinding.updateView(data: CardViewInfo) {
    // The info tag is shown only when present; otherwise gone hides it and it takes up no space.
    if (data.infoTag != null) {
        infoTag.setStyle(data.infoTag!!)
        infoTag.visible()
    } else {
        infoTag.gone()
    }
    if (data.isDisabled) {
        // Disabled cards get a foreground overlay in the brand light-gray color resource.
        cardContainer.setCardForegroundColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    cardContainer.context,
                    R.color.brand_light_gray_01_alpha_50
                )
            )
        )
    } else {
        // Passing null removes the overlay, which matters when a recycled view still carries it
        // from an earlier disabled card.
        cardContainer.setCardForegroundColor(null)
    }
    this.cardImage.run {
        Glide.with(this)
            .load(data.cardImage)
            .apply(RequestOptions.centerCropTransform())
            .into(this@updateView.imageBanner)
    }

    cardTitle.text = data.cardTitle
    // Each color is set only when non-null; otherwise the view keeps whatever color it already
    // has.
    data.cardTitleColor?.let { cardTitle.setTextColor(it) }
    cardSubtitle.text = data.cardSubTitle
    data.cardSubTitleColor?.let { cardSubtitle.setTextColor(it) }
    data.backgroundColor?.let { root.setBackgroundColor(it) }
    // When showFavorite is false the button is gone and isFavorite is ignored; otherwise the
    // button's state follows isFavorite.
    if (data.showFavorite) {
        favButton.visible()
        if (data.isFavorite) favButton.setFavoritedState() else favButton.setUnFavoritedState()
    } else {
        favButton.gone()
    }
}
