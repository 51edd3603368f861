/*
 * Draws an outlined button whose 2dp border and label both use the theme's primary color. The
 * label switches to a compact fixed text style when it contains a line break, and uses the theme's
 * buttonLabel style otherwise.
 */
package com.melrara.android.ui.compose.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrara.android.ui.theme.buttonLabel

/**
 * The caller's modifier applies to the outer button only, while the inner Text builds its own
 * Modifier.
 */
@Composable
fun OutlinedBrandButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean,
    text: String,
) {
    // Labels spanning two lines use a smaller text style so they fit inside the button
    val twoLinesText = text.contains("\n")

    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        border = BorderStroke(2.dp, MaterialTheme.colorScheme.primary)
    ) {
        // Only an explicit newline counts as two lines, so a long label that wraps by itself keeps
        // the larger buttonLabel style.
        Text(
            text = text,
            modifier = Modifier.wrapContentHeight(Alignment.CenterVertically),
            color = MaterialTheme.colorScheme.primary,
            textAlign = TextAlign.Center,
            style = if (twoLinesText) TextStyle(fontSize = 11.sp, lineHeight = 13.sp)
            else MaterialTheme.typography.buttonLabel
        )
    }
}

@Composable
@Preview
private fun DefaultPreview() {
    // The embedded newline makes this preview show the smaller two-line style.
    OutlinedBrandButton(
        modifier = Modifier,
        onClick = {},
        enabled = true,
        text = "I Do Not Consent - \nI Will Check In Using Another Method"
    )
}
