/*
 * Draws a collapsible card whose open or closed state belongs to the caller. ExpandableCard takes
 * the `expanded` flag and reports taps through onExpand or onCollapse, but never changes the flag
 * itself. From that flag it animates the arrow's rotation, the border width and the header
 * background. It then passes these values, along with the title color and weight, to the private
 * header row, and shows the caller's content below the header only while expanded. A preview
 * renders one expanded, mandatory card.
 */
package com.melrara.android.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melrara.android.R
import com.melrara.android.ui.theme.primaryWithContrast
import com.melrara.android.ui.theme.surfaceVariant2

/**
 * Stateless card. A tap anywhere on the card, or on the header's arrow button, calls onCollapse
 * when expanded is true and onExpand otherwise, so the card only changes when the caller passes a
 * new expanded value. selectedItem is shown through its toString(), and null leaves the value text
 * empty.
 */
@Composable
fun <T> ExpandableCard(
    modifier: Modifier = Modifier,
    @DrawableRes iconResource: Int,
    header: String,
    contentColor: Color = MaterialTheme.colorScheme.onSurface,
    selectedItem: T? = null,
    isMandatory: Boolean = false,
    expanded: Boolean = false,
    onExpand: () -> Unit,
    onCollapse: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // The arrow points down at 0 degrees and turns to 180 degrees, pointing up, while expanded.
    // The animated angle feeds the header's rotate modifier.
    val rotationState by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        label = "Rotation state of expand icon button"
    )

    // The border grows from 1 dp to 2 dp while expanded. The BorderStroke of the Card below reads
    // this value on each frame of the animation.
    val strokeWidth by animateDpAsState(
        targetValue = if (expanded) 2.dp else 1.dp,
        label = "Stroke width"
    )

    // The header background animates from the theme's surfaceVariant when collapsed to
    // surfaceVariant2 when expanded.
    val headerColorState by animateColorAsState(
        if (expanded) MaterialTheme.colorScheme.surfaceVariant2 else MaterialTheme.colorScheme.surfaceVariant,
        label = "Header Color"
    )

    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        colors = CardDefaults.cardColors(),
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(strokeWidth, color = MaterialTheme.colorScheme.onSurface),
        onClick = { if (expanded) onCollapse() else onExpand() }
    ) {
        Column {
            // The same check sets both color and weight. When isMandatory is true and selectedItem
            // is null, the icons and texts use primaryWithContrast and the title is bold. Once any
            // item is selected, or when the card is optional, they use contentColor and normal
            // weight.
            ExpandableCardHeader(
                headerColorState,
                iconResource,
                if (isMandatory && selectedItem == null) MaterialTheme.colorScheme.primaryWithContrast else contentColor,
                if (isMandatory && selectedItem == null) FontWeight.Bold else FontWeight.Normal,
                header,
                selectedItem?.toString() ?: "",
                rotationState,
                expanded,
                onCollapse,
                onExpand
            )

            // The caller's content is composed only while expanded. AnimatedVisibility uses its
            // default enter and exit transitions to animate it in and out.
            AnimatedVisibility(visible = expanded) {
                content()
            }
        }
    }
}

/**
 * Header of card with some customization options
 *
 * @param headerColor color of header
 * @param iconResource drawable resource id of icon
 * @param textColor color of header title text
 * @param fontWeight font weight for header title text
 * @param name title of header
 * @param selectedValue text of the selected value shown at the end of the header
 * @param rotationState angle value for rotation of icon button
 * @param expanded set expanded if header is expanded or set collapsed otherwise
 * @param onCollapse called when the icon button is clicked while expanded
 * @param onExpand called when the icon button is clicked while collapsed
 */
@Composable
private fun ExpandableCardHeader(
    headerColor: Color,
    @DrawableRes iconResource: Int,
    textColor: Color,
    fontWeight: FontWeight,
    name: String,
    selectedValue: String,
    rotationState: Float,
    expanded: Boolean,
    onCollapse: () -> Unit,
    onExpand: () -> Unit
) {
    // SpaceBetween pushes the icon and title to the start edge and the selected value and arrow to
    // the end edge of the header.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(headerColor),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This icon is decorative, so it has no content description. It is tinted like the
            // title, so a mandatory card with no selection highlights both.
            Icon(
                modifier = Modifier
                    .width(19.dp)
                    .height(50.dp)
                    .align(Alignment.CenterVertically),
                painter = painterResource(iconResource),
                contentDescription = null,
                tint = textColor
            )
            Text(
                modifier = Modifier.padding(start = 8.dp),
                text = name,
                color = textColor,
                fontWeight = fontWeight,
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                textAlign = TextAlign.Start
            )
        }
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the value fill the width its row has left. A long selection is then
            // cut to one line with an ellipsis instead of pushing the arrow button out.
            Text(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .weight(1f),
                text = selectedValue,
                color = textColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Uses the same toggle rule as the card's onClick, so a tap on the arrow behaves like
            // a tap on the card body.
            IconButton(
                modifier = Modifier.rotate(rotationState),
                onClick = { if (expanded) onCollapse() else onExpand() }
            ) {
                Icon(
                    imageVector = Icons.Default.KeyboardArrowDown,
                    contentDescription = "Drop Down Arrow",
                    tint = textColor
                )
            }
        }
    }
}

/**
 * Preview of the expandable card
 */
@Preview(showBackground = true)
@Composable
fun PreviewExpandableCard() {
    // The long selected text shows the single-line ellipsis. Because selectedItem is not null, the
    // mandatory highlight stays off even though isMandatory is true.
    ExpandableCard(
        iconResource =  R.drawable.ic_event_upcoming,
        header = "Header",
        contentColor = MaterialTheme.colorScheme.onSurface,
        selectedItem = "option 3  option 31 option 32 option 33",
        isMandatory = true,
        expanded = true,
        onExpand = {},
        onCollapse = {},
        content = {}
    )
}
