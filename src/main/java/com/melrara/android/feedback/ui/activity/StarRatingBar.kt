/*
 * Draws a row of star icons, filled up to the given rating and outlined after it, where tapping a
 * star reports that star's 1-based position as the new rating. The bar keeps no state, so the
 * caller must hold the rating and pass the reported value back in before the stars change.
 */
package com.melrara.android.feedback.ui.activity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.sharp.StarOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.melrara.android.ui.theme.primaryWithContrast

@Composable
fun StarRatingBar(
    modifier: Modifier,
    maxStars: Int = 5,
    rating: Float,
    starSize: Dp = 28.dp,
    starSpacing: Dp = 20.dp,
    onRatingChanged: (Float) -> Unit,
) {
    // selectableGroup marks the stars as one group of choices for accessibility services.
    Row(
        modifier = modifier.selectableGroup(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (i in 1..maxStars) {
            // A star is filled only when its whole position is within the rating, so fractions
            // round down: a rating of 3.5 fills stars 1 to 3 and leaves 4 and 5 outlined.
            val isSelected = i <= rating
            val icon = if (isSelected) {
                Icons.Filled.Star
            } else {
                Icons.Sharp.StarOutline
            }

            // A click always reports a whole number, so a fractional rating can only come from the
            // caller.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier
                    .selectable(
                        selected = isSelected,
                        onClick = { onRatingChanged(i.toFloat()) }
                    )
                    .width(starSize)
                    .height(starSize),
                tint = MaterialTheme.colorScheme.primaryWithContrast
            )

            // Spacing goes only between stars, so 5 stars get 4 gaps and no trailing space.
            if (i < maxStars) {
                Spacer(modifier = Modifier.width(starSpacing))
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun StarRatingBarPreview() {
    StarRatingBar(
        modifier = Modifier,
        maxStars = 5,
        rating = 3.5f,
        onRatingChanged = {}
    )
}
