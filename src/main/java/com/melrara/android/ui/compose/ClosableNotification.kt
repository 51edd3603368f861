/*
 * Shows a short message as an elevated Material 3 assist chip with white footnote text and a
 * trailing close icon. The caller owns visibility: the chip never hides itself and only reports a
 * tap on the icon through onCloseClick, so the caller must remove it from composition in response.
 */
package com.melrara.android.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.ElevatedAssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.melrara.android.ui.theme.defaultRegularFootnote

@Composable
public fun ClosableNotification(
    modifier: Modifier = Modifier,
    text: String,
    onCloseClick: () -> Unit
) {
    // The chip's own onClick is empty, so tapping the label does nothing and only the icon's
    // clickable modifier reacts; requiredSize keeps that tap target at 20 dp even when the chip's
    // constraints are smaller.
    ElevatedAssistChip(
        onClick = { },
        label = {
            Text(
                text = text,
                modifier = Modifier.wrapContentHeight(
                    align = Alignment.CenterVertically
                ),
                style = MaterialTheme.typography.defaultRegularFootnote,
                color = Color.White
            )
        },
        trailingIcon = {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Xmark",
                modifier = Modifier
                    .requiredSize(20.dp)
                    .clickable {
                        onCloseClick()
                    },
                tint = Color.White
            )
        },
        colors = AssistChipDefaults.assistChipColors(
            containerColor = Color(0xFF009B48)
        ),
        shape = MaterialTheme.shapes.small,
        modifier = modifier,
    )
}

@Preview
@Composable
private fun ClosableNotificationPreview() {
    // The close callback here is empty, so tapping the icon in the preview changes nothing.
    ClosableNotification(
        modifier = Modifier,
        text = "test",
        onCloseClick = {}
    )
}
