/*
 * Draws a checkbox followed by a label that shows at most two lines. Tapping the box, the label or
 * the row all call the same no-argument callback. Nothing here stores the checked state: the
 * caller owns it and must flip it when the callback fires.
 */
package com.melrara.android.app.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.melrara.android.ui.theme.AppTheme
import com.melrara.android.ui.theme.caption1

@Composable
fun CheckboxText(
    modifier: Modifier,
    text: String,
    checked: Boolean,
    onCheckedChange: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onCheckedChange),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
    Checkbox(
        checked = checked,
        onCheckedChange = { onCheckedChange() }
    )
    // Labels longer than two lines are cut off with an ellipsis.
    Text(
        modifier = Modifier
            .align(Alignment.CenterVertically)
            .clickable(onClick = onCheckedChange),
        text = text,
        color = MaterialTheme.colorScheme.onSurface,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = MaterialTheme.typography.caption1,
    )
  }
}

/**
 * The callback does nothing and checked is fixed at false, so the preview stays unchecked when
 * tapped.
 */
@Composable
internal fun CheckboxTextPreview() {
    AppTheme {
        CheckboxText(
            modifier = Modifier.fillMaxWidth(),
            text = "Checkbox Text",
            checked = false,
            onCheckedChange = {}
        )
    }
}
