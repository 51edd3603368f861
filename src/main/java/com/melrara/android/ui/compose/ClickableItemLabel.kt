/*
 * Draws a full-width bordered card row with an optional icon and a header on the left, and the
 * current selection text plus an arrow button on the right; taps go to a callback supplied by the
 * caller. The isEnabled flag controls both look and behaviour: it turns the border and icon light
 * gray, hides the arrow and pads in its place, and keeps the row tap from reaching the callback.
 * The selection can be any type and is shown through its toString.
 */
package com.melrara.android.ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrara.android.R

/**
 * When selectedItem is null, the right-hand text reads "Optional" if isOptional is set, and is
 * empty otherwise. The header and selection text always use color, even when disabled; only the
 * border and icon switch to light gray.
 */
@Composable
fun <T> ClickableItemLabel(
    modifier: Modifier = Modifier,
    iconResource: Int? = null,
    header: String,
    selectedItem: T? = null,
    color: Color,
    isOptional: Boolean = false,
    isEnabled: Boolean = true,
    onComponentClick: () -> Unit = {}
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(),
        border = BorderStroke(1.dp, if (isEnabled) color else Color.LightGray),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .minimumInteractiveComponentSize()
                .clickable {
                    // The clickable modifier is not given isEnabled, so a disabled row still takes
                    // taps. This check is what stops a disabled row from calling onComponentClick.
                    if (isEnabled) {
                        onComponentClick()
                    }
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 32 dp end padding keeps the header apart from the selection text, because
            // SpaceBetween pushes the two groups to opposite edges.
            Row(
                modifier = Modifier.padding(start = 16.dp, end = 32.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // When iconResource is null, no icon slot is laid out, so the header's 8 dp start
                // padding comes straight after this row's 16 dp.
                iconResource?.let {
                    Icon(
                        painter = painterResource(id = it),
                        contentDescription = "Icon",
                        modifier = Modifier
                            .width(19.dp)
                            .height(19.dp)
                            .align(Alignment.CenterVertically),
                        tint = if (isEnabled) color else Color.LightGray
                    )
                }

                Text(
                    text = header,
                    modifier = Modifier.padding(start = 8.dp),
                    color = color,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                )
            }
            // When the arrow is hidden, the 16 dp end padding takes its place so the text does not
            // touch the border.
            Row(
                modifier = Modifier
                    .padding(end = if (isEnabled) 0.dp else 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.End
            ) {
                // Example: selectedItem 5 shows "5", null with isOptional true shows "Optional",
                // and null otherwise shows nothing. Long values are cut to one line with an
                // ellipsis.
                Text(
                    text = selectedItem?.toString() ?: if (isOptional) "Optional" else "",
                    color = color,
                    fontSize = 13.sp,
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                if (isEnabled) {
                    // This button is only composed when the row is enabled, so it calls
                    // onComponentClick directly without checking isEnabled again.
                    IconButton(onClick = onComponentClick) {
                        Icon(
                            imageVector = Icons.Default.KeyboardArrowRight,
                            contentDescription = "Right Arrow",
                            tint = color
                        )
                    }
                }
            }
        }
    }
}
