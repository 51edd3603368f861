/*
 * Shows an expandable card whose content is a list of options, one row each, with the option's
 * toString text and a circular check icon. ExpandableCardItemSelector passes the header, selection
 * and expand flags to ExpandableCard and gives it ExpandableCardItemSelectorBody as its content.
 * CircleCheckBox draws each row's check mark. No state is held here: a tap only calls
 * onItemSelected, so the marked row changes only when the caller passes a new selectedItem.
 */
package com.melrara.android.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrara.android.R
import com.melrara.android.ui.theme.primaryWithContrast

/**
 * Expansion is also driven from outside: onExpand and onCollapse only report requests, and the
 * card changes only when the caller passes a new expanded value.
 */
@Composable
fun <T> ExpandableCardItemSelector(
    modifier: Modifier = Modifier,
    @DrawableRes iconResource: Int,
    header: String,
    color: Color,
    onItemSelected: (T) -> Unit = {},
    options: List<T> = emptyList(),
    isMandatory: Boolean = false,
    selectedItem: T? = null,
    expanded: Boolean = false,
    onExpand: () -> Unit,
    onCollapse: () -> Unit,
) {
    // color is not given to the card itself; it reaches only the body, as the text color of each
    // row.
    ExpandableCard(
        modifier = modifier,
        iconResource = iconResource,
        header = header,
        selectedItem = selectedItem,
        isMandatory = isMandatory,
        expanded = expanded,
        onExpand = onExpand,
        onCollapse = onCollapse,
    ) {
        ExpandableCardItemSelectorBody(
            onItemSelected = onItemSelected,
            options = options,
            selectedItem = selectedItem,
            contentColor = color,
        )
    }
}

/**
 * The selected row is found with options.indexOf(selectedItem), which compares by equality. A null
 * selectedItem, or one not in options, gives -1, so no row is marked. With equal duplicates only
 * the first is marked: for options [A, B, A] and selectedItem A, only index 0 is bold and checked.
 */
@Composable
fun <T> ExpandableCardItemSelectorBody(
    modifier: Modifier = Modifier,
    onItemSelected: (T) -> Unit = {},
    options: List<T> = emptyList(),
    selectedItem: T? = null,
    contentColor: Color = MaterialTheme.colorScheme.onSurface,
) {
    // Turns a row index back into its option. Both the row click and the check icon call this, so
    // either tap reports the same option.
    val onItemClick: (itemIndex: Int) -> Unit = { index -> onItemSelected(options[index]) }

    LazyColumn(
        modifier =
            modifier
                .fillMaxWidth()
                .sizeIn(maxHeight = 600.dp)
                .wrapContentHeight(),
    ) {
        // Adds one lazy item per option in list order, with no key, so rows are identified only by
        // position.
        options.forEachIndexed { index, option ->
            item {
                // Keyed on the handler and the index, so the same lambda is reused across
                // recompositions until either one changes.
                val onClick = remember(onItemClick, index) { { onItemClick(index) } }

                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 18.dp, vertical = 10.dp)
                            .clickable(enabled = true, onClick = onClick),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the text all the width the icon leaves, which keeps the
                    // icon at the row's end. Long text is cut to one line with an ellipsis.
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 8.dp),
                        text = option.toString(),
                        color = contentColor,
                        fontSize = 15.sp,
                        fontWeight = if (index == options.indexOf(selectedItem)) {
                            FontWeight.Bold
                        } else {
                            FontWeight.Normal
                        },
                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // Uses the same index test as the font weight above, so the bold text and the
                    // filled icon always agree.
                    val isSelected = index == options.indexOf(selectedItem)
                    val onChecked = remember(onItemClick, index) { { onItemClick(index) } }
                    CircleCheckBox(
                        isChecked = isSelected,
                        onChecked = onChecked,
                    )
                }
            }
        }
    }
}

/**
 * A checked box shows a filled CheckCircle tinted primaryWithContrast, and an unchecked one shows
 * an outlined Circle in the outline color. The click area is clipped to a circle.
 */
@Composable
fun CircleCheckBox(
    isChecked: Boolean,
    modifier: Modifier = Modifier,
    onChecked: () -> Unit = {},
) {
    val onClick = remember(onChecked) { { onChecked() } }
    Box(
        modifier =
            modifier
                .clip(CircleShape)
                .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = if (isChecked) Icons.Default.CheckCircle else Icons.Outlined.Circle,
            contentDescription = "Icon Check",
            tint = if (isChecked) MaterialTheme.colorScheme.primaryWithContrast else MaterialTheme.colorScheme.outline,
        )
    }
}
