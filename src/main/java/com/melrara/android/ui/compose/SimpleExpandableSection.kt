/*
 * Draws a collapsible block with a title row and content that appears and disappears; the caller
 * owns the open or closed flag and only receives requests to flip it through the two callbacks.
 * The public composable turns the flag into an animated angle and passes the angle, the flag and
 * both callbacks to a private header row, which rotates its icon button by that angle. Taps on the
 * whole column and on the header's button choose the callback from the current flag. The section
 * therefore changes only once the caller supplies a new value for expanded.
 */
package com.melrara.android.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrara.android.R
import com.melrara.android.ui.theme.surfaceVariant2

/**
 * Represents an expandable section. If [expanded] is `true`, the section is
 * expanded and the [onCollapse] callback will be executed by clicking on the header.
 * Otherwise it is collapsed and executes the [onExpand] callback on header click.
 * Accepts [header] as a section title.
 * */
@Composable
fun SimpleExpandableSection(
    modifier: Modifier = Modifier,
    header: String,
    expanded: Boolean = false,
    onExpand: () -> Unit,
    onCollapse: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The angle targets 180 when expanded and 0 when collapsed; when expanded turns true it
    // animates from 0 to 180, so the arrow ends flipped.
    val rotationState by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        label = "Rotation state of expand icon button",
    )

    // Making the whole column clickable lets a tap anywhere in the section request the toggle, not
    // only a tap on the button.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .clickable { if (expanded) onCollapse() else onExpand() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header gets the animated angle, not just the flag, so the arrow turns smoothly
        // instead of snapping.
        ExpandableHeader(header, rotationState, expanded, onCollapse, onExpand)

        // The divider sits outside AnimatedVisibility, so it appears and disappears at once, while
        // the content below animates.
        if (expanded) {
            Divider(
                modifier = Modifier.padding(vertical = 12.dp),
                thickness = 1.dp,
                color = MaterialTheme.colorScheme.surfaceVariant2,
            )
        }

        // With the default enter and exit transitions, the content stays composed while it
        // animates out after expanded turns false.
        AnimatedVisibility(expanded) {
            content()
        }
    }
}

@Composable
private fun ExpandableHeader(
    title: String,
    rotationState: Float,
    expanded: Boolean,
    onCollapse: () -> Unit,
    onExpand: () -> Unit
) {
    // SpaceBetween pins the title to the start edge and the button to the end edge.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier
                .padding(start = 8.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 13.sp,
            fontFamily = FontFamily(Font(R.font.roboto_regular)),
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start,
        )
        // The rotation modifier turns the whole button with its contents, matching the 0 or 180
        // degree angle from the caller.
        IconButton(
            onClick = { if (expanded) onCollapse() else onExpand() },
            modifier = Modifier.rotate(rotationState),
        ) {
            DropDownArrow()
        }
    }
}

/**
 * The preview is expanded with empty content, so it shows only the header and the divider.
 */
@Preview
@Composable
private fun SimpleExpandableSectionPreview() {
    SimpleExpandableSection(
        header = "Header",
        expanded = true,
        onExpand = {},
        onCollapse = {},
        content = {}
    )
}
